// Stand-in for the net.runelite interface of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.rs.api;

import net.runelite.api.ItemContainer;

public interface RSItemContainer extends ItemContainer {
	int getId();
}
