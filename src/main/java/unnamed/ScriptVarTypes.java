package unnamed;

/**
 * Script value types, named by a character: 's' is a string, every other type an int.
 */
public class ScriptVarTypes {
	public static BaseVarType baseTypeOf(int type) {
		// The type is a char code compared as an int. Only lowercase 's' is a string, so 'S' is an
		// int.
		return type == 's' ? BaseVarType.STRING : BaseVarType.INTEGER;
	}
}
