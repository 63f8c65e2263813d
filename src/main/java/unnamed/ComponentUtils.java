package unnamed;

/**
 * Sprite lookups under the names the interface builders use.
 */
public class ComponentUtils {

	public static Sprite sprite(int id) {
		// These lookups pass straight to SpriteLoader, so what an unloaded id gives is
		// SpriteLoader's answer.
		return SpriteLoader.getSprite(id);
	}

	public static int getWidth(int id) {
		return SpriteLoader.getWidth(id);
	}

	public static int getHeight(int id) {
		return SpriteLoader.getHeight(id);
	}

	/** The distance between rows of this sprite: its height and a one-pixel gap. */
	public static int getRowHeight(int id) {
		return SpriteLoader.getHeight(id) + 1;
	}
}
