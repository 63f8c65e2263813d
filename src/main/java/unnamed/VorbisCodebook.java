/*
 * Reads one Vorbis codebook from the shared VorbisReader bit stream: entry count, dimensions,
 * codeword lengths and an optional value lookup table. buildDecodeTree assigns prefix codewords
 * from the lengths in entry order and packs them into a flat int tree. decodeEntry reads bits one
 * at a time down that tree to an entry index, and readVector returns that entry's precomputed
 * vector, which exists only when the lookup type is above zero.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisCodebook;

public class VorbisCodebook implements RSVorbisCodebook
{
	int dimensions;
	int entries;
	/**
	 * Bits per codeword, or 0 for an unused entry.
	 */
	int[] codewordLengths;
	int[] lookupValues;
	float[][] valueVectors;
	/**
	 * A non-negative slot is an inner node holding the index of its bit-1 child, with the bit-0
	 * child in the next slot; a leaf holds ~entry, which is negative.
	 */
	int[] decodeTree;

	VorbisCodebook()
	{
		// Skips the 24-bit codebook sync pattern.
		VorbisReader.readBits(24);
		this.dimensions = VorbisReader.readBits(16);
		this.entries = VorbisReader.readBits(24);
		this.codewordLengths = new int[this.entries];
        boolean ordered = VorbisReader.readBit() != 0;

		int entry;
		if(ordered)
		{
            entry = 0;
			// Ordered mode assigns lengths in runs, each one bit longer than the last; a run's
			// count is read with just enough bits for the entries left, e.g. 10 left means
			// integerLog2(10) = 4 bits.
			int length = VorbisReader.readBits(5) + 1;

			while(entry < this.entries)
			{
				int count = VorbisReader.readBits(SoundManager.integerLog2(this.entries - entry));

                for(int j = 0; j < count; ++j)
				{
					this.codewordLengths[entry++] = length;
				}

				++length;
			}
		}
		else
		{
			boolean sparse = (VorbisReader.readBit() != 0);

			for(entry = 0; entry < this.entries; ++entry)
			{
				// In sparse mode a 0 flag marks an unused entry, given length 0 and no codeword.
				if(sparse && VorbisReader.readBit() == 0)
				{
					this.codewordLengths[entry] = 0;
				}
				else
				{
					this.codewordLengths[entry] = VorbisReader.readBits(5) + 1;
				}
			}
		}

		this.buildDecodeTree();
		int lookupType = VorbisReader.readBits(4);
		if(lookupType > 0)
		{
			float minimum = VorbisReader.float32Unpack(VorbisReader.readBits(32));
			float delta = VorbisReader.float32Unpack(VorbisReader.readBits(32));
			int valueBits = VorbisReader.readBits(4) + 1;
			boolean sequenceP = VorbisReader.readBit() != 0;
			int lookupCount;
			if(lookupType == 1)
			{
				// Type 1 stores one shared list of lookupCount values, and each entry's vector
				// picks from it by the digits of its index in base lookupCount.
				lookupCount = findIntegerRoot(this.entries, this.dimensions);
			}
			else
			{
				lookupCount = this.entries * this.dimensions;
			}

			this.lookupValues = new int[lookupCount];

			for(int i = 0; i < lookupCount; ++i)
			{
				this.lookupValues[i] = VorbisReader.readBits(valueBits);
			}

			this.valueVectors = new float[this.entries][this.dimensions];
			float last;
			int position;
			int dimension;
			if(lookupType == 1)
            {
                for(int i = 0; i < this.entries; ++i)
                {
                    last = 0.0F;
                    position = 1;

                    for(dimension = 0; dimension < this.dimensions; ++dimension)
                    {
                        // E.g. 16 entries and 2 dimensions give lookupCount 4, so entry 6 uses
                        // value indexes 6 % 4 = 2 and then 6 / 4 % 4 = 1.
                        int lookupIndex = i / position % lookupCount;
                        float value = this.lookupValues[lookupIndex] * delta + minimum + last;
                        this.valueVectors[i][dimension] = value;
                        // With sequenceP set, each component adds the one before it, so a vector
                        // holds running sums.
                        if(sequenceP)
                        {
                            last = value;
                        }
                        position *= lookupCount;
                    }
                }
            }
			else

            {
                for(int i = 0; i < this.entries; ++i)
                {
                    last = 0.0F;
                    // Type 2 stores every component directly, dimensions values per entry in entry
                    // order.
                    position = i * this.dimensions;

                    for(dimension = 0; dimension < this.dimensions; ++dimension)
                    {
                        float value = this.lookupValues[position] * delta + minimum + last;
                        this.valueVectors[i][dimension] = value;
                        if(sequenceP)
                        {
                            last = value;
                        }
                        ++position;
                    }
                }
            }
		}

	}

	void buildDecodeTree()
	{
		// Codewords are kept left-aligned in 32 bits, so a length-L codeword ends at bit 1 << (32
		// - L); nextCodewords[L] is the next free codeword of length L.
		int[] codewords = new int[this.entries];
		int[] nextCodewords = new int[33];

        for(int entry = 0; entry < this.entries; ++entry)
		{
			int length = this.codewordLengths[entry];
			if(length != 0)
			{
				// E.g. lengths 1, 2, 2 give codewords 0, 10 and 11.
				int bit = 1 << 32 - length;
				int codeword = nextCodewords[length];
				codewords[entry] = codeword;
				int next;
				if((codeword & bit) == 0)
				{
					next = codeword | bit;
					// Shorter lengths whose next free value was this same codeword move on as
					// well: one ending in 0 flips that bit to 1, and one already ending in 1 takes
					// the value from the next shorter length.
					for(int shorter = length - 1; shorter >= 1; --shorter)
					{
						int other = nextCodewords[shorter];
						if(other != codeword)
						{
							break;
						}

						int shorterBit = 1 << 32 - shorter;
						if((other & shorterBit) != 0)
						{
							nextCodewords[shorter] = nextCodewords[shorter - 1];
							break;
						}

						nextCodewords[shorter] = other | shorterBit;
					}
				}
				else
				{
					// When the last bit is already 1, the next free codeword comes from the length
					// one shorter.
					next = nextCodewords[length - 1];
				}

				nextCodewords[length] = next;

				// longer lengths that still pointed at the used codeword move on to the next free one
				for(int longer = length + 1; longer <= 32; ++longer)
				{
					if(nextCodewords[longer] == codeword)
					{
						nextCodewords[longer] = next;
					}
				}

			}
		}

		// The second pass builds the tree; nextFree is one past the highest slot used so far and
		// is where a newly needed bit-1 child goes.
		this.decodeTree = new int[8];
 		int nextFree = 0;

		for(int entry = 0; entry < this.entries; ++entry)
		{
			int length = this.codewordLengths[entry];
			if(length != 0)
			{
				int codeword = codewords[entry];
				int node = 0;

				for(int bitIndex = 0; bitIndex < length; ++bitIndex)
				{
					int mask = Integer.MIN_VALUE >>> bitIndex;
					if((codeword & mask) != 0)
					{
						// A 0 child means none has been allocated yet, so one is placed at
						// nextFree.
						if(this.decodeTree[node] == 0)
						{
							this.decodeTree[node] = nextFree;
						}

						node = this.decodeTree[node];
					}
					else
					{
						++node;
					}

					// The array doubles whenever a walk steps past its end.
					if(node >= this.decodeTree.length)
					{
						int[] grown = new int[this.decodeTree.length * 2];

						for(int i = 0; i < this.decodeTree.length; ++i)
						{
							grown[i] = this.decodeTree[i];
						}

						this.decodeTree = grown;
					}

					mask >>>= 1;
				}

				// Leaves store ~entry, so entry 0 becomes -1 and every leaf is negative.
				this.decodeTree[node] = ~entry;
				if(node >= nextFree)
				{
					nextFree = node + 1;
				}
			}
		}

	}

    /**
     * Walks from the root, one bit per step, until it reaches a negative leaf. With codes 0, 10
     * and 11, bit 0 ends at slot 1 (entry 0), and bits 1, 0 go from slot 0 to 2 to 3 (entry 1).
     */
    int decodeEntry() {
        int pos;
        for(pos = 0; this.decodeTree[pos] >= 0; ) {
            if(VorbisReader.readBit() != 0) {
                pos = this.decodeTree[pos];
            } else {
                ++pos;
            }
        }

        return ~this.decodeTree[pos];
    }

    float[] readVector() {
        int entry = this.decodeEntry();
        return this.valueVectors[entry];
    }

    /**
     * Returns the largest root with root^p <= n, starting one above the floating-point estimate
     * and stepping down, with root^p found by repeated squaring. E.g. n 16 and p 2 give estimate
     * 4, so root 5; 25 > 16, then 16 <= 16 returns 4.
     */
    private static int findIntegerRoot(int n, int p) {
        int root = (int)Math.pow((double)n, 1.0D / (double)p) + 1;

        while(true) {
            int base = root;
            int pow = 1;
            int exponent = p;

            int result;
            while(exponent > 1) {
                if((exponent & 1) != 0) {
                    pow *= base;
                }

                base *= base;
                exponent >>= 1;
            }

            if(exponent == 1) {
                result = pow * base;
            } else {
                result = pow;
            }

            if(result <= n) {
                return root;
            }

            --root;
        }
    }
}
