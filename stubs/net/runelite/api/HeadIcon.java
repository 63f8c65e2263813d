// Stand-in for the net.runelite enum of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.api;

/** The overhead prayer icons, in the order of their ids. */
public enum HeadIcon {
	MELEE, RANGED, MAGIC, RETRIBUTION, SMITE, REDEMPTION
}
