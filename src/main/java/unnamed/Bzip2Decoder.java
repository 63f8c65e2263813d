package unnamed;

/**
 * Decodes bzip2-style blocks into a caller's array. Each block is Huffman and move-to-front
 * decoded into tt, its Burrows-Wheeler links are built, and decodeBlock then writes it out.
 */
public final class Bzip2Decoder {

    /** The decoder state. Synchronised on because it is shared, so the decoder is not reentrant. */
    private static final Bzip2State state = new Bzip2State();

    /**
     * Writes at most outputLength bytes from index 0 of output and returns how many were written.
     * Reading starts at inputOffset, and decoding stops early once output is full.
     */
    public static int decompress(byte[] output, int outputLength, byte[] input, int inputLength, int inputOffset) {
        // The state and Bzip2State.tt are static, so only one decode runs at a time. Every field
        // is reset below so nothing from an earlier call carries over.
        synchronized(state) {
            /* Initialise the decoder state */
            state.input = input;
            state.inputPos = inputOffset;
            state.output = output;
            state.outPos = 0;
            state.inputRemaining = inputLength;
            state.outRemaining = outputLength;
            // Clearing the bit buffer stops leftover bits from the last input being read as part
            // of this one.
            state.bitCount = 0;
            state.bitBuffer = 0;
            state.bytesReadLow = 0;
            state.bytesReadHigh = 0;
            state.totalOutLow = 0;
            state.totalOutHigh = 0;
            state.blockCount = 0;
            
            readBlocks(state);

            /* Return the number of bytes written to the output */
            return outputLength - state.outRemaining;
        }
    }
    
    /**
     * Walks the tt chain from tPos and expands the run-length coding: four equal bytes plus a
     * count byte give 4 + count copies. It stops when the block ends or space reaches zero. Locals
     * are copied out of state and written back at the end.
     */
    private static void decodeBlock(Bzip2State state)
    {
        byte c_state_out_ch = state.curByte;
        int c_state_out_len = state.pendingRun;
        int nblock = state.decodedCount;
        int c_k0 = state.lastByte;
        int[] ll_i = Bzip2State.tt;
        int tPos = state.tPos;
        byte[] out = state.output;
        int origin = state.outPos;
        int space = state.outRemaining;
        int logicalSpace = space;
        int previousTotalOut;

        /* setup the start state: */
        int s_save_nblock = state.blockLength + 1;

        outer:
        while (true) {
            /* Flush the pending run of the current byte */
            if (c_state_out_len > 0) {
                // If space runs out mid-run, the copies still owed stay in c_state_out_len and end
                // up in pendingRun.
                while (true) {
                    if (space == 0) {
                        break outer;
                    }
                    if (c_state_out_len == 1) {
                        if (space == 0) {
                            c_state_out_len = 1;
                            break outer;
                        }
                        out[origin] = c_state_out_ch;
                        origin++;
                        space--;
                        break;
                    }
                    out[origin] = c_state_out_ch;
                    c_state_out_len--;
                    origin++;
                    space--;
                }
            }

            /* true while single bytes are written; false once two equal bytes were seen */
            boolean emitSingle = true;
            while (true) {
                // Two equal bytes were just seen. Each tt entry holds a byte in its low 8 bits and
                // the next position above them. Every fetch checks for the end of the block, and a
                // run cut short keeps the length counted so far.
                if (!emitSingle) {
                    /* Two equal bytes: check for a run of three, four or more */
                    c_state_out_len = 2;
                    int vTmpStorage = ll_i[tPos];
                    byte k1 = (byte) (vTmpStorage & 0xff);
                    tPos = vTmpStorage >> 8;
                    if (++nblock != s_save_nblock) {
                        if (k1 != c_k0) {
                            c_k0 = k1;
                        } else {
                            c_state_out_len = 3;
                            vTmpStorage = ll_i[tPos];
                            k1 = (byte) (vTmpStorage & 0xff);
                            tPos = vTmpStorage >> 8;
                            if (++nblock != s_save_nblock) {
                                if (k1 != c_k0) {
                                    c_k0 = k1;
                                } else {
                                    vTmpStorage = ll_i[tPos];
                                    k1 = (byte) (vTmpStorage & 0xff);
                                    tPos = vTmpStorage >> 8;
                                    nblock++;
                                    // After four equal bytes, the next byte is a repeat count. For
                                    // example, a count of 3 gives 7 copies, and the range is 4 to
                                    // 259.
                                    c_state_out_len = (k1 & 0xff) + 4;
                                    // The byte after a run is fetched at once, so c_k0 always
                                    // holds one byte of lookahead.
                                    vTmpStorage = ll_i[tPos];
                                    c_k0 = (byte) (vTmpStorage & 0xff);
                                    tPos = vTmpStorage >> 8;
                                    nblock++;
                                }
                            }
                        }
                    }
                    // Back at the top, the flush writes c_state_out_len copies of c_state_out_ch.
                    continue outer;
                }
                emitSingle = false;
                // The block is used up and no run is pending.
                if (nblock == s_save_nblock) {
                    c_state_out_len = 0;
                    break;
                }
                c_state_out_ch = (byte) c_k0;
                int vTmpStorage = ll_i[tPos];
                byte k1 = (byte) (vTmpStorage & 0xff);
                tPos = vTmpStorage >> 8;
                nblock++;
                if (k1 != c_k0) {
                    c_k0 = k1;
                    // No room left: the byte is kept as a pending run of 1 and written on the next
                    // flush. c_k0 has already moved on.
                    if (space == 0) {
                        c_state_out_len = 1;
                        break;
                    }
                    out[origin] = c_state_out_ch;
                    origin++;
                    space--;
                    emitSingle = true;
                } else {
                    // Equal and more bytes remain, so the run path above takes over.
                    if (nblock != s_save_nblock) {
                        continue;
                    }
                    if (space == 0) {
                        c_state_out_len = 1;
                        break;
                    }
                    out[origin] = c_state_out_ch;
                    origin++;
                    space--;
                    emitSingle = true;
                }
            }
            break;
        }

        // The output total is kept as two ints. totalOutHigh is bumped when the signed add to
        // totalOutLow wraps below its old value.
        previousTotalOut = state.totalOutLow;
        state.totalOutLow += logicalSpace - space;
        if (state.totalOutLow < previousTotalOut) {
            state.totalOutHigh++;
        }

        state.curByte = c_state_out_ch;
        state.pendingRun = c_state_out_len;
        state.decodedCount = nblock;
        state.lastByte = c_k0;
        Bzip2State.tt = ll_i;
        state.tPos = tPos;
        state.output = out;
        state.outPos = origin;
        state.outRemaining = space;
    }

