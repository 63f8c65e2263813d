package com.fenrobex.cache.interfaces;

import unnamed.OrdinalEnum;

/**
 * The game options the script ops read and set by id; field1077 is "not a game option". field1076
 * selects the option's case: 2 is the music volume, 3 and 4 the two sound volumes.
 */
public enum class89 implements OrdinalEnum {
	field1077(0),
	field1071(2),
	field1081(3),
	field1075(4);

	public final int field1076;

	class89(int id) {
		this.field1076 = id;
	}

	public static class89[] method2656() {
		return values();
	}

	@Override
	public int rsOrdinal() {
		return field1076;
	}
}
