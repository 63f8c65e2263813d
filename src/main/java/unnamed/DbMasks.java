package unnamed;

/**
 * The parts of a packed db column key: table id from bit 12, column index in bits 4 to 11, and
 * tuple element plus 1 in bits 0 to 3 (0: the whole tuple).
 */
public class DbMasks {
	/**
	 * Example: key 0x5034 is table 5, column 3 and tuple element 3, stored as 4.
	 */
	public static final int columnMask = 255;
	public static final int tupleMask = 15;
}
