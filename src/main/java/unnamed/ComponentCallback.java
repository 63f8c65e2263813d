package unnamed;

import net.runelite.rs.api.RSScriptEvent;

/**
 * A component event waiting to run its listener: args is the listener (script id, then its
 * arguments); the other fields fill the argument placeholders (see InterfaceManager.runScriptEvent).
 */
public class ComponentCallback extends Node implements RSScriptEvent {
	public Component component;
	public Object[] args;
	/** Mouse events are dropped by a component above that takes the mouse. */
	public boolean isMouseInputEvent;
	public int mouseX, mouseY;
	public int opIndex;
	public String opBase;
	public Component dragTarget;
	public int keyTyped, keyChar;
	public int eventType;
	/** How many stat callbacks queued this one (ScriptOpcodes caps it). */
	public int depth;

	/**
	 * The source is null for a callback with no component, such as a debugproc run from the
	 * console.
	 */
	@Override
	public Object getSource() {
		return component;
	}

	@Override
	public Object[] getArguments() {
		return args;
	}
}
