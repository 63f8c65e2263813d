// Stand-in for the net.runelite class of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.api.events;

import net.runelite.api.ItemContainer;

/** Posted when the items of a container change. */
public final class ItemContainerChanged {
	private final int containerId;
	private final ItemContainer itemContainer;

	public ItemContainerChanged(int containerId, ItemContainer itemContainer) {
		this.containerId = containerId;
		this.itemContainer = itemContainer;
	}
}
