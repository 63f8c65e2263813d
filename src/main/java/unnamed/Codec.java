package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.tukaani.xz.LZMAInputStream;

/**
 * LZMA containers: after the container's lengths comes a .lzma stream (its 13-byte header, then
 * the compressed data), read with org.tukaani:xz.
 */
public class Codec {
	/**
	 * It holds no state, so one instance serves every caller.
	 */
	public static final Codec lzmaCodec = new Codec();

	/**
	 * Fills out from the stream at the buffer's offset.
	 */
	public void decodeInto(Buffer buffer, byte[] out) {
		// It reads from the offset to the end of the array and does not advance the buffer's
		// offset.
		ByteArrayInputStream in = new ByteArrayInputStream(buffer.data, buffer.offset, buffer.data.length - buffer.offset);
		try (DataInputStream lzma = new DataInputStream(new LZMAInputStream(in))) {
			// A stream shorter than out throws an EOFException, which is rethrown unchecked.
			lzma.readFully(out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
