package com.fenrobex.cache.def.graphics;

import unnamed.OrdinalEnum;

/**
 * Vertical alignment of a map element's label. The stored value is the constant's position here.
 */
public enum VerticalAlignment implements OrdinalEnum {
	field2073, field2072, VerticalAlignment_centered;

	@Override
	public int rsOrdinal() {
		return ordinal();
	}
}
