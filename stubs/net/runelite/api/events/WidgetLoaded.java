// Stand-in for the net.runelite class of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.api.events;

/** Posted when an interface group has been loaded. */
public final class WidgetLoaded {
	private int groupId;

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}
