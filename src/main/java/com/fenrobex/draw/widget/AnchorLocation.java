package com.fenrobex.draw.widget;

/**
 * The layouts an interface is anchored for: the fixed-size game view and the resizable one.
 */
public enum AnchorLocation {
	FIXED, RESIZABLE
}