    /**
     * Reads and decodes one block per pass. The loop goes on only while the previous block was
     * written out in full.
     */
    private static void readBlocks(Bzip2State state) {
        int minLen = 0;
        int[] limitArr = null;
        int[] baseArr = null;
        int[] permArr = null;
        /*
         * Keeps reading blocks while the previous block was written out completely
         */
        boolean readNextBlock;
        // tt is allocated once with 100000 entries and kept across calls. A block must decode to
        // no more symbols than that.
        state.blockSize100k = 1;
        if (Bzip2State.tt == null) {
            Bzip2State.tt = new int[state.blockSize100k * 100000];
        }
        readNextBlock = true;
        while (readNextBlock) {
            byte tmp = readByte(state);
            // 23 marks the end of the stream
            if (tmp == 23) {
                return;
            }
            // Skip the rest of the block header
            readByte(state);
            readByte(state);
            readByte(state);
            readByte(state);
            readByte(state);
            state.blockCount++;
            // Skip the block CRC
            readByte(state);
            readByte(state);
            readByte(state);
            readByte(state);
            state.randomised = readBit(state) != 0;
            // Get 24 bits, MSB first
            state.origPtr = 0;
            tmp = readByte(state);
            state.origPtr = state.origPtr << 8 | tmp & 0xff;
            tmp = readByte(state);
            state.origPtr = state.origPtr << 8 | tmp & 0xff;
            tmp = readByte(state);
            state.origPtr = state.origPtr << 8 | tmp & 0xff;
            // Get bitmap table to mark used bytes
            for (int i = 0; i < 16; i++) {
                tmp = readBit(state);
                state.inUseGroups[i] = tmp == 1;
            }
            // Clear in use flags
            for (int i = 0; i < 256; i++) {
                state.inUse[i] = false;
            }
            // Build in use flags
            for (int i = 0; i < 16; i++) {
                if (state.inUseGroups[i]) {
                    for (int j = 0; j < 16; j++) {
                        if (readBit(state) == 1) {
                            state.inUse[i * 16 + j] = true;
                        }
                    }
                }
            }
            // Build list of used bytes in working array
            buildSymbolMap(state);
            // The symbols are RUNA, RUNB, move-to-front positions 1 to numInUse - 1, and
            // end-of-block, which adds up to numInUse + 2.
            int alphaSize = state.numInUse + 2;
            // Get number of Huffman groups used in block
            int nGroups = readBits(3, state);
            // Get number of selectors
            int nSelectors = readBits(15, state);
            // Read the MTF-encoded selectors as unary numbers
            for (int i = 0; i < nSelectors; i++) {
                int j = 0;
                while (readBit(state) != 0) {
                    j++;
                }
                state.selectorMtf[i] = (byte) j;
            }
            // pos is the move-to-front list of table numbers.
            byte[] pos = new byte[6];
            for (byte v = 0; v < nGroups; v++) {
                pos[v] = v;
            }
            // Undo the MTF encoding of the selectors
            for (int i = 0; i < nSelectors; i++) {
                byte v = state.selectorMtf[i];
                byte tmp2 = pos[v];
                // Shift entries 0..v-1 down in mtf table
                for (; v > 0; v--) {
                    pos[v] = pos[v - 1];
                }
                // Put the selected entry at front
                pos[0] = tmp2;
                state.selectors[i] = tmp2;
            }
            // Get the code lengths of each group
            for (int i = 0; i < nGroups; i++) {
                // Get starting length value
                int curLen = readBits(5, state);
                // Go through each symbol
                for (int j = 0; j < alphaSize; j++) {
                    while (readBit(state) != 0) {
                        // Test if the length should be incremented or decremented
                        if (readBit(state) == 0) {
                            curLen++;
                        } else {
                            curLen--;
                        }
                    }
                    state.codeLengths[i][j] = (byte) curLen;
                }
            }
            // Build the decoding tables for each group
            for (int i = 0; i < nGroups; i++) {
                // Shortest code length
                byte minL = 32;
                // Longest code length
                byte maxL = 0;
                for (int j = 0; j < alphaSize; j++) {
                    if (state.codeLengths[i][j] > maxL) {
                        maxL = state.codeLengths[i][j];
                    }
                    if (state.codeLengths[i][j] < minL) {
                        minL = state.codeLengths[i][j];
                    }
                }
                // Use found length info to fill in table info
                createHuffmanTables(state.limit[i], state.base[i], state.perm[i], state.codeLengths[i], minL, maxL, alphaSize);
                state.minLens[i] = minL;
            }
            // End-of-block symbol
            int eob = state.numInUse + 1;
            // Current selector index
            int groupNo = -1;
            // Symbols left in the current group of 50
            int groupPos = 0;
            for (int i = 0; i <= 255; i++) {
                state.unzftab[i] = 0;
            }
            // The 4096-entry mtf array holds 16 rows of 16 bytes, first packed at its end (row 0
            // at 3840, row 15 at 4080). This leaves room for rows to slide toward index 0 as bytes
            // move to the front.
            int k = 4095;
            // Set up for MTF values
            for (int i2 = 15; i2 >= 0; i2--) {
                for (int j2 = 15; j2 >= 0; j2--) {
                    state.mtf[k] = (byte) (i2 * 16 + j2);
                    k--;
                }
                state.mtfBase[i2] = k + 1;
            }
            // Number of bytes written into the block
            int blockOut = 0;
            byte temp_char;
            // Check if group is at start
            if (groupPos == 0) {
                groupNo += 1;
                // Reset group position
                groupPos = 50;
                byte selector = state.selectors[groupNo];
                minLen = state.minLens[selector];
                limitArr = state.limit[selector];
                permArr = state.perm[selector];
                baseArr = state.base[selector];
            }
            // Reduce group position
            groupPos -= 1;
            // Used to find Huffman code length
            int codeLen = minLen;
            // Used to store Huffman code
            int code = readBits(codeLen, state);
            // Canonical Huffman decoding: start with minLen bits and add one bit while the code is
            // above the largest code of that length.
            while (code > limitArr[codeLen]) {
                // Keep getting bits until code found
                codeLen += 1;
                code = code << 1 | readBit(state);
            }
            int sym = permArr[code - baseArr[codeLen]];
            // Repeat until end-of-block symbol found
            while (sym != eob) {
                // Check for RUNA or RUNB symbols
                if (sym == 0 || sym == 1) {
                    // Start runs offset at -1
                    int runLength = -1;
                    // Start runs multiplier at 1
                    int runMultiplier = 1;
                    do {
                        // Check RUNA symbol
                        if (sym == 0) {
                            // If RUNA increment by run mult
                            runLength += runMultiplier;
                        }
                        // Check RUNB symbol
                        else if (sym == 1) {
                            // If RUNB increment by 2*mult
                            runLength += 2 * runMultiplier;
                        }
                        // Update run length multiplier
                        runMultiplier *= 2;
                        // Check if at start of a 50 symbol group
                        if (groupPos == 0) {
                            // Advance group number
                            groupNo += 1;
                            // Reset group position
                            groupPos = 50;
                            byte selector = state.selectors[groupNo];
                            minLen = state.minLens[selector];
                            limitArr = state.limit[selector];
                            permArr = state.perm[selector];
                            baseArr = state.base[selector];
                        }
                        // decrement group position
                        groupPos -= 1;
                        int codeLenD = minLen;
                        int tmpD = readBits(codeLenD, state);
                        while (tmpD > limitArr[codeLenD]) {
                            // Keep getting bits until code found
                            codeLenD += 1;
                            tmpD = tmpD << 1 | readBit(state);
                        }
                        sym = permArr[tmpD - baseArr[codeLenD]];
                    } while (sym == 0 || sym == 1);
                    runLength += 1;
                    // A run repeats the byte at the front of the move-to-front list without
                    // reordering it.
                    temp_char = state.seqToUnseq[state.mtf[state.mtfBase[0]] & 0xff];
                    // Update the count for that byte
                    state.unzftab[temp_char & 0xff] += runLength;
                    while (runLength > 0) {
                        Bzip2State.tt[blockOut] = temp_char & 0xff;
                        // next block position
                        blockOut++;
                        runLength--;
                    }
                } else {
                    // Symbol 1 is RUNB, so symbol 2 is position 1. Position 0 only ever appears
                    // through runs.
                    int mtfIndex = sym - 1;
                    if (mtfIndex < 16) {
                        // Item is within the first MTF row
                        int pp = state.mtfBase[0];
                        temp_char = state.mtf[pp + mtfIndex];
                        while (mtfIndex > 3) {
                            // Move symbol to front in table
                            int z = pp + mtfIndex;
                            state.mtf[z] = state.mtf[z - 1];
                            mtfIndex -= 4;
                            state.mtf[z - 1] = state.mtf[z - 2];
                            state.mtf[z - 2] = state.mtf[z - 3];
                            state.mtf[z - 3] = state.mtf[z - 4];
                        }
                        while (mtfIndex > 0) {
                            state.mtf[pp + mtfIndex] = state.mtf[pp + mtfIndex - 1];
                            mtfIndex--;
                        }
                        state.mtf[pp] = temp_char;
                    } else {
                        // Item is in a later MTF row
                        int lno = mtfIndex / 16;
                        int off = mtfIndex % 16;
                        int pp = state.mtfBase[lno] + off;
                        // Grab the byte
                        temp_char = state.mtf[pp];
                        while (pp > state.mtfBase[lno]) {
                            // Wind up values in the array
                            state.mtf[pp] = state.mtf[pp - 1];
                            pp--;
                        }
                        // Inc the start of the array
                        state.mtfBase[lno]++;
                        while (lno > 0) {
                            // Wind up table
                            state.mtfBase[lno]--;
                            state.mtf[state.mtfBase[lno]] = state.mtf[state.mtfBase[lno - 1] + 16 - 1];
                            lno--;
                        }
                        state.mtfBase[0]--;
                        state.mtf[state.mtfBase[0]] = temp_char;
                        // Row 0 has reached index 0 and cannot slide further, so all rows are
                        // packed back at the end.
                        if (state.mtfBase[0] == 0) {
                            // Repack the MTF rows at the end of the array
                            k = 4095;
                            for (int i2 = 15; i2 >= 0; i2--) {
                                for (int jj = 15; jj >= 0; jj--) {
                                    state.mtf[k] = state.mtf[state.mtfBase[i2] + jj];
                                    k--;
                                }
                                state.mtfBase[i2] = k + 1;
                            }
                        }
                    }
                    // Update count for decoded byte
                    state.unzftab[state.seqToUnseq[temp_char & 0xff] & 0xff]++;
                    // Form the block from the decoded data.
                    Bzip2State.tt[blockOut] = state.seqToUnseq[temp_char & 0xff] & 0xff;
                    blockOut++;
                    // Check if at start of a 50 symbol group
                    if (groupPos == 0) {
                        // Advance group number
                        groupNo += 1;
                        // Reset group position
                        groupPos = 50;
                        byte selector = state.selectors[groupNo];
                        minLen = state.minLens[selector];
                        limitArr = state.limit[selector];
                        permArr = state.perm[selector];
                        baseArr = state.base[selector];
                    }
                    // decrement group position
                    groupPos -= 1;
                    int codeLenNext = minLen;
                    int tmpNext = readBits(codeLenNext, state);
                    while (tmpNext > limitArr[codeLenNext]) {
                        // Keep getting bits until code found
                        codeLenNext += 1;
                        tmpNext = tmpNext << 1 | readBit(state);
                    }
                    sym = permArr[tmpNext - baseArr[codeLenNext]];
                }
            }
            // End of block found: undo the Burrows-Wheeler transform
            state.pendingRun = 0;
            state.curByte = 0;
            // Build the cumulative frequency table
            state.cftab[0] = 0;
            // cftab[b] becomes the count of bytes below b, which is where b starts in sorted
            // order. For example, counts of a:2 and b:1 give cftab['b'] = 2.
            for (int i = 1; i <= 256; i++) {
                state.cftab[i] = state.unzftab[i - 1];
            }
            // Convert frequencies to indexes
            for (int i = 1; i <= 256; i++) {
                state.cftab[i] += state.cftab[i - 1];
            }
            // Each sorted slot gets a link to i in bits 8 and up, and its low byte stays the same.
            // This needs i below 2^23.
            for (int i = 0; i < blockOut; i++) {
                temp_char = (byte) (Bzip2State.tt[i] & 0xff);
                Bzip2State.tt[state.cftab[temp_char & 0xff]] |= i << 8;
                state.cftab[temp_char & 0xff]++;
            }
            // Start at the original pointer
            state.tPos = Bzip2State.tt[state.origPtr] >> 8;
            state.decodedCount = 0;
            state.tPos = Bzip2State.tt[state.tPos];
            // Extract first byte
            state.lastByte = (byte) (state.tPos & 0xff);
            state.tPos >>= 8;
            state.decodedCount++;
            // Length of decoded block
            state.blockLength = blockOut;
            decodeBlock(state);
            // Stops once the output is full: either bytes of the block were not reached or a run
            // is still pending.
            readNextBlock = state.decodedCount == state.blockLength + 1 && state.pendingRun == 0;
        }
    }

