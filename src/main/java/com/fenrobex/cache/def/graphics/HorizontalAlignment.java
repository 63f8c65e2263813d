package com.fenrobex.cache.def.graphics;

import unnamed.OrdinalEnum;

/**
 * Horizontal alignment of a map element's label. The stored value is the constant's position
 * here.
 */
public enum HorizontalAlignment implements OrdinalEnum {
	field2010, HorizontalAlignment_centered, field2008;

	@Override
	public int rsOrdinal() {
		return ordinal();
	}
}
