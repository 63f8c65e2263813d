/*
 * Keeps one numbered archive's index and groups in step across two disk stores, the
 * ArchiveDiskWorker queue and network requests made through Client.js5Manager. setExpected, fed by
 * loadIndexEntry, takes the index from secondarySource (checking pending writes first) or requests
 * it as archive 255. onGroupLoaded then checks its CRC, format and version and decodes it, and
 * queueFileLoads queues a disk read of every group that has files. Each read comes back through
 * ArchiveDiskWorker.process into onGroupLoaded, which checks the group's CRC and two-byte version
 * trailer, sets groupLoaded and re-requests bad groups over the network. storeGroup takes
 * downloaded data, queues its disk write and decodes it or keeps it in memory.
 */
package unnamed;

import com.fenrobex.Client;
import com.fenrobex.js5.Js5ArchiveIndex;

import java.util.Arrays;

import net.runelite.rs.api.RSArchive;

public class Js5Archive extends CacheArchive implements RSArchive {
	/**
	 * Group store, keyed by group number; the two-byte version trailer is checked on every group
	 * read from it.
	 */
	DiskArchiveStore primarySource;
	/**
	 * Index store, keyed by this archive's index number; onGroupLoaded tells index replies apart
	 * by comparing against this reference.
	 */
	DiskArchiveStore secondarySource;
	int index;
	// 1 once loading is complete, 2 after a reset
	volatile int loadState;
	boolean isDisk;
	/**
	 * True once a group's disk copy passed its checks or its write was queued; allocated by
	 * queueFileLoads, so it is null until an index is decoded.
	 */
	volatile boolean[] groupLoaded;
	int expectedCrc;
	int expectedVersion;
	/**
	 * Last group queued by queueFileLoads, or -1; the non-immediate reply for this group ends the
	 * initial load.
	 */
	int lastQueuedGroup;
	public boolean canReset;
	public static PacketBuffer sharedBuffer;
	public boolean extraOption;
	boolean reserved;

	public Js5Archive(DiskArchiveStore primarySource, DiskArchiveStore secondarySource, Js5ArchiveIndex archiveIndex, boolean discardPacked, boolean keepDecoded, boolean isDisk, boolean canReset, boolean extraOption) {
		super(discardPacked, keepDecoded);
		this.loadState = 0;
		this.isDisk = false;
		this.lastQueuedGroup = -1;
		this.primarySource = primarySource;
		this.secondarySource = secondarySource;
		this.index = archiveIndex.getId();
		this.isDisk = isDisk;
		this.canReset = canReset;
		this.extraOption = extraOption;
		Client.js5Manager.register(this, this.index);
	}

	public static void loadIndexEntry(Js5Archive archive, int archiveId) {
		// Entries are 8 bytes, CRC then version, starting at offset 5: archiveId 3 gives offset 29
		// and reads bytes 29 to 36.
		sharedBuffer.offset = archiveId * 8 + 5;
		// An id past the end of the table is fatal unless the archive may be reset to empty.
		if (sharedBuffer.offset >= sharedBuffer.data.length) {
			if (!archive.canReset) {
				throw new RuntimeException("");
			}

			archive.reset();
		} else {
			archive.setExpected(sharedBuffer.readInt(), sharedBuffer.readInt());
		}

	}

