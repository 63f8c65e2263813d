package unnamed;

/**
 * Draws the text of a text input component: the box and scroll from setBounds, the colours and
 * alignments from setStyle, and the cursor after the text when it has one.
 */
public class WidgetDrawCache {
	private int x, y, width, height, offsetX, offsetY, cursorStart, cursorEnd;
	private boolean multiline;
	private int color, shadow, alignX, alignY;

	public void setBounds(int x, int y, int width, int height, int offsetX, int offsetY, int cursorStart, int cursorEnd, boolean multiline) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.cursorStart = cursorStart;
		this.cursorEnd = cursorEnd;
		this.multiline = multiline;
	}

	public void setStyle(int color, int shadow, int alignX, int alignY) {
		this.color = color;
		this.shadow = shadow;
		this.alignX = alignX;
		this.alignY = alignY;
	}

	public void drawText(String text, Font font) {
		// The clip keeps text scrolled by offsetX and offsetY from drawing outside the box.
		Rasterizer2D.intersectClip(x, y, x + width, y + height);
		// A single line is laid out at least as wide as its text, so long input runs on past the
		// box and scrolls. Multiline text keeps to the box width.
		int textWidth = multiline ? width : Math.max(width, font.getTextWidth(text));
		font.drawLines(text, x - offsetX, y - offsetY, textWidth, height, color, shadow, 256, alignX, alignY, 0);
		// The cursor is drawn only for an empty selection that lies within the text, and only on
		// single-line input.
		if (cursorStart == cursorEnd && cursorEnd > 0 && cursorEnd <= text.length() && !multiline) {
			int cursorX = x - offsetX + font.getTextWidth(text.substring(0, cursorEnd));
			Rasterizer2D.drawVerticalLine(cursorX, y, height, color);
		}
	}
}
