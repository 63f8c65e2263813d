package unnamed;

import java.util.HashMap;

/**
 * Finds the index of a name hash in the array it was made from.
 */
public class HashIndex {
	final HashMap<Integer, Integer> indexes = new HashMap<>();

	public HashIndex(int[] hashes) {
		for (int i = 0; i < hashes.length; i++) {
			// putIfAbsent keeps the earliest index when a hash repeats, so indexOf gives the
			// first.
			this.indexes.putIfAbsent(hashes[i], i);
		}
	}

	/**
	 * The first index holding the hash, or -1 when none does.
	 */
	public int indexOf(int hash) {
		return this.indexes.getOrDefault(hash, -1);
	}
}
