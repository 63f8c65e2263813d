package unnamed;

/**
 * Loads the client's fonts.
 */
public class FontLoader {

	/** Font id (0 to 3); the renderer's plain font while the cache has none. */
	public static Font load(int id) {
		return new Font(Glyphs.fontData(id));
	}

	/** The font at file of group id in the font archive, null when the cache lacks it. */
	public static Font load(Js5Archive sprites, Js5Archive fonts, int id, int file) {
		byte[] data = fonts.getFileData(id, file);
		return data == null ? null : new Font(data);
	}
}
