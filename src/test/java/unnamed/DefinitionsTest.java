/*
 * Builds two in-memory config archives from hand-written opcode bytes, installs them once as the
 * client's config and custom-config archives, and then checks that each definition loader decodes
 * those bytes. Bytes writes the opcode streams, put files them by group and file id, archive turns
 * each map into a Js5Archive with a real index table and group containers, and cache wires both
 * archives in before any test. Entries in the second archive are loaded through larger ids, such
 * as NPC 1 as 100001 and sequence 1 as 30001. The tests share the client's varps, and the NPC test
 * sets varp 2 back to 0, which the loc test needs.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.Client;
import com.fenrobex.js5.Js5ArchiveIndex;
import com.fenrobex.js5.util.Js5ConfigType;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Hand-made config files, read by id through the client's own archive and definition code.
 */
class DefinitionsTest {

	/** Config bytes: ints are written as one byte unless given a width. */
	static final class Bytes {
		/**
		 * Collects the bytes; the single-byte write keeps only the low 8 bits of each int, so
		 * 65535 goes in as 0xFF.
		 */
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		Bytes b(int... values) {
			for (int value : values) {
				out.write(value);
			}
			return this;
		}

		/**
		 * Writes each value as two bytes, high byte first: 300 becomes 0x01, 0x2C.
		 */
		Bytes s(int... values) {
			for (int value : values) {
				b(value >> 8, value);
			}
			return this;
		}

		/**
		 * Writes four bytes big-endian, the top short and then the bottom short, so -1 becomes
		 * four 0xFF bytes.
		 */
		Bytes i(int value) {
			return s(value >> 16, value);
		}

		/**
		 * Latin-1 text ended by a zero byte, the form every config string takes here.
		 */
		Bytes str(String text) {
			out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
			return b(0);
		}

		/**
		 * Adds the zero byte that closes each config's opcode list and returns everything written.
		 */
		byte[] end() {
			return b(0).out.toByteArray();
		}
	}

	/**
	 * Group id to file id to file bytes, for the main config archive and the custom one; TreeMap
	 * keeps ids ascending, which the delta-coded index built in archive needs.
	 */
	static final Map<Integer, Map<Integer, byte[]>> first = new TreeMap<>(), second = new TreeMap<>();

	/**
	 * Creates the group's file map on first use; a second put to the same group and file replaces
	 * the bytes.
	 */
	static void put(Map<Integer, Map<Integer, byte[]>> archive, int group, int file, byte[] data) {
		archive.computeIfAbsent(group, key -> new TreeMap<>()).put(file, data);
	}

	static void put(Map<Integer, Map<Integer, byte[]>> archive, Js5ConfigType type, int file, byte[] data) {
		put(archive, type.getId(), file, data);
	}

	/** An archive of uncompressed groups of files 0 to n, through the archive's index decoder. */
	static Js5Archive archive(Js5ArchiveIndex index, Map<Integer, Map<Integer, byte[]>> groups) {
		Js5Archive archive = new Js5Archive(null, null, index, false, false, false, false, false);
		// Index table: two header bytes, the group count, then each group id as its difference
		// from the one before, so groups 1, 5, 9 are written as 1, 4, 4.
		Bytes table = new Bytes().b(5, 0).s(groups.size());
		int last = 0;
		for (int group : groups.keySet()) {
			table.s(group - last);
			last = group;
		}
		// Two zero ints per group, one column after the other, in the same ascending group order
		// as the ids.
		groups.forEach((group, files) -> table.i(0));
		groups.forEach((group, files) -> table.i(0));
		// Then each group's file count, followed by the file ids delta-coded within each group,
		// starting again from 0 for every group.
		groups.forEach((group, files) -> table.s(files.size()));
		groups.forEach((group, files) -> {
			int previous = 0;
			for (int file : files.keySet()) {
				table.s(file - previous);
				previous = file;
			}
		});
		// The table reaches decodeIndex inside the same uncompressed container as the group data.
		archive.decodeIndex(container(table.out.toByteArray()));
		groups.forEach((group, files) -> {
			Bytes data = new Bytes();
			// Group data is the files back to back in id order; a lone file is stored bare.
			files.values().forEach(data.out::writeBytes);
			// With more files a trailer follows: each file's length as its difference from the
			// previous length, then a final 1; files of 5 and 8 bytes give the ints 5 and 3, then
			// the byte 1.
			if (files.size() > 1) {
				int previous = 0;
				for (byte[] file : files.values()) {
					data.i(file.length - previous);
					previous = file.length;
				}
				data.b(1);
			}
			// Groups are placed straight into groupData, so loading a definition reads from
			// memory.
			archive.groupData[group] = container(data.out.toByteArray());
		});
		return archive;
	}

