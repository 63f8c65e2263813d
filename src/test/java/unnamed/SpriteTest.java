/*
 * Checks that a sprite id with no group in the sprite archive gets one shared, all-zero
 * placeholder, while an id that has a group loads its own pixels.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.fenrobex.js5.Js5ArchiveIndex;

import org.junit.jupiter.api.Test;

class SpriteTest {

	@Test
	void spriteTheArchiveLacksIsABlankPlaceholder() throws Exception {
		// The archive holds sprite 5 only.
		byte[] five = {0, 1, 0, 1, 0, 0, 0, 0, 0, 0, (byte) 0xff};
		// Ids 0 to 4 are passed as null, so only group 5 is indexed and stored.
		ArchiveLoader.spriteArchive = TestArchives.archive(Js5ArchiveIndex.SPRITES.getId(), null, null, null, null, null, null, five);
		assertEquals(0xff, SpriteLoader.getSprite(5).pixels[0]);
		Sprite missing = SpriteLoader.getSprite(4);
		assertSame(SpriteLoader.PLACEHOLDER, missing);
		assertEquals(SpriteLoader.PLACEHOLDER_SIZE, SpriteLoader.getWidth(4));
		assertArrayEquals(new int[missing.pixels.length], missing.pixels);
	}
}
