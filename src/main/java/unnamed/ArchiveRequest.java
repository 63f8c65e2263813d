package unnamed;

/**
 * One index or group asked of the update server, keyed (archive << 16) + group in
 * Js5Manager.requestMap.
 */
public class ArchiveRequest extends Node {
	/** The archive the answer goes to; null for the master table. */
	Js5Archive archive;
	/**
	 * The submitted padding byte: the bytes at the end of the download buffer that do not come
	 * over the wire (2 for a group's version trailer, 0 for an index).
	 */
	public int padding;
	/** An urgent group is also kept in memory when it arrives. */
	boolean urgent;
}
