/*
 * Builds JS5 data by hand and checks that Js5Archive and CacheArchive decode it. container()
 * prefixes data with a compression byte and a four-byte length. index() writes an index table in
 * format 5, 6 or 7 with two groups, optionally named. archive() stores that table as group 0 of a
 * CONFIGS archive, and the tests then query groups, files and names.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import com.fenrobex.Client;
import com.fenrobex.js5.Js5ArchiveIndex;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

class ArchiveTest {

	@BeforeAll
	static void downloader() {
		// Client.js5Manager is set once, before any test builds an archive.
		Client.js5Manager = new Js5Manager(null, "localhost", 0);
	}

	static Js5Archive archive(byte[] index) {
		Js5Archive archive = new Js5Archive(null, null, Js5ArchiveIndex.CONFIGS, false, false, false, false, false);
		archive.storeGroup(0, container(0, index), true, false);
		return archive;
	}

	static byte[] container(int compression, byte[] data) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(compression);
		// Only the low byte of the length is filled in, so data must be shorter than 256 bytes.
		bytes.writeBytes(new byte[] {0, 0, 0, (byte) data.length});
		bytes.writeBytes(data);
		return bytes.toByteArray();
	}

	/**
	 * Below format 7 every id is a short; format 7 writes values under 32768 as a short and larger
	 * ones as an int with the top bit set, for example 39998 becomes 0x80009C3E.
	 */
	static void id(DataOutputStream out, int format, int value) throws IOException {
		if (format < 7) {
			out.writeShort(value);
		} else if (value < 32768) {
			out.writeShort(value);
		} else {
			out.writeInt(value | 0x80000000);
		}
	}

	/** Groups 2 (files 0 and 2, named "files", "first" and "second") and a last group, one file. */
	static byte[] index(int format, boolean names, int lastGroup) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(format);
		if (format >= 6) {
			// Formats 6 and above carry an extra int before the names flag; here it is 9.
			out.writeInt(9);
		}
		out.writeByte(names ? 1 : 0);
		// Group count 2, then group ids as deltas, 2 and lastGroup - 2, giving ids 2 and
		// lastGroup.
		id(out, format, 2);
		id(out, format, 2);
		id(out, format, lastGroup - 2);
		if (names) {
			out.writeInt(CompareUtil.hashName("files"));
			out.writeInt(CompareUtil.hashName("last"));
		}
		// Sixteen zero bytes, eight for each of the two groups.
		out.write(new byte[16]);
		// File counts per group, 2 and 1, then file ids as deltas: 0 and 2 for group 2, and 0 for
		// the last group.
		id(out, format, 2);
		id(out, format, 1);
		id(out, format, 0);
		id(out, format, 2);
		id(out, format, 0);
		if (names) {
			out.writeInt(CompareUtil.hashName("first"));
			out.writeInt(CompareUtil.hashName("second"));
			out.writeInt(0);
		}
		return bytes.toByteArray();
	}

	@Test
	void indexFormatsDecode() throws IOException {
		for (int format = 5; format <= 7; format++) {
			for (boolean names : new boolean[] {false, true}) {
				// Format 7 uses 40000 so that the delta 39998 needs the int form; 300 fits a short
				// in the older formats. Ids run from 0 to last, so the group count is last + 1.
				int last = format == 7 ? 40000 : 300;
				Js5Archive archive = archive(index(format, names, last));
				assertEquals(last + 1, archive.getGroupCount());
				assertArrayEquals(new int[] {0, 2}, archive.getFileIds(2));
				assertArrayEquals(new int[] {0}, archive.getFileIds(last));
				if (names) {
					// The upper-case query finds the group hashed from "files", so name lookup
					// here ignores case.
					assertEquals(2, archive.getGroupId("FILES"));
					assertEquals(2, archive.getFileId(2, "second"));
					assertEquals(-1, archive.getGroupId("none"));
				}
			}
		}
	}

	@Test
	void aGroupSplitsIntoItsFilesAndNamesFindThem() throws IOException {
		Js5Archive archive = archive(index(6, true, 300));
		// Two rows of chunks: "ab" "c", then "d" "ef"; each row's sizes as deltas; 2 rows.
		byte[] group = {'a', 'b', 'c', 'd', 'e', 'f', 0, 0, 0, 2, -1, -1, -1, -1, 0, 0, 0, 1, 0, 0, 0, 1, 2};
		// The container is 5 + 23 bytes, and copyOf pads it with two zero bytes. The trailing 2 is
		// the row count, and sizes are deltas within a row: row one is 2, then 2 - 1 = 1 ("ab",
		// "c"), and row two is 1, then 1 + 1 = 2 ("d", "ef").
		archive.storeGroup(2, Arrays.copyOf(container(0, group), group.length + 7), false, true);
		assertArrayEquals("abd".getBytes(), archive.getFileData(2, 0));
		// "second" names file id 2 of group "files", which is the concatenation "c" + "ef".
		assertArrayEquals("cef".getBytes(), archive.getFileDataByName("files", "second"));
	}

	@Test
	void bzip2AndLzmaContainersDecompress() throws IOException {
		byte[] text = "bzip2 bzip2 bzip2 data".getBytes();
		byte[] bzip2 = {0, 0, 0, 22, 49, 65, 89, 38, 83, 89, -117, 42, 91, 60, 0, 0, 4, 25, -128, 64, 0, 16, 0, 52, 32, 68,
				16, 32, 0, 34, 61, 65, -93, 66, 12, -104, -119, 52, -19, 72, 99, 45, -98, 46, -28, -118, 112, -95, 33, 22,
				84, -74, 120};
		// The container's first byte picks the codec: 1 for bzip2, 2 for LZMA.
		assertArrayEquals(text, CacheArchive.decompress(container(1, bzip2)));

		ByteArrayOutputStream lzma = new ByteArrayOutputStream();
		// The LZMA payload starts with a four-byte uncompressed length, followed by the stream
		// LZMAOutputStream writes for a known size.
		lzma.writeBytes(new byte[] {0, 0, 0, (byte) text.length});
		try (LZMAOutputStream out = new LZMAOutputStream(lzma, new LZMA2Options(), text.length)) {
			out.write(text);
		}
		assertArrayEquals(text, CacheArchive.decompress(container(2, lzma.toByteArray())));
	}

	@Test
	void aKeyedGroupIsDecipheredAndKeptEnciphered() throws IOException {
		Js5Archive archive = archive(index(6, false, 300));
		// "ABCDEFGH" enciphered with the key below, after a 5-byte header, and a 2-byte trailer.
		byte[] group = {0, 0, 0, 0, 8, 0x49, 0x7D, (byte) 0xF3, (byte) 0xD0, 0x72, 0x61, 0x2C, (byte) 0xB5, 0, 0};
		int[] key = {0x00010203, 0x04050607, 0x08090A0B, 0x0C0D0E0F};
		archive.storeGroup(300, group, false, true);
		assertArrayEquals("ABCDEFGH".getBytes(), archive.getFileDataWithKeys(300, 0, key));
		// clearFiles drops the decoded files, so the second read must decipher the stored group
		// again with the same key and get the same text.
		archive.clearFiles(300);
		assertArrayEquals("ABCDEFGH".getBytes(), archive.getFileDataWithKeys(300, 0, key));
	}
}
