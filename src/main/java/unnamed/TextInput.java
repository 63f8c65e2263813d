package unnamed;

/**
 * The text a script reads one character at a time (ops 4210 to 4212).
 */
public class TextInput {
	public static char[] chars;
	public static int cursor;
	public static int inputLength;

	/** Loads the text with the cursor at its start; unless multiline, only up to its first line break. */
	public static void setInput(String text, boolean multiline) {
		// With no line break indexOf gives -1 and the whole text is kept; multiline skips the
		// search.
		int end = multiline ? -1 : text.indexOf('\n');
		chars = (end < 0 ? text : text.substring(0, end)).toCharArray();
		inputLength = chars.length;
		// A new input always starts reading from its first character.
		cursor = 0;
	}
}