	void onGroupLoaded(DiskArchiveStore store, int group, byte[] data, boolean immediate) {
		int crc;
		// Replies from secondarySource carry the index; any other store carries a group.
		if (store == this.secondarySource) {
			if (this.loadState == 1) {
				throw new RuntimeException();
			} else {
				System.out.println("group : " + group);
				if (data == null) {
					// A missing, corrupt or outdated index is fetched again as archive 255, group
					// equal to this index.
					Client.js5Manager.submitRequest(this, 255, this.index, this.expectedCrc, (byte) 0, true);
				} else {
					Client.js5Manager.crc32.reset();
					Client.js5Manager.crc32.update(data, 0, data.length);
					crc = (int) Client.js5Manager.crc32.getValue();
					// Unlike groups, the index CRC covers the whole array, with no trailer.
					if (crc != this.expectedCrc) {
						Client.js5Manager.submitRequest(this, 255, this.index, this.expectedCrc, (byte) 0, true);
					} else {
						PacketBuffer buffer = new PacketBuffer(decompress(data));
						int format = buffer.readUnsignedByte();
						if (format != 5 && format != 6 && format != 7) {
							throw new RuntimeException(format + "," + this.index + "," + group);
						} else {
							int version = 0;
							// Only formats 6 and 7 carry a version, so a format 5 index passes
							// only when expectedVersion is 0.
							if (format >= 6) {
								version = buffer.readInt();
							}

							if (version != this.expectedVersion) {
								Client.js5Manager.submitRequest(this, 255, this.index, this.expectedCrc, (byte) 0, true);
							} else {
								this.decodeIndex(data);
								this.queueFileLoads();
							}
						}
					}
				}
			}
		} else {
			// The initial load counts as finished when the last queued read returns, whether or
			// not its data passed.
			if (!immediate && group == this.lastQueuedGroup) {
				this.loadState = 1;
			}

			// Group data needs more than two bytes: the payload plus the version trailer.
			if (data != null && data.length > 2) {
				Client.js5Manager.crc32.reset();
				Client.js5Manager.crc32.update(data, 0, data.length - 2);
				crc = (int) Client.js5Manager.crc32.getValue();
				// The trailer is big-endian: bytes 0x01 and 0x2C give 300, compared with the low
				// 16 bits of groupVersions.
				int version = ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
				if (crc == super.groupCrcs[group] && version == (super.groupVersions[group] & 65535)) {
					this.groupLoaded[group] = true;
					// Only immediate requests keep the data in memory; background reads just mark
					// the group present.
					if (immediate) {
						super.groupData[group] = wrapCachedData(data, false);
					}

				} else {
					this.groupLoaded[group] = false;
					// Background reads re-request a bad group only when isDisk is set; immediate
					// requests always do.
					if (this.isDisk || immediate) {
						Client.js5Manager.submitRequest(this, this.index, group, super.groupCrcs[group], (byte) 2, immediate);
					}

				}
			} else {
				this.groupLoaded[group] = false;
				if (this.isDisk || immediate) {
					Client.js5Manager.submitRequest(this, this.index, group, super.groupCrcs[group], (byte) 2, immediate);
				}

			}
		}
	}

	/**
	 * Arrays over 136 bytes go into a ByteWrapper and shorter ones stay raw: 136 stays raw, 137 is
	 * wrapped.
	 */
	public static Object wrapCachedData(byte[] data, boolean copy) {
		if (data == null) {
			return null;
		} else if (data.length > 136) {
			ByteWrapper wrapper = new ByteWrapper();
			wrapper.setBytes(data);
			return wrapper;
		} else {
			return data;
		}
	}

	public boolean isLoaded() {
		return this.loadState == 1;
	}

	public int indexLoadPercent() {
		// 100 when loaded, or when reset and canReset; a decoded index (groupData non-null)
		// waiting on its groups reports 99.
		if (this.loadState != 1 && (!this.canReset || this.loadState != 2)) {
			if (super.groupData != null) {
				return 99;
			} else {
				// 16711680 equals 255 << 16, the request key for archive 255 with this index as
				// group.
				long key = this.index + 16711680;
				int percent;
				if (Client.js5Manager.activeRequest != null && Client.js5Manager.activeRequest.key == key) {
					// Download offset 500 of 1000 bytes with no padding gives 500 * 99 / 1000 + 1
					// = 50; the cap keeps 100 for finished loads.
					percent = Client.js5Manager.downloadBuffer.offset * 99 / (Client.js5Manager.downloadBuffer.data.length - Client.js5Manager.activeRequest.padding) + 1;
				} else {
					percent = 0;
				}

				int result = percent;
				if (percent >= 100) {
					result = 99;
				}

				return result;
			}
		} else {
			return 100;
		}
	}

	static void cancelRequest(int archive, int group) {
		// Requests are keyed (archive << 16) + group: archive 2, group 5 gives 131077.
		ArchiveRequest request = (ArchiveRequest) Client.js5Manager.requestMap.get((archive << 16) + group);
		if (request != null) {
			Client.js5Manager.requestQueue.cancel(request);
		}

	}

	@Override
	void releaseGroup(int group) {
		cancelRequest(this.index, group);
	}

	@Override
	void requestGroup(int group) {
		// Disk is used only when the group's disk copy was verified or written; otherwise the
		// group goes straight to the network.
		if (this.primarySource != null && this.groupLoaded != null && this.groupLoaded[group]) {
			DiskArchiveStore store = this.primarySource;
			byte[] data = null;
			// A queued write holds newer data than the disk, and the worker removes a write entry
			// only after writing it.
			synchronized (ArchiveDiskWorker.archiveDiskActionQueue) {
				ArchiveEntry entry;
				for (entry = (ArchiveEntry) ArchiveDiskWorker.archiveDiskActionQueue.first(); entry != null; entry = (ArchiveEntry) ArchiveDiskWorker.archiveDiskActionQueue.next()) {
					if (entry.key == group && store == entry.diskArchive && entry.type == 0) {
						data = entry.data;
						break;
					}
				}
			}

			if (data != null) {
				this.onGroupLoaded(store, group, data, true);
			} else {
				// Reads synchronously on the calling thread, unlike queueGroupRead.
				this.onGroupLoaded(store, group, store.readArchive(group), true);
			}
		} else {
			Client.js5Manager.submitRequest(this, this.index, group, super.groupCrcs[group], (byte) 2, true);
		}

	}

