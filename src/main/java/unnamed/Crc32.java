package unnamed;

import java.util.zip.CRC32;

public class Crc32 {

	/**
	 * The CRC-32 of len bytes from off, as java.util.zip.CRC32 gives it.
	 */
	public static int crc(byte[] data, int off, int len) {
		CRC32 crc = new CRC32();
		crc.update(data, off, len);
		// getValue holds the unsigned 32-bit CRC in a long. The cast keeps the low 32 bits, so
		// values of 2^31 and up come out negative.
		return (int) crc.getValue();
	}
}
