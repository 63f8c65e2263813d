package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.zip.CRC32;

/**
 * The client's downloader: it asks the update server for the master table, indexes and groups, and
 * hands each answer to its Js5Archive. process() does its work on the game loop, without blocking.
 *
 * Wire format: a request is the archive id (byte, 255 for the master table and the indexes) and
 * the group (int; 255 for the master table, else the archive id for an index). Each answer is the
 * same archive and group, the length (int; 0 when the server has none) and that many bytes: the
 * container as stored. The master table is a container of compression 0 holding a CRC and a
 * version (ints) per archive id; it is also kept in the index store under id 255, so a client
 * started without the server reads its archives from disk.
 */
public class Js5Manager {
	/**
	 * Archive 255 in the bits above 16 and group 255 below them: the same key that submitRequest
	 * builds.
	 */
	static final int MASTER_TABLE = (255 << 16) + 255;

	/** The requests not yet sent, urgent ones first. */
	public static class RequestQueue extends ArrayDeque<ArchiveRequest> {
		public void cancel(ArchiveRequest request) {
			remove(request);
			request.remove();
		}
	}

	/**
	 * Ids 0-254. An id of 255 throws, because 255 names the master table and the indexes.
	 */
	final Js5Archive[] archives = new Js5Archive[255];
	final DiskArchiveStore indexStore;
	final String host;
	final int port;
	public final CRC32 crc32 = new CRC32();
	public final NodeHashTable requestMap = new NodeHashTable(4096);
	public final RequestQueue requestQueue = new RequestQueue();
	final ArrayDeque<ArchiveRequest> sent = new ArrayDeque<>();
	public ArchiveRequest activeRequest;
	public PacketBuffer downloadBuffer;
	int downloadLength;
	Socket socket;
	DataInputStream in;
	DataOutputStream out;
	long nextConnect;

	public Js5Manager(DiskArchiveStore indexStore, String host, int port) {
		this.indexStore = indexStore;
		this.host = host;
		this.port = port;
	}

	public void register(Js5Archive archive, int id) {
		this.archives[id] = archive;
	}

	/**
	 * Asks for the master table; its answer starts every registered archive.
	 */
	public void requestMasterTable() {
		// With a null archive, the answer goes to loadMasterTable and not to an archive.
		submitRequest(null, 255, 255, 0, (byte) 0, true);
	}

	/**
	 * Queues a request unless one for the same archive and group is waiting. crc is the value the
	 * caller expects; the answer is taken as it comes.
	 */
	public void submitRequest(Js5Archive archive, int archiveId, int group, int crc, byte padding, boolean urgent) {
		// For example, archive 2 and group 10 give (2 << 16) + 10 = 131082.
		long key = ((long) archiveId << 16) + group;
		// A duplicate is dropped together with its padding and urgency, so an urgent repeat does
		// not move the waiting request forward.
		if (this.requestMap.get(key) != null) {
			return;
		}
		ArchiveRequest request = new ArchiveRequest();
		request.archive = archive;
		request.padding = padding;
		request.urgent = urgent;
		this.requestMap.put(request, key);
		if (urgent) {
			// Urgent requests go to the front, so process() sends them first.
			this.requestQueue.addFirst(request);
		} else {
			this.requestQueue.addLast(request);
		}
	}

	/**
	 * Each tick: connects when needed (without a server the stored master table is used), sends the
	 * queued requests and takes in what has arrived.
	 */
	public void process() {
		if (this.socket == null && !connect()) {
			return;
		}
		try {
			while (!this.requestQueue.isEmpty()) {
				ArchiveRequest request = this.requestQueue.poll();
				// The archive id goes as one byte and the group as an int made from the low 16
				// bits of the key.
				this.out.writeByte((int) (request.key >> 16));
				this.out.writeInt((int) (request.key & 0xFFFF));
				// Kept in sending order so that disconnect can queue them again.
				this.sent.add(request);
			}
			this.out.flush();
			while (receive()) {
			}
		} catch (IOException e) {
			System.out.println("Update server connection lost: " + e.getMessage());
			disconnect();
		}
	}

