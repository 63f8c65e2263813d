package unnamed;

/**
 * A character in the scene; the local player is one. Its position is in scene units (128 a tile),
 * and its path holds scene tiles, the current one first.
 */
public class Actor {
   public int x, y;
   public int[] pathX = new int[10], pathY = new int[10];
}