    private static byte readByte(Bzip2State state)
    {
        return (byte) readBits(8, state);
    }

    private static byte readBit(Bzip2State state)
    {
        return (byte) readBits(1, state);
    }

    /**
     * Returns n bits, most significant first, and reads nothing when n is 0. Up to n + 7 bits are
     * held at once, so n must be at most 25 for them to fit in the int.
     */
    private static int readBits(int n, Bzip2State state)
    {
        /* Do we already have enough bits available? */
        while(state.bitCount < n) {

            /* No, so read one byte */
            state.bitBuffer <<= 8;
            state.bitBuffer |= state.input[state.inputPos] & 0xff;
            state.bitCount += 8;

            state.inputPos++;
            state.inputRemaining--;
            state.bytesReadLow++;

            /* Did bytesReadLow overflow back to zero? */
            if(state.bytesReadLow == 0)
                /* Yes - increment bytesReadHigh */
                state.bytesReadHigh++;
        }
        
        final int bits = (state.bitBuffer >> (state.bitCount - n)) & ((1 << n) - 1);
        state.bitCount -= n;
        return bits;
    }

    /**
     * Builds the list of byte values that are marked as used
     * in the block we're decompressing.
     */
    private static void buildSymbolMap(Bzip2State state) {
        state.numInUse = 0;
        for(int i = 0; i < 256; i++)
            if(state.inUse[i]) {
                state.seqToUnseq[state.numInUse] = (byte)i;
                state.numInUse++;
            }
    }

