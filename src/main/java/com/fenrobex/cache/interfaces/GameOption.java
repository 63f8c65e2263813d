package com.fenrobex.cache.interfaces;

import unnamed.OrdinalEnum;

/**
 * The game options the script ops read and set by id; NONE is "not a game option". Its
 * id selects the option's case: 2 is the music volume, 3 and 4 the two sound volumes.
 */
public enum GameOption implements OrdinalEnum {
	NONE(0),
	MUSIC_VOLUME(2),
	EFFECT_VOLUME(3),
	AMBIENT_VOLUME(4);

	public final int id;

	GameOption(int id) {
		this.id = id;
	}

	public static GameOption[] getAll() {
		return values();
	}

	@Override
	public int rsOrdinal() {
		// The id, not the position, is the stored value: MUSIC_VOLUME is 2 although its ordinal is
		// 1.
		return id;
	}
}
