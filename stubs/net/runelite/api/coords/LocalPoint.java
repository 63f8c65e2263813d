// Stand-in for the net.runelite class of the same name (not served by Maven Central): only the
// members this client's files use. A point in the scene, in fine units of 128 per tile.
package net.runelite.api.coords;

public class LocalPoint {
	public final int x;
	public final int y;

	public LocalPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
