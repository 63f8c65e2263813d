package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SpriteTest {

	@Test
	void decodesHandMadeEntryAndDrawsItAtItsOffset() {
		// 2 by 1 pixels at offset (1, 2): red, then transparent.
		byte[] entry = {0, 2, 0, 1, 0, 1, 0, 2, (byte) 0xff, 0, 0, 0, 0, 0};
		Sprite sprite = new MenuOption(entry);
		assertEquals(2, sprite.width);
		assertEquals(1, sprite.height);
		assertEquals(3, sprite.drawWidth);
		assertEquals(3, sprite.drawHeight);
		assertArrayEquals(new int[] {0xff0000, 0}, sprite.pixels);

		DrawingCanvas.init(4, 4);
		DrawingCanvas.fillRect(0, 0, 4, 4, 0x123456);
		sprite.draw(0, 0);
		assertEquals(0xff0000, DrawingCanvas.pixels[1 + 2 * 4]);
		assertEquals(0x123456, DrawingCanvas.pixels[2 + 2 * 4]);
	}
}
