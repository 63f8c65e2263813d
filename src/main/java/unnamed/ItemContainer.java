package unnamed;

import com.fenrobex.Client;
import com.fenrobex.js5.util.Js5ConfigType;

import net.runelite.api.Item;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.rs.api.RSItemContainer;
import net.runelite.rs.api.RSNodeHashTable;

/**
 * Slots of one container, keyed by container id in containerCache. itemIds and stackSizes are
 * parallel arrays of equal length; id -1 with count 0 marks an empty slot.
 */
public class ItemContainer extends Node implements RSItemContainer {

	/**
	 * The loaded item containers.
	 */
	public static NodeHashTable containerCache = new NodeHashTable(32);

	/**
	 * The object id.
	 */
	public int[] itemIds = new int[] { -1 };

	/**
	 * The object count.
	 */
	public int[] stackSizes = new int[] { 0 };

	/**
	 * Clears an item container.
	 * 
	 * @param id The item container id.
	 */
	public static void clearContainer(int id) {
		// Empties every slot but keeps the container and its length. An unknown id does nothing.
		ItemContainer container = (ItemContainer) containerCache.lookup(id);
		if (container != null) {
			for (int slot = 0; slot < container.itemIds.length; ++slot) {
				container.itemIds[slot] = -1;
				container.stackSizes[slot] = 0;
			}
		}
	}

	/**
	 * The item search results count.
	 */
	public static int searchResultCount;

	/**
	 * The item search results.
	 */
	public static short[] searchResults;

	/**
	 * The item search index.
	 */
	public static int searchIndex;

	/**
	 * Searches for an item by name.
	 * 
	 * @param name The name.
	 */
	public static void search(String name, boolean members) {
		// Case-insensitive substring match over all item configs, limited to items with
		// notedId -1, and to members items when members is true.
		String lowerName = name.toLowerCase();
		short[] results = new short[16];
		int count = 0;

		for (int itemId = 0; itemId < ArchiveLoader.getFileCount(Js5ConfigType.ITEM); ++itemId) {
			ItemDefinition item = ItemDefinition.get(itemId);
			if ((!members || item.membersOnly) && item.notedId == -1 && item.name.toLowerCase().indexOf(lowerName) != -1) {
				// Reaching the 251st match aborts the search. A count of -1 with null results
				// signals too many matches.
				if (count >= 250) {
					searchResultCount = -1;
					searchResults = null;
					return;
				}

				// Capacity doubles from 16 to 32, 64 and so on, so results can be longer than
				// count.
				if (count >= results.length) {
					short[] grown = new short[results.length * 2];

					for (int index = 0; index < count; ++index) {
						grown[index] = results[index];
					}

					results = grown;
				}

				results[count++] = (short) itemId;
			}
		}

		searchResults = results;
		searchIndex = 0;
		searchResultCount = count;

		// names has exactly count entries, so only the filled part of searchResults is sorted.
		String[] names = new String[searchResultCount];
		for (int index = 0; index < searchResultCount; ++index) {
			names[index] = ItemDefinition.get(results[index]).name;
		}

		sortByName(names, searchResults);
	}

	public static void sortByName(String[] names, short[] ids) {
		quickSortByName(names, ids, 0, names.length - 1);
	}

	/**
	 * Quicksort on names with ids swapped in step. The middle element is moved to high and used as
	 * the pivot.
	 */
	static void quickSortByName(String[] names, short[] ids, int low, int high) {
		if (low < high) {
			int mid = (high + low) / 2;
			int store = low;

			String pivot = names[mid];
			names[mid] = names[high];
			names[high] = pivot;

			short pivotId = ids[mid];
			ids[mid] = ids[high];
			ids[high] = pivotId;

			for (int index = low; index < high; ++index) {
				// Equal names compare as 0, which is below (index & 1) only on odd indexes, so
				// duplicates are split to both sides of the pivot. A null pivot moves every
				// element before it.
				if (pivot == null || names[index] != null && names[index].compareTo(pivot) < (index & 1)) {
					String tmpName = names[index];
					names[index] = names[store];
					names[store] = tmpName;

					short tmpId = ids[index];
					ids[index] = ids[store];
					ids[store++] = tmpId;
				}
			}

			names[high] = names[store];
			names[store] = pivot;
			ids[high] = ids[store];
			ids[store] = pivotId;

			quickSortByName(names, ids, low, store - 1);
			quickSortByName(names, ids, store + 1, high);

		}
	}

