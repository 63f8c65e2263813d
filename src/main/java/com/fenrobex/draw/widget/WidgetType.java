package com.fenrobex.draw.widget;

/**
 * The kinds of widget the interface DSL builds.
 */
public enum WidgetType {
	SPRITE, SCROLL, BACKGROUND
}
