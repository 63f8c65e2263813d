/*
 * Integer bit tricks, plus a millisecond clock that does not run backwards.
 */
package unnamed;

public class BitUtils {
	public static int bitCount(int i) {
		// Counts set bits by summing bit pairs, then nibbles, then bytes.
		i = i - ((i >>> 1) & 0x55555555);
		i = (i & 0x33333333) + ((i >>> 2) & 0x33333333);
		i = (i + (i >>> 4)) & 0x0f0f0f0f;
		i = i + (i >>> 8);
		i = i + (i >>> 16);
		return i & 0xff;
	}

	/**
	 * Example: 5 gives 8 and 8 stays 8; 0 gives 0.
	 */
	public static int nextPowerOfTwo(int i) {
		i -= 1;
		i |= i >>> 1;
		i |= i >>> 2;
		i |= i >>> 4;
		i |= i >>> 8;
		i |= i >>> 16;
		return i + 1;
	}

	private static long timeOffset;

	private static long lastTime;

	public static final synchronized long currentTimeMonotonic() {
		long t = System.currentTimeMillis();
		if (t < lastTime) {
			// When the system clock steps back, the offset absorbs the gap, so the result repeats
			// the last value instead of decreasing.
			timeOffset += lastTime - t;
		}
		lastTime = t;
		return timeOffset + t;
	}
}
