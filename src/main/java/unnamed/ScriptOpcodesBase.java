package unnamed;

/**
 * The script ops from 100 to 999: the tree holds none, so each answers 2 (unknown).
 */
public class ScriptOpcodesBase {
	public static int run(int opcode, ScriptContext script, boolean wide) {
		// Every opcode gets 2. Nothing is read from the script, and the stacks are left as they
		// were.
		return 2;
	}
}