	public void reset() {
		// Empty arrays leave a valid archive with no groups; with canReset, indexLoadPercent then
		// reports 100.
		this.loadState = 2;
		super.groupIds = new int[0];
		super.groupCrcs = new int[0];
		super.groupVersions = new int[0];
		super.fileCounts = new int[0];
		super.fileIds = new int[0][];
		super.groupData = new Object[0];
		super.fileData = new Object[0][];
	}

	public void setExpected(int expectedCrc, int expectedVersion) {
		this.expectedCrc = expectedCrc;
		this.expectedVersion = expectedVersion;
		byte[] data;
		if (this.secondarySource != null) {
			int archiveIndex = this.index;
			DiskArchiveStore store = this.secondarySource;
			data = null;
			synchronized (ArchiveDiskWorker.archiveDiskActionQueue) {
				ArchiveEntry entry;
				for (entry = (ArchiveEntry) ArchiveDiskWorker.archiveDiskActionQueue.first(); entry != null; entry = (ArchiveEntry) ArchiveDiskWorker.archiveDiskActionQueue.next()) {
					if (entry.key == archiveIndex && entry.diskArchive == store && entry.type == 0) {
						data = entry.data;
						break;
					}
				}
			}

			if (data != null) {
				this.onGroupLoaded(store, archiveIndex, data, true);
			} else {
				this.onGroupLoaded(store, archiveIndex, store.readArchive(archiveIndex), true);
			}
		} else {
			Client.js5Manager.submitRequest(this, 255, this.index, this.expectedCrc, (byte) 0, true);
		}

	}

	public void storeGroup(int group, byte[] data, boolean isIndex, boolean keepInMemory) {
		if (isIndex) {
			// A new index after the load is complete is rejected.
			if (this.loadState == 1) {
				throw new RuntimeException("Already loading");
			} else {
				ArchiveEntry entry;
				if (this.secondarySource != null) {
					int archiveIndex = this.index;
					DiskArchiveStore store = this.secondarySource;
					entry = new ArchiveEntry();
					entry.type = 0;
					entry.key = archiveIndex;
					entry.data = data;
					entry.diskArchive = store;
					synchronized (ArchiveDiskWorker.archiveDiskActionQueue) {
						ArchiveDiskWorker.archiveDiskActionQueue.addLast(entry);
					}

					synchronized (ArchiveDiskWorker.mutex) {
						// A count of 0 means no worker is running, since the worker sets 0 before
						// returning. Setting 600 gives a worker about 600 idle polls of 100 ms
						// before it exits, and clearing awaitingShutdown cancels a pending
						// flushAndSleep request.
						if (ArchiveDiskWorker.archiveDiskActionCount == 0) {
							ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
							ArchiveDiskWorker.thread.setDaemon(true);
							ArchiveDiskWorker.thread.start();
							ArchiveDiskWorker.thread.setPriority(5);
						}

						ArchiveDiskWorker.archiveDiskActionCount = 600;
						ArchiveDiskWorker.awaitingShutdown = false;
					}
				}

				// The index is decoded from memory at once, without waiting for its disk write.
				this.decodeIndex(data);
				this.queueFileLoads();
			}
		} else {
			// Overwrites the last two bytes of the caller's array with the low 16 bits of
			// groupVersions, the trailer onGroupLoaded checks. data must be at least two bytes long.
			data[data.length - 2] = (byte) (super.groupVersions[group] >> 8);
			data[data.length - 1] = (byte) super.groupVersions[group];
			if (this.primarySource != null) {
				DiskArchiveStore store = this.primarySource;
				ArchiveEntry entry = new ArchiveEntry();
				entry.type = 0;
				entry.key = group;
				entry.data = data;
				entry.diskArchive = store;
				synchronized (ArchiveDiskWorker.archiveDiskActionQueue) {
					ArchiveDiskWorker.archiveDiskActionQueue.addLast(entry);
				}

				synchronized (ArchiveDiskWorker.mutex) {
					if (ArchiveDiskWorker.archiveDiskActionCount == 0) {
						ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
						ArchiveDiskWorker.thread.setDaemon(true);
						ArchiveDiskWorker.thread.start();
						ArchiveDiskWorker.thread.setPriority(5);
					}

					ArchiveDiskWorker.archiveDiskActionCount = 600;
					ArchiveDiskWorker.awaitingShutdown = false;
				}

				// Marked loaded as soon as the write is queued; until it is written, requestGroup
				// finds the data in the queue.
				this.groupLoaded[group] = true;
			}

			// Same wrapping rule as wrapCachedData.
			if (keepInMemory) {
				Object[] groupData = super.groupData;
				Object wrapped;
				if (data == null) {
					wrapped = null;
				} else if (data.length > 136) {
					ByteWrapper wrapper = new ByteWrapper();
					wrapper.setBytes(data);
					wrapped = wrapper;
				} else {
					wrapped = data;
				}

				groupData[group] = wrapped;
			}
		}

	}

