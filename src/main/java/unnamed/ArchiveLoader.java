package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

/**
 * The archives the definitions read. Configs come from two
 * config archives: the first holds ids below 100000 (30000 for sequences, 1000 for floors); the
 * second, whose decoders throw on an unknown opcode, holds the rest at the id less that offset.
 * Group 32 is hitsplats in the first and base animation sets in the second. Set at start.
 */
public class ArchiveLoader {

	/** The first config archive. */
	public static Js5Archive configs;
	/** The second config archive. */
	public static Js5Archive customConfigs;
	public static Js5Archive spriteArchive;
	public static Js5Archive fontArchive;
	public static Js5Archive modelArchive;

	/**
	 * Must run before any lookup below. Until then every archive field is null and the calls throw
	 * NullPointerException.
	 */
	public static void set(Js5Archive first, Js5Archive second, Js5Archive sprites, Js5Archive fonts, Js5Archive models) {
		configs = first;
		customConfigs = second;
		spriteArchive = sprites;
		fontArchive = fonts;
		modelArchive = models;
	}

	/** The number of files in a config group of the first config archive. */
	public static int getFileCount(Js5ConfigType type) {
		// Counts only the first config archive; files in the second are not included.
		return configs.getFileCount(type);
	}

	public static boolean isModelLoaded(int group, int file) {
		return modelArchive.isFileLoaded(group, file);
	}
}
