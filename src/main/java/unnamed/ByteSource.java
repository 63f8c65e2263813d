package unnamed;

/**
 * Bytes kept behind a holder; CacheArchive reads them through getBytes.
 */
public interface ByteSource {
	byte[] getBytes();
}