	public void queueFileLoads() {
		// A fresh array sized to the group count drops any state from an earlier index.
		this.groupLoaded = new boolean[super.groupData.length];
		Arrays.fill(this.groupLoaded, false);
		if (this.primarySource != null) {
			this.lastQueuedGroup = -1;

			for (int group = 0; group < this.groupLoaded.length; ++group) {
				// Groups with no files are neither read nor marked, so their flag stays false.
				if (super.fileCounts[group] > 0) {
					queueGroupRead(group, this.primarySource, this);
					this.lastQueuedGroup = group;
				}
			}

			// With nothing queued no reply will come to finish the load, so it finishes here.
			if (this.lastQueuedGroup == -1) {
				this.loadState = 1;
			}
		} else {
			this.loadState = 1;
		}

	}

	// Queues a disk read whose result is handed back through onGroupLoaded.
	static void queueGroupRead(int group, DiskArchiveStore store, Js5Archive archive) {
		ArchiveEntry entry = new ArchiveEntry();
		entry.type = 1;
		entry.key = group;
		entry.diskArchive = store;
		entry.archive = archive;
		synchronized (ArchiveDiskWorker.archiveDiskActionQueue) {
			ArchiveDiskWorker.archiveDiskActionQueue.addLast(entry);
		}

		// Same worker start and keep-alive as in storeGroup.
		synchronized (ArchiveDiskWorker.mutex) {
			if (ArchiveDiskWorker.archiveDiskActionCount == 0) {
				ArchiveDiskWorker.thread = new Thread(new ArchiveDiskWorker());
				ArchiveDiskWorker.thread.setDaemon(true);
				ArchiveDiskWorker.thread.start();
				ArchiveDiskWorker.thread.setPriority(5);
			}

			ArchiveDiskWorker.archiveDiskActionCount = 600;
			ArchiveDiskWorker.awaitingShutdown = false;
		}
	}

	int requestProgress(int archive, int group) {
		return Client.js5Manager.activeRequest != null && Client.js5Manager.activeRequest.key == (archive << 16) + group ? Client.js5Manager.downloadBuffer.offset * 99 / (Client.js5Manager.downloadBuffer.data.length - Client.js5Manager.activeRequest.padding) + 1 : 0;
	}

	@Override
	int getPercentComplete(int group) {
		if (super.groupData[group] != null) {
			return 100;
		} else {
			// A group not yet in memory or on disk reports its active download, or 0 if it is not
			// the active request.
			return this.groupLoaded[group] ? 100 : this.requestProgress(this.index, group);
		}
	}

	public boolean isFileLoaded(int group) {
		return this.groupLoaded[group];
	}

	public boolean hasFile(int group) {
		return this.getFileIds2(group) != null;
	}

	public int groupLoadPercent() {
		int total = 0;
		int loaded = 0;

		// Only groups with files count: one at 100 and one at 50 give 150 * 100 / 200 = 75; with
		// none, 100.
		for (int group = 0; group < super.groupData.length; ++group) {
			if (super.fileCounts[group] > 0) {
				total += 100;
				loaded += this.getPercentComplete(group);
			}
		}

		if (total == 0) {
			return 100;
		} else {
			return loaded * 100 / total;
		}
	}

	public boolean isOverlayOutdated() {
		return false;
	}

	public byte[] getConfigData(int group, int file) {
		return this.getFileData(group, file);
	}

	public int[] getFileIds(int group) {
		return super.fileIds[group];
	}

	public int getFileCount(int group) {
		// 0 when fileData is not built, the group is out of range or has no file array.
		return super.fileData != null && group < super.fileData.length && super.fileData[group] != null ? super.fileData[group].length : 0;
	}

	public int[][] getFileIds() {
		return super.fileIds;
	}

	public int[] getFileCounts() {
		return super.fileCounts;
	}

	public int getIndex() {
		return this.index;
	}
}
