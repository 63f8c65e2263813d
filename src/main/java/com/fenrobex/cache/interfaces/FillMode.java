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

	public final int id;

	FillMode(int id) {
		this.id = id;
	}

	public static FillMode[] FillMode_values() {
		return values();
	}

	@Override
	public int rsOrdinal() {
		return id;
	}

	/**
	 * Both interfaces report the id, so rsOrdinal and getOrdinal always agree; they match the
	 * position only while the ids run 0, 1, 2.
	 */
	@Override
	public int getOrdinal() {
		return id;
	}
}
