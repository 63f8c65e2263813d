package unnamed;

import net.runelite.rs.api.RSBuffer;

/**
 * Big-endian reads over a byte array, from offset onwards.
 */
public class Buffer implements RSBuffer {
	/**
	 * Characters of the cp1252 bytes 128 to 159; 0 where the code page maps none.
	 */
	public static final char[] cp1252Chars = {'\u20ac', 0, '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
			'\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', 0, '\u017d', 0, 0, '\u2018', '\u2019', '\u201c', '\u201d',
			'\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', 0, '\u017e', '\u0178'};

	public byte[] data;
	/**
	 * The next byte to read. Reads do not check bounds, so reading past the end of data throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int offset;

	public Buffer(byte[] data) {
		this.data = data;
		this.offset = 0;
	}

	public int readUnsignedByte() {
		return this.data[this.offset++] & 0xFF;
	}

	/**
	 * The short methods below are other names for a read; each reads exactly as the method it
	 * calls.
	 */
	public int readUByte() {
		return readUnsignedByte();
	}

	public byte readByte() {
		return this.data[this.offset++];
	}

	public byte readByteValue() {
		return readByte();
	}

	public byte readSignedByte() {
		return readByte();
	}

	public int readUnsignedShort() {
		// The offset advances first, then the two bytes are read back from behind it.
		this.offset += 2;
		return ((this.data[this.offset - 2] & 0xFF) << 8) + (this.data[this.offset - 1] & 0xFF);
	}

	public int readUShort() {
		return readUnsignedShort();
	}

	public int readWord() {
		return readUnsignedShort();
	}

	public int readUnsignedShortLegacy() {
		return readUnsignedShort();
	}

	public int readShort() {
		// The cast sign-extends: 0xFFFF reads -1 and 0x8000 reads -32768.
		return (short) readUnsignedShort();
	}

	public int readSignedShort() {
		return readShort();
	}

	public int readMedium() {
		this.offset += 3;
		// Unsigned 24 bits, 0 to 16777215.
		return ((this.data[this.offset - 3] & 0xFF) << 16) + ((this.data[this.offset - 2] & 0xFF) << 8)
				+ (this.data[this.offset - 1] & 0xFF);
	}

	public int readTriByte() {
		return readMedium();
	}

	public int readPackedMedium() {
		return readMedium();
	}

	public int readParamKey() {
		return readMedium();
	}

	public int readNodeKey() {
		return readMedium();
	}

	public int readInt() {
		this.offset += 4;
		// A set top bit gives a negative int; for example, 0x80 00 00 00 reads Integer.MIN_VALUE.
		return ((this.data[this.offset - 4] & 0xFF) << 24) + ((this.data[this.offset - 3] & 0xFF) << 16)
				+ ((this.data[this.offset - 2] & 0xFF) << 8) + (this.data[this.offset - 1] & 0xFF);
	}

	public int readIntValue() {
		return readInt();
	}

	/**
	 * One byte for 0 to 127, else two bytes for 128 to 32767 (the high bit of the first is set).
	 */
	public int readSmart() {
		// Peeks without advancing; the read below consumes one or two bytes.
		int peek = this.data[this.offset] & 0xFF;
		// For example, bytes 0x81 0x00 read 0x8100 - 0x8000 = 256.
		return peek < 128 ? readUnsignedByte() : readUnsignedShort() - 0x8000;
	}

	/**
	 * Two bytes for 0 to 32766 (32767 reads -1), else four bytes with the high bit set.
	 */
	public int readBigSmart() {
		// A negative first byte has its high bit set, which selects the four-byte form.
		if (this.data[this.offset] < 0) {
			// The mask clears the flag bit, so 0x80 00 01 00 reads 256.
			return readInt() & Integer.MAX_VALUE;
		}
		int value = readUnsignedShort();
		return value == 32767 ? -1 : value;
	}

	public int readIdValue() {
		return readBigSmart();
	}

	public int readNullableId() {
		return readBigSmart();
	}

	public int readSpriteId() {
		return readBigSmart();
	}

	/**
	 * Two bytes for 0 to 32767, else four bytes with the high bit set: the index counts and ids of
	 * format 7, which pass 32767.
	 */
	public int readEncodedInt() {
		// Unlike readBigSmart, 32767 reads as itself here, not as -1.
		return this.data[this.offset] < 0 ? readInt() & Integer.MAX_VALUE : readUnsignedShort();
	}

	/**
	 * An unsigned short.
	 */
	public int readIndexValue() {
		return readUnsignedShort();
	}

	/**
	 * An unsigned short (a varbit or varp id).
	 */
	public int readVarValue() {
		return readUnsignedShort();
	}

	/**
	 * A NUL-terminated cp1252 string; bytes the code page maps to nothing read '?'.
	 */
	public String readStringCp1252NullTerminated() {
		int start = this.offset;
		// Leaves offset just past the NUL. Without a NUL the scan runs off the end and throws.
		while (this.data[this.offset++] != 0) {
		}

		// The length excludes the NUL.
		char[] chars = new char[this.offset - start - 1];
		for (int i = 0; i < chars.length; i++) {
			int value = this.data[start + i] & 0xFF;
			// Bytes below 128 or from 160 up map straight to the same code point, as in Latin-1.
			if (value >= 128 && value < 160) {
				// For example, 0x80 reads the euro sign, while 0x81 has no mapping and reads '?'.
				value = cp1252Chars[value - 128] == 0 ? '?' : cp1252Chars[value - 128];
			}
			chars[i] = (char) value;
		}
		return new String(chars);
	}

	public String readParamString() {
		return readStringCp1252NullTerminated();
	}

	public String readString() {
		return readStringCp1252NullTerminated();
	}

	public void readBytes(byte[] dest, int off, int len) {
		// Throws if fewer than len bytes remain; offset moves only after a successful copy.
		System.arraycopy(this.data, this.offset, dest, off, len);
		this.offset += len;
	}

	/**
	 * Deciphers the 8-byte blocks between start and end in place with XTEA (32 rounds) under the
	 * 4-int key.
	 */
	public void decipher(int[] key, int start, int end) {
		// The read position is saved and restored, so deciphering leaves offset where it was.
		int saved = this.offset;
		this.offset = start;
		// Only whole blocks are deciphered: 20 bytes gives 2 blocks, and the last 4 bytes are left
		// as they are.
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = readInt();
			int v1 = readInt();
			// The XTEA sum after 32 rounds of its delta, so the rounds run backwards from it down
			// to 0.
			int sum = 0xC6EF3720;
			for (int round = 0; round < 32; round++) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
				sum -= 0x9E3779B9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}
			// Steps back over the block just read and writes the deciphered words in its place.
			this.offset -= 8;
			writeInt(v0);
			writeInt(v1);
		}
		this.offset = saved;
	}

	private void writeInt(int value) {
		// Big-endian, the inverse of readInt.
		this.data[this.offset++] = (byte) (value >> 24);
		this.data[this.offset++] = (byte) (value >> 16);
		this.data[this.offset++] = (byte) (value >> 8);
		this.data[this.offset++] = (byte) value;
	}
}
