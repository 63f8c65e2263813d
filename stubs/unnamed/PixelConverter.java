// Stand-in for the renderer's pixel grid conversion: rows of pixels into one row-major array.
package unnamed;

public class PixelConverter {

	public static int[] convert(int[][] grid) {
		int width = grid.length == 0 ? 0 : grid[0].length;
		int[] pixels = new int[grid.length * width];
		for (int row = 0; row < grid.length; row++) {
			System.arraycopy(grid[row], 0, pixels, row * width, width);
		}
		return pixels;
	}
}
