package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The sprites by id from the sprite archive, each loaded once. A sprite the cache lacks (or has
 * yet to bring) is a blank placeholder.
 */
public class SpriteLoader {

	/** The size of the placeholder for a missing sprite: one item slot. */
	public static final int PLACEHOLDER_SIZE = 32;
	/** The placeholder itself, one blank sprite handed out for every missing one. */
	public static final Sprite PLACEHOLDER = new Sprite(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);

	private static final Map<Integer, Sprite> sprites = new HashMap<>();

	public static Sprite getSprite(int id) {
		Sprite sprite = sprites.get(id);
		// Until the archive is loaded nothing is cached, so later calls try again.
		if (sprite == null && ArchiveLoader.spriteArchive != null && ArchiveLoader.spriteArchive.isLoaded()) {
			sprite = MenuOption.load(id, 0);
			// A sprite that fails to load is not cached and is tried again on the next call.
			if (sprite != null) {
				sprites.put(id, sprite);
			}
		}
		// Every missing id gets the same shared placeholder.
		return sprite != null ? sprite : PLACEHOLDER;
	}

	public static int getWidth(int id) {
		// Sizes are those of the whole draw area, the placeholder's 32 when missing.
		return getSprite(id).drawWidth;
	}

	public static int getHeight(int id) {
		return getSprite(id).drawHeight;
	}
}
