package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row ids by value, built from the rows of config group DBROW: of one table (all of its rows
 * under value 0, element 0) or of one column of a table (by the value of each tuple element).
 */
public class DbIndex {
	/**
	 * Entries are keyed by table and column (see build). Nothing in this class removes one.
	 */
	static final Map<Integer, DbIndex> indexes = new HashMap<>();

	/** By tuple element, the rows holding each value, in row id order. */
	final List<Map<Object, List<Integer>>> elements = new ArrayList<>();

	/** The index of a table's rows. */
	public static DbIndex get(int tableId) {
		return build(tableId, -1);
	}

	/** The index of a column, by packed column key (see DbMasks). */
	public static DbIndex lookup(int key) {
		// Example: key 0x5034 reads as table 5, column 3. The tuple element bits are not used
		// here.
		return build(key >>> 12, key >>> 4 & DbMasks.columnMask);
	}

	/** The rows whose column holds value at that tuple element; null for none. */
	public List find(Object value, int element) {
		// An out-of-range element or an unseen value gives null, not an empty list.
		return element >= 0 && element < elements.size() ? elements.get(element).get(value) : null;
	}

	void add(int element, Object value, int row) {
		while (elements.size() <= element) {
			elements.add(new HashMap<>());
		}
		List<Integer> rows = elements.get(element).computeIfAbsent(value, key -> new ArrayList<>());
		// Rows arrive in id order, so only the last entry can repeat. A row holding a value twice
		// is listed once.
		if (rows.isEmpty() || rows.get(rows.size() - 1) != row) {
			rows.add(row);
		}
	}

	static DbIndex build(int tableId, int column) {
		// The column + 1 term leaves 0 for the whole table, and 9 bits hold columns up to 255.
		// Example: table 5 alone is key 2560, and its column 3 is 2564.
		int key = tableId << 9 | column + 1;
		DbIndex index = indexes.get(key);
		if (index == null) {
			index = new DbIndex();
			// With no configs loaded the index is empty, and it is cached like any other.
			int rows = ArchiveLoader.configs == null ? 0 : ArchiveLoader.getFileCount(Js5ConfigType.DBROW);
			for (int id = 0; id < rows; id++) {
				DbRowStore row = DbRowStore.getRowStore(id);
				if (row.tableId != tableId) {
					continue;
				}
				if (column < 0) {
					index.add(0, 0, id);
					continue;
				}
				Object[] values = row.getColumn(column);
				int width = DbTable.get(tableId).columnTypes[column].length;
				for (int i = 0; values != null && i < values.length; i++) {
					// Tuples are stored flat, so i % width gives the tuple element.
					index.add(i % width, values[i], id);
				}
			}
			indexes.put(key, index);
		}
		return index;
	}
}
