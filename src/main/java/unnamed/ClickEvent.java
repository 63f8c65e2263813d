package unnamed;

/**
 * A left-button event on a component with a click listener and no hooks: kind 0 is the click of
 * this cycle, which runs onClick; kind 1 is the button held, which runs onHold.
 */
public class ClickEvent extends ComponentCallback {

	/**
	 * Kind 0 takes onClick and any other kind takes onHold. args is null when that listener is
	 * unset.
	 */
	public ClickEvent(int kind, int mouseX, int mouseY, Component component) {
		this.isMouseInputEvent = true;
		this.mouseX = mouseX;
		this.mouseY = mouseY;
		this.component = component;
		this.args = kind == 0 ? component.onClick : component.onHold;
	}
}
