package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A component's list of values by index and by character (script ops 1148, 1149, 1633, 1634);
 * an absent entry reads 0.
 */
public class ComponentList {
	/**
	 * Keys are boxed and any int or char is accepted, including negative indexes.
	 */
	private final Map<Integer, Integer> values = new HashMap<>();
	private final Map<Character, Integer> chars = new HashMap<>();

	public void setValue(int index, int value) {
		values.put(index, value);
	}

	public int getValue(int index) {
		// An unset index reads 0, the same as a stored 0.
		return values.getOrDefault(index, 0);
	}

	public void setChar(char key, int value) {
		chars.put(key, value);
	}

	public int getChar(char key) {
		return chars.getOrDefault(key, 0);
	}
}
