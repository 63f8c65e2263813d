package com.fenrobex.model.settings;

/**
 * The client settings, one toggle row each in the settings panel; a row flips config 900 plus the
 * setting's ordinal, but the mouse camera row flips varp 207, which the middle-button drag reads.
 */
public enum SettingData {
	SHOW_FPS("Show FPS"),
	MOUSE_CAMERA("Mouse camera"),
	MUSIC("Music"),
	;

	public final String setting;

	SettingData(String setting) {
		this.setting = setting;
	}

	/**
	 * Cached once, so each lookup avoids the copy that values() makes.
	 */
	private static final SettingData[] VALUES = values();

	/** The config that the setting's toggle flips. */
	public int configId() {
		// For example, SHOW_FPS flips 900 and MUSIC flips 902; MOUSE_CAMERA flips 207 rather than
		// 901.
		return this == MOUSE_CAMERA ? 207 : 900 + ordinal();
	}

	/** The setting with this ordinal, or null past the end. */
	public static SettingData forOrdinal(int ordinal) {
		// A negative or too-large ordinal gives null instead of throwing.
		return ordinal >= 0 && ordinal < VALUES.length ? VALUES[ordinal] : null;
	}
}
