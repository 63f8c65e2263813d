package unnamed;

/**
 * The text input of a type 12 component: its text, the placeholder shown while it is empty and
 * unfocused, the cursor, and the scroll of the text inside the component.
 */
public class TextComponent {
	private String text = "", placeholder = "";
	private boolean focus, multiline;
	private int cursorStart, cursorEnd, offsetX, offsetY, width, height;

	public boolean isReady() {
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
}
