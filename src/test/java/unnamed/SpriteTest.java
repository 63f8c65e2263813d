package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.fenrobex.js5.Js5ArchiveIndex;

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

	@Test
	void spriteTheArchiveLacksIsABlankPlaceholder() throws Exception {
		// The archive holds sprite 5 only.
		byte[] five = {0, 1, 0, 1, 0, 0, 0, 0, 0, 0, (byte) 0xff};
		ArchiveLoader.spriteArchive = TestArchives.archive(Js5ArchiveIndex.SPRITES.getId(), null, null, null, null, null, null, five);
		assertEquals(0xff, SpriteLoader.getSprite(5).pixels[0]);
		Sprite missing = SpriteLoader.getSprite(4);
		assertSame(SpriteLoader.PLACEHOLDER, missing);
		assertEquals(SpriteLoader.PLACEHOLDER_SIZE, SpriteLoader.getWidth(4));
		assertArrayEquals(new int[missing.pixels.length], missing.pixels);
	}
}
