// Stand-in for the renderer's glyph drawing: characters are drawn into the frame buffer with a
// plain Java font sized to the client font's ascent. It also gives font metrics in the layout of
// the font archive (see Font), taken from the same Java font, for fonts the cache lacks.
package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

public class Glyphs {

	/** The coverage (0 to 255) of each rendered glyph, by ascent and character. */
	private static final Map<Integer, byte[]> masks = new HashMap<>();
	private static final Map<Integer, java.awt.FontMetrics> metrics = new HashMap<>();

	private static java.awt.FontMetrics metrics(int ascent, boolean bold) {
		return metrics.computeIfAbsent(bold ? -ascent : ascent, key -> {
			Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
			int size = ascent;
			while (g.getFontMetrics(new java.awt.Font(java.awt.Font.SANS_SERIF, bold ? java.awt.Font.BOLD : 0, size + 1)).getAscent() <= ascent) {
				size++;
			}
			java.awt.FontMetrics fontMetrics = g.getFontMetrics(new java.awt.Font(java.awt.Font.SANS_SERIF, bold ? java.awt.Font.BOLD : 0, size));
			g.dispose();
			return fontMetrics;
		});
	}

	/** The ascents of the client's four fonts (small, regular, bold, large); the bold one is bold. */
	private static final int[] ASCENTS = {8, 10, 10, 13};

	/** Font archive data for font id (0 to 3), from a plain Java font. */
	public static byte[] fontData(int id) {
		return fontData(ASCENTS[id & 3], (id & 3) == 2);
	}

	/** Font archive data for a plain Java font of the given ascent. */
	public static byte[] fontData(int ascent, boolean bold) {
		java.awt.FontMetrics fontMetrics = metrics(ascent, bold);
		byte[] data = new byte[258];
		data[0] = (byte) ascent;
		data[1] = (byte) (fontMetrics.getHeight());
		for (int c = 0; c < 256; c++) {
			data[2 + c] = (byte) (fontMetrics.charWidth((char) c));
		}
		return data;
	}

	/** Draws the character with its pen at x and its baseline at y. */
	public static void draw(char c, int ascent, int x, int y, int color, int alpha) {
		int size = ascent * 2;
		byte[] mask = masks.computeIfAbsent(ascent << 8 | c, key -> {
			BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_GRAY);
			Graphics2D g = image.createGraphics();
			g.setFont(metrics(ascent, false).getFont());
			g.setColor(java.awt.Color.WHITE);
			g.drawString(String.valueOf(c), 0, ascent);
			g.dispose();
			return (byte[]) image.getRaster().getDataElements(0, 0, size, size, null);
		});
		for (int row = 0; row < size; row++) {
			for (int col = 0; col < size; col++) {
				int coverage = mask[col + row * size] & 0xff;
				if (coverage > 0) {
					DrawingCanvas.plot(x + col, y - ascent + row, color, alpha * (coverage + 1) >> 8);
				}
			}
		}
	}
}