	/**
	 * Container: a 0 byte, the data length as a big-endian int, then the data, so 10 bytes of data
	 * make a 15-byte container.
	 */
	static byte[] container(byte[] data) {
		Bytes bytes = new Bytes().b(0).i(data.length);
		bytes.out.writeBytes(data);
		return bytes.out.toByteArray();
	}

	@BeforeAll
	static void cache() {
		// Varbit 1 is bits 4 to 7 of varp 3; varp 2 has type 9; inventory 93 stacks.
		put(first, Js5ConfigType.VARBIT, 1, new Bytes().b(1).s(3).b(4, 7).end());
		put(first, Js5ConfigType.VARPLAYER, 2, new Bytes().b(5).s(9).end());
		// Inventory configs are filed under raw group 5.
		put(first, 5, 93, new Bytes().b(2).s(1).end());
		// NPC 5 morphs by varbit 1 into 7, 8 or 9, else none; NPC 6 by varp 2 into 8, else none.
		put(first, Js5ConfigType.NPC, 5, new Bytes().b(2).str("Guard").b(106).s(1, 65535).b(2).s(7, 8, 9).end());
		put(first, Js5ConfigType.NPC, 6, new Bytes().b(118).s(65535, 2, 65535).b(0).s(8).end());
		put(first, Js5ConfigType.NPC, 8, new Bytes().b(2).str("Morph").b(1, 1).s(42).end());
		// Files in the second archive are read back under offset ids, so this NPC is 100001 and
		// its model 42 comes back as 100042.
		put(second, Js5ConfigType.NPC, 1, new Bytes().b(1, 1).s(42).end());
		// Opcode 200 is not decoded, so loading NPC 100002 throws.
		put(second, Js5ConfigType.NPC, 2, new Bytes().b(200).end());
		// Loc 7 becomes loc 3 while varp 2 is 0; new-format loc 1 animates, loc 2 is broken.
		put(first, Js5ConfigType.OBJECT, 3, new Bytes().b(2).str("Open door").end());
		put(first, Js5ConfigType.OBJECT, 7, new Bytes().b(2).str("Door").b(77).s(65535, 2).b(0).s(3).end());
		put(first, Js5ConfigType.OBJECT, 8, new Bytes().b(92).s(1, 65535, 7).b(1).s(3, 65535).end());
		// Read as loc 100001; its animation 5 comes back as 30005.
		put(second, Js5ConfigType.OBJECT, 1, new Bytes().b(24).s(5).b(2).str("Fountain").end());
		put(second, Js5ConfigType.OBJECT, 2, new Bytes().b(250).end());
		// Param 10 is an int defaulting to 99, 11 a string defaulting to "none"; struct 1 sets 10.
		put(first, Js5ConfigType.PARAMS, 10, new Bytes().b(1, 'i', 2).i(99).end());
		put(first, Js5ConfigType.PARAMS, 11, new Bytes().b(1, 's', 5).str("none").end());
		// Struct 1 sets param 10 to 5 and leaves param 11 unset, so that param's default shows
		// through.
		put(first, Js5ConfigType.STRUCT, 1, new Bytes().b(249, 1, 0).b(0, 0, 10).i(5).end());
		// Enum 2: default int -1 and two pairs, 100 to 1 and 200 to 2.
		put(first, Js5ConfigType.ENUM, 2, new Bytes().b(4).i(-1).b(6).s(2).i(100).i(1).i(200).i(2).end());
		// Sequence 3 has two frames of group 4 and a sound at frame 1; legacy sequence 30001.
		put(first, Js5ConfigType.SEQUENCE, 3, new Bytes().b(1).s(2, 5, 6, 0, 1, 4, 4)
				.b(14).s(1, 1, 300).b(0, 2, 0, 7).end());
		// Read as sequence 30001; its left-hand item 12 comes back as 100012.
		put(second, Js5ConfigType.SEQUENCE, 1, new Bytes().b(1).s(1, 5, 9, 2).b(6).s(12).end());
		put(second, Js5ConfigType.SEQUENCE, 2, new Bytes().b(21).end());
		// Floors: 24-bit colours (overlay 1 red over blue); 1001 is extended and 1002 broken.
		put(first, Js5ConfigType.OVERLAY, 1, new Bytes().b(1, 0xff, 0, 0, 2, 5, 7, 0, 0, 0xff).end());
		put(first, Js5ConfigType.UNDERLAY, 1, new Bytes().b(1, 0x7f, 0, 0).end());
		// Read as overlay 1001, colour 0x00ff00.
		put(second, Js5ConfigType.OVERLAY, 1, new Bytes().b(1, 0, 0xff, 0, 9).s(3).end());
		put(second, Js5ConfigType.OVERLAY, 2, new Bytes().b(15).end());
		// Read as underlay 1001; the 0x7f0000 colour comes after another opcode.
		put(second, Js5ConfigType.UNDERLAY, 1, new Bytes().b(2).s(7).b(1, 0x7f, 0, 0).end());
		put(second, Js5ConfigType.UNDERLAY, 2, new Bytes().b(6).end());
		// Group 32: a hitsplat in the first archive, a base animation set in the second.
		put(first, 32, 3, new Bytes().b(8).str("%1 dmg").end());
		put(second, 32, 4, new Bytes().b(1).s(2, 32767).end());
		// Map element 0 is bounded by the one point (3, -2).
		put(first, 13, 0, new Bytes().b(3).str("Bank").b(15, 1).s(3, -2).i(0).b(0, 0).end());
		// Items: a members item, a noted one (excluded from searches) and an unrelated one.
		put(first, Js5ConfigType.ITEM, 0, new Bytes().b(1).str("Iron sword").b(4).end());
		put(first, Js5ConfigType.ITEM, 1, new Bytes().b(1).str("Bronze sword").end());
		put(first, Js5ConfigType.ITEM, 2, new Bytes().b(1).str("Bronze sword").b(30).s(0, 1).end());
		put(first, Js5ConfigType.ITEM, 3, new Bytes().b(1).str("Apple").b(2, 50, 2).s(1, 5, 0, 10).end());

		// The tests reach varps through Client.instance, so a client is made before any definition
		// is loaded.
		new Client();
		// A Js5Manager is in place before the archives are built, as in the scripts tests.
		Client.js5Manager = new Js5Manager(null, "localhost", 0);
		Js5Archive configs = archive(Js5ArchiveIndex.CONFIGS, first);
		// The main and custom config archives fill the first two slots; the others stay null.
		ArchiveLoader.set(configs, archive(Js5ArchiveIndex.CUSTOM_CONFIGS, second), null, null, null);
		// Map elements are loaded from the config archive here and then fetched by id in the
		// tests.
		MapElementDefinition.loadAll(configs);
	}

