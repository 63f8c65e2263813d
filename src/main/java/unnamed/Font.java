package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A font: the glyph metrics that text widgets are measured and drawn with. A text may hold tags:
 * {@code <col=rrggbb>} draws what follows in that color, {@code </col>} goes back to the color
 * the draw call was given, {@code <lt>} and {@code <gt>} draw {@code <} and {@code >}, and any other
 * tag is skipped.
 */
public class Font extends BaseDefinition {

	/** Pixels from the top of the tallest glyph to the baseline. */
	public int ascent;
	/** Pixels from one baseline to the next. */
	public int lineHeight;
	/** How far each of the 256 characters moves the pen. */
	public final int[] advances = new int[256];

	/**
	 * Reads the metrics from the font archive's entry. Layout: ascent (byte), line height (byte),
	 * then the advance of each of the 256 characters (a byte each).
	 */
	public Font(byte[] data) {
		Buffer buffer = new Buffer(data);
		// Bytes are read unsigned, so each metric is 0 to 255.
		ascent = buffer.readUnsignedByte();
		lineHeight = buffer.readUnsignedByte();
		for (int c = 0; c < 256; c++) {
			advances[c] = buffer.readUnsignedByte();
		}
	}

	private static int charIndex(char c) {
		// Characters above 255 are measured and drawn as '?'.
		return c < 256 ? c : '?';
	}

	/** The character a {@code <lt>} or {@code <gt>} tag stands for; 0 for other tags. */
	private static char escaped(String tag) {
		// A return of 0 marks a tag that stands for no character.
		return tag.equals("lt") ? '<' : tag.equals("gt") ? '>' : 0;
	}

