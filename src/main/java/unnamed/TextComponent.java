package unnamed;

/**
 * The text input of a type 12 component: its text, the placeholder shown while it is empty and
 * unfocused, the cursor, and the scroll of the text inside the component.
 */
public class TextComponent {
	/**
	 * Empty rather than null, so length and substring calls always have a string.
	 */
	private String text = "", placeholder = "";
	private boolean focus, multiline;
	private int cursorStart, cursorEnd, offsetX, offsetY, width, height;

	public boolean isReady() {
		// A component with no size yet, or a negative one, is not ready.
		return width > 0 && height > 0;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public String getText() {
		return text;
	}

	public String getPlaceholder() {
		return placeholder;
	}

	public boolean hasFocus() {
		return focus;
	}

	public boolean isMultiline() {
		return multiline;
	}

	public int getCursorStart() {
		return cursorStart;
	}

	public int getCursorEnd() {
		return cursorEnd;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	// What the script ops set and read (ScriptOpcodes): the font, colour and style, the text's
	// offset, padding and spacing, the scroll range, and the line limits.
	private int fontId = -1, color, style, boundsX, boundsY, padding, scrollMin, scrollMax, lineHeight, maxLines, anchor, spacing;
	private boolean hoverable = true;

	/** A text the ops read by name: the input, its placeholder or the selected part. */
	public static class Part {
		private final String name;

		Part(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public static boolean isLetter(char c) {
		return Character.isLetter(c);
	}

	public static boolean isDigit(char c) {
		// ASCII digits only, unlike isLetter, which takes any Unicode letter.
		return c >= '0' && c <= '9';
	}

	public static boolean isSpace(char c) {
		// The non-breaking space is added because Character.isWhitespace leaves it out.
		return Character.isWhitespace(c) || c == '\u00a0';
	}

	public boolean hasText() {
		return !text.isEmpty();
	}

	public void setText(String text) {
		this.text = text;
		// The cursor collapses to the end, leaving no selection and both ends within the text.
		cursorStart = cursorEnd = text.length();
	}

	public Part getTextPart() {
		return new Part(text);
	}

	public Part getPlaceholderPart() {
		return new Part(placeholder);
	}

	public Part getSelectedPart() {
		// Min and max let the selection run either way; the cursor must stay within the text or
		// substring throws.
		return new Part(text.substring(Math.min(cursorStart, cursorEnd), Math.max(cursorStart, cursorEnd)));
	}

	/** The text is laid out as it is drawn, so a new style leaves nothing to redo. */
	public void applyTextStyle() {
	}

	/** True when the scroll moved. */
	public boolean setScrollPosition(int x, int y) {
		// Reports whether anything moved so the caller redraws only on change.
		boolean changed = x != offsetX || y != offsetY;
		offsetX = x;
		offsetY = y;
		return changed;
	}

	public void setTextBounds(int x, int y) {
		boundsX = x;
		boundsY = y;
	}

	public void setTextPadding(int padding) {
		this.padding = padding;
	}

	public boolean setFont(int fontId) {
		boolean changed = fontId != this.fontId;
		this.fontId = fontId;
		return changed;
	}

	public boolean setColor(int color) {
		boolean changed = color != this.color;
		this.color = color;
		return changed;
	}

	public boolean setStyle(int style) {
		boolean changed = style != this.style;
		this.style = style;
		return changed;
	}

	/** Focuses or unfocuses the input; one that takes no hover cannot take focus. */
	public boolean setActive(boolean focused) {
		// Refused while not hoverable: focus stays as it was and the call returns false.
		if (focused && !hoverable) {
			return false;
		}
		focus = focused;
		return true;
	}

	public void setHoverable(boolean hoverable) {
		this.hoverable = hoverable;
		if (!hoverable) {
			// Turning hover off also drops focus, so focus never outlives hover.
			focus = false;
		}
	}

	public boolean setScrollRange(int min, int max) {
		boolean changed = min != scrollMin || max != scrollMax;
		scrollMin = min;
		scrollMax = max;
		return changed;
	}

	public void setLineHeight(int lineHeight) {
		this.lineHeight = lineHeight;
	}

	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public int getLineCount() {
		// The limit -1 keeps trailing empty lines: "a\n" counts 2, and empty text counts 1.
		return text.split("\n", -1).length;
	}

	public int getMaxWidth() {
		return width;
	}

	public int getMaxHeight() {
		return height;
	}

	public boolean isScrollable() {
		// Scrolling follows the multiline flag.
		return multiline;
	}

	/**
	 * The x set by setTextBounds, not padding.
	 */
	public int getPadX() {
		return boundsX;
	}

	public int getPadY() {
		return boundsY;
	}

	public int getSpaceX() {
		return spacing;
	}

	/**
	 * The vertical spacing is the line height set by setLineHeight.
	 */
	public int getSpaceY() {
		return lineHeight;
	}
}
