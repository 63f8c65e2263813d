package unnamed;

/**
 * Loads the client's fonts.
 */
public class FontLoader {

	/**
	 * Font id (0 to 3) from the font archive: null while the archive has yet to bring it, the
	 * renderer's plain font when there is no cache or the archive lacks the font.
	 */
	public static Font load(int id) {
		// A font archive that exists but is still downloading gives null so the caller asks again
		// instead of keeping the plain font.
		Js5Archive archive = ArchiveLoader.fontArchive;
		if (archive != null && !archive.isLoaded()) {
			return null;
		}
		// Only a missing archive or missing file falls back to the plain font.
		if (archive == null || id >= archive.fileData.length || archive.fileData[id] == null) {
			return plain(id);
		}
		return load(ArchiveLoader.spriteArchive, archive, id, 0);
	}

	/** The renderer's plain font standing in for font id. */
	public static Font plain(int id) {
		return new Font(Glyphs.fontData(id));
	}

	/** The font at file of group id in the font archive, null when the cache lacks it. */
	public static Font load(Js5Archive sprites, Js5Archive fonts, int id, int file) {
		byte[] data = fonts.getFileData(id, file);
		return data == null ? null : new Font(data);
	}
}
