// Stand-in for the net.runelite class of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.api.events;

import net.runelite.rs.api.RSHitSplatDefinition;

/** Posted when a hitsplat definition has been loaded. */
public final class PostHitSplat {
	public void setHealthBar(RSHitSplatDefinition healthBar) {
	}
}
