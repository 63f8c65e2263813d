package com.fenrobex.cache.graphics.widget;

import unnamed.Widget;

/**
 * A line widget (type 27), drawn across its width horizontally or down it vertically.
 */
public class DrawLine extends Widget {

	public enum LineType {
		HORIZONTAL, VERTICAL
	}

	private final LineType lineType;

	public DrawLine(LineType lineType) {
		// Type 27 makes the widget a line; lineType alone picks its direction and never changes
		// afterwards.
		this.lineType = lineType;
		type = 27;
	}

	public LineType getLineType() {
		return lineType;
	}
}
