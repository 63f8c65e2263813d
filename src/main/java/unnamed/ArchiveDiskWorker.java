package unnamed;

import net.runelite.rs.api.RSArchiveDiskActionHandler;

/**
 * Serves the shared queue on a background thread. type 0 writes the entry data, and 1 reads
 * it and passes the entry to completedReads for process. A write or read that throws is
 * printed and counts as failed (a read passes on null data), and the worker goes on.
 */
public class ArchiveDiskWorker implements Runnable, RSArchiveDiskActionHandler {
	public static int archiveDiskActionCount = 0;
	public static final LinkedNodeList archiveDiskActionQueue = new LinkedNodeList();
	public static LinkedNodeList completedReads = new LinkedNodeList();
	public static final Object mutex = new Object();

	static {
		archiveDiskActionCount = 0;
		ArchiveDiskWorker.awaitingShutdown = false;
	}

	static boolean awaitingShutdown;
	static Thread thread;

	public void run() {
		try {
			while (true) {
				ArchiveEntry entry;
				synchronized (archiveDiskActionQueue) {
					entry = (ArchiveEntry) archiveDiskActionQueue.first();
				}

				if (entry != null) {
					if (entry.type == 0) {
						try {
							entry.diskArchive.writeArchive((int) entry.key, entry.data, entry.data.length);
						} catch (Exception e) {
							e.printStackTrace();
						}
						synchronized (archiveDiskActionQueue) {
							entry.remove();
						}
					} else if (entry.type == 1) {
						try {
							entry.data = entry.diskArchive.readArchive((int) entry.key);
						} catch (Exception e) {
							e.printStackTrace();
						}
						synchronized (archiveDiskActionQueue) {
							completedReads.addLast(entry);
						}
					}

					synchronized (mutex) {
						// && binds before ||, so a non-empty queue always keeps the thread alive.
						// Otherwise it stays only while the count is above 1 and no shutdown is
						// awaited.
						if (!awaitingShutdown && archiveDiskActionCount > 1 || !archiveDiskActionQueue.isEmpty()) {
							archiveDiskActionCount = 600;
							continue;
						}

						archiveDiskActionCount = 0;
						// Wakes flushAndSleep, and the count of 0 lets the next enqueue start a
						// fresh thread.
						mutex.notifyAll();
					}

					return;
				}

				// Each idle 100 ms poll uses one of the 600 counts set on enqueue, so an idle
				// thread exits after about 600 polls.
				sleepMillis(100L);
				synchronized (mutex) {
					if (!awaitingShutdown && archiveDiskActionCount > 1 || !archiveDiskActionQueue.isEmpty()) {
						--archiveDiskActionCount;
						continue;
					}

					archiveDiskActionCount = 0;
					mutex.notifyAll();
				}

				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Multiples of ten are slept as two parts: all but the last millisecond, then one.
	public static final void sleepMillis(long millis) {
		if (millis > 0L) {
			if (0L == millis % 10L) {
				long firstPart = millis - 1L;
				try {
					Thread.sleep(firstPart);
				} catch (InterruptedException ignored) {
				}

				try {
					Thread.sleep(1L);
				} catch (InterruptedException ignored) {
				}
			} else {
				try {
					Thread.sleep(millis);
				} catch (InterruptedException ignored) {
				}
			}
		}

	}

	/**
	 * Blocks until the worker drains the queue and exits. Returns at once when the count is 0.
	 */
	public static void flushAndSleep() {
		synchronized (mutex) {
			if (archiveDiskActionCount != 0) {
				archiveDiskActionCount = 1;
				awaitingShutdown = true;

				try {
					mutex.wait();
				} catch (InterruptedException ignored) {
				}
			}

		}
	}

	public static void process() {
		ArchiveEntry entry;
		while (true) {
			synchronized (archiveDiskActionQueue) {
				entry = (ArchiveEntry) completedReads.poll();
			}

			if (null == entry) {
				return;
			}

			// Callbacks run on the thread calling process, not on the worker.
			entry.archive.onGroupLoaded(entry.diskArchive, (int) entry.key, entry.data, false);
		}
	}
}
