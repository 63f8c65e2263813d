package com.fenrobex.cache.interfaces;

import unnamed.OrdinalEnum;

/**
 * The device options the script ops read and set by id; NONE is "not a device option". Its
 * id selects the option's case: 5 is the brightness.
 */
public enum DeviceOption implements OrdinalEnum {
	NONE(0),
	BRIGHTNESS(5);

	public final int id;

	DeviceOption(int id) {
		this.id = id;
	}

	public static DeviceOption[] getAll() {
		return values();
	}

	@Override
	public int rsOrdinal() {
		// The stored value is the id, not the position, so BRIGHTNESS reads and writes as 5, not
		// 1.
		return id;
	}
}
