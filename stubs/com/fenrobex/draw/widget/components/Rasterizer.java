// Stand-in for the renderer's rectangle styles that legacy widgets choose between.
package com.fenrobex.draw.widget.components;

public enum Rasterizer {
	;

	public enum RasterizerType {
		NORMAL, OUTLINE, GRAY_SCALE, BOX
	}
}
