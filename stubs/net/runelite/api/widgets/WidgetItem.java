// Stand-in for the net.runelite class of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.api.widgets;

import java.awt.Rectangle;

/** An item drawn in a component, reported to the host with its screen bounds. */
public final class WidgetItem {
	/**
	 * Every argument is dropped in this stub, unlike RuneLite, whose WidgetItem keeps them behind
	 * getters.
	 */
	public WidgetItem(int id, int quantity, int index, Rectangle canvasBounds, Widget widget, Rectangle draggingCanvasBounds) {
	}
}
