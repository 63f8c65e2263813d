package unnamed;

/**
 * The sprite under the name that the definitions, the teleport widget and the background
 * builder use.
 */
public class MenuOption extends Sprite {

	public MenuOption(int width, int height, int offsetX, int offsetY, int[] pixels) {
		super(width, height, offsetX, offsetY, pixels);
	}

	public MenuOption(byte[] data) {
		super(data);
	}

	/** The sprite at file of group id in the sprite archive, null when the cache lacks it. */
	public static MenuOption load(int id, int file) {
		// An absent group or file gives null, not an empty sprite.
		byte[] data = ArchiveLoader.spriteArchive.getFileData(id, file);
		return data == null ? null : new MenuOption(data);
	}
}
