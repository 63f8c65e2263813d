package unnamed;

/**
 * The recolors an item slot draws its item's sprite with: each color in {@code find} is drawn as
 * the color at the same index of {@code replace}.
 */
public class TextureData {

	public final int[] find;
	public final int[] replace;

	public TextureData(int[] find, int[] replace) {
		// The arrays are kept as given, not copied; each find index pairs with a replace index.
		this.find = find;
		this.replace = replace;
	}
}
