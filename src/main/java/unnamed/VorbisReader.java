package unnamed;

/**
 * Reads the bit-packed fields of a vorbis sample, least significant bit first within each byte.
 */
public class VorbisReader {
	static byte[] data;
	static int bytePosition;
	static int bitPosition;

	static void setData(byte[] bytes, int offset) {
		data = bytes;
		bytePosition = offset;
		bitPosition = 0;
	}

	static int readBit() {
		// Bit position 0 is the lowest bit of the byte, whatever its sign.
		int bit = data[bytePosition] >> bitPosition & 1;
		if (++bitPosition > 7) {
			bitPosition = 0;
			++bytePosition;
		}
		return bit;
	}

	/** Up to 32 bits, the first read being the lowest. */
	static int readBits(int count) {
		int value = 0;
		for (int i = 0; i < count; ++i) {
			// A count of 32 puts the last bit read in the sign bit.
			value |= readBit() << i;
		}
		return value;
	}

	/** A codebook float: 21-bit mantissa, 10-bit exponent biased by 788, and a sign bit. */
	static float float32Unpack(int bits) {
		int mantissa = bits & 0x1fffff;
		// Bits 21 to 30 are the exponent.
		int exponent = (bits & 0x7fe00000) >>> 21;
		// The top bit is the sign, so a negative int gives a negative value.
		if (bits < 0) {
			mantissa = -mantissa;
		}
		// Mantissa 1 with exponent 788 gives 1.0, and exponent 789 gives 2.0.
		return (float)(mantissa * Math.pow(2.0, exponent - 788));
	}
}
