package com.fenrobex.model.content;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The status bars' record of the restoring items shown in item lists.
 */
public class StatusBars {

	/** A restoring item, one instance per item id. */
	public static class Restore {

		private static final java.util.Map<Integer, Restore> byId = new java.util.HashMap<>();

		public final int itemId;

		private Restore(int itemId) {
			this.itemId = itemId;
		}

		public static Restore get(int itemId) {
			// There is one shared instance per id, so identity equality is enough for the set
			// below to drop duplicates.
			return byId.computeIfAbsent(itemId, Restore::new);
		}
	}

	/**
	 * Insertion order is kept, and tracking the same item twice leaves one entry.
	 */
	public final Set<Restore> tracked = new LinkedHashSet<>();

	public void track(Restore restore) {
		tracked.add(restore);
	}
}
