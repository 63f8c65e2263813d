// Stand-in for the net.runelite class of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.api.widgets;

public final class WidgetUtil {
	/** The interface of a packed component id (interface << 16 | child). */
	public static int componentToInterface(int id) {
		return id >>> 16;
	}
}
