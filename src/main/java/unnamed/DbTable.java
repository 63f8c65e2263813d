package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

/**
 * A db table from config group DBTABLE: the value types of each column's tuple, and the values a
 * row without that column reads.
 */
public class DbTable extends BaseDefinition {
	static final DefinitionCache cache = new DefinitionCache(64);

	/** By column, the type of each tuple element. */
	public int[][] columnTypes;
	/** By column, default tuples stored flat, or null; null when no column has any. */
	public Object[][] defaultValues;

	public static DbTable get(int id) {
		DbTable table = (DbTable) cache.get(id);
		if (table == null) {
			table = new DbTable();
			byte[] data = ArchiveLoader.configs.getFile(Js5ConfigType.DBTABLE.getId(), id);
			// A missing table decodes from one zero byte as a table with no columns.
			table.decode(new Buffer(data == null ? new byte[1] : data));
			cache.put(table, id);
		}
		return table;
	}

	/**
	 * Layout: column count (unsigned byte); each column: tuple width (unsigned byte), each
	 * element's type (unsigned short, 's' for a string), then its defaults as a DbRowStore column
	 * (tuple count, 0 for none, then the values).
	 */
	void decode(Buffer buffer) {
		int columns = buffer.readUnsignedByte();
		columnTypes = new int[columns][];
		for (int column = 0; column < columns; column++) {
			// The tuple width comes first, then one type per element.
			columnTypes[column] = new int[buffer.readUnsignedByte()];
			for (int i = 0; i < columnTypes[column].length; i++) {
				columnTypes[column][i] = buffer.readUnsignedShort();
			}
			// Defaults use the same tuple layout as a row's column.
			Object[] defaults = DbRowStore.readValues(buffer, columnTypes[column]);
			if (defaults != null) {
				// This array is made only for the first column with defaults. Columns without
				// defaults stay null.
				if (defaultValues == null) {
					defaultValues = new Object[columns][];
				}
				defaultValues[column] = defaults;
			}
		}
	}
}
