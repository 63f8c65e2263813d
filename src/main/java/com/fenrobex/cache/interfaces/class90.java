package com.fenrobex.cache.interfaces;

import unnamed.OrdinalEnum;

/**
 * The device options the script ops read and set by id; field1092 is "not a device option".
 * field1089 selects the option's case: 5 is the brightness.
 */
public enum class90 implements OrdinalEnum {
	field1092(0),
	field1086(5);

	public final int field1089;

	class90(int id) {
		this.field1089 = id;
	}

	public static class90[] method2985() {
		return values();
	}

	@Override
	public int rsOrdinal() {
		return field1089;
	}
}
