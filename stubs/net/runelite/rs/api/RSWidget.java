// Stand-in for the net.runelite interface of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.rs.api;

import java.awt.Rectangle;
import java.util.List;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetItem;

public interface RSWidget extends Widget {
	int getRSParentId();

	boolean isSelfHidden();

	int getRelativeX();

	int getRelativeY();

	void setRenderX(int x);

	void setRenderY(int y);

	int getType();

	int getWidth();

	int getHeight();

	int getOpacity();

	boolean isFilled();

	RSFillMode getFillMode();

	int getTextColor();

	int getItemId();

	int getItemQuantity();

	Rectangle getBounds();

	List<WidgetItem> getWidgetItems();
}
