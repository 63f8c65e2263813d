package unnamed;

/**
 * A caller's place while a script it called runs: the caller, its pc and its locals.
 */
public class ScriptFrame {
	public ScriptContext script;
	public int pc;
	/**
	 * The caller's locals, held while the called script runs with its own.
	 */
	public int[] intLocals;
	public String[] stringLocals;
}
