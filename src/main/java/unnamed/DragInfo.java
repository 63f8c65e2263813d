package unnamed;

/**
 * The menu entry on top when a drag began: it runs when the mouse is let go without a drag.
 */
public class DragInfo {
	public int argument1, argument2, opcode, identifier;
	public String action, target;
}