    /**
     * Builds canonical Huffman tables. perm lists symbols by length, then by index, and limit[i]
     * is the largest code of length i. Afterwards code - base[len] indexes perm. For example,
     * lengths A:1, B:2, C:2 give limit[1] = 0 and limit[2] = 3, and the code 10 maps to perm[2 -
     * 1], which is B.
     */
    private static void createHuffmanTables(int[] limit, int[] base, int[] perm, byte[] length, int minLen, int maxLen, int alphaSize) {
        int pp = 0;

        for(int i = minLen; i <= maxLen; i++)
            for(int j = 0; j < alphaSize; j++)
                if(length[j] == i) {
                    perm[pp] = j;
                    pp++;
                }

        for(int i = 0; i < 23; i++)
            base[i] = 0;

        // The counts are shifted up by one so that, after the sums, base[i] is the number of
        // symbols shorter than i.
        for(int i = 0; i < alphaSize; i++)
            base[length[i] + 1]++;

        for(int i = 1; i < 23; i++)
            base[i] += base[i - 1];

        for(int i = 0; i < 23; i++)
            limit[i] = 0;

        int vec = 0;

        for(int i = minLen; i <= maxLen; i++) {
            int count = vec + (base[i + 1] - base[i]);
            limit[i] = count - 1;
            vec = count << 1;
        }

        for(int i = minLen + 1; i <= maxLen; i++) {
            int count = ((limit[i - 1] + 1) << 1) - base[i];
            base[i] = count;
        }
    }
}
