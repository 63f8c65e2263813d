package unnamed;

/**
 * What Bzip2Decoder keeps between its steps: the input and output positions, the bit reader, and
 * the current block's tables.
 */
public class Bzip2State {
	/** The block being decoded: each entry a byte in its low 8 bits and a link above them. */
	static int[] tt;

	byte[] input;
	int inputPos;
	int inputRemaining;
	byte[] output;
	int outPos;
	int outRemaining;
	int bitBuffer;
	int bitCount;
	/**
	 * Byte totals are kept split across low and high ints.
	 */
	int bytesReadLow;
	int bytesReadHigh;
	int totalOutLow;
	int totalOutHigh;
	int blockCount;
	int blockSize100k;
	boolean randomised;
	int origPtr;
	/**
	 * 16 groups of 16 byte values; inUse marks the bytes themselves.
	 */
	final boolean[] inUseGroups = new boolean[16];
	final boolean[] inUse = new boolean[256];
	int numInUse;
	final byte[] seqToUnseq = new byte[256];
	/**
	 * bzip2 allows at most 18002 selectors per block.
	 */
	final byte[] selectorMtf = new byte[18002];
	final byte[] selectors = new byte[18002];
	/**
	 * bzip2 uses at most 6 coding tables over at most 258 symbols.
	 */
	final byte[][] codeLengths = new byte[6][258];
	final int[][] limit = new int[6][258];
	final int[][] base = new int[6][258];
	final int[][] perm = new int[6][258];
	final int[] minLens = new int[6];
	final int[] unzftab = new int[256];
	final byte[] mtf = new byte[4096];
	final int[] mtfBase = new int[16];
	final int[] cftab = new int[257];
	byte curByte;
	int pendingRun;
	int decodedCount;
	int lastByte;
	int tPos;
	int blockLength;
}
