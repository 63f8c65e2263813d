// Stand-in for the net.runelite class of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.api;

/** An item id and its quantity. */
public final class Item {
	private final int id;
	private final int quantity;

	public Item(int id, int quantity) {
		this.id = id;
		this.quantity = quantity;
	}
}
