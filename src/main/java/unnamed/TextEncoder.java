package unnamed;

/**
 * Text shown as typed: its < and > escaped as the font's <lt> and <gt> tags.
 */
public class TextEncoder {
	public static String encode(String text) {
		// Text with no < or > comes back unchanged.
		return text.replace("<", "<lt>").replace(">", "<gt>");
	}
}
