// Stand-in for the net.runelite class of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.api.events;

/** Posted when an interface group is closed. */
public final class WidgetClosed {
	private final int groupId;
	private final int modalMode;
	private final boolean unload;

	public WidgetClosed(int groupId, int modalMode, boolean unload) {
		this.groupId = groupId;
		this.modalMode = modalMode;
		this.unload = unload;
	}
}
