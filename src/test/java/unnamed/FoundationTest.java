/*
 * Checks three basic pieces: least-recently-used eviction in the definition cache, moving a node
 * from one linked list to another, and Buffer's variable-width and CP1252 reads at their
 * boundaries.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FoundationTest {

	@Test
	void cacheDropsTheLeastRecentlyUsed() {
		DefinitionCache cache = new DefinitionCache(2);
		BaseDefinition a = new BaseDefinition();
		BaseDefinition b = new BaseDefinition();
		cache.put(a, 1);
		cache.put(b, 2);
		// Reading id 1 makes it the newest, so adding a third entry drops id 2.
		cache.get(1);
		cache.put(new BaseDefinition(), 3);
		assertSame(a, cache.get(1));
		assertNull(cache.get(2));
	}

	@Test
	void addingANodeTakesItOffItsOldList() {
		LinkedNodeList from = new LinkedNodeList();
		LinkedNodeList to = new LinkedNodeList();
		Node first = new Node();
		Node moved = new Node();
		from.addLast(first);
		from.addLast(moved);
		to.addLast(moved);
		assertSame(first, from.poll());
		assertTrue(from.isEmpty());
		assertSame(moved, to.first());
		assertNull(to.next());
	}

	@Test
	void readsAtTheirEdges() {
		Buffer buffer = new Buffer(new byte[] {127, (byte) 0x80, (byte) 0x80, (byte) 0xFF, (byte) 0xFF,
				0x7F, (byte) 0xFF, (byte) 0x80, 0, (byte) 0x80, 0, (byte) 0x80, (byte) 0x9F, (byte) 0x81, 'a', 0});
		assertEquals(127, buffer.readSmart());
		// 0x80 0x80 takes two bytes: 0x8080 less 0x8000 is 128.
		assertEquals(128, buffer.readSmart());
		assertEquals(32767, buffer.readSmart());
		assertEquals(-1, buffer.readBigSmart());
		assertEquals(32768, buffer.readBigSmart());
		// In CP1252 0x80 is the euro sign and 0x9F Y with diaeresis; 0x81 has no character and
		// becomes '?'.
		assertEquals("\u20ac\u0178?a", buffer.readStringCp1252NullTerminated());
		assertEquals(16, buffer.offset);
	}
}
