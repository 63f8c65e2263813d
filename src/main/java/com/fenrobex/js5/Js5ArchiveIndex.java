package com.fenrobex.js5;

/**
 * The archives of the cache, by id: the index store holds one index per id.
 */
public enum Js5ArchiveIndex {
	CONFIGS(0),
	CUSTOM_CONFIGS(1),
	INTERFACES(2),
	SCRIPTS(3),
	SPRITES(4),
	FONTS(5),
	MODELS(6),
	ANIMATIONS(7),
	SKELETONS(8),
	SOUND_EFFECTS(9),
	MUSIC(10),
	JINGLES(11),
	INSTRUMENTS(12),
	VORBIS(13);

	private final int id;

	Js5ArchiveIndex(int id) {
		this.id = id;
	}

	/**
	 * The archive number in the index store. It equals the ordinal only while the constants stay
	 * in id order.
	 */
	public int getId() {
		return id;
	}
}
