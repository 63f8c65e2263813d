package com.fenrobex.cache.def.graphics;

import unnamed.OrdinalEnum;

/**
 * Vertical alignment of a map element's label. The stored value is the constant's position here.
 */
public enum VerticalAlignment implements OrdinalEnum {
	/**
	 * Stored values by position: top 0, bottom 1, centered 2, so centered comes last, not between
	 * top and bottom.
	 */
	VerticalAlignment_top, VerticalAlignment_bottom, VerticalAlignment_centered;

	@Override
	public int rsOrdinal() {
		return ordinal();
	}
}
