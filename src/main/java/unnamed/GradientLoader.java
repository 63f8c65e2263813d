package unnamed;

/**
 * Builds the sprite of a gradient widget (type 901): one row per color of its gradient data, top
 * to bottom, each as wide as the widget. The alternate style runs the colors bottom to top.
 */
public class GradientLoader {

	public static final GradientLoader INSTANCE = new GradientLoader();

	public Sprite create(int[] colors, int width, boolean alternate) {
		// Height is the number of colors, so an empty array gives a sprite of height 0.
		int[] pixels = new int[width * colors.length];
		for (int row = 0; row < colors.length; row++) {
			// Row r fills pixels r * width up to (r + 1) * width. With three colors and alternate
			// set, row 0 takes colors[2].
			java.util.Arrays.fill(pixels, row * width, (row + 1) * width, colors[alternate ? colors.length - 1 - row : row]);
		}
		return new Sprite(width, colors.length, 0, 0, pixels);
	}
}
