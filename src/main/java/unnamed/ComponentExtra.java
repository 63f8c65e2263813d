package unnamed;

/**
 * The four extra listeners a component may carry (script ops 1436 to 1439).
 */
public class ComponentExtra {
	/**
	 * Each field is null until set.
	 */
	public Object[] extraA, extraB, extraC, extraD;
}
