package unnamed;

/**
 * The stack a script value lives on: ints, longs or strings.
 */
public enum BaseVarType implements OrdinalEnum {
	INTEGER(0),
	LONG(1),
	STRING(2);

	public final int baseType;

	BaseVarType(int baseType) {
		this.baseType = baseType;
	}

	public static BaseVarType[] getAll() {
		return values();
	}

	@Override
	public int rsOrdinal() {
		// The stored value is baseType, which here equals the position.
		return baseType;
	}
}
