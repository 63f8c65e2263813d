/*
 * Checks a disk archive store over a sector file in a temporary folder: entries come back as
 * written across small and large ids, rewrites and a cut data file, and the disk read queue keeps
 * delivering after one read throws.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.fenrobex.Client;
import com.fenrobex.js5.Js5ArchiveIndex;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiskArchiveStoreTest {

	@TempDir
	File dir;

	static byte[] bytes(int length, int value) {
		byte[] data = new byte[length];
		Arrays.fill(data, (byte) value);
		return data;
	}

	/**
	 * Writes the whole array and reads it straight back from the same store.
	 */
	static void writeAndRead(DiskArchiveStore store, int id, byte[] data) {
		store.writeArchive(id, data, data.length);
		assertArrayEquals(data, store.readArchive(id));
	}

	@Test
	void entriesReadBackAsWritten() throws IOException {
		DiskArchiveStore store = Client.openStore(dir, new SectorFile(new File(dir, "cache.dat")), 3);
		writeAndRead(store, 5, bytes(2000, 1));
		// Ids above 65535 carry 510 bytes a sector: 511 bytes take two.
		writeAndRead(store, 70000, bytes(511, 2));
		// Rewriting id 5 longer and then shorter returns only the newest bytes, with nothing left
		// over from the 3000-byte entry.
		writeAndRead(store, 5, bytes(3000, 3));
		writeAndRead(store, 5, bytes(100, 4));
		// Ids never written read as null, on both sides of 65535.
		assertNull(store.readArchive(4));
		assertNull(store.readArchive(70001));
	}

	@Test
	void rewriteOverACutDataFileWritesTheData() throws IOException {
		File file = new File(dir, "cache.dat");
		DiskArchiveStore store = Client.openStore(dir, new SectorFile(file), 3);
		store.writeArchive(1, bytes(100, 1), 100);
		try (RandomAccessFile cut = new RandomAccessFile(file, "rw")) {
			// Cuts the data file to 520 bytes, partway into the entry written above, while the
			// store stays open.
			cut.setLength(520);
		}
		writeAndRead(store, 1, bytes(100, 2));
	}

	@Test
	void theDiskQueueGoesOnPastAReadThatThrows() {
		// A store that throws for id 1 and returns the id as one byte for any other.
		DiskArchiveStore disk = new DiskArchiveStore(0, null, null, 0) {
			@Override
			public byte[] readArchive(int index) {
				if (index == 1) {
					throw new IllegalStateException("unreadable");
				}
				return new byte[] {(byte) index};
			}
		};
		Map<Integer, byte[]> loaded = new HashMap<>();
		Client.js5Manager = new Js5Manager(null, "localhost", 0);
		Js5Archive archive = new Js5Archive(null, null, Js5ArchiveIndex.CONFIGS, false, false, false, false, false) {
			@Override
			void onGroupLoaded(DiskArchiveStore store, int group, byte[] data, boolean immediate) {
				loaded.put(group, data);
			}
		};
		// The timeout makes the test fail instead of hanging if the worker stalls on the
		// exception.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
			Js5Archive.queueGroupRead(1, disk, archive);
			Js5Archive.queueGroupRead(2, disk, archive);
			ArchiveDiskWorker.flushAndSleep();
		});
		// process hands the finished reads to the archive's onGroupLoaded.
		ArchiveDiskWorker.process();
		assertTrue(loaded.containsKey(1));
		// The throwing read is still reported, with null data, and the later read arrives intact.
		assertNull(loaded.get(1));
		assertArrayEquals(new byte[] {2}, loaded.get(2));
	}
}
