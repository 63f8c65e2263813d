// Stand-in for the client's 2D renderer: one int frame buffer (0xRRGGBB per pixel) with a clip
// rectangle, and the fill, line, rectangle, gradient and alpha calls the client's files make.
// Alphas run from 0 (nothing drawn) to 256 (opaque).
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class DrawingCanvas {

	public static int[] pixels = new int[0];
	public static int width, height;
	/** The clip rectangle: left and top inclusive, right and bottom exclusive. */
	public static int clipLeft, clipTop, clipRight, clipBottom;

	/** Makes a frame buffer of this size, backed by the returned image, and clears the clip. */
	public static BufferedImage init(int w, int h) {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
		width = w;
		height = h;
		setClip(0, 0, w, h);
		return image;
	}

	public static void setClip(int left, int top, int right, int bottom) {
		clipLeft = Math.max(left, 0);
		clipTop = Math.max(top, 0);
		clipRight = Math.min(right, width);
		clipBottom = Math.min(bottom, height);
	}

	/** Narrows the clip to its overlap with the given rectangle. */
	public static void intersectClip(int left, int top, int right, int bottom) {
		setClip(Math.max(left, clipLeft), Math.max(top, clipTop), Math.min(right, clipRight), Math.min(bottom, clipBottom));
	}

	/** Writes one pixel, blended by alpha, when it is inside the clip. */
	public static void plot(int x, int y, int color, int alpha) {
		if (x < clipLeft || x >= clipRight || y < clipTop || y >= clipBottom || alpha <= 0) {
			return;
		}
		int index = x + y * width;
		if (alpha >= 256) {
			pixels[index] = color & 0xffffff;
			return;
		}
		int dst = pixels[index];
		int rb = ((color & 0xff00ff) * alpha + (dst & 0xff00ff) * (256 - alpha)) >> 8 & 0xff00ff;
		int g = ((color & 0xff00) * alpha + (dst & 0xff00) * (256 - alpha)) >> 8 & 0xff00;
		pixels[index] = rb | g;
	}

	public static void fillRectAlpha(int x, int y, int w, int h, int color, int alpha) {
		int left = Math.max(x, clipLeft), right = Math.min(x + w, clipRight);
		int top = Math.max(y, clipTop), bottom = Math.min(y + h, clipBottom);
		for (int py = top; py < bottom; py++) {
			for (int px = left; px < right; px++) {
				plot(px, py, color, alpha);
			}
		}
	}

	public static void fillRect(int x, int y, int w, int h, int color) {
		fillRectAlpha(x, y, w, h, color, 256);
	}

	/** The one-pixel outline of the rectangle. */
	public static void drawRectAlpha(int x, int y, int w, int h, int color, int alpha) {
		fillRectAlpha(x, y, w, 1, color, alpha);
		fillRectAlpha(x, y + h - 1, w, 1, color, alpha);
		fillRectAlpha(x, y + 1, 1, h - 2, color, alpha);
		fillRectAlpha(x + w - 1, y + 1, 1, h - 2, color, alpha);
	}

	public static void drawRect(int x, int y, int w, int h, int color) {
		drawRectAlpha(x, y, w, h, color, 256);
	}

	public static void drawHorizontalLine(int x, int y, int length, int color) {
		fillRect(x, y, length, 1, color);
	}

	public static void drawVerticalLine(int x, int y, int length, int color) {
		fillRect(x, y, 1, length, color);
	}

	/** A horizontal line of the given length. */
	public static void drawLine(int x, int y, int length, int color) {
		drawHorizontalLine(x, y, length, color);
	}

	/** A line between two points. */
	public static void drawLine(int x1, int y1, int x2, int y2, int color) {
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		for (int i = 0; i <= steps; i++) {
			plot(x1 + (steps == 0 ? 0 : (x2 - x1) * i / steps), y1 + (steps == 0 ? 0 : (y2 - y1) * i / steps), color, 256);
		}
	}

	/** A vertical gradient from the top color to the bottom color, each row with its own alpha. */
	public static void fillGradientAlpha(int x, int y, int w, int h, int top, int bottom, int topAlpha, int bottomAlpha) {
		for (int row = 0; row < h; row++) {
			int color = 0;
			for (int shift = 0; shift < 24; shift += 8) {
				int a = top >> shift & 0xff, b = bottom >> shift & 0xff;
				color |= (a + (b - a) * row / Math.max(h - 1, 1)) << shift;
			}
			fillRectAlpha(x, y + row, w, 1, color, topAlpha + (bottomAlpha - topAlpha) * row / Math.max(h - 1, 1));
		}
	}

	public static void fillGradient(int x, int y, int w, int h, int top, int bottom) {
		fillGradientAlpha(x, y, w, h, top, bottom, 256, 256);
	}

	/** The color faded from the given alpha at the top to nothing at the bottom. */
	public static void drawGradient(int x, int y, int w, int h, int color, int alpha) {
		fillGradientAlpha(x, y, w, h, color, color, alpha, 0);
	}

	/** Turns the pixels of the rectangle gray; the factor scales their brightness (256 keeps it). */
	public static void drawGrayScale(int x, int y, int w, int h, double factor) {
		for (int py = Math.max(y, clipTop); py < Math.min(y + h, clipBottom); py++) {
			for (int px = Math.max(x, clipLeft); px < Math.min(x + w, clipRight); px++) {
				int c = pixels[px + py * width];
				int gray = Math.min(255, (int) (((c >> 16 & 0xff) + (c >> 8 & 0xff) + (c & 0xff)) / 3 * factor / 256));
				pixels[px + py * width] = gray << 16 | gray << 8 | gray;
			}
		}
	}

	/** A rectangle with cut corners: filled, then outlined, each at the given alpha. */
	public static void drawRoundedRect(int x, int y, int w, int h, int radius, int fill, int outline, int alpha) {
		for (int row = 0; row < h; row++) {
			int edge = row < radius ? radius - row : row >= h - radius ? row - (h - radius) + 1 : 0;
			boolean border = row == 0 || row == h - 1;
			fillRectAlpha(x + edge, y + row, w - edge * 2, 1, border ? outline : fill, alpha);
			if (!border) {
				plot(x + edge, y + row, outline, alpha);
				plot(x + w - edge - 1, y + row, outline, alpha);
			}
		}
	}

	/** A line with a second color one pixel below it. */
	public static void drawHLine(int x, int y, int length, int color, int shadowColor) {
		drawHorizontalLine(x, y + 1, length, shadowColor);
		drawHorizontalLine(x, y, length, color);
	}

	/** A line with a second color one pixel to its right. */
	public static void drawVLine(int x, int y, int length, int color, int shadowColor) {
		drawVerticalLine(x + 1, y, length, shadowColor);
		drawVerticalLine(x, y, length, color);
	}

	/** A divider along the bottom edge of a box of the given height. */
	public static void drawDivider(int x, int w, int h, int color, int y) {
		drawHorizontalLine(x, y + h - 1, w, color);
	}

	/** The arguments in the order the list widgets pass them: a filled rectangle. */
	public static void drawBorder(int h, int y, int x, int color, int w) {
		fillRect(x, y, w, h, color);
	}

	public static void fillRectFlat(int x, int y, int w, int h, int color) {
		fillRect(x, y, w, h, color);
	}

	public static void blendRect(int x, int y, int w, int h, int color, int alpha) {
		fillRectAlpha(x, y, w, h, color, alpha);
	}

	public static void fillRectTranslucent(int x, int y, int w, int h, int color, int alpha) {
		fillRectAlpha(x, y, w, h, color, alpha);
	}

	/** Draws the rectangle of source pixels into the frame, scaled to w by h (0 is transparent). */
	public static void drawPixels(int[] src, int srcW, int srcH, int x, int y, int w, int h, int alpha, int color, boolean mirrored) {
		for (int row = 0; row < h; row++) {
			for (int col = 0; col < w; col++) {
				int sx = col * srcW / w;
				int pixel = src[(mirrored ? srcW - 1 - sx : sx) + row * srcH / h * srcW];
				if (pixel != 0) {
					plot(x + col, y + row, color == -1 ? pixel : color, alpha);
				}
			}
		}
	}

	/** Model drawing needs nothing prepared in this stand-in. */
	public static void prepareModelRender() {
	}
}
