package com.fenrobex.cache.interfaces;

import unnamed.CameraState;

/**
 * A place on the screen where an interface opens on its own, not mounted on a component; it is
 * keyed in InterfaceManager.openInterfaces by its id with the high bit set.
 */
public enum If3Position {
	/** The whole game view. */
	VIEWPORT(0);

	private final int id;

	If3Position(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public int getWidth() {
		// Width and height are read from the canvas on each call, so they follow the canvas size
		// at that moment.
		return CameraState.canvasWidth;
	}

	public int getHeight() {
		return CameraState.canvasHeight;
	}

	/**
	 * A linear scan over the positions. It returns null for an id no position has, so callers must
	 * check before using the result.
	 */
	public static If3Position findPosition(int id) {
		for (If3Position position : values()) {
			if (position.id == id) {
				return position;
			}
		}
		return null;
	}
}
