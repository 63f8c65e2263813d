package com.fenrobex.draw.widget;

/**
 * Where an interface built with the DSL is shown.
 */
public enum InterfaceType {
	FULL_SCREEN, MAIN_SCREEN, CHATBOX, TAB
}
