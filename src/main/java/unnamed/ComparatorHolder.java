package unnamed;

import java.util.Comparator;

/**
 * The order scripts compare strings in.
 */
public class ComparatorHolder {
	/**
	 * Natural order compares UTF-16 code units and is case-sensitive, so "B" sorts before "a".
	 */
	public static final Comparator<String> defaultComparator = Comparator.naturalOrder();
}
