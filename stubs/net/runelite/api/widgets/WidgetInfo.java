// Stand-in for the net.runelite class of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.api.widgets;

public final class WidgetInfo {
	/** The interface group of a packed component id (group << 16 | child). */
	public static int TO_GROUP(int id) {
		return id >>> 16;
	}
}
