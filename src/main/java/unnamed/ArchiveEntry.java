package unnamed;

/**
 * Groups a disk action type (0 write, 1 read) and its bytes with the disk store and Js5Archive they
 * belong to.
 */
public class ArchiveEntry extends Node {

   public int type;
   public byte[] data;
   public DiskArchiveStore diskArchive;
   public Js5Archive archive;
}
