// Stand-in for the net.runelite class of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.api.events;

/** Posted when an interface group is closed. */
public final class WidgetClosed {
	/**
	 * All three arguments are dropped in this stub, unlike RuneLite, whose WidgetClosed keeps them
	 * for subscribers.
	 */
	public WidgetClosed(int groupId, int modalMode, boolean unload) {
	}
}
