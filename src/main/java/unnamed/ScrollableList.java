package unnamed;

/**
 * The entries of a dropdown widget (types 13 and 29): a title over a list of items, scrollable
 * when it holds more items than its height shows.
 */
public class ScrollableList {

	/** The height of one item row. */
	public static final int ROW_HEIGHT = 14;

	private final String title;
	private final String[] items;
	private final int width;
	private final int height;

	public ScrollableList(String title, String[] items, int width, int height) {
		this.title = title;
		this.items = items;
		this.width = width;
		this.height = height;
	}

	public String getTitle() {
		return title;
	}

	public String[] getItems() {
		return items;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean isScrollable() {
		// The title row is not counted. 5 items need 70 pixels, so a height of 70 fits them and 69
		// scrolls.
		return items.length * ROW_HEIGHT > height;
	}
}
