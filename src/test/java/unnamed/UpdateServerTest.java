/*
 * Runs the update server and the client's cache against each other over loopback. One helper packs
 * a one-group cache folder. The other serves that folder on a free port, opens the client cache,
 * and pumps the disk worker and JS5 manager until group 3 is loaded. The test reuses one client
 * folder for three starts: a fresh download, a newer pack with different text, and no server at
 * all.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import com.fenrobex.Client;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import server.UpdateServer;

class UpdateServerTest {

	@TempDir
	File dir;

	/** A cache folder the update server serves: archive 0, group 3 holding the text. */
	File packed(String name, String text) throws Exception {
		File group = new File(dir, name + "-in/0/3");
		group.getParentFile().mkdirs();
		Files.writeString(group.toPath(), text);
		File cache = new File(dir, name);
		UpdateServer.main(new String[] {"pack", group.getParentFile().getParent(), cache.getPath()});
		return cache;
	}

	/** Starts the client's cache against the served folder (null: no server) and reads group 3. */
	static String start(File cache, File served) throws Exception {
		// Port 0 lets the system choose a free port, which is handed on as the update.port system
		// property before the cache opens.
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		System.setProperty("update.port", "" + listener.getLocalPort());
		if (served != null) {
			UpdateServer.start(served, listener);
		} else {
			// With no server the port is closed at once, so the text can only come from what the
			// earlier starts left on disk.
			listener.close();
		}
		ArchiveDiskWorker.flushAndSleep();
		ArchiveDiskWorker.process();
		Client.openCache(cache);
		Js5Archive archive = Client.archives[0];
		// Polls at most 500 times at 10 ms, about five seconds, pumping the disk worker and JS5
		// manager each round until group 3 is marked loaded.
		for (int i = 0; i < 500 && (archive.groupLoaded == null || !archive.groupLoaded[3]); i++) {
			ArchiveDiskWorker.process();
			Client.js5Manager.process();
			Thread.sleep(10);
		}
		listener.close();
		return new String(archive.getFileData(3, 0));
	}

	@Test
	void groupsAreDownloadedAskedAgainWhenStaleAndReadFromDiskWithoutTheServer() throws Exception {
		File client = new File(dir, "client");
		assertEquals("first", start(client, packed("v1", "first")));
		assertEquals("second", start(client, packed("v2", "second")));
		assertEquals("second", start(client, null));
	}
}
