// Stand-in for the renderer's drawing into a pixel grid (rows of 0xRRGGBB, 0 transparent).
package unnamed;

public class Drawing {

	/** Copies the sprite's opaque pixels into the grid with its top-left corner at (x, y). */
	public static void drawSprite(int[][] grid, Sprite sprite, int x, int y) {
		for (int row = 0; row < sprite.height; row++) {
			for (int col = 0; col < sprite.width; col++) {
				int gx = x + sprite.offsetX + col, gy = y + sprite.offsetY + row;
				int pixel = sprite.pixels[col + row * sprite.width];
				if (pixel != 0 && gy >= 0 && gy < grid.length && gx >= 0 && gx < grid[gy].length) {
					grid[gy][gx] = pixel;
				}
			}
		}
	}
}
