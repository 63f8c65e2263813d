package unnamed;

/**
 * An interface open in InterfaceManager.openInterfaces, keyed by the id of the component it is
 * mounted on (or by its If3Position id with the high bit set).
 */
public class ComponentCache extends Node {
	/**
	 * This is the id of the interface shown, not the key it is stored under.
	 */
	public int interfaceId;
	/** 0 and 3 are modal: a script's close request closes them. */
	public int modalType;

	public int getId() {
		return interfaceId;
	}

	public int getModalMode() {
		return modalType;
	}
}
