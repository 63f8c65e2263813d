package unnamed;

import net.runelite.rs.api.RSIntegerNode;

/**
 * A node holding an int: int params, switch table cases, open interface entries.
 */
public class IntegerNode2 extends Node implements RSIntegerNode {
	public int value;

	public IntegerNode2(int value) {
		this.value = value;
	}

	/**
	 * Exposes the stored value through the RSIntegerNode interface.
	 */
	@Override
	public int getValue() {
		return this.value;
	}
}