	/**
	 * Constructs a new {@code ItemContainer} instance.
	 */
	protected ItemContainer() {
	}

	/**
	 * Sets an item.
	 * 
	 * @param id    The item container id.
	 * @param slot  The slot id.
	 * @param objId The object id.
	 * @param count The object count.
	 */
	public static void setItem(int id, int slot, int objId, int count) {
		// Creates the container on first write and grows both arrays to slot + 1. For example,
		// length 1 and slot 3 give length 4, with slots 1 and 2 empty.
		ItemContainer container = (ItemContainer) containerCache.lookup(id);
		if (container == null) {
			container = new ItemContainer();
			containerCache.insert(container, id);
		}

		if (container.itemIds.length <= slot) {
			int[] newIds = new int[slot + 1];
			int[] newStacks = new int[slot + 1];

			for (int index = 0; index < container.itemIds.length; ++index) {
				newIds[index] = container.itemIds[index];
				newStacks[index] = container.stackSizes[index];
			}

			// Stops before slot, because slot itself is written just below.
			for (int index = container.itemIds.length; index < slot; ++index) {
				newIds[index] = -1;
				newStacks[index] = 0;
			}

			container.itemIds = newIds;
			container.stackSizes = newStacks;
		}

		container.itemIds[slot] = objId;
		container.stackSizes[slot] = count;
	}

	@Override
	public int getId() {
		return (int) getHash();
	}

	public Item[] getItems() {
		int[] ids = getItemIds();
		int[] stacks = getStackSizes();

		Item[] items = new Item[ids.length];

		for (int index = 0; index < ids.length; ++index) {
			items[index] = new Item(ids[index], stacks[index]);
		}

		return items;
	}

	public Item getItem(int index) {
		int[] ids = getItemIds();
		int[] stacks = getStackSizes();

		return index < 0 || index >= ids.length || ids[index] == -1 ? null : new Item(ids[index], stacks[index]);
	}

	public boolean contains(int itemId) {
		int[] ids = getItemIds();

		for (int id : ids) {
			if (id == itemId) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the first stack larger than 1 directly; otherwise counts matching slots. For
	 * example, two slots holding 1 each give 2.
	 */
	public int count(int itemId) {
		int[] ids = getItemIds();
		int[] stacks = getStackSizes();

		int count = 0;

		for (int index = 0; index < ids.length; ++index) {
			if (ids[index] == itemId) {
				int stack = stacks[index];
				if (stack > 1) {
					return stack;
				}

				++count;
			}
		}

		return count;
	}

	public int size() {
		return getItemIds().length;
	}

	public int getNonEmptyCount() {
		int count = 0;

		for (int itemId : getItemIds()) {
			if (itemId != -1) {
				++count;
			}
		}

		return count;
	}

	public int[] getItemIds() {
		return this.itemIds;
	}

	public int[] getStackSizes() {
		return this.stackSizes;
	}

	/**
	 * Fires an item container change event.
	 * @param id The item container id.
	 */
	public static void fireContainerChanged(int id) {
		// id is a 1-based index into a 32-entry ring, so id 1 and id 33 both read entry 0.
		if (id != -1) {
			int containerId = Client.changedItemContainers[id - 1 & 31];
			RSNodeHashTable containers = Client.instance.getItemContainers();
			RSItemContainer container = (RSItemContainer) containers.get(containerId);
			// Also looks up the container id with bit 15 (0x8000) set, and posts a separate
			// deferred event for each variant that exists.
			RSItemContainer flaggedContainer = (RSItemContainer) containers.get(containerId | 0x8000);
			ItemContainerChanged event;
			if (container != null) {
				event = new ItemContainerChanged(containerId, container);
				Client.instance.getCallbacks().postDeferred(event);
			}

			if (flaggedContainer != null) {
				event = new ItemContainerChanged(containerId | 0x8000, flaggedContainer);
				Client.instance.getCallbacks().postDeferred(event);
			}
		}
	}
}