	boolean connect() {
		if (System.currentTimeMillis() < this.nextConnect) {
			return false;
		}
		// The next attempt is set before this one, so a failure waits 5 seconds.
		this.nextConnect = System.currentTimeMillis() + 5000L;
		try {
			this.socket = new Socket(this.host, this.port);
			this.in = new DataInputStream(new BufferedInputStream(this.socket.getInputStream()));
			this.out = new DataOutputStream(new BufferedOutputStream(this.socket.getOutputStream()));
			return true;
		} catch (IOException e) {
			this.socket = null;
			// The disk copy is used only while the master table request is still waiting.
			// Cancelling it keeps a later connection from asking again.
			ArchiveRequest master = (ArchiveRequest) this.requestMap.get(MASTER_TABLE);
			byte[] stored = this.indexStore == null ? null : this.indexStore.readArchive(255);
			if (master != null && stored != null) {
				System.out.println("No update server (" + e.getMessage() + "): reading the cache from disk");
				this.requestQueue.cancel(master);
				loadMasterTable(stored);
			}
			return false;
		}
	}

	void disconnect() {
		try {
			this.socket.close();
		} catch (IOException ignored) {
		}
		this.socket = null;
		// What was sent is asked again on the next connection.
		if (this.activeRequest != null && this.activeRequest.isLinked()) {
			// Part of an answer may already have been read; it is discarded, and the request is
			// asked again from the start.
			this.requestQueue.addFirst(this.activeRequest);
		}
		this.activeRequest = null;
		while (!this.sent.isEmpty()) {
			// pollLast with addFirst keeps the sending order: sent A, B, C end up as A, B, C at
			// the front of the queue.
			this.requestQueue.addFirst(this.sent.pollLast());
		}
	}

	/**
	 * Reads what is available of one answer; true when an answer was completed.
	 */
	boolean receive() throws IOException {
		if (this.activeRequest == null) {
			// The header is 9 bytes: a byte for the archive, then ints for the group and the
			// length.
			if (this.in.available() < 9) {
				return false;
			}
			long key = ((long) this.in.readUnsignedByte() << 16) + this.in.readInt();
			this.downloadLength = this.in.readInt();
			ArchiveRequest request = (ArchiveRequest) this.requestMap.get(key);
			if (request == null) {
				// Cancelled after it was sent: read and dropped.
				request = new ArchiveRequest();
				request.key = key;
			}
			// Once its answer has begun, the request leaves sent, so a disconnect requeues it only
			// as the active request.
			this.sent.remove(request);
			this.activeRequest = request;
			// The padding bytes follow the data and stay zero.
			this.downloadBuffer = new PacketBuffer(new byte[this.downloadLength + request.padding]);
		}
		// Only what is already available is read, so a tick never blocks on a slow answer.
		int count = Math.min(this.in.available(), this.downloadLength - this.downloadBuffer.offset);
		this.in.readFully(this.downloadBuffer.data, this.downloadBuffer.offset, count);
		this.downloadBuffer.offset += count;
		if (this.downloadBuffer.offset < this.downloadLength) {
			return false;
		}
		ArchiveRequest request = this.activeRequest;
		this.activeRequest = null;
		// An unlinked request is read and dropped. remove() takes it out of requestMap, so its
		// group can be asked again.
		if (request.isLinked()) {
			request.remove();
			complete(request, this.downloadBuffer.data);
		}
		return true;
	}

	void complete(ArchiveRequest request, byte[] data) {
		int archiveId = (int) (request.key >> 16);
		int group = (int) (request.key & 0xFFFF);
		// With a length of 0, nothing is stored or loaded; the message is the only trace.
		if (this.downloadLength == 0) {
			System.out.println("The update server has no " + archiveId + "/" + group);
		} else if (request.key == MASTER_TABLE) {
			if (this.indexStore != null) {
				// Stored under id 255 so that a start without the server can read it through
				// connect().
				this.indexStore.writeArchive(255, data, data.length);
			}
			loadMasterTable(data);
		} else {
			// archiveId 255 marks the answer as an index, not a group.
			request.archive.storeGroup(group, data, archiveId == 255, request.urgent);
		}
	}

	void loadMasterTable(byte[] data) {
		// Set before the archives load their entries from the table.
		Js5Archive.sharedBuffer = new PacketBuffer(data);
		for (int id = 0; id < this.archives.length; id++) {
			if (this.archives[id] != null) {
				Js5Archive.loadIndexEntry(this.archives[id], id);
			}
		}
	}
}
