// Stand-in for the net.runelite interface of the same name (not served by Maven Central): the
// host program that loads the client hands these in to receive its events; run on its own, the
// client has no host, so an event is posted to nobody and each input event passes through unchanged.
package net.runelite.api.hooks;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetItem;

public class Callbacks {
	public void post(Object event) {
	}

	public void postDeferred(Object event) {
	}

	/** A component interface has been drawn, with the items shown in it. */
	public void drawInterface(int interfaceId, List<WidgetItem> items) {
	}

	/** A layer of a component interface has been drawn, with the items shown in it. */
	public void drawLayer(Widget layer, List<WidgetItem> items) {
	}

	public void keyPressed(KeyEvent event) {
	}

	public void keyReleased(KeyEvent event) {
	}

	public void keyTyped(KeyEvent event) {
	}

	public MouseEvent mouseClicked(MouseEvent event) {
		return event;
	}

	public MouseEvent mousePressed(MouseEvent event) {
		return event;
	}

	public MouseEvent mouseReleased(MouseEvent event) {
		return event;
	}

	public MouseEvent mouseEntered(MouseEvent event) {
		return event;
	}

	public MouseEvent mouseDragged(MouseEvent event) {
		return event;
	}

	public MouseEvent mouseMoved(MouseEvent event) {
		return event;
	}
}
