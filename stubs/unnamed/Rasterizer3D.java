// Stand-in for the client's 3D rasterizer: flat triangles filled into the 2D frame buffer, and
// Display's angle tables and render center under the names the component renderer uses (models
// themselves draw nothing, see Model2).
package unnamed;

public class Rasterizer3D {

	public static final int[] SINE = Display.SIN_TABLE, COSINE = Display.COS_TABLE;

	public static void setOrigin(int x, int y) {
		Display.setRenderCenter(x, y);
	}

	public static void resetOrigin() {
		Display.refresh();
	}

	/** Triangles are clipped to the 2D clip, so there is nothing of their own to reset. */
	public static void resetClipping() {
	}

	public static void setTriangleClip(int x1, int x2, int x3) {
	}

	/** Fills the triangle, its corners relative to Rasterizer2D.clipStartX/Y, in one colour. */
	public static void drawFlatTriangle(int y1, int y2, int y3, int x1, int x2, int x3, float z1, float z2, float z3, int color) {
		int top = Math.min(y1, Math.min(y2, y3)), bottom = Math.max(y1, Math.max(y2, y3));
		for (int y = top; y <= bottom; y++) {
			int left = Integer.MAX_VALUE, right = Integer.MIN_VALUE;
			int[][] edges = {{x1, y1, x2, y2}, {x2, y2, x3, y3}, {x3, y3, x1, y1}};
			for (int[] e : edges) {
				if (y >= Math.min(e[1], e[3]) && y <= Math.max(e[1], e[3])) {
					int x = e[1] == e[3] ? e[0] : e[0] + (e[2] - e[0]) * (y - e[1]) / (e[3] - e[1]);
					left = Math.min(left, e[1] == e[3] ? Math.min(e[0], e[2]) : x);
					right = Math.max(right, e[1] == e[3] ? Math.max(e[0], e[2]) : x);
				}
			}
			if (left <= right) {
				DrawingCanvas.drawHorizontalLine(left + Rasterizer2D.clipStartX, y + Rasterizer2D.clipStartY, right - left + 1, color);
			}
		}
	}
}
