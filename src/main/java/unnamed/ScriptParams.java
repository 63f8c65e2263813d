package unnamed;

/**
 * The parameters a component's content is read with; defaults is the empty set.
 */
public class ScriptParams {
	/**
	 * One shared instance; it has no fields that could differ between uses.
	 */
	public static final ScriptParams defaults = new ScriptParams();
}
