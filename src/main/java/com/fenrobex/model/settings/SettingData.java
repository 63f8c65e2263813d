package com.fenrobex.model.settings;

/**
 * The client settings, one toggle row each in the settings panel.
 */
public enum SettingData {
	SHOW_FPS("Show FPS"),
	MOUSE_CAMERA("Mouse camera"),
	MUTE_SOUND("Mute sound"),
	;

	public final String setting;

	SettingData(String setting) {
		this.setting = setting;
	}

	private static final SettingData[] VALUES = values();

	/** The setting with this ordinal, or null past the end. */
	public static SettingData forOrdinal(int ordinal) {
		return ordinal >= 0 && ordinal < VALUES.length ? VALUES[ordinal] : null;
	}
}
