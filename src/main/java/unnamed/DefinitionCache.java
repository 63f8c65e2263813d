/*
 * Entries are kept in access order, so a get marks an entry as most recently used, just as a put
 * does. lookup and insert only forward to get and put.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bounded cache keyed by long: past its capacity the least recently used entry is dropped.
 */
public class DefinitionCache {
	final int capacity;
	final LinkedHashMap<Long, BaseDefinition> entries;

	public DefinitionCache(int capacity) {
		this.capacity = capacity;
		// The true flag selects access order. After any put that takes the size past capacity,
		// removeEldestEntry drops one entry, so a capacity of 64 never holds more than 64.
		this.entries = new LinkedHashMap<Long, BaseDefinition>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<Long, BaseDefinition> eldest) {
				return size() > DefinitionCache.this.capacity;
			}
		};
	}

	public BaseDefinition get(long key) {
		return this.entries.get(key);
	}

	public BaseDefinition lookup(long key) {
		return get(key);
	}

	public void put(BaseDefinition value, long key) {
		this.entries.put(key, value);
	}

	public void insert(BaseDefinition value, long key) {
		put(value, key);
	}

	public void clear() {
		this.entries.clear();
	}

	public int getCapacity() {
		return this.capacity;
	}
}
