package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The sprites by id, each loaded once. A sprite the cache lacks is a blank placeholder.
 */
public class SpriteLoader {

	/** The size of the placeholder for a missing sprite: one item slot. */
	public static final int PLACEHOLDER_SIZE = 32;

	private static final Map<Integer, Sprite> sprites = new HashMap<>();

	public static Sprite getSprite(int id) {
		return sprites.computeIfAbsent(id, key -> new Sprite(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE));
	}

	public static int getWidth(int id) {
		return getSprite(id).drawWidth;
	}

	public static int getHeight(int id) {
		return getSprite(id).drawHeight;
	}
}
