/*
 * Holds one menu entry's target and parameters, plus a five-bit flag mask.
 */
package unnamed;

import net.runelite.api.MenuAction;

public final class MenuOption2 extends LinkedNode {
	public static MenuAction menuAction;
	public static int optionCount;
	public int identifier;
	int flags = 31;
	public int itemId = -1;
	public int opcode = 0;
	public int param0;
	public int param1;
	public int widgetId;
	public int y;
	public int slot;
	public int entityId;
	public int itemOp;
	public int selectedSpellItemId;
	public int x;

	public void setFlags(int flags) {
		this.flags = flags;
	}

	/**
	 * Bits outside 0–4 always report true. With flags 5 (binary 101), bits 0 and 2 are set.
	 */
	public boolean isFlagSet(int bit) {
		return bit < 0 || bit > 4 ? true : (this.flags & 1 << bit) != 0;
	}
}
