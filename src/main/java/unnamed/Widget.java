package unnamed;

/**
 * A legacy interface widget. The static table holds every widget by id; the static builders
 * create a widget of a kind, store what they are given on it, and put it in the table.
 */
public class Widget {

	/** Every legacy widget by id. */
	public static Widget[] widgets = new Widget[100000];
	/** The same array as {@link #widgets}. */
	public static final Widget[] cache = widgets;

	public int id;
	public int parentId;
	public int type;
	public int actionType;
	public int contentType;
	public int width;
	public int height;
	public int x;
	public int y;
	public int[] childIds;
	public int scrollMax;
	public int scrollOffset;
	public String text;
	public String tooltip;
	public Font font;
	public boolean centered;
	public boolean shadowed;
	public int defaultColor;
	public int defaultHoverColor;
	public int normalSpriteId = -1;
	public int hoverSpriteId = -1;
	public int configId = -1;
	public int compareType;
	public int configValue;

	/** Returns the widget with this id, creating it in the table when it is not there yet. */
	public static Widget create(int id) {
		Widget widget = widgets[id];
		if (widget == null) {
			widget = new Widget();
			widget.id = id;
			widget.parentId = id;
			widgets[id] = widget;
		}
		return widget;
	}

	public static Widget get(int id) {
		return widgets[id];
	}

	/** A container of the given id, 512 by 334 like the game view. */
	public static Widget addInterface(int id) {
		Widget widget = addTabInterface(id);
		widget.width = 512;
		widget.height = 334;
		return widget;
	}

	/** A container of the given id, sized like a side tab. */
	public static Widget addTabInterface(int id) {
		Widget widget = create(id);
		widget.type = 0;
		widget.width = 190;
		widget.height = 261;
		return widget;
	}

	public static Widget addSprite(int id, int spriteId) {
		Widget widget = create(id);
		widget.type = 5;
		widget.normalSpriteId = spriteId;
		widget.hoverSpriteId = spriteId;
		return widget;
	}

	public static Widget addText(int id, String text, Font[] fonts, int font, int color) {
		Widget widget = create(id);
		widget.type = 4;
		widget.text = text;
		widget.font = fonts == null ? null : fonts[font];
		widget.defaultColor = color;
		return widget;
	}

	/** A clickable sprite; a close button when {@code close} is true. */
	public static Widget addButton(int id, int spriteId, int hoverSpriteId, boolean close) {
		Widget widget = addSprite(id, spriteId);
		widget.hoverSpriteId = hoverSpriteId;
		widget.actionType = close ? 3 : 1;
		widget.tooltip = close ? "Close" : "Select";
		return widget;
	}

	public static Widget addHoverText(int id, String text, String tooltip, Font[] fonts, int font, int color,
			boolean centered, boolean shadowed, int width, int hoverColor) {
		Widget widget = addText(id, text, fonts, font, color);
		widget.tooltip = tooltip;
		widget.centered = centered;
		widget.shadowed = shadowed;
		widget.width = width;
		widget.height = 11;
		widget.defaultHoverColor = hoverColor;
		widget.actionType = 1;
		return widget;
	}

	/** A sprite that flips config {@code configId} between its two sprites when clicked. */
	public static Widget addToggleButton(int id, int parentId, int spriteId, int toggledSpriteId, String tooltip,
			int configId, int compareType, int configValue) {
		Widget widget = addSprite(id, spriteId);
		widget.parentId = parentId;
		widget.hoverSpriteId = toggledSpriteId;
		widget.tooltip = tooltip;
		widget.configId = configId;
		widget.actionType = 4;
		widget.compareType = compareType;
		widget.configValue = configValue;
		return widget;
	}

	public void setChildCount(int count) {
		childIds = new int[count];
	}

	/** Puts widget {@code id} in child slot {@code index} of this one, at (x, y) inside it. */
	public void setChild(int index, int id, int x, int y) {
		childIds[index] = id;
		Widget child = create(id);
		child.x = x;
		child.y = y;
	}

	/** The text broken into lines no wider than width, joined by the "\\n" the renderer splits on. */
	public static String wrapText(Font font, String text, int width) {
		return String.join("\\n", font.wrap(text, width));
	}

	/** Tiles the sprite over the part of the pixel grid from (x1, y1) up to (x2, y2). */
	public static void blit(int[][] grid, Sprite sprite, int x1, int y1, int x2, int y2) {
		for (int y = y1; y < y2; y++) {
			for (int x = x1; x < x2; x++) {
				int pixel = sprite.pixels[(x - x1) % sprite.width + (y - y1) % sprite.height * sprite.width];
				if (pixel != 0 && y >= 0 && y < grid.length && x >= 0 && x < grid[y].length) {
					grid[y][x] = pixel;
				}
			}
		}
	}
}
