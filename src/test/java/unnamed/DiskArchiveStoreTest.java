package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import com.fenrobex.Client;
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
		writeAndRead(store, 5, bytes(3000, 3));
		writeAndRead(store, 5, bytes(100, 4));
		assertNull(store.readArchive(4));
		assertNull(store.readArchive(70001));
	}

	@Test
	void rewriteOverACutDataFileWritesTheData() throws IOException {
		File file = new File(dir, "cache.dat");
		DiskArchiveStore store = Client.openStore(dir, new SectorFile(file), 3);
		store.writeArchive(1, bytes(100, 1), 100);
		try (RandomAccessFile cut = new RandomAccessFile(file, "rw")) {
			cut.setLength(520);
		}
		writeAndRead(store, 1, bytes(100, 2));
	}
}
