package com.fenrobex.cache.def.graphics;

import unnamed.OrdinalEnum;

/**
 * Horizontal alignment of a map element's label. The stored value is the constant's position
 * here.
 */
public enum HorizontalAlignment implements OrdinalEnum {
	/**
	 * The stored value is the position, so left is 0, centered 1 and right 2; reordering the
	 * constants changes what stored values mean.
	 */
	HorizontalAlignment_left, HorizontalAlignment_centered, HorizontalAlignment_right;

	@Override
	public int rsOrdinal() {
		return ordinal();
	}
}