	@Test
	void npcsInBothFormatsMorphByVarbitAndVarp() {
		NpcDefinition guard = NpcDefinition.load(5);
		assertEquals("Guard", guard.name);
		// Varbit 1 reads 1, picking the second of 7, 8, 9: NPC 8, named Morph.
		Client.instance.varps[3] = 1 << 4;
		assertEquals("Morph", guard.resolveTransform().name);
		// Value 3 is past the three entries, so there is no transform.
		Client.instance.varps[3] = 3 << 4;
		assertNull(guard.resolveTransform());
		// Varp 2 is still 0, so NPC 6 picks its only entry, NPC 8.
		assertEquals("Morph", NpcDefinition.load(6).resolveTransform().name);
		Client.instance.varps[2] = 1;
		assertNull(NpcDefinition.load(6).resolveTransform());
		assertArrayEquals(new int[] {42}, NpcDefinition.load(8).models);
		assertArrayEquals(new int[] {100042}, NpcDefinition.load(100001).models);
		assertThrows(RuntimeException.class, () -> NpcDefinition.load(100002));
		// Varp 2 goes back to 0 so the loc test's door still turns into loc 3.
		Client.instance.varps[2] = 0;
	}

	@Test
	void locsInBothFormatsWithImpostors() {
		ObjectDefinition2 door = ObjectDefinition2.getDefinition(7);
		assertEquals("Door", door.name);
		// Loc 7's list holds loc 3 at index 0, and varp 2 is 0.
		assertEquals("Open door", door.resolveImpostor().name);
		// Loc 8 by varbit 1 (bits 4 to 7 of varp 3): 0 is loc 3, 1 is none, past the list loc 7.
		Client.instance.varps[3] = 0;
		assertEquals("Open door", ObjectDefinition2.getDefinition(8).resolveImpostor().name);
		Client.instance.varps[3] = 1 << 4;
		assertNull(ObjectDefinition2.getDefinition(8).resolveImpostor());
		Client.instance.varps[3] = 5 << 4;
		assertEquals("Door", ObjectDefinition2.getDefinition(8).resolveImpostor().name);
		ObjectDefinition2 fountain = ObjectDefinition2.getDefinition(100001);
		assertEquals("Fountain", fountain.name);
		assertEquals(30005, fountain.animationId);
		// Opcode 250 is not decoded, so the load throws.
		assertThrows(RuntimeException.class, () -> ObjectDefinition2.getDefinition(100002));
	}

