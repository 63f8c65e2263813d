package com.fenrobex.cache.interfaces;

import net.runelite.rs.api.RSFillMode;
import unnamed.OrdinalEnum;

/**
 * How a filled rectangle component is filled: one colour, a gradient from its colour to its
 * active colour, or that gradient with its two transparencies.
 */
public enum FillMode implements OrdinalEnum, RSFillMode {
	SOLID(0),
	GRADIENT(1),
	GRADIENT_ALPHA(2);

	public final int field5221;

	FillMode(int id) {
		this.field5221 = id;
	}

	public static FillMode[] FillMode_values() {
		return values();
	}

	@Override
	public int rsOrdinal() {
		return field5221;
	}

	@Override
	public int getOrdinal() {
		return field5221;
	}
}
