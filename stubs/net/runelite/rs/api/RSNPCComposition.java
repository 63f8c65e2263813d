// Stand-in for the net.runelite interface of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.rs.api;

public interface RSNPCComposition {
	int getId();

	String getName();

	int getSize();

	int getCombatLevel();

	void setIndex(int index);

	boolean isFollower();

	int[] getConfigs();

	RSNPCComposition transform();

	RSIterableNodeHashTable getParams();
}