	@Test
	void sequencesInBothFormatsWithFrameSounds() {
		SequenceDefinition walk = SequenceDefinition.load(3);
		// Frame ids join group and file as group shifted left 16 plus file: files 0 and 1 of group
		// 4.
		assertArrayEquals(new int[] {4 << 16, (4 << 16) + 1}, walk.frameIDs);
		FrameSound sound = walk.frameSlots[1];
		assertEquals(300, sound.soundId);
		assertEquals(2, sound.loops);
		assertEquals(7, sound.range);
		// The frame sound sits in both the slot array and the map, as the same object.
		assertEquals(sound, walk.frameGroupMap.get(1));
		assertNull(walk.frameSlots[0]);

		SequenceDefinition legacy = SequenceDefinition.load(30001);
		assertArrayEquals(new int[] {(8002 << 16) + 9}, legacy.frameIDs);
		assertEquals(100012, legacy.leftHandItem);
		// Opcode 21 in the custom sequence makes loading 30002 throw.
		assertThrows(RuntimeException.class, () -> SequenceDefinition.load(30002));
	}

	@Test
	void paramsWithAndWithoutDefaults() {
		ParamUtil struct = ParamUtil.loadStruct(1);
		assertEquals(5, struct.getIntValue(10));
		// Struct 1 never sets param 11, so the string default comes back.
		assertEquals("none", struct.getStringValue(11));
		// Struct 2 has no file and so holds nothing; asking for int param 10 as a string throws,
		// while as an int it yields the default 99.
		assertThrows(IllegalArgumentException.class, () -> ParamUtil.loadStruct(2).getStringValue(10));
		assertEquals(99, ParamUtil.loadStruct(2).getIntValue(10));
		// A value set on the struct replaces the param default from then on.
		struct.setValue(11, "set");
		assertEquals("set", struct.getStringValue(11));
	}

