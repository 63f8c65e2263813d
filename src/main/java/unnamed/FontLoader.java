package unnamed;

/**
 * Loads the client's fonts.
 */
public class FontLoader {

	/** Font id (0 to 3); the renderer's plain font while the cache has none. */
	public static Font load(int id) {
		return new Font(Glyphs.fontData(id));
	}
}
