package unnamed;

import com.fenrobex.draw.widget.AnchorLocation;
import com.fenrobex.draw.widget.components.Background;

import java.util.Arrays;
import java.util.List;

import com.fenrobex.draw.widget.components.Rasterizer;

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
	/** Child slots: each child's id and its place inside this widget. */
	public int[] childIds, childOffsetX, childOffsetY;
	/** The height of the scrolled content; above {@link #height} the container scrolls. */
	public int scrollHeight;
	public int scrollOffset;
	public boolean scrollable, draggable;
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
	/** A progress bar's percent. */
	public int state;
	public String[] actions;
	/** The radio buttons that {@link #activate} clears when this one is chosen. */
	public int[] radioGroup;

	// Read by WidgetRenderer.
	public int activeColor, activeColor1, activeColor2, activeColor3, activeHoverColor, color1, color2, color3;
	public int angle, animationFrame, zoom, modelId = -1, defaultModelId = -1, modelOffsetX, modelOffsetY;
	public int backgroundColor, backgroundOffsetX, backgroundOffsetY, barColor, barHighlight;
	public int fillAlpha, fillColor, fillColor2, indicatorColor, lineColor, lineWidth, outlineColor, radius, tint;
	public int opacity, transparency, offsetX, offsetY, iconOffsetX, iconOffsetY, textOffsetX, textOffsetY;
	public int paddingX, paddingY, lineHeightOffset, tooltipOffsetX, tooltipOffsetY;
	public int columns, containerType, optionCount, selectedOption, slotSpacingX, slotSpacingY, spriteId;
	public int[] borderColors, itemIds, itemAmounts, itemOffsetX, itemOffsetY, spriteIds;
	public String alternateText = "";
	public boolean altScrollbar, clampTooltip, drawFull, dynamicText, expanded, filled, hasBackground, hidden;
	public boolean hovered, openAbove, restricted, rightAligned, showQuantity, showValue, toggled, useSuffix;
	public boolean usesAltSprite;
	public Sprite normalSprite, hoverSprite, overlaySprite, toggledSprite, untoggledSprite, backgroundSprite;
	public Sprite[] extraSprites, frameSprites;
	public TextureData[] itemTextures;
	/** The colors of a gradient widget's rows; the values its text shows for %1 to %5. */
	public int[] gradientData, textArguments;
	public DrawableComponent component;
	public ScrollableList scrollList;
	public Rasterizer.RasterizerType rasterizerType;

	// Set by the interface DSL. A background (type 900) is drawn with its border when border is set.
	public List<AnchorLocation> anchors;
	public int rootId, flags, index;
	public Background.ForceType forceType;
	public boolean border;

	public Widget() {
	}

	public Widget(int id, int x, int y, int width, int height) {
		// The parent starts as the widget itself, like a root.
		this.id = parentId = id;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** Returns the widget with this id, creating it in the table when it is not there yet. */
	public static Widget create(int id) {
		// An id outside 0 to 99999 throws ArrayIndexOutOfBoundsException.
		Widget widget = widgets[id];
		if (widget == null) {
			widget = new Widget();
			widget.id = id;
			widget.parentId = id;
			// Stored before any fields are set, so later calls with this id get this same object.
			widgets[id] = widget;
		}
		return widget;
	}

	/** The same as {@link #create}: the widget with this id, created when it is not there yet. */
	public static Widget get(int id) {
		// Even a lookup adds an empty widget to the table for an unknown id.
		return create(id);
	}

	/** A container of the given id, 512 by 334 like the game view. */
	public static Widget addInterface(int id) {
		// The type 0 set by addTabInterface stays; only the size changes.
		Widget widget = addTabInterface(id);
		widget.width = 512;
		widget.height = 334;
		return widget;
	}

	/** A container of the given id, sized like a side tab. */
	public static Widget addTabInterface(int id) {
		Widget widget = create(id);
		widget.type = 0;
		// An existing widget keeps its other fields; only the type and size are replaced.
		widget.width = 190;
		widget.height = 261;
		return widget;
	}

	public static Widget addSprite(int id, int spriteId) {
		Widget widget = create(id);
		widget.type = 5;
		// One sprite for both states, so hovering changes nothing until a caller sets another.
		widget.normalSpriteId = spriteId;
		widget.hoverSpriteId = spriteId;
		return widget;
	}

	public static Widget addText(int id, String text, Font[] fonts, int font, int color) {
		Widget widget = create(id);
		widget.type = 4;
		widget.text = text;
		// With no font array the font is null, which the offsets below treat as no ascent.
		widget.font = fonts == null ? null : fonts[font];
		widget.defaultColor = color;
		return widget;
	}

	public static Widget addText(int id, String text, Font[] fonts, int font, int color, boolean centered,
			boolean shadowed) {
		Widget widget = addText(id, text, fonts, font, color);
		widget.centered = centered;
		widget.shadowed = shadowed;
		return widget;
	}

	/** Text with a tooltip, clicked like a button. */
	public static Widget addClickableText(int id, String text, String tooltip, Font[] fonts, int font, int color,
			boolean centered, boolean shadowed, int width) {
		return addHoverText(id, text, tooltip, fonts, font, color, centered, shadowed, width, 0);
	}

	/** A sprite button with a text over it, drawn in {@code color} and {@code hoverColor} on hover. */
	public static Widget addTextButton(int id, String tooltip, int spriteId, int hoverSpriteId, String text,
			Font[] fonts, int font, int color, int hoverColor, boolean centered) {
		Widget widget = addButton(id, spriteId, hoverSpriteId, false);
		// Type 42 draws hoverSprite while hovered, normalSprite otherwise.
		widget.type = 42;
		// addButton left the hover sprite in normalSpriteId; this puts back the pair type 42
		// expects.
		widget.normalSpriteId = spriteId;
		widget.hoverSpriteId = hoverSpriteId;
		widget.tooltip = tooltip;
		widget.text = text;
		widget.font = fonts == null ? null : fonts[font];
		widget.defaultColor = color;
		widget.defaultHoverColor = hoverColor;
		widget.centered = centered;
		// The text's baseline halfway down the button; centred text is drawn about its middle.
		widget.textOffsetY = (widget.height + (widget.font == null ? 0 : widget.font.ascent)) / 2;
		widget.textOffsetX = centered ? widget.width / 2 : 0;
		return widget;
	}

	/**
	 * One of a group of buttons of which one is chosen: {@code group} names the others. Its sprites
	 * are the plain and hovered ones, then the chosen and chosen-hovered ones; type 10 draws the
	 * chosen one (normalSprite) while it is toggled, the plain one (hoverSprite) otherwise.
	 */
	public static Widget addRadioButton(int id, String tooltip, int spriteId, int hoverSpriteId, int activeSpriteId,
			int activeHoverSpriteId, boolean active, int[] group) {
		// addButton leaves the chosen sprite in normalSpriteId and the plain one in hoverSpriteId,
		// the pair type 10 draws.
		Widget widget = addButton(id, spriteId, activeSpriteId, false);
		widget.type = 10;
		widget.tooltip = tooltip;
		widget.toggled = active;
		widget.radioGroup = group;
		return widget;
	}

	/** Chooses a radio button: it is toggled on and the others of its group off. */
	public static void activate(Widget widget) {
		widget.toggled = true;
		// The group lists only the other buttons; this widget's own id there would turn it back
		// off.
		for (int other : widget.radioGroup) {
			// create makes any member missing from the table, so a group may name widgets built
			// later.
			create(other).toggled = false;
		}
	}

	/**
	 * A clickable sprite; a close button when {@code close} is true. Type 53 draws hoverSprite, and
	 * normalSprite while the mouse is over it.
	 */
	public static Widget addButton(int id, int spriteId, int hoverSpriteId, boolean close) {
		Widget widget = addSprite(id, spriteId);
		widget.type = 53;
		// Swapped to suit type 53, which draws normalSprite only while the mouse is over it.
		widget.normalSpriteId = hoverSpriteId;
		// Action 3 closes and 1 selects, matching the tooltip set below.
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
		// A fixed height of 11 for one line of text, whatever the font.
		widget.height = 11;
		widget.defaultHoverColor = hoverColor;
		widget.actionType = 1;
		return widget;
	}

	/**
	 * A sprite that flips config {@code configId} between its two sprites when clicked: type 5 draws
	 * normalSprite while the config condition holds, hoverSprite otherwise.
	 */
	public static Widget addToggleButton(int id, int parentId, int spriteId, int toggledSpriteId, String tooltip,
			int configId, int compareType, int configValue) {
		Widget widget = addSprite(id, spriteId);
		widget.parentId = parentId;
		// normalSprite is drawn while the config condition holds, so it carries the toggled
		// sprite.
		widget.normalSpriteId = toggledSpriteId;
		widget.tooltip = tooltip;
		widget.configId = configId;
		// Action 4 is the one used for a config toggle.
		widget.actionType = 4;
		widget.compareType = compareType;
		widget.configValue = configValue;
		return widget;
	}

	/** Sizes the child slots to {@code count}, keeping the children already in them. */
	public void setChildCount(int count) {
		// copyOf cuts or pads with zeros, and addChild takes a zero slot as empty.
		childIds = childIds == null ? new int[count] : Arrays.copyOf(childIds, count);
		childOffsetX = childOffsetX == null ? new int[count] : Arrays.copyOf(childOffsetX, count);
		childOffsetY = childOffsetY == null ? new int[count] : Arrays.copyOf(childOffsetY, count);
	}

	public void allocateChildren(int count) {
		setChildCount(count);
	}

	public void setCapacity(int count) {
		setChildCount(count);
	}

	public static void setChildren(int count, Widget widget) {
		widget.setChildCount(count);
	}

	/**
	 * Puts widget {@code id} in child slot {@code index} of this one, at (x, y) inside it, creating
	 * the child when it is not in the table yet.
	 */
	public void setChild(int index, int id, int x, int y) {
		// The child is made in the table before it is linked, so drawing always finds it.
		create(id);
		// The index must be below the count last given to setChildCount, or this throws.
		childIds[index] = id;
		childOffsetX[index] = x;
		childOffsetY[index] = y;
	}

	public void addChild(int index, int id, int x, int y) {
		setChild(index, id, x, y);
	}

	/** Puts widget {@code id} in the first empty child slot, at (x, y). */
	public void addChild(int id, int x, int y) {
		int index = 0;
		// A slot holding 0 counts as empty, so widget 0 can never hold a slot here; with no empty
		// slot this throws ArrayIndexOutOfBoundsException.
		while (childIds[index] != 0) {
			index++;
		}
		setChild(index, id, x, y);
	}

	public void addRow(int id, int x, int y) {
		addChild(id, x, y);
	}

	public static void setBounds(int id, int x, int y, int index, Widget parent) {
		parent.setChild(index, id, x, y);
	}

	public static void addChild(int id, int x, int y, int index, Widget parent) {
		parent.setChild(index, id, x, y);
	}

	/**
	 * The model a model widget (type 6) shows: its active or default model, null when the model
	 * archive lacks it. The stand-in model takes no pose from the sequence frame.
	 */
	public Model buildModel(SequenceDefinition sequence, int frame, boolean active, Animation animation) {
		return Model.load(active ? modelId : defaultModelId);
	}

	/** The text broken into lines no wider than width, joined by the "\\n" the renderer splits on. */
	public static String wrapText(Font font, String text, int width) {
		// The separator is the two characters backslash and n, not a line break.
		return String.join("\\n", font.wrap(text, width));
	}

	/** Tiles the sprite over the part of the pixel grid from (x1, y1) up to (x2, y2). */
	public static void blit(int[][] grid, Sprite sprite, int x1, int y1, int x2, int y2) {
		for (int y = y1; y < y2; y++) {
			for (int x = x1; x < x2; x++) {
				// The modulo repeats the sprite from (x1, y1); a sprite of width or height 0
				// throws ArithmeticException.
				int pixel = sprite.pixels[(x - x1) % sprite.width + (y - y1) % sprite.height * sprite.width];
				// Transparent pixels leave the grid as it was, and anything outside the grid is
				// skipped.
				if (pixel != 0 && y >= 0 && y < grid.length && x >= 0 && x < grid[y].length) {
					grid[y][x] = pixel;
				}
			}
		}
	}
}
