// Stand-in for the client's 2D renderer under the name the component interfaces use: the same
// frame buffer, clip and drawing calls as DrawingCanvas.
package unnamed;

public class Rasterizer2D extends DrawingCanvas {
	/** Where the 3D rasterizer's coordinates start in the frame buffer: its top-left corner. */
	public static int clipStartX, clipStartY;
}
