package unnamed;

/**
 * The placeholder style of a text input component: its colour and its two alignments.
 */
public class ComponentVarData {
	/**
	 * Each field reads 0 until set.
	 */
	public int placeholderColor, xAlignment, yAlignment;
}
