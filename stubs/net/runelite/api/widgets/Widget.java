// Stand-in for the net.runelite interface of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.api.widgets;

public interface Widget {
	int getId();

	void setHidden(boolean hidden);

	Widget[] getChildren();
}