	public int getTextWidth(String text) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			// A < with no later > counts as a plain character.
			int tagEnd = text.charAt(i) == '<' ? text.indexOf('>', i) : -1;
			if (tagEnd != -1) {
				char escaped = escaped(text.substring(i + 1, tagEnd));
				if (escaped != 0) {
					// Other tags take no width. Example: "<col=ff0000>ab" is as wide as "ab".
					width += advances[escaped];
				}
				i = tagEnd;
			} else {
				width += advances[charIndex(text.charAt(i))];
			}
		}
		return width;
	}

	public int getWidth(String text) {
		return getTextWidth(text);
	}

	/**
	 * Breaks the text into lines no wider than width: at each {@code <br>}, and between words
	 * where the next word would not fit. A single word wider than width keeps its own line.
	 */
	public List<String> wrap(String text, int width) {
		List<String> lines = new ArrayList<>();
		// The -1 limit keeps trailing empty paragraphs, so "a<br>" gives two lines, the second
		// empty.
		for (String paragraph : text.split("<br>", -1)) {
			String line = "";
			// Double spaces give empty words, which join with a single space and stay in the line.
			for (String word : paragraph.split(" ")) {
				String joined = line.isEmpty() ? word : line + " " + word;
				// The first word of a line is always taken, however wide it is.
				if (!line.isEmpty() && getTextWidth(joined) > width) {
					lines.add(line);
					line = word;
				} else {
					line = joined;
				}
			}
			lines.add(line);
		}
		return lines;
	}

	/** The number of lines the text takes when wrapped to width. */
	public int getLineCount(String text, int width) {
		return wrap(text, width).size();
	}

	/** The width of the widest line of the text wrapped to width. */
	public int getMaxLineWidth(String text, int width) {
		int widest = 0;
		for (String line : wrap(text, width)) {
			widest = Math.max(widest, getTextWidth(line));
		}
		return widest;
	}

	/** Draws the text with its baseline at y, at an alpha from 0 to 256. */
	private void drawString(String text, int x, int y, int color, int alpha) {
		int current = color;
		for (int i = 0; i < text.length(); i++) {
			int tagEnd = text.charAt(i) == '<' ? text.indexOf('>', i) : -1;
			if (tagEnd != -1) {
				String tag = text.substring(i + 1, tagEnd);
				if (tag.startsWith("col=")) {
					// The colour value is read as hex.
					current = Integer.parseInt(tag.substring(4), 16);
				} else if (tag.equals("/col")) {
					current = color;
				} else if (escaped(tag) != 0) {
					// Escaped characters are drawn in the current colour.
					Glyphs.draw(escaped(tag), ascent, x, y, current, alpha);
					x += advances[escaped(tag)];
				}
				i = tagEnd;
				continue;
			}
			char c = (char) charIndex(text.charAt(i));
			Glyphs.draw(c, ascent, x, y, current, alpha);
			x += advances[c];
		}
	}

	/** Draws the text left-aligned at x with its baseline at y; a shadow of -1 draws none. */
	public void drawText(String text, int x, int y, int color, int shadow) {
		// An alpha of 256 draws fully opaque.
		drawShadowed(text, x, y, color, shadow, 256);
	}

	public void drawText(String text, int x, int y, int color, boolean shadowed) {
		// A shadowed call draws its shadow in colour 0.
		drawText(text, x, y, color, shadowed ? 0 : -1);
	}

	public void drawShadowed(String text, int x, int y, int color, boolean shadowed) {
		drawText(text, x, y, color, shadowed);
	}

	/** Draws the text one pixel below and right in the shadow color (-1 for none), then over it. */
	public void drawShadowed(String text, int x, int y, int color, int shadow, int alpha) {
		if (text == null) {
			return;
		}
		if (shadow != -1) {
			// Colour tags are stripped so the whole shadow stays in the shadow colour.
			drawString(text.replaceAll("<col=[0-9a-fA-F]*>", ""), x + 1, y + 1, shadow, alpha);
		}
		drawString(text, x, y, color, alpha);
	}

	public void drawLeft(String text, int x, int y, int color, int shadow) {
		drawText(text, x, y, color, shadow);
	}

	/** Draws the text centered on x. */
	public void drawCentered(String text, int x, int y, int color, int shadow) {
		// Integer division rounds the half width. Example: a width of 11 starts at x - 5.
		drawText(text, x - getTextWidth(text) / 2, y, color, shadow);
	}

	/** Draws the text ending at x. */
	public void drawRight(String text, int x, int y, int color, int shadow) {
		drawText(text, x - getTextWidth(text), y, color, shadow);
	}

	/**
	 * Draws the text wrapped to the box at (x, y) of width w and height h. xAlign places each line
	 * left, centered or right (0, 1, 2) and yAlign the block top, middle or bottom; lineSpacing is
	 * the distance between baselines, the font's line height when 0.
	 */
	public void drawLines(String text, int x, int y, int w, int h, int color, int shadow, int alpha, int xAlign, int yAlign, int lineSpacing) {
		if (text == null) {
			return;
		}
		int spacing = lineSpacing == 0 ? lineHeight : lineSpacing;
		List<String> lines = wrap(text, w);
		// yAlign is clamped to 0..2. Example: h 100, spacing 12, 3 lines and yAlign 1 give (100 -
		// 36) / 2 = 32 below the top. Text taller than the box moves up.
		int lineY = y + ascent + (h - spacing * lines.size()) * Math.max(0, Math.min(yAlign, 2)) / 2;
		for (String line : lines) {
			// xAlign is clamped the same way, line by line, so a line wider than w starts left of
			// x.
			int lineX = x + (w - getTextWidth(line)) * Math.max(0, Math.min(xAlign, 2)) / 2;
			drawShadowed(line, lineX, lineY, color, shadow, alpha);
			lineY += spacing;
		}
	}

	public void drawText(String text, int x, int y, int w, int h, int color, int shadow, int xAlign, int yAlign, int lineSpacing) {
		drawLines(text, x, y, w, h, color, shadow, 256, xAlign, yAlign, lineSpacing);
	}
}
