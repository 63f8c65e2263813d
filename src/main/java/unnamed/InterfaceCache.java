package unnamed;

/**
 * The text input component that has the keyboard focus, if any.
 */
public class InterfaceCache {
	private Component focus;

	public Component getFocus() {
		return focus;
	}

	public void setFocus(Component component) {
		focus = component;
	}

	public void clearFocus() {
		// getFocus returns null from here until the next setFocus.
		focus = null;
	}
}
