package unnamed;

import net.runelite.rs.api.RSSpritePixels;

/**
 * An image of 0xRRGGBB pixels, 0 being transparent. The pixels cover a box of width by height
 * placed at (offsetX, offsetY) inside the full drawWidth by drawHeight area that the draw calls
 * position.
 */
public class Sprite extends BaseDefinition implements RSSpritePixels {

	public int[] pixels;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int drawWidth;
	public int drawHeight;

	public Sprite(int width, int height, int offsetX, int offsetY, int[] pixels) {
		this.width = width;
		this.height = height;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.pixels = pixels;
		// The draw area runs from the origin to the far edge of the pixels, with nothing beyond
		// them.
		drawWidth = offsetX + width;
		drawHeight = offsetY + height;
	}

	/**
	 * Reads a sprite from the sprite archive's entry. Layout: width, height, offsetX, offsetY
	 * (unsigned shorts), then width * height pixels row by row, each 3 bytes of 0xRRGGBB.
	 */
	public Sprite(byte[] data) {
		Buffer buffer = new Buffer(data);
		width = buffer.readUnsignedShort();
		height = buffer.readUnsignedShort();
		offsetX = buffer.readUnsignedShort();
		offsetY = buffer.readUnsignedShort();
		// Width and height come from the data, so a short entry fails inside the reads below.
		pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			// Three bytes make one 0xRRGGBB pixel.
			pixels[i] = buffer.readMedium();
		}
		drawWidth = offsetX + width;
		drawHeight = offsetY + height;
	}

	/** A blank (all transparent) sprite of the given size. */
	public Sprite(int width, int height) {
		this(width, height, 0, 0, new int[width * height]);
	}

	/**
	 * The sprite named "group,file" in the archive: the group by its name and the file by its
	 * index, or by fileName when the name gives none. A sprite the archive lacks is a blank
	 * placeholder.
	 */
	public static Sprite load(CacheArchive archive, String name, String fileName) {
		int comma = name.indexOf(',');
		// An archive with no name table, or a group name it lacks, gives the placeholder.
		int group = archive == null || archive.groupNameTable == null ? -1 : archive.getGroupId(comma == -1 ? name : name.substring(0, comma));
		// After a comma the file is a number; text that is not a number throws
		// NumberFormatException.
		byte[] data = group < 0 ? null : archive.getFileData(group, comma == -1 ? archive.getFileId(group, fileName) : Integer.parseInt(name.substring(comma + 1)));
		// The placeholder is one shared sprite, so changing its pixels changes every missing
		// sprite.
		return data == null ? SpriteLoader.PLACEHOLDER : new Sprite(data);
	}

	/** Draws the pixels scaled to w by h at the given alpha, in their own colors or all in one. */
	private void drawBox(int x, int y, int w, int h, int alpha, int color, boolean mirrored) {
		// An empty sprite draws nothing.
		if (width > 0 && height > 0) {
			// The offset and size scale by w / drawWidth: offsetX 4 in a draw area of 20 drawn 40
			// wide lands 8 in.
			DrawingCanvas.drawPixels(pixels, width, height, x + offsetX * w / drawWidth, y + offsetY * h / drawHeight,
					width * w / drawWidth, height * h / drawHeight, alpha, color, mirrored);
		}
	}

	public void draw(int x, int y) {
		// Alpha 256 is full strength and color -1 keeps the sprite's own colors.
		drawBox(x, y, drawWidth, drawHeight, 256, -1, false);
	}

	public void drawAt(int x, int y) {
		draw(x, y);
	}

	public void drawBlended(int x, int y) {
		draw(x, y);
	}

	/** Draws at an alpha from 0 to 256. */
	public void drawAlpha(int x, int y, int alpha) {
		drawBox(x, y, drawWidth, drawHeight, alpha, -1, false);
	}

	/** Draws at an alpha from 0 to 255. */
	public void drawTinted(int x, int y, int alpha) {
		drawAlpha(x, y, alpha);
	}

	public void drawFaded(int x, int y, int alpha, boolean outlined) {
		drawAlpha(x, y, alpha);
	}

	public void drawScaled(int x, int y, int alpha) {
		drawAlpha(x, y, alpha);
	}

	public void drawShaded(int x, int y, int alpha) {
		drawAlpha(x, y, alpha);
	}

	public void drawMirrored(int x, int y) {
		drawBox(x, y, drawWidth, drawHeight, 256, -1, true);
	}

	/** Draws every opaque pixel in one color. */
	public void drawColored(int x, int y, int color) {
		drawBox(x, y, drawWidth, drawHeight, 256, color, false);
	}

	/** Draws a one-pixel outline of the given color around the opaque pixels, and the sprite itself when asked. */
	public void drawHighlighted(int x, int y, int color, boolean withSprite) {
		if (withSprite) {
			draw(x, y);
		}
		// The loops reach one past each edge so the outline can sit just outside the pixels.
		for (int row = -1; row <= height; row++) {
			for (int col = -1; col <= width; col++) {
				// Only the four direct neighbours count, so a diagonal corner gets no outline
				// pixel.
				if (!opaque(col, row) && (opaque(col - 1, row) || opaque(col + 1, row) || opaque(col, row - 1) || opaque(col, row + 1))) {
					DrawingCanvas.plot(x + offsetX + col, y + offsetY + row, color, 256);
				}
			}
		}
	}

	private boolean opaque(int col, int row) {
		// Anything outside the box counts as transparent.
		return col >= 0 && row >= 0 && col < width && row < height && pixels[col + row * width] != 0;
	}

	public void drawScaled(int x, int y, int w, int h) {
		drawBox(x, y, w, h, 256, -1, false);
	}

	public void drawScaledAlpha(int x, int y, int w, int h, int alpha) {
		drawBox(x, y, w, h, alpha, -1, false);
	}

	/**
	 * Draws the sprite turned by angle (2048 to a full turn) about its middle, which lands on
	 * (centerX, centerY), and scaled by scale / 4096.
	 */
	public void drawRotated(int centerX, int centerY, int angle, int scale) {
		// The angle wraps at 2048, so 512 is a quarter turn.
		double turn = (angle & 2047) * Math.PI / 1024.0, cos = Math.cos(turn), sin = Math.sin(turn);
		// Half the draw area's diagonal scaled by scale / 4096 bounds every turned pixel; 8192 is
		// 2 * 4096.
		int reach = (int) Math.ceil(Math.hypot(drawWidth, drawHeight) * scale / 8192.0);
		for (int dy = -reach; dy <= reach; dy++) {
			for (int dx = -reach; dx <= reach; dx++) {
				// Each target pixel is turned back into the sprite, so the rotated image has no
				// gaps.
				int col = (int) Math.floor((dx * cos + dy * sin) * 4096 / scale + drawWidth / 2.0) - offsetX;
				int row = (int) Math.floor((dy * cos - dx * sin) * 4096 / scale + drawHeight / 2.0) - offsetY;
				if (opaque(col, row)) {
					DrawingCanvas.plot(centerX + dx, centerY + dy, pixels[col + row * width], 256);
				}
			}
		}
	}
}
