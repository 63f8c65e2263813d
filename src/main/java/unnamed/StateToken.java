/*
 * Defines eighteen StateToken constants, all built once in the static initializer from a class
 * that has no fields of its own. Since no instance carries data, the constants differ only by
 * reference and can be told apart with ==.
 */
package unnamed;

public class StateToken
{
	public static final StateToken KIND_0;

	public static final StateToken KIND_1;

	public static final StateToken KIND_2;

	public static final StateToken KIND_3;

	public static final StateToken KIND_4;

	public static final StateToken KIND_5;

	public static final StateToken KIND_6;

	public static final StateToken KIND_7;

	public static final StateToken KIND_8;

	public static final StateToken KIND_9;

	public static final StateToken KIND_10;

	public static final StateToken KIND_11;

	public static final StateToken KIND_12;

	public static final StateToken KIND_13;

	public static final StateToken KIND_14;

	public static final StateToken KIND_15;

	public static final StateToken KIND_16;

	public static final StateToken KIND_17;

	static {
		// Each constructor call yields a new object, so no two of KIND_0 to KIND_17 are equal by
		// reference.
		KIND_0 = new StateToken();
		KIND_1 = new StateToken();
		KIND_2 = new StateToken();
		KIND_3 = new StateToken();
		KIND_4 = new StateToken();
		KIND_5 = new StateToken();
		KIND_6 = new StateToken();
		KIND_7 = new StateToken();
		KIND_8 = new StateToken();
		KIND_9 = new StateToken();
		KIND_10 = new StateToken();
		KIND_11 = new StateToken();
		KIND_12 = new StateToken();
		KIND_13 = new StateToken();
		KIND_14 = new StateToken();
		KIND_15 = new StateToken();
		KIND_16 = new StateToken();
		KIND_17 = new StateToken();
	}
}
