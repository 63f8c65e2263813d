package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

/**
 * A db row from config group DBROW: the table it is a row of, and the tuples it stores by column.
 */
public class DbRowStore extends BaseDefinition {
	/**
	 * A row missing from the cache is stored too, with tableId -1 and no columns.
	 */
	static final DefinitionCache cache = new DefinitionCache(64);

	/** The id of the table the row is in; -1 for a row the cache lacks. */
	public int tableId = -1;
	Object[][] columns = new Object[0][];

	public static DbRowStore getRowStore(int id) {
		DbRowStore row = (DbRowStore) cache.get(id);
		if (row == null) {
			row = new DbRowStore();
			byte[] data = ArchiveLoader.configs.getFile(Js5ConfigType.DBROW.getId(), id);
			// Without data the row keeps tableId -1, and caching it skips the lookup next time.
			if (data != null) {
				row.decode(new Buffer(data));
			}
			cache.put(row, id);
		}
		return row;
	}

	/** The column's tuples stored flat, or null when the row has none. */
	public Object[] getColumn(int column) {
		return column < columns.length ? columns[column] : null;
	}

	/**
	 * Layout: table id (unsigned short); stored column count (unsigned byte); each: column index
	 * (unsigned byte) and its tuples (see readValues), typed by the table's column.
	 */
	void decode(Buffer buffer) {
		tableId = buffer.readUnsignedShort();
		DbTable table = DbTable.get(tableId);
		// The array is sized by the table's column count, and columns the row does not store stay
		// null.
		columns = new Object[table.columnTypes.length][];
		for (int count = buffer.readUnsignedByte(); count > 0; count--) {
			int column = buffer.readUnsignedByte();
			// The stored column index must be below the table's column count.
			columns[column] = readValues(buffer, table.columnTypes[column]);
		}
	}

	/**
	 * Tuple count (unsigned short), then each tuple's elements: a NUL-terminated string for a
	 * string type, an int for any other. Null for a count of 0.
	 */
	static Object[] readValues(Buffer buffer, int[] types) {
		int tuples = buffer.readUnsignedShort();
		if (tuples == 0) {
			return null;
		}
		// Example: 2 tuples of (int, string) give 4 values in the order int, string, int, string.
		Object[] values = new Object[tuples * types.length];
		for (int i = 0; i < values.length; i++) {
			// i % types.length picks the element's type within its tuple.
			if (ScriptVarTypes.baseTypeOf(types[i % types.length]) == BaseVarType.STRING) {
				values[i] = buffer.readString();
			} else {
				values[i] = buffer.readInt();
			}
		}
		return values;
	}
}
