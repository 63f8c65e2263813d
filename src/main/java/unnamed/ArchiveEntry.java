package unnamed;

/**
 * Groups an archive id and its bytes with the disk store and Js5Archive they belong to.
 */
public class ArchiveEntry extends Node {

   public int archiveId;
   public byte[] data;
   public DiskArchiveStore diskArchive;
   public Js5Archive compressor;
}
