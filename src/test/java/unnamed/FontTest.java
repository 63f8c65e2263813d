package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class FontTest {

	/** Every character 5 pixels wide, the space 3. */
	private static Font font() {
		// Byte 1 is the line height; the width of char c sits at 2 + c.
		byte[] data = new byte[258];
		data[0] = 10;
		data[1] = 13;
		for (int c = 0; c < 256; c++) {
			data[2 + c] = (byte) (c == ' ' ? 3 : 5);
		}
		return new Font(data);
	}

	@Test
	void widthCountsCharactersAndSkipsTags() {
		Font font = font();
		assertEquals(13, font.lineHeight);
		// "ab", the space and "cde" give 25 + 3; the tag adds nothing.
		assertEquals(5 * 5 + 3, font.getTextWidth("ab <col=ff0000>cde"));
	}

	@Test
	void wrapsBetweenWordsAndAtBreaks() {
		// "aaa bbb" is 33 wide, so at 30 each word takes a line; a too long word stays whole.
		assertEquals(List.of("aaa", "bbb", "cccccccc", "dd ee"), font().wrap("aaa bbb cccccccc<br>dd ee", 30));
		// wrapText joins lines with a backslash and an n, two characters, not a newline.
		assertEquals("aaa\\nbbb", Widget.wrapText(font(), "aaa bbb", 30));
	}

	@Test
	void paragraphLineCountAndWidestLine() {
		String paragraph = "one two three four five six";
		// At 40 pixels: "one two" (33), "three" (25), "four" (20), "five six" (38).
		assertEquals(4, font().getLineCount(paragraph, 40));
		assertEquals(38, font().getMaxLineWidth(paragraph, 40));
	}
}
