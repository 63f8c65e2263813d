package unnamed;

/**
 * An op a script asked for, fired after the script ends (see InterfaceManager.runScriptEvent).
 */
public class PendingEvent {
	/**
	 * Final fields: the op is fixed when the script asks for it, and later state changes do not
	 * alter what fires.
	 */
	private final int opIndex, componentId, childIndex, itemId;

	public PendingEvent(int opIndex, int componentId, int childIndex, int itemId) {
		this.opIndex = opIndex;
		this.componentId = componentId;
		this.childIndex = childIndex;
		this.itemId = itemId;
	}

	public int getOpIndex() {
		return opIndex;
	}

	public int getComponentId() {
		return componentId;
	}

	public int getChildIndex() {
		return childIndex;
	}

	public int getItemId() {
		return itemId;
	}
}
