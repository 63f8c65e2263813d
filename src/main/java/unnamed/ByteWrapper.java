package unnamed;

/**
 * Holds the larger group and file byte arrays; getBytes hands out a copy so the kept bytes stay
 * as they were stored.
 */
public class ByteWrapper implements ByteSource {
	byte[] bytes;

	public void setBytes(byte[] bytes) {
		// The array is kept, not copied, so later writes by the caller show through.
		this.bytes = bytes;
	}

	@Override
	public byte[] getBytes() {
		// Each call copies the array. Calling this before setBytes throws NullPointerException.
		return this.bytes.clone();
	}
}
