package unnamed;

/**
 * The client's own script variables: ints, strings, and the legacy strings, by id.
 */
public class ScriptVarStore {
	/**
	 * Ids run from 0 to 1999, and any other id throws ArrayIndexOutOfBoundsException. Unset ints
	 * read as 0 and unset strings as null.
	 */
	private final int[] ints = new int[2000];
	private final String[] strings = new String[2000];
	private final String[] legacyStrings = new String[2000];

	public int getInt(int id) {
		return ints[id];
	}

	public void setInt(int id, int value) {
		ints[id] = value;
	}

	public String getString(int id) {
		return strings[id];
	}

	public void setString(int id, String value) {
		strings[id] = value;
	}

	public String getLegacyString(int id) {
		return legacyStrings[id];
	}

	public void setLegacyString(int id, String value) {
		legacyStrings[id] = value;
	}
}