	@Test
	void enumKeysAndDefault() {
		EnumDefinition values = EnumDefinition.load(2);
		assertEquals(2, values.getIntValue(200));
		// 300 is not a key, so the enum's default -1 comes back.
		assertEquals(-1, values.getIntValue(300));
	}

	@Test
	void floorColoursToHsl() {
		FloorOverlayDefinition red = FloorOverlayDefinition.load(1);
		// Pure red has full saturation and lightness 127; the blue secondary colour gives hue 170,
		// two thirds of 256.
		assertEquals(255, red.saturation);
		assertEquals(127, red.lightness);
		assertEquals(170, red.secondaryHue);
		assertEquals(5, red.texture);
		FloorOverlayDefinition extended = FloorOverlayDefinition.load(1001);
		assertEquals(0xff00, extended.primaryRgb);
		// Pure green gives hue 85, a third of 256.
		assertEquals(85, extended.hue);
		assertThrows(RuntimeException.class, () -> FloorOverlayDefinition.load(1002));
		FloorUnderlayDefinition underlay = FloorUnderlayDefinition.load(1);
		assertEquals(0x7f0000, underlay.getRgb());
		// Half-bright red gives lightness 63, half of its top channel 127.
		assertEquals(63, underlay.lightness);
		assertEquals(0x7f0000, FloorUnderlayDefinition.load(1001).getRgb());
		assertThrows(RuntimeException.class, () -> FloorUnderlayDefinition.load(1002));
	}

	@Test
	void groupThirtyTwoAndTheSmallConfigs() {
		// %1 in the hitsplat text is replaced by the value passed.
		assertEquals("12 dmg", HitSplatDefinition.loadHitSplat(3).formatText(12));
		// Group 32 file 4 of the custom archive is this animation set; 2 comes back as 30002 and
		// 32767 as -1.
		assertEquals(30002, ObjectDefinition.load(4).standingAnimation);
		assertEquals(-1, ObjectDefinition.load(4).walkForwardAnimation);
		assertEquals(9, VarpDefinition.get(2).type);
		assertEquals(1, InvDefinition.loadInv(93).stackable);
		MapElementDefinition bank = MapElementDefinition.get(0);
		assertEquals("Bank", bank.name);
		// A single point makes the bounds collapse onto it: minX equals maxX and minY equals maxY.
		assertArrayEquals(new int[] {3, 3, -2, -2}, new int[] {bank.minX, bank.maxX, bank.minY, bank.maxY});
	}

	@Test
	void itemContainerSetCountAndSearch() {
		// setItem takes inventory, slot, item and amount; filling slots 3 and 1 leaves -1 in the
		// empty slots 0 and 2.
		ItemContainer.setItem(93, 3, 1, 1);
		ItemContainer.setItem(93, 1, 1, 1);
		ItemContainer inventory = (ItemContainer) ItemContainer.containerCache.lookup(93);
		assertArrayEquals(new int[] {-1, 1, -1, 1}, inventory.itemIds);
		// count sums the amounts of every slot holding the item.
		assertEquals(2, inventory.count(1));
		ItemContainer.setItem(93, 0, 3, 50);
		assertEquals(50, inventory.count(3));

		// The match ignores case: Bronze sword (item 1) comes first, then Iron sword (item 0).
		ItemContainer.search("SWORD", false);
		assertEquals(2, ItemContainer.searchResultCount);
		assertEquals(1, ItemContainer.searchResults[0]);
		assertEquals(0, ItemContainer.searchResults[1]);
		// With the flag set only one of the two swords remains.
		ItemContainer.search("sword", true);
		assertEquals(1, ItemContainer.searchResultCount);
		assertTrue(ItemDefinition.get(0).membersOnly);
		// Apple's stacks of 5 to 9 show item 1, of 10 and up item 0.
		assertEquals(3, ItemDefinition.get(3).forQuantity(4).id);
		assertEquals(1, ItemDefinition.get(3).forQuantity(9).id);
		assertEquals(0, ItemDefinition.get(3).forQuantity(10).id);
	}
}
