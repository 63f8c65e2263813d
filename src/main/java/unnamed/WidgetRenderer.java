/*
 * Draws a widget tree each time drawWidget is called with a container. It narrows the canvas clip
 * to the container's box, walks the children in array order, and picks a drawing routine by each
 * child's type. Child containers are drawn by recursing with their own scroll offset. Item-grid
 * children also handle bank tab layout, search filtering, drag-and-drop with edge auto-scrolling,
 * and quantity labels, and they write layout state such as scroll heights and tab widget positions
 * back into shared Widget entries. Before children of parent 5608 are drawn, two helpers swap in
 * alternate labels and sprites chosen by client settings, using four sprites loaded when the class
 * initialises. A separate static queue of deferred tasks is run and emptied by flushPendingTasks.
 */
package unnamed;

import com.fenrobex.Client;
import com.fenrobex.cache.graphics.widget.DrawLine;
import com.fenrobex.draw.widget.components.Background;
import com.fenrobex.draw.widget.components.Rasterizer;
import com.fenrobex.model.content.StatusBars;

import java.util.ArrayList;

/**
 * All state and methods are static, so the task list and the four sprites are shared by every
 * caller.
 */
public class WidgetRenderer {

	/** Tasks that are run and cleared by flushPendingTasks(). */
	public static ArrayList<DeferredTask> pendingTasks = new ArrayList<DeferredTask>();

	/**
	 * Loaded once in the static initialiser. The two 30 fields become the hover and normal sprites
	 * of widget 19822 in applyRangedPrayerVariant, and the two 31 fields do the same for widget
	 * 19824 in applyMysticPrayerVariant.
	 */
	static Sprite prayerOn30Sprite;
	static Sprite prayerOff30Sprite;
	static Sprite prayerOn31Sprite;
	static Sprite prayerOff31Sprite;

	/**
	 * Runs every queued task in insertion order and then empties the list, so each queued task
	 * runs once. A task must not add to or remove from pendingTasks while it runs, because the
	 * ArrayList iterator behind the for-each loop would throw ConcurrentModificationException. If
	 * a task throws, clear() is not reached and every task stays queued for the next call.
	 */
	public static void flushPendingTasks() {
		// An empty queue returns at once without creating an iterator.
		if (pendingTasks.isEmpty())
			return;
		for (DeferredTask task : pendingTasks) {
			task.execute();
		}
		pendingTasks.clear();
	}

	static {
		// These loads run when the class is first used, before any drawWidget call, so the variant
		// helpers can read the four fields.
		prayerOn30Sprite = Sprite.load(ArchiveLoader.spriteArchive, "prayeron,30", "");
		prayerOff30Sprite = Sprite.load(ArchiveLoader.spriteArchive, "prayerOff,30", "");
		prayerOn31Sprite = Sprite.load(ArchiveLoader.spriteArchive, "prayeron,31", "");
		prayerOff31Sprite = Sprite.load(ArchiveLoader.spriteArchive, "prayerOff,31", "");
	}

	/**
	 * Draws a type 0 container and, through recursion, its whole subtree at (x, y), subtracting
	 * scrollOffset from every child's vertical position. A null widget or any non-container type
	 * draws nothing. The canvas clip is saved, narrowed to the container box for its children, and
	 * restored at the end and on both early returns inside the child loop, so callers get their
	 * clip back. The method also changes widgets: it clamps child scroll offsets, may resize the
	 * parent, and writes tooltip, position and sprite fields of other Widget entries.
	 */
	public static void drawWidget(Client client, Widget parent, int x, int y, int scrollOffset) {
		if (parent == null)
			return;

		// Only containers draw children, and a container with no child id array is skipped
		// entirely.
		if (parent.type == 0) {
			if (parent.childIds == null)
				return;

			// Restricted containers are hidden while the client is in drag mode. Otherwise they
			// are drawn only while this container is the hovered, pressed or focused widget.
			if (client.isDragMode() && parent.restricted)
				return;

			if (parent.restricted && client.hoveredId != parent.id && client.pressedId != parent.id
					&& client.focusedId != parent.id)
				return;

			// Hidden containers are tested after the restriction checks and before any drawing or
			// clip change.
			if (parent.hidden)
				return;

			// Runs after the visibility checks and before the geometry below is read, so it is
			// skipped for containers that are not drawn.
			client.prepareWidget(parent);

			// Children of parent 193 get a fixed 765 by 503 box at the fixed screen position 455,
			// 285, which overrides the caller's coordinates. The width and height are written into
			// the widget itself, so they persist after this call.
			if (parent.parentId == 193) {
				parent.width = 765;
				parent.height = 503;
				x = 455;
				y = 285;
			}

			// The current clip is kept so it can be put back once all children are drawn. Nested
			// drawWidget calls narrow it further and restore it the same way.
			int savedLeft = DrawingCanvas.clipLeft;
			int savedTop = DrawingCanvas.clipTop;
			int savedRight = DrawingCanvas.clipRight;
			int savedBottom = DrawingCanvas.clipBottom;

			// Children are clipped to the container rectangle from (x, y) to (x + width, y +
			// height).
			DrawingCanvas.setClip(x, y, x + parent.width, y + parent.height);

			Display.refresh();

			// childIds, childOffsetX and childOffsetY are parallel arrays indexed by childIndex,
			// so both offset arrays must be at least as long as childIds.
			int childCount = parent.childIds.length;

			for (int childIndex = 0; childIndex < childCount; childIndex++) {
				int baseX = parent.childOffsetX[childIndex] + x;
				// The container's scroll offset moves every child up, and the horizontal position
				// is not scrolled. A child at offset 40 in a container at y 100 scrolled by 30
				// gets a base y of 110.
				int baseY = parent.childOffsetY[childIndex] + y - scrollOffset;
				
				// Children are looked up in the global Widget.widgets table. A child id listed by
				// two containers therefore refers to the same object, and any field written here
				// is seen by both.
				Widget child = Widget.widgets[parent.childIds[childIndex]];
				
				// Missing or hidden children are skipped.
				if (child == null || child.hidden)
					continue;
				
				// While dragging, restricted children stay visible only when they are hovered or
				// pressed. Unlike the container check above, focus does not keep them visible.
				if (client.isDragMode() && child.restricted && client.hoveredId != child.id && client.pressedId != child.id)
					continue;
				
				// The child's own x and y are added after the container offset, which gives its
				// final canvas position.
				int childX = baseX + child.x;
				int childY = baseY + child.y;

				// Every child with a positive containerType is hover-tested each frame before it
				// is drawn.
				if (child.containerType > 0)
					client.checkWidgetHover(child);

				// Type 287 children that are not restricted get a gradient rectangle in addition
				// to the type dispatch below. A zero fill or outline colour falls back to a fixed
				// default.
				if (child.type == 287 && !child.restricted) {
					client.drawGradientRect(childX, childY, child.width, child.height,
							child.fillAlpha, child.fillColor != 0 ? child.fillColor : 16711680, child.outlineColor != 0 ? child.outlineColor : 32768, 1);
				}
				
				// For children of parent 5608, the two helpers may rewrite the tooltip, text,
				// font, sprites, size or position of specific child ids before drawing. Each
				// helper returns the widget it was given.
				if (parent.parentId == 5608) {
					child = applyRangedPrayerVariant(client, child);
					child = applyMysticPrayerVariant(client, child);
				}

				// For a nested container, the stored scroll offset is clamped, the subtree is
				// drawn, and a scrollbar is drawn at the right edge when the content is taller
				// than the box.
				if (child.type == 0) {
					int scrollMax = child.scrollHeight;
					
					// The upper bound is applied first and the lower bound second, so a container
					// whose scrollHeight is below its height ends at 0. For example, scrollHeight
					// 100 and height 150 give a bound of -50, which the next check raises to 0.
					if (child.scrollOffset > scrollMax - child.height)
						child.scrollOffset = scrollMax - child.height;
					
					if (child.scrollOffset < 0)
						child.scrollOffset = 0;
					
					// The outer scroll is already part of childY. Passing the child's own clamped
					// offset scrolls only that child's children.
					drawWidget(client, child, childX, childY, child.scrollOffset);
					
					if (scrollMax > child.height) {
						// Widget 36350 and containers flagged altScrollbar use the alternate
						// scrollbar. Both styles receive the box height, offset, top, right-edge x
						// and content height.
						if (child.id != 36350 && !child.altScrollbar) {
							client.drawScrollbar(child.height, child.scrollOffset, childY, childX + child.width,
									child.scrollHeight, false);
						} else {
							client.drawScrollbarAlt(child.height, child.scrollOffset, childY, childX + child.width,
									child.scrollHeight, false);
						}
					}
				} else if (child.type == 1) {
					// nothing is drawn for type 1
				} else if (child.type == 2) {
					// Type 2 is an item grid with child.width columns and child.height rows of
					// 32-pixel slots, plus slotSpacingX and slotSpacingY. fixedLayout is 1 when
					// Client.compactLayout is off, and it selects the fixed tab icon coordinates
					// used below.
					int fixedLayout = !Client.compactLayout ? 1 : 0;
					// slotCursor indexes itemIds and itemAmounts and advances across cells.
					// runningTotal marks the slot index where the current bank tab ends, and
					// tabCursor is the tab being laid out. rowYOffset adds 8 pixels per tab
					// boundary. filteredCursor counts slots that pass a search; it starts at -1 so
					// the first match becomes 0.
					int slotCursor = 0;
					int prefixSum = 0;
					int runningTotal = 0;
					int tabCursor = -1;
					int rowYOffset = 2;
					int filteredCursor = -1;

					Widget bankWidget = client.getBankWidget();

					// An inventory search counts only while its panel is open with non-empty text,
					// and it never applies to widget 5064.
					int inventorySearch = (client.inventorySearchOpen
							&& !client.inventorySearchText.isEmpty() && child.id != 5064) ? 1 : 0;
					int bankSearch = 0;

					// Bank search also needs the bank widget to be present, the search to be open
					// and its text non-empty. It never applies to widget 3823.
					if (bankWidget != null && client.bankSearchOpen)
						bankSearch = (client.bankSearchOpen && !bankWidget.text.isEmpty()
								&& child.id != 3823) ? 1 : 0;
					// bank container: tab separators, tab icons and scroll height
					if (child.containerType == 206) {
						// tabRows counts the item rows used by the tabs processed so far, which
						// places the separator lines between tabs.
						int tabRows = 0;

						// This first pass over the tab counts draws the separators and tab icons
						// and updates the tab widgets. tabCursor advances only past a following
						// tab whose count is positive, so each iteration handles at most one tab.
						for (int tabIndex = 0; tabIndex < client.bankCounts.length; tabIndex++) {
							if (tabCursor + 1 < client.bankCounts.length && client.bankCounts[tabCursor + 1] > 0) {
								runningTotal += client.bankCounts[++tabCursor];
								// A tab's row count is its item count divided by the column count,
								// rounded up. For example, 10 items in 8 columns give 1 + 1 = 2
								// rows.
								tabRows += client.bankCounts[tabCursor] / child.width + (client.bankCounts[tabCursor] % child.width == 0 ? 0 : 1);

								// Separators are drawn only in the all-tabs view (configs[211] ==
								// 0) and only when another non-empty tab follows. The two
								// bracketed clauses differ only in which search flag must be off,
								// so either search being off is enough.
								if ((tabCursor + 1 < client.bankCounts.length
										&& client.bankCounts[tabCursor + 1] > 0
										&& client.configs[211] == 0
										&& inventorySearch == 0)
										|| (tabCursor + 1 < client.bankCounts.length
												&& client.bankCounts[tabCursor + 1] > 0
												&& client.configs[211] == 0 && bankSearch == 0)) {
									// Two adjacent one-pixel lines form the separator. It sits
									// below the rows used so far plus the tab gaps accumulated in
									// rowYOffset, and its length is the grid width minus 10.
									DrawingCanvas.drawLine(childX, childY + tabRows * (32 + child.slotSpacingY) + rowYOffset - 1,
											(32 + child.slotSpacingX) * child.width - 10, 4142376);
									DrawingCanvas.drawLine(childX, childY + tabRows * (32 + child.slotSpacingY) + rowYOffset,
											(32 + child.slotSpacingX) * child.width - 10, 4142376);
								}

								// Each processed tab adds 8 pixels of gap, matching the 8 pixels
								// the slot pass adds at each tab boundary.
								rowYOffset += 8;
							}

							// Tab 0 has no icon. Tabs from 1 up get an icon, or their widgets are
							// set up as a new tab.
							if (tabIndex > 0) {
								// When tabs 0 through tabIndex all hold items, runningTotal is
								// their summed count and this offset is the first slot of tab
								// tabIndex. For example, counts {5, 3} give 8 - 3 = 5 at tab 1.
								// The icon is the item in that slot of widget 5382.
								int amountOffset = runningTotal - client.bankCounts[tabIndex];
								// An offset of exactly 816 is lowered to 815 before the range
								// check.
								if (amountOffset == 816)
									amountOffset--;
								// The bank origin is centred in the viewport, using a 237-pixel
								// margin plus the width of widget 26000 across, and a 503-pixel
								// height down. In the non-fixed layout, tab icons sit 77 pixels
								// right and 25 pixels down from this origin.
								int bankX = (CameraState.viewportWidth - 237 - Widget.widgets[26000].width) / 2;
								int bankY = 36 + (CameraState.viewportHeight - 503) / 2;
								int tabX = bankX + 77;
								int tabY = bankY + 25;
								try {
									// An offset outside 0 to 816 restores the saved clip and
									// returns. That ends drawing for this container and all its
									// remaining children this frame.
									if (amountOffset <= 816 && amountOffset >= 0) {
										// Item ids in these arrays are stored one higher than the
										// definition id, and 0 or less means an empty slot. This
										// is why the code tests for > 0 and subtracts 1 before
										// lookups.
										int tabIconId = Widget.widgets[5382].itemIds[amountOffset];

										if (client.bankCounts[tabIndex] > 0 && tabIconId > 0) {
											Sprite tabIcon = null;
											int itemAmount = child.itemAmounts[amountOffset];
											TextureData tabTextures = child.itemTextures[amountOffset];

											// configs 750, 751 and 752 select the icon style: the
											// item's own sprite, sprite 219 + tabIndex, or sprite
											// 210 + tabIndex. When none of them is set, no icon is
											// drawn but the tab widgets below are still updated.
											if (client.configs[750] == 1) {
												tabIcon = ItemDefinition.getSprite(tabIconId - 1, itemAmount, 0, tabTextures);
											} else if (client.configs[751] == 1) {
												tabIcon = SpriteLoader.getSprite(219 + tabIndex);
											} else if (client.configs[752] == 1) {
												tabIcon = SpriteLoader.getSprite(210 + tabIndex);
											}
											
											// The item style draws the icon at alpha 110 when the
											// slot amount is 0; every other case draws it at 255.
											// In the fixed layout the icon sits at x 59 + 40 *
											// tabIndex and y 41, so tab 2 lands at x 139.
											if (tabIcon != null) {
												if (client.configs[750] == 1 && itemAmount == 0) {
													tabIcon.drawFaded((fixedLayout != 0 ? 59 : (tabX + 3)) + 40 * tabIndex, fixedLayout != 0 ? 41 : (tabY + 2), 110, true);
												} else {
													tabIcon.drawFaded((fixedLayout != 0 ? 59 : (tabX + 3)) + 40 * tabIndex, fixedLayout != 0 ? 41 : (tabY + 2), 255, true);
												}
											}
											
											// Each tab owns four widget ids starting at 26031 + 4
											// * tabIndex. Here the first two are set to y 0, and
											// the second one gets its tooltip and hover sprite.
											Widget.widgets[26031 + tabIndex * 4].y = 0;
											Widget.widgets[26032 + tabIndex * 4].y = 0;
											Widget.widgets[26032 + tabIndex * 4].tooltip = "View tab <col=ff7000>" + tabIndex;
											Widget.widgets[26032 + tabIndex * 4].hoverSprite = SpriteLoader.getSprite(110);
										} else if (client.bankCounts[tabIndex - 1] > 0) {
											Widget.widgets[26031 + tabIndex * 4].y = -500;
											Widget.widgets[26032 + tabIndex * 4].y = 0;
											Widget.widgets[26032 + tabIndex * 4].tooltip = "New tab";
											Widget.widgets[26032 + tabIndex * 4].hoverSprite = SpriteLoader.getSprite(110);
											SpriteLoader.getSprite(210).drawFaded((fixedLayout != 0 ? 59 : tabX) + 40 * tabIndex,
													fixedLayout != 0 ? 41 : tabY, 255, true);
										} else {
											// In the remaining case the first widget is moved
											// away. Tab 1 still shows sprite 210, while tabs above
											// 1 also move their second widget to y -500.
											Widget.widgets[26031 + tabIndex * 4].y = -500;

											if (tabIndex > 1) {
												Widget.widgets[26032 + tabIndex * 4].y = -500;
											} else {
												SpriteLoader.getSprite(210).drawFaded((fixedLayout != 0 ? 59 : tabX) + 40 * tabIndex,
														fixedLayout != 0 ? 41 : tabY, 255, true);
											}

											Widget.widgets[26032 + tabIndex * 4].tooltip = "New tab";
										}
									} else {
										DrawingCanvas.setClip(savedLeft, savedTop, savedRight, savedBottom);
										return;
									}
								} catch (Exception e) {
									// A failure on one tab is logged with the tab, running total,
									// tab count and slot, and the loop then continues with the
									// next tab.
									Client.log("Bank tab icon error: tab [" + tabIndex + "], amount [" +
											runningTotal + "], tabAmount [" + client.bankCounts[tabIndex] + "], itemSlot [" + amountOffset + "]");
									e.printStackTrace();
									Client.log(e.getMessage());
								}
							}
						}
						// The clip bottom is widened by 3 pixels for the slot pass. This lasts
						// until the saved clip is restored at the end of drawWidget, so later
						// siblings are drawn with it too.
						DrawingCanvas.clipBottom += 3;
						// Resets the cursors for the slot pass: tab 0 becomes current, and it ends
						// at slot index bankCounts[0].
						runningTotal = client.bankCounts[0];
						tabCursor = 0;
						rowYOffset = 0;
						prefixSum = 0;
						int tabRowCount = 0;
						
						// A non-zero configs[211] shows a single tab. prefixSum becomes the total
						// count of all earlier tabs, and slotCursor starts there. For example,
						// counts {12, 20} with tab 1 selected give prefixSum 12, ceil(20 / 9) = 3
						// rows and a scrollHeight of 135 on widget 5385.
						if (client.configs[211] != 0) {
							for (int tabScan = 0; tabScan < client.bankCounts.length; tabScan++) {
								if (tabScan == client.configs[211]) {
									tabRowCount = (int) Math.ceil(client.bankCounts[tabScan] / 9.0);
									break;
								}
								
								prefixSum += client.bankCounts[tabScan];
							}

							slotCursor = prefixSum;
							Widget.widgets[5385].scrollHeight = tabRowCount * 45;
						} else {
							// The all-tabs view counts the rows of every non-empty tab at 9 per
							// row and 45 pixels each, plus 10 pixels per tab up to the last
							// non-empty one. For example, counts {12, 20, 0} give 2 + 3 = 5 rows
							// and lastFilledTab 1, so the height is 225 + 10 = 235.
							int lastFilledTab = 0;
							
							for (int tabScan = 0; tabScan < client.bankCounts.length; tabScan++) {
								if (client.bankCounts[tabScan] > 0) {
									lastFilledTab = tabScan;
									tabRowCount += (int) Math.ceil(client.bankCounts[tabScan] / 9.0);
								}
							}
							
							Widget.widgets[5385].scrollHeight = tabRowCount * 45 + lastFilledTab * 10;
						}
					}
					
					// These carry the dragged slot's sprite and clamped position out of the grid
					// loop, so the sprite is drawn last, on top of every other slot.
					int cursorX = 0;
					int cursorY = 0;
					Sprite draggedIcon = null;

					// The label lets a tab boundary start a new row and lets a finished single tab
					// stop the whole grid.
					rows:
					for (int rowIndex = 0; rowIndex < child.height; rowIndex++) {
						for (int colIndex = 0; colIndex < child.width; colIndex++) {
							// Tab boundaries apply only to the bank container, and only while no
							// inventory search is active.
							if (child.containerType == 206 && inventorySearch == 0) {
								if (client.configs[211] == 0) {
									// When slotCursor reaches the end of the current tab, the rest
									// of this row is skipped and the next tab starts on a new row
									// with 8 extra pixels of gap.
									if (slotCursor == runningTotal) {
										if (tabCursor + 1 < client.bankCounts.length) {
											runningTotal += client.bankCounts[++tabCursor];
											
											// If the previous tab exactly filled its rows, the
											// boundary falls at column 0 of an empty row, and
											// decrementing rowIndex reuses that row instead of
											// leaving it blank. For example, with 8 columns and 16
											// items in tab 0, slot 16 is reached at row 2 column
											// 0, and the next tab starts on row 2.
											if (tabCursor > 0 && client.bankCounts[tabCursor - 1] % child.width == 0) {
												rowIndex--;
											}
											
											rowYOffset += 8;
										}
										// a tab boundary ends the current row
										continue rows;
									}
								} else if (client.configs[211] <= 9 && slotCursor >= client.bankCounts[client.configs[211]] + prefixSum) {
									// Single-tab view stops the grid once slotCursor passes the
									// end of the selected tab, which is prefixSum plus that tab's
									// count. Only selections of 9 or below are bounded this way.
									break rows;
								}
							}
							// Breaking out of slotBody ends work on the current cell. Filtered-out
							// items still use up a slot index, so slotCursor is advanced before
							// each break.
							slotBody: {
								// Cells beyond the end of itemIds draw nothing and leave
								// slotCursor unchanged.
								if (slotCursor < child.itemIds.length) {
									// Under bank search, an item is skipped when its definition or
									// name is missing, or when its lowercased name does not
									// contain the lowercased search text. Every slot that is not
									// skipped, empty ones included, advances filteredCursor.
									if (bankWidget != null && client.bankSearchOpen) {
										if (bankSearch != 0 && child.itemIds[slotCursor] > 0) {
											ItemDefinition itemDef = ItemDefinition.get(child.itemIds[slotCursor] - 1);
											if (itemDef == null || itemDef.name == null || !itemDef.name.toLowerCase().contains(bankWidget.text.toLowerCase())) {
												slotCursor++;
												break slotBody;
											}
										}
										filteredCursor++;
									}

									// Inventory search filters the same way on
									// inventorySearchText, but only occupied slots count towards
									// filteredCursor.
									if (inventorySearch != 0 && child.itemIds[slotCursor] > 0) {
										ItemDefinition itemDef = ItemDefinition.get(child.itemIds[slotCursor] - 1);
										if (itemDef == null || itemDef.name == null || !itemDef.name.toLowerCase().contains(client.inventorySearchText.toLowerCase()))
										{
											slotCursor++;
											break slotBody;
										}
										filteredCursor++;
									}

									// With no search, the cell's column and row give the position.
									// Under a search, matches are packed by filteredCursor, so the
									// fifth match in an 8-column grid (filteredCursor 4) goes to
									// column 4, row 0, whatever its real slot.
									int slotX = childX + (inventorySearch == 0 && bankSearch == 0 ? colIndex : filteredCursor % child.width) * (32 + child.slotSpacingX);
									int slotY = childY + (inventorySearch == 0 && bankSearch == 0 ? rowIndex : filteredCursor / child.width) * (32 + child.slotSpacingY) + rowYOffset;
									
									// Per-slot pixel offsets exist only for the first 20 slots, so
									// itemOffsetX and itemOffsetY need at least 20 entries when
									// itemIds has that many.
									if (slotCursor < 20) {
										slotX += child.itemOffsetX[slotCursor];
										slotY += child.itemOffsetY[slotCursor];
									}
									
									if (slotCursor < child.itemIds.length && child.itemIds[slotCursor] > 0) {
										int dragDeltaX = 0;
										int dragDeltaY = 0;
										int itemId = child.itemIds[slotCursor] - 1;
										
										// The texture index is clamped to the last entry of
										// itemTextures, so slots past its end reuse the last
										// texture.
										int textureIndex = slotCursor;
										if (child.itemTextures != null)
											textureIndex = Math.min(Math.max(slotCursor, 0), child.itemTextures.length - 1);
										
										TextureData textures = child.itemTextures == null || child.itemTextures[textureIndex] == null ? null : child.itemTextures[textureIndex];

										// A slot is drawn when it overlaps the clip, allowing 32
										// pixels past the left and top edges for partly visible
										// slots. It is also drawn when its index is the drag slot
										// during an active drag, so a dragged item stays visible
										// after scrolling out.
										if ((slotX > DrawingCanvas.clipLeft - 32 && slotX < DrawingCanvas.clipRight
												&& slotY > DrawingCanvas.clipTop - 32 && slotY < DrawingCanvas.clipBottom)
												|| (client.dragActive != 0 && client.dragSlot == slotCursor)) {
											int highlightColor = 0;
											
											// The highlighted slot of the highlighted widget
											// passes highlight colour 16777215 to the sprite
											// lookup, and every other slot passes 0.
											if (client.highlightActive == 1 && client.highlightSlot == slotCursor
													&& client.highlightWidgetId == child.id) {
												highlightColor = 16777215;
											}

											Sprite slotSprite = ItemDefinition.getSprite(itemId, child.itemAmounts[slotCursor], highlightColor, textures);

											// Widget 15100 uses a 24 by 24 item sprite instead of
											// the textured one.
											if (child.id == 15100)
												slotSprite = ItemDefinition.getSprite(itemId, child.itemAmounts[slotCursor], highlightColor, 24, 24, false);

											if (slotSprite != null) {
												// The dragged slot is not drawn in place. Its sprite
												// and position are stored here and drawn after the
												// grid.
												if (client.dragActive != 0 && client.dragSlot == slotCursor && client.dragWidgetId == child.id) {
													draggedIcon = slotSprite;
													// The drag offset is the latest mouse snapshot minus
													// the point where the drag began.
													dragDeltaX = MouseHandler.snapshotX - client.dragAnchorX;
													dragDeltaY = MouseHandler.snapshotY - client.dragAnchorY;
													
													// Offsets from -4 to 4 count as no movement on each
													// axis. Both offsets also stay 0 until frameCounter
													// reaches the configured dragThreshold, so a short
													// click does not move the item.
													if (dragDeltaX < 5 && dragDeltaX > -5) {
														dragDeltaX = 0;
													}
													
													if (dragDeltaY < 5 && dragDeltaY > -5) {
														dragDeltaY = 0;
													}
													
													if (client.frameCounter < client.settings.dragThreshold) {
														dragDeltaX = 0;
														dragDeltaY = 0;
													}
													
													// Horizontal placement is kept inside the clip. Past
													// the left edge, x becomes clipLeft - delta, or
													// clipLeft itself when the delta is also below
													// clipLeft. Past the right edge, x stops 32 pixels
													// before clipRight so the whole slot stays visible.
													cursorX = slotX + dragDeltaX;
													
													if (cursorX < DrawingCanvas.clipLeft) {
														cursorX = DrawingCanvas.clipLeft - dragDeltaX;
														
														if (dragDeltaX < DrawingCanvas.clipLeft) {
															cursorX = DrawingCanvas.clipLeft;
														}
													}
													
													if (cursorX > DrawingCanvas.clipRight - 32) {
														cursorX = DrawingCanvas.clipRight - 32;
													}
													
													cursorY = slotY + dragDeltaY;
													
													// The top clamp applies only when the parent has no
													// scroll content. A scrolling parent lets the icon
													// go past the top, and the auto-scroll below takes
													// over.
													if (cursorY < DrawingCanvas.clipTop && parent.scrollHeight == 0) {
														cursorY = DrawingCanvas.clipTop - dragDeltaY;
														
														if (dragDeltaY < DrawingCanvas.clipTop) {
															cursorY = DrawingCanvas.clipTop;
														}
													}
													
													if (cursorY > DrawingCanvas.clipBottom - 32) {
														cursorY = DrawingCanvas.clipBottom - 32;
													}
													
													// dragging past the top edge scrolls the parent up
													if (slotY + dragDeltaY < DrawingCanvas.clipTop && parent.scrollOffset > 0) {
														// The scroll step grows with how far the icon is
														// past the top edge. For example, with scrollSpeed 2
														// and 15 pixels past the edge, the step is 2 * 15 /
														// 3 = 10. It is capped at ten times scrollSpeed and
														// at the current offset, so the parent never scrolls
														// below 0.
														int scrollStep = Client.scrollSpeed * (DrawingCanvas.clipTop - slotY - dragDeltaY) / 3;
														
														if (scrollStep > Client.scrollSpeed * 10) {
															scrollStep = Client.scrollSpeed * 10;
														}
														
														if (scrollStep > parent.scrollOffset) {
															scrollStep = parent.scrollOffset;
														}
														
														// The anchor moves by the same step, so the next
														// frame's delta, taken from the shifted anchor,
														// keeps the item under the mouse.
														parent.scrollOffset -= scrollStep;
														client.dragAnchorY += scrollStep;
													}
													
													// dragging past the bottom edge scrolls the parent down
													if (slotY + dragDeltaY + 32 > DrawingCanvas.clipBottom
															&& parent.scrollOffset < parent.scrollHeight - parent.height) {
														// The bottom edge works the same way, measuring
														// overshoot from the slot's bottom (slotY + 32). The
														// cap is the distance left to scrollHeight - height,
														// the largest offset.
														int scrollStep = Client.scrollSpeed * (slotY + dragDeltaY + 32 - DrawingCanvas.clipBottom) / 3;
														if (scrollStep > Client.scrollSpeed * 10) {
															scrollStep = Client.scrollSpeed * 10;
														}
														if (scrollStep > parent.scrollHeight - parent.height - parent.scrollOffset) {
															scrollStep = parent.scrollHeight - parent.height - parent.scrollOffset;
														}
														parent.scrollOffset += scrollStep;
														client.dragAnchorY -= scrollStep;
													}
												} else if (client.dragTargetActive != 0 && client.dragTargetSlot == slotCursor && client.dragTargetId == child.id) {
													// The slot under an item being dropped onto it is
													// drawn mirrored.
													slotSprite.drawMirrored(slotX, slotY);
												} else if (child.optionCount > 0) {
													// Slots in widgets with menu options are tinted at
													// 180. Widgets 61026 and 73318 are the exception:
													// only their zero-amount slots are tinted, at 90,
													// and the rest are drawn normally.
													if (child.id == 61026) {
														if (child.itemAmounts[slotCursor] == 0) {
															slotSprite.drawTinted(slotX, slotY, 90);
														} else {
															slotSprite.draw(slotX, slotY);
														}
													} else if (child.id == 73318) {
														if (child.itemAmounts[slotCursor] == 0) {
															slotSprite.drawTinted(slotX, slotY, 90);
														} else {
															slotSprite.draw(slotX, slotY);
														}
													} else {
														slotSprite.drawTinted(slotX, slotY, 180);
													}
												} else {
													// Otherwise a 110 tint dims the slot in several
													// cases chosen by open interface, parent and item
													// id. type is null when the item is not a RuneType,
													// and that is what dims items under interfaces 48700
													// and 76130.
													Client.RuneType type = Client.RuneType.forId(itemId);
													int quantity = child.itemAmounts[slotCursor];
													if (Client.openInterfaceId == 34400 && child.parentId == 5063 && child.id == 5064) {
														slotSprite.drawTinted(slotX, slotY, 110);
													} else if (child.parentId == 5382 && quantity == 0) {
														slotSprite.drawTinted(slotX, slotY, 110);
													} else if (child.parentId == 3824 && quantity == 0) {
														slotSprite.drawTinted(slotX, slotY, 110);
													} else if (child.parentId == 93067) {
														// Under parent 93067, an item is dimmed when its
														// param 468 is one of the listed values or 0, or
														// when params 403, 181 or 59 match their tests. A
														// name containing flask or overload only matters
														// when none of those earlier tests matched. When the
														// definition lookup returns null, this slot draws
														// nothing.
														ItemDefinition itemDef = ItemDefinition.get(itemId);

														if (itemDef != null) {
															int itemParam = itemDef.getParam(468, 0);
															int undimmed = 1;

															if (itemParam == 44 || itemParam == 49 || itemParam == 51 || itemParam == 54
																	|| itemParam == 55 || itemParam == 56 || itemParam == 57 || itemParam == 58
																	|| itemParam == 59 || itemParam == 0) {
																undimmed = 0;
															} else if (itemDef.getParam(403, 0) != 0) {
																undimmed = 0;
															} else if (itemDef.getParam(181, 0) > 0) {
																undimmed = 0;
															} else if (itemDef.getParam(59, 0) == 1) {
																undimmed = 0;
															} else if (itemDef.name != null
																	&& itemDef.name.toLowerCase().contains("flask")) {
																undimmed = 1;
															} else if (itemDef.name != null && itemDef.name.toLowerCase().contains("overload")) {
																undimmed = 1;
															}

															if (undimmed == 0) {
																slotSprite.drawTinted(slotX, slotY, 110);
															} else {
																slotSprite.draw(slotX, slotY);
															}
														}
													} else if (Client.openInterfaceId == 48700 && type == null) {
														slotSprite.drawTinted(slotX, slotY, 110);
													} else if (Client.openInterfaceId == 76130 && type == null) {
														slotSprite.drawTinted(slotX, slotY, 110);
													} else if (child.parentId == 26806 && (itemId == 11941 || itemId == 22586)) {
														slotSprite.drawTinted(slotX, slotY, 110);
													} else {
														slotSprite.draw(slotX, slotY);
													}
												}

												// Quantity labels are offset by the drag delta, and
												// they are drawn whether or not the sprite was drawn
												// in place.
												int quantity = child.itemAmounts[slotCursor];

												// A label appears when the quantity is not 1, or
												// when the sprite is 33 pixels wide even for a
												// single item, and only for widgets with
												// showQuantity.
												if (slotSprite.width == 33 || quantity != 1) {
													if (child.showQuantity) {
														// Parent 5382 shows a plain 0 for empty amounts, and
														// parent 82004 shows no labels.
														if (child.parentId == 5382 && quantity == 0) {
															Client.regularFont.drawText("0", slotX + 1 + dragDeltaX, slotY + 10 + dragDeltaY, 16769280, -1);
														} else if (child.showQuantity && child.parentId != 82004) {
															// With useSuffix, amounts of 1,500,000,000 and up,
															// and every amount under parent 73190, show sprite
															// 105 instead of text.
															if ((quantity >= 1500000000 && child.useSuffix)
																	|| (child.parentId == 73190 && child.useSuffix)) {
																SpriteLoader.getSprite(105).draw(slotX, slotY);
															} else {
																// Otherwise the colour tiers are -1 to 0 (skipped
																// under parent 54301), 1 to 99,999, 100,000 to
																// 9,999,999, and 10,000,000 and up, each formatted
																// by formatAmountShort. Amounts below -1 get no
																// label.
																if (quantity >= -1 && quantity < 1 && child.parentId != 54301) {
																	Client.regularFont.drawShadowed(Client.formatAmountShort(quantity), slotX + dragDeltaX, slotY + 9
																			+ dragDeltaY, 11117591, 2104343, 255);
																}

																if (quantity >= 1 && quantity < 100000) {
																	Client.regularFont.drawShadowed(Client.formatAmountShort(quantity), slotX + dragDeltaX, slotY + 9
																			+ dragDeltaY, 16776960, 0, 255);
																}

																if (quantity >= 100000 && quantity < 10000000) {
																	Client.regularFont.drawShadowed(Client.formatAmountShort(quantity), slotX + dragDeltaX, slotY + 9
																			+ dragDeltaY, 16777215, 0, 255);
																}

																if (quantity >= 10000000) {
																	Client.regularFont.drawShadowed(Client.formatAmountShort(quantity), slotX + dragDeltaX, slotY + 9
																			+ dragDeltaY, 65408, 0, 255);
																}
															}
														}
													}
												}
											}
										}
									} else if (child.extraSprites != null && slotCursor < 20) {
										// Empty slots among the first 20 may show a per-slot extra
										// sprite.
										Sprite extra = child.extraSprites[slotCursor];
										
										if (extra != null) {
											extra.draw(slotX, slotY);
										}
									}

									// slotCursor advances once for each cell laid out, whether
									// occupied or empty; filtered-out items advanced it earlier.
									slotCursor++;
								}
							}
						}
					}

					if (draggedIcon != null) {
						// The dragged icon's alpha pulses with animationTick between 150 and 250.
						// The last flag is true only for the bank container.
						draggedIcon.drawFaded(cursorX, cursorY, 200 + (int) (50.0 * Math.sin(Client.animationTick / 10.0)),
								child.containerType == 206);
					}
				} else if (child.type == 53) {
                    // Type 53 resolves its sprites lazily from their ids, with -1 meaning none,
                    // and caches them on the widget.
                    if (child.normalSprite == null && child.normalSpriteId != -1)
                        child.normalSprite = SpriteLoader.getSprite(child.normalSpriteId);
                    if (child.hoverSprite == null && child.hoverSpriteId != -1)
                        child.hoverSprite = SpriteLoader.getSprite(child.hoverSpriteId);

                    // When hovered, the normal sprite is shown if it loaded. In every other case
                    // the hover sprite is used.
                    Sprite sprite;
                    if (child.hovered && child.normalSprite != null)
                        sprite = child.normalSprite;
                    else
                        sprite = child.hoverSprite;

                    if (sprite != null) {
                    	sprite.drawBlended(childX, childY);
                    }
                } else if (child.type == 900) {
                	
                	// Type 900 backgrounds with ForceType NONE build both sprites once, when
                	// normalSprite is null, with the hover one built using the true flag. OSRS and
                	// NEW rebuild both sprites every frame with a fixed flag. Only hoverSprite is
                	// drawn.
                	if (child.forceType == Background.ForceType.NONE) {
                		if(child.normalSprite == null) {
                			child.normalSprite = Background.INSTANCE.createBackgroundSprite(child.width, child.height, child.border, false);
                			child.hoverSprite = Background.INSTANCE.createBackgroundSprite(child.width, child.height, child.border, true);
                		}
                		
                	} else if (child.forceType == Background.ForceType.OSRS) {
                		child.normalSprite = Background.INSTANCE.createBackgroundSprite(child.width, child.height, child.border, true);
            			child.hoverSprite = Background.INSTANCE.createBackgroundSprite(child.width, child.height, child.border, true);
                	
                	} else if (child.forceType == Background.ForceType.NEW) {
                		child.normalSprite = Background.INSTANCE.createBackgroundSprite(child.width, child.height, child.border, false);
            			child.hoverSprite = Background.INSTANCE.createBackgroundSprite(child.width, child.height, child.border, false);
                	}
                	
                	Sprite sprite = child.hoverSprite;
                	
                	if(child.hoverSprite != null) 
                		sprite.drawBlended(childX, childY);
                	
                } else if (child.type == 901) {
                	// Type 901 builds its gradient once, while hoverSprite is still null. NONE and
                	// OSRS pass true, and NEW passes false.
                	if (child.hoverSprite == null) {
                		
                		if (child.forceType == Background.ForceType.NONE) {
                			child.hoverSprite = GradientLoader.INSTANCE.create(child.gradientData, child.width, true);
                		
                		} else if (child.forceType == Background.ForceType.OSRS) {
                			child.hoverSprite = GradientLoader.INSTANCE.create(child.gradientData, child.width, true);
                		
                		} else if (child.forceType == Background.ForceType.NEW) {
                			child.hoverSprite = GradientLoader.INSTANCE.create(child.gradientData, child.width, false);
                		}
                		
                	}
                	
                	child.hoverSprite.drawBlended(childX, childY);
                    
                } else if (child.type == 14) {
					// Type 14 draws three rectangles, each inset one pixel from the last. While
					// hovered, each rectangle uses its active colour when that colour is non-zero.
					int active1 = (child.hovered && child.activeColor1 != 0) ? 1 : 0;
					int active2 = (child.hovered && child.activeColor2 != 0) ? 1 : 0;
					int active3 = (child.hovered && child.activeColor3 != 0) ? 1 : 0;
					
					if (child.rasterizerType == Rasterizer.RasterizerType.NORMAL) {
						DrawingCanvas.fillRect(childX, childY, child.width, child.height, active1 != 0 ? child.activeColor1 : child.color1);
                        DrawingCanvas.fillRect(childX + 1, childY + 1, child.width - 2, child.height - 2, active2 != 0 ? child.activeColor2 : child.color2);
						DrawingCanvas.fillRect(childX + 2, childY + 2, child.width - 4, child.height - 4, active3 != 0 ? child.activeColor3 : child.color3);
					} else if (child.rasterizerType == Rasterizer.RasterizerType.OUTLINE) {
						// The outline style draws two outlines and an inner rectangle at alpha
						// 170. GRAY_SCALE ignores the colours, and BOX draws one rectangle at the
						// widget's opacity.
						DrawingCanvas.drawRect(childX, childY, child.width, child.height, active1 != 0 ? child.activeColor1 : child.color1);
                        DrawingCanvas.drawRect(childX + 1, childY + 1, child.width - 2, child.height - 2, active2 != 0 ? child.activeColor2 : child.color2);
						DrawingCanvas.drawRectAlpha(childX + 2, childY + 2, child.width - 4, child.height - 4, active3 != 0 ? child.activeColor3 : child.color3, 170);
					} else if (child.rasterizerType == Rasterizer.RasterizerType.GRAY_SCALE) {
						DrawingCanvas.drawGrayScale(childX, childY, child.width, child.height, 200.0);
					} else if (child.rasterizerType == Rasterizer.RasterizerType.BOX) {
                        DrawingCanvas.drawRectAlpha(childX, childY, child.width, child.height, active1 != 0 ? child.activeColor1 : child.color1, child.opacity);
                    }
                } else if (child.type == 3) {
					// isActive is set when this widget is focused, pressed or hovered. It selects
					// the hover variant of the chosen colour when that variant is non-zero.
					int isActive = (client.focusedId == child.id || client.pressedId == child.id || client.hoveredId == child.id) ? 1 : 0;
					
					int fillColor;
					
                    // isWidgetActive chooses between the active and default colour pairs.
                    if (client.isWidgetActive(child)) {
                    	fillColor = child.activeColor;
						
						if (isActive != 0 && child.activeHoverColor != 0)
							fillColor = child.activeHoverColor;
						
                    } else {
						fillColor = child.defaultColor;
						
						if (isActive != 0 && child.defaultHoverColor != 0)
							fillColor = child.defaultHoverColor;
                    }
					
                    // Opacity 0 means opaque. Any other value becomes alpha 255 - (opacity & 255),
                    // so opacity 100 draws at alpha 155.
                    if (child.opacity == 0) {
						if (child.filled) {
							DrawingCanvas.fillRectFlat(childX, childY, child.width, child.height, fillColor);
						} else {
							DrawingCanvas.drawRect(childX, childY, child.width, child.height, fillColor);
						}
                    } else {
						if (child.filled) {
							DrawingCanvas.blendRect(childX, childY, child.width, child.height, fillColor, 255 - (child.opacity & 255));
						} else {
							DrawingCanvas.drawRectAlpha(childX, childY, child.width, child.height, fillColor, 255 - (child.opacity & 255));
						}
                    }
                } else if (child.type != 4 && child.type != 44) {
                    // Types 4 and 44 are text and go to the final else branch; every other type is
                    // dispatched here.
                    if (child.type == 25) {
						int hovered = 0;
						
                        // Type 25 shows its hover sprite and a colour-tinted overlay icon while
                        // hovered, and its text colour follows the same hover state.
                        if (child.hovered) {
							child.hoverSprite.draw(childX, childY);
                            child.overlaySprite.drawColored(childX + child.iconOffsetX, childY + child.iconOffsetY, 16777215);
                            hovered = 1;
                        } else {
							child.normalSprite.draw(childX, childY);
                            child.overlaySprite.draw(childX + child.iconOffsetX, childY + child.iconOffsetY);
                        }
						
                        if (child.text != null) {
							if (child.centered) {
								child.font.drawCentered(child.text, childX + child.textOffsetX, childY + child.textOffsetY, hovered != 0 ? child.defaultHoverColor : child.defaultColor, 0);
							} else {
								child.font.drawText(child.text, childX + 5, childY + child.textOffsetY, hovered != 0 ? child.defaultHoverColor : child.defaultColor, 0);
							}
						}
					} else if (child.type == 5) {
                        // Type 5 is skipped while a dragged widget's spriteId equals this widget's
                        // id.
                        if (client.dragWidget == null || client.dragWidget.spriteId != child.id) {
							// The offsets shift only this child, because childX and childY are
							// recomputed for each child.
							if (child.offsetX != 0) {
								childX += child.offsetX;
							}

							if (child.offsetY != 0) {
								childY += child.offsetY;
							}

							Sprite sprite;

							// The normal sprite is used when the widget is active, and the hover
							// sprite otherwise.
							if (client.isWidgetActive(child)) {
								sprite = child.normalSprite;
							} else {
								sprite = child.hoverSprite;
							}

							// Under parent 1764, widgets 1773, 1774 and 1775 get sprites 825, 823
							// and 824 when the equipped weapon's name contains either of the two
							// checked substrings.
							if (child.parentId == 1764) {
								ItemDefinition itemDef = ItemDefinition.get(SessionState.equippedWeaponId);
								if (itemDef.name.contains("ross") || itemDef.name.contains("\'bow")) {
									if (child.id == 1773) {
										sprite = SpriteLoader.getSprite(825);
									}
									if (child.id == 1774) {
										sprite = SpriteLoader.getSprite(823);
									}
									if (child.id == 1775) {
										sprite = SpriteLoader.getSprite(824);
									}
								}
							}

							// While spell selection mode is 1, the selected spell is drawn
							// highlighted; a selectedSpellId of 0 never highlights.
							if (client.spellSelectMode == 1 && (child.id == Client.selectedSpellId) && Client.selectedSpellId != 0 && sprite != null) {
								sprite.drawHighlighted(childX, childY, 16777215, true);
							} else if (sprite != null) {
								// usesAltSprite is inherited from the parent widget when the child
								// does not set it. Alt sprites are tinted with child.tint;
								// otherwise drawFull chooses blended over plain drawing.
								boolean usesAltSprite = child.usesAltSprite;
								boolean drawFull = child.drawFull;
								
								if (!usesAltSprite && child.parentId > 0) {
									if (Widget.widgets[child.parentId] != null) {
										usesAltSprite = Widget.widgets[child.parentId].usesAltSprite;
									}
								}

								if (usesAltSprite) {
									sprite.drawTinted(childX, childY, child.tint);
								} else if (!drawFull) {
									sprite.draw(childX, childY);
								} else {
									sprite.drawBlended(childX, childY);
								}
							}
						}
                    } else if (child.type == 279) {
                    	// Type 279 lays out spriteIds row by row. With columns 3, indices 0 to 2
                    	// step right by spacingX, and index 3 returns to startX one spacingY
                    	// lower.
                    	int startX = childX;
						int startY = childY;
                    	int spacingX = child.slotSpacingX;
                    	int spacingY = child.slotSpacingY;
                    	int[] spriteIds = child.spriteIds;
                    	int columns = child.columns;
                    	
                    	for (int spriteIndex = 0; spriteIndex < spriteIds.length; spriteIndex++) {
                    		Sprite sprite = SpriteLoader.getSprite(spriteIds[spriteIndex]);
                    		
                    		if ((spriteIndex % columns) == 0 && spriteIndex != 0) {
								childX = startX;
								childY += spacingY;
                    		} else if (spriteIndex != 0) {
								childX += spacingX;
                    		}
                    		
                    		sprite.draw(childX, childY);
                    	}
                    } else if (child.type == 21) {
                        // Type 21 chooses and draws its sprite like type 5, but without the drag
                        // skip or the weapon override.
                        if (child.offsetX != 0) {
							childX += child.offsetX;
                        }

                        if (child.offsetY != 0) {
							childY += child.offsetY;
                        }

                        Sprite sprite;

                        if (client.isWidgetActive(child)) {
                        	sprite = child.normalSprite;
                        } else {
                        	sprite = child.hoverSprite;
                        }

                        if (client.spellSelectMode == 1 && (child.id == Client.selectedSpellId)
								&& Client.selectedSpellId != 0 && sprite != null) {
                        	sprite.drawColored(childX, childY, 16777215);
                        } else if (sprite != null) {
							boolean usesAltSprite = child.usesAltSprite;

							if (!usesAltSprite && child.parentId > 0) {
								if (Widget.widgets[child.parentId] != null) {
									usesAltSprite = Widget.widgets[child.parentId].usesAltSprite;
								}
							}

							if (usesAltSprite) {
								sprite.drawTinted(childX, childY, child.tint);
							} else if (client.draggedWidgetId != 65535 && client.draggedWidgetId != 1) {
								Sprite overSprite = Widget.widgets[client.draggedWidgetId].normalSprite;

								if (overSprite != null) {
									overSprite.draw(childX + 2, childY + 2);
								}
							} else {
								sprite.draw(childX, childY);
							}

						}
					} else if (child.type == 6) {
                    	// Type 6 renders a 3D model centred in the widget box.
                    	Display.setRenderCenter(child.width / 2 + childX, child.height / 2 + childY);
						// The sine and cosine tables are fixed point. Multiplying by zoom and
						// shifting right by 16 gives the zoom-scaled values passed to render.
						int sinValue = Display.SIN_TABLE[child.angle] * child.zoom >> 16;
						int cosValue = Display.COS_TABLE[child.angle] * child.zoom >> 16;
						boolean isActive = client.isWidgetActive(child);
						int modelId;
						
                        // Active widgets use modelId and others use defaultModelId. The chosen id
                        // is passed to SequenceDefinition.load, and -1 builds the model with no
                        // sequence.
                        if (isActive) {
                            modelId = child.modelId;
                        } else {
                            modelId = child.defaultModelId;
                        }
                        
                        try {
                        	Animation animation = null;
                        	
                        	Model model;
                        	
                            if (modelId == -1) {
								model = child.buildModel(null, -1, isActive, animation);
                            } else {
								model = child.buildModel(SequenceDefinition.load(modelId), child.animationFrame, isActive, animation);
                            }
							
                            if (model != null) {
								model.calculateBoundsCylinder();
								// renderEnabled is cleared while the model renders and set again
								// afterwards.
								model.renderEnabled = false;

								// Models flagged usesDepthPass call prepareModelRender on the
								// canvas first.
								if (model.usesDepthPass) {
									DrawingCanvas.prepareModelRender();
									model.render(child.modelOffsetX, child.modelOffsetY, child.angle, 0, sinValue, cosValue);
								} else {
									model.render(child.modelOffsetX, child.modelOffsetY, child.angle, 0, sinValue, cosValue);
								}

								model.renderEnabled = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        
                        // flushFrame runs even when building or rendering the model threw.
                        Display.renderer.flushFrame();
                    } else if (child.type == 7) {
                    	Font font = child.font;
						int index = 0;
						
                        // Type 7 lists item names as text in a grid of 115-pixel columns and
                        // 12-pixel rows plus spacing. It walks itemIds in row-major order, so
                        // itemIds must hold width * height entries.
                        for (int row = 0; row < child.height; row++) {
							for (int col = 0; col < child.width; col++) {
                                if (child.itemIds[index] > 0) {
									ItemDefinition itemDef = ItemDefinition.get(child.itemIds[index] - 1);
									// Every listed item is also passed, through
									// StatusBars.Restore.get, to statusBars.track each frame it is
									// drawn.
									client.statusBars.track(StatusBars.Restore.get(itemDef.id));
                                    String label = itemDef.name;

                                    // Stackable items, and any amount other than 1, get an x
                                    // suffix from formatQuantity. For example, 3 of a
                                    // non-stackable item reads name x3.
                                    if (itemDef.stackable || child.itemAmounts[index] != 1) {
										label = label + " x" + Client.formatQuantity(child.itemAmounts[index]);
                                    }

									int itemX = childX + col * (115 + child.slotSpacingX);
									int itemY = childY + row * (12 + child.slotSpacingY);

                                    if (child.centered) {
                                    	font.drawText(label, itemX + child.width / 2, itemY, child.defaultColor, child.shadowed);
                                    } else {
                                    	font.drawShadowed(label, itemX, itemY, child.defaultColor, child.shadowed);
                                    }
                                }

								index++;
							}
						}
                    } else if (child.type == 8) {
                        // Type 8 tooltips appear only when the widget is the main, tab or chat
                        // hover target, the default menu is shown, no menu is open and nothing is
                        // being dragged.
                        if ((client.mainHoverId == child.id || client.tabHoverId == child.id || client.chatHoverId == child.id)
								&& Client.currentMenu == Client.MENU_DEFAULT && !client.isMenuOpen && client.dragWidget == null) {
                        	Font tooltipFont = Client.boldFont;
							String tooltipText = child.text;
							int tooltipWidth = 0;
							int tooltipHeight = 0;

							// A tooltip under parent 3917 restores the clip and returns, which
							// stops the rest of this container's children for the frame.
							if (child.parentId == 3917) {
								DrawingCanvas.setClip(savedLeft, savedTop, savedRight, savedBottom);
								return;
							}

                            if (child.tooltipOffsetX != 0) {
								childX += child.tooltipOffsetX;
                            }

                            if (child.tooltipOffsetY != 0) {
								childY += child.tooltipOffsetY;
                            }

							// The box is measured from the formatted text, split at each literal
							// backslash-n pair or <br>. Each line adds lineHeight + 1 to the
							// height, and the widest line sets the width.
							String tooltipBody = client.applyTextFormatting(tooltipText, child);

                            // measure the tooltip box line by line
                            while (tooltipBody.length() > 0) {
								int newlineIndex = tooltipBody.indexOf("\\n");
								int breakIndex = tooltipBody.indexOf("<br>");
								String line;

                                if (newlineIndex == -1 && breakIndex == -1) {
                                    line = tooltipBody;
                                    tooltipBody = "";
                                } else {
                                    // When both separators occur, <br> is cut first even if a
                                    // backslash-n comes earlier. The skips are 4 characters for
                                    // <br> and 2 for the backslash pair.
                                    line = tooltipBody.substring(0, breakIndex != -1 ? breakIndex : newlineIndex);
                                    tooltipBody = tooltipBody.substring(breakIndex != -1 ? breakIndex + 4 : newlineIndex + 2);
                                }

								int textWidth = tooltipFont.getTextWidth(line);

                                if (textWidth > tooltipWidth) {
									tooltipWidth = textWidth;
                                }

								tooltipHeight = tooltipHeight + tooltipFont.lineHeight + 1;
                            }

							// Padding adds 6 to the width and 7 to the height, so two lines of a
							// 12-pixel font give 2 * 13 + 7 = 33.
							tooltipWidth = tooltipWidth + 6;
							tooltipHeight = tooltipHeight + 7;
							// By default the box is right-aligned 5 pixels in from the widget's
							// right edge and sits 5 pixels below it. It is then kept no further
							// left than the widget's 5-pixel left inset and no further right than
							// the parent's right edge. It flips above the widget if it would pass
							// the parent's bottom.
							int tipX = childX + child.width - 5 - tooltipWidth;
							int tipY = childY + child.height + 5;

                            if (tipX < childX + 5) {
								tipX = childX + 5;
                            }

                            if (tipX + tooltipWidth > x + parent.width) {
								tipX = x + parent.width - tooltipWidth;
                            }

                            if (tipY + tooltipHeight > y + parent.height) {
								tipY = childY - tooltipHeight;
                            }

                            // Under parents 14918 to 14941 with clampTooltip set, the box is also
                            // kept 26 pixels from the viewport's right edge, and two bottom bands
                            // move it well up.
                            if (child.parentId >= 14918 && child.parentId <= 14941 && child.clampTooltip) {
                                if (tipX + tooltipWidth > CameraState.viewportWidth - 26) {
									tipX = CameraState.viewportWidth - tooltipWidth - 26;
                                }

                                // When the box bottom falls between viewportHeight - 38 and
                                // viewportHeight - 18, the top moves to viewportHeight - height -
                                // 108. From viewportHeight - 18 down, it moves to viewportHeight -
                                // height - 75, or - 76 for a 46-pixel box.
                                if (tipY + tooltipHeight > CameraState.viewportHeight - 38 && tipY + tooltipHeight < CameraState.viewportHeight - 18) {
									tipY = CameraState.viewportHeight - tooltipHeight - 108;
                                } else if (tipY + tooltipHeight >= CameraState.viewportHeight - 18) {
									tipY = CameraState.viewportHeight - tooltipHeight - (tooltipHeight == 46 ? 76 : 75);
                                }

                                // A box starting exactly 146 pixels from the viewport's right edge
                                // is moved one more pixel left.
                                if (tipX == CameraState.viewportWidth - 146) {
									tipX = CameraState.viewportWidth - 147;
                                }

                            }

                            // Widgets 80608 to 80708 show an InfoPopup with the raw text instead
                            // of drawing a box.
                            if (child.id >= 80608 && child.id <= 80708) {
                                InfoPopup.show(child.id, child.text);
                            } else {
                                // Filled box first, then its outline. As in type 3, fillRectFlat
                                // fills and drawRect draws the unfilled form.
                                DrawingCanvas.fillRectFlat(tipX, tipY, tooltipWidth, tooltipHeight, 16777120);
                                DrawingCanvas.drawRect(tipX, tipY, tooltipWidth, tooltipHeight, 0);

								String tipText = child.text;

								// The first baseline sits lineHeight + 2 below the box top, and
								// each later line is lineHeight + 1 lower, matching the measured
								// height.
								int lineY = tipY + tooltipFont.lineHeight + 2;

								String remaining = client.applyTextFormatting(tipText, child);

                                while (!remaining.isEmpty()) {
									int newlineIndex = remaining.indexOf("\\n");
									int breakIndex = remaining.indexOf("<br>");

									String line;

                                    if (newlineIndex == -1 && breakIndex == -1) {
                                        line = remaining;
                                        remaining = "";
                                    } else {
                                        line = remaining.substring(0, breakIndex != -1 ? breakIndex : newlineIndex);
                                        remaining = remaining.substring(breakIndex != -1 ? breakIndex + 4 : newlineIndex + 2);
                                    }

                                    // Lines are drawn 3 pixels in from the box's left edge with no
                                    // shadow.
                                    tooltipFont.drawText(line, tipX + 3, lineY, 0, -1);
									lineY = lineY + tooltipFont.lineHeight + 1;
                                }
                            }
                        }
                    } else if (child.type == 42) {
                        // Type 42 draws a blended sprite chosen by hover state, then its text in
                        // the default colour, either centred at the text offset or 5 pixels in
                        // from the left.
                        if (child.hovered) {
							child.hoverSprite.drawBlended(childX, childY);
                        } else {
							child.normalSprite.drawBlended(childX, childY);
                        }

                        if (child.centered) {
							child.font.drawCentered(child.text, childX + child.textOffsetX, childY + child.textOffsetY, child.defaultColor, 0);
						} else {
                        	child.font.drawText(child.text, childX + 5 + child.textOffsetX, childY + child.textOffsetY, child.defaultColor, 0);
                        }
                    } else if (child.type == 9 || child.type == 11) {
                        // Types 9 and 11 draw the hover sprite scaled by transparency when
                        // hovered, the normal sprite scaled when usesAltSprite is set, and the
                        // normal sprite shaded otherwise. Text is drawn only when both font and
                        // text are set.
                        int hovered = 0;
						
                        if (child.hovered) {
							child.hoverSprite.drawScaled(childX, childY, child.transparency);
                            hovered = 1;
                        } else if (child.usesAltSprite && !child.hovered) {
							child.normalSprite.drawScaled(childX, childY, child.transparency);
                        } else {
							child.normalSprite.drawShaded(childX, childY, child.transparency);
                        }

                        if (child.text != null) {
                        	if (child.centered) {
                                if (child.font != null && child.text != null) {
									child.font.drawCentered(child.text, childX + child.textOffsetX, childY + child.textOffsetY, hovered != 0 ? child.defaultHoverColor
											: child.defaultColor, 0);
                                }
                            } else if (child.font != null && child.text != null) {
								child.font.drawText(child.text, childX + 5, childY + child.textOffsetY, hovered != 0 ? child.defaultHoverColor : child.defaultColor, 0);
							}
						}
                    } else if (child.type == 1000) {
						// Type 1000 draws only its hover sprite.
						child.hoverSprite.drawScaled(childX, childY, child.transparency);
					} else if (child.type == 10) {
						(child.toggled ? child.normalSprite : child.hoverSprite).draw(childX, childY);
                    } else if (child.type == 12) {
                        // Type 12 hands drawing to its attached component, if there is one.
                        DrawableComponent component = child.component;
                        if (component != null) component.draw(childX, childY);
					} else if (child.type == 13) {
                        ScrollableList scrollList = child.scrollList;
						// Type 13 is a dropdown with three nested borders from borderColors[0],
						// [1], and [2]. When it is expanded or its list reports isScrollable, the
						// innermost border uses [3] and the tab sprite switches from 609 to 610.
						int borderColor = child.borderColors[2];
						int textColor = 16684830;
						int scrollTab = 609;

                        if (child.expanded || scrollList.isScrollable()) {
							scrollTab = 610;
							textColor = 16758847;
							borderColor = child.borderColors[3];
                        }

                        DrawingCanvas.drawBorder(20, childY, childX, child.borderColors[0], scrollList.getWidth());
                        DrawingCanvas.drawBorder(18, childY + 1, childX + 1, child.borderColors[1], scrollList.getWidth() - 2);
                        DrawingCanvas.drawBorder(16, childY + 2, childX + 2, borderColor, scrollList.getWidth() - 4);

						// The title and items are centred within the width minus an inset: 3 when
						// the widget is centered, 16 otherwise.
						int textInset = child.centered ? 3 : 16;

                        if (parent.id == 41900) {
                        	Client.boldFont.drawCentered(scrollList.getTitle(), childX + (scrollList.getWidth() - textInset) / 2, childY + 14, textColor, 0);
                        } else {
                        	Client.regularFont.drawCentered(scrollList.getTitle(), childX + (scrollList.getWidth() - textInset) / 2, childY + 14, textColor, 0);
                        }

                        // While the list is open, its body is drawn below the 19-pixel header and
                        // each item takes 14 pixels. The selected item is drawn with
                        // borderColors[4].
                        if (scrollList.isScrollable()) {
                            SpriteLoader.getSprite(608).draw(childX + scrollList.getWidth() - 18, childY + 2);
                            DrawingCanvas.drawBorder(scrollList.getHeight(), childY + 19, childX, child.borderColors[0], scrollList.getWidth());
                            DrawingCanvas.drawBorder(scrollList.getHeight() - 2, childY + 20, childX + 1, child.borderColors[1], scrollList.getWidth() - 2);
                            DrawingCanvas.drawBorder(scrollList.getHeight() - 4, childY + 21, childX + 2, child.borderColors[3], scrollList.getWidth() - 4);
							int itemY = 2;

                            for (int itemIndex = 0; itemIndex < scrollList.getItems().length; itemIndex++) {
                                if (child.selectedOption == itemIndex) {
                                    DrawingCanvas.drawBorder(13, childY + 19 + itemY, childX + 2, child.borderColors[4], scrollList.getWidth() - 4);
                                    if (parent.id == 41900) {
                                    	Client.boldFont.drawCentered(scrollList.getItems()[itemIndex], childX + (scrollList.getWidth() - textInset) / 2,
                                                childY + 29 + itemY, 16758847, 0);
                                    } else {
                                    	Client.regularFont.drawCentered(scrollList.getItems()[itemIndex], childX + (scrollList.getWidth() - textInset) / 2,
                                                childY + 29 + itemY, 16758847, 0);
                                    }
                                } else {
                                    DrawingCanvas.drawBorder(13, childY + 19 + itemY, childX + 2, child.borderColors[3], scrollList.getWidth() - 4);
                                    if (parent.id == 41900) {
                                    	Client.boldFont.drawCentered(scrollList.getItems()[itemIndex], childX + (scrollList.getWidth() - textInset) / 2,
                                                childY + 29 + itemY, 16684830, 0);
                                    } else {
                                    	Client.regularFont.drawCentered(scrollList.getItems()[itemIndex], childX + (scrollList.getWidth() - textInset) / 2,
                                                childY + 29 + itemY, 16684830, 0);
                                    }
                                }

                                itemY += 14;
                            }

                            // The list's scrollbar is given the body height minus 5 as its content
                            // height.
                            client.drawScrollbar(scrollList.getHeight() - 4, child.scrollOffset, childY + 21, childX + scrollList.getWidth() - 18,
                                    scrollList.getHeight() - 5, false);
                        } else {
                            SpriteLoader.getSprite(scrollTab).draw(childX + scrollList.getWidth() - 18, childY + 2);
                        }
                    } else if (child.type == 15) {
                        ScrollableList scrollList = child.scrollList;

                        // Type 15 skips drawing while waitTicks is positive, counting down one
                        // tick per pass. waitTicks lives on the client, so every type 15 child
                        // shares it.
                        if (client.waitTicks > 0) {
							client.waitTicks--;
                        } else {
                            DrawingCanvas.drawBorder(18, childY + 1, childX + 1, 5523508, scrollList.getWidth() - 2);
                            DrawingCanvas.drawBorder(16, childY + 2, childX + 2, 3024925, scrollList.getWidth() - 4);
                            Client.boldFont.drawText(scrollList.getTitle(), childX + 7, childY + 15, 16747039, 0);
                            SpriteLoader.getSprite(449).draw(childX + scrollList.getWidth() - 18, childY + 2);

                            if (scrollList.isScrollable()) {
                                // The widget one id below this one is toggled on while the list is
                                // open and off while it is closed.
                                Widget.widgets[child.id - 1].toggled = true;
								int listY = childY + 18;

                                // openAbove places the list above the header and sets waitTicks to
                                // 2, so the next two passes through any type 15 child skip
                                // drawing.
                                if (child.openAbove) {
									listY = childY - scrollList.getHeight() - 10;
									client.waitTicks = 2;
                                }

                                DrawingCanvas.drawBorder(scrollList.getHeight() + 17, listY, childX + 1, 5523508, scrollList.getWidth() - 2);
                                DrawingCanvas.drawBorder(scrollList.getHeight() + 15, listY + 1, childX + 2, 3024925, scrollList.getWidth() - 4);
								int itemY = 2;
								int columnToggle = 0;
								int halfWidth = scrollList.getWidth() / 2;

                                // items are laid out in two columns
                                for (int itemIndex = 0; itemIndex < scrollList.getItems().length; itemIndex++) {
									int itemColor = 16750623;

                                    if (child.selectedOption == itemIndex) {
										itemColor = 16777215;
                                    }

                                    // Items alternate between the left and right halves of the
                                    // width. The row advances by 15 only after the right column,
                                    // so items 0 and 1 share a row.
                                    if (columnToggle == 0) {
                                        Client.boldFont.drawText(scrollList.getItems()[itemIndex], childX + 5, listY + 14 + itemY, itemColor, 3024925);
										columnToggle = 1;
                                    } else {
                                        Client.boldFont.drawText(scrollList.getItems()[itemIndex], childX + 5 + halfWidth, listY + 14 + itemY, itemColor, 3024925);
										columnToggle = 0;
										itemY += 15;
                                    }
                                }
                            } else {
                                Widget.widgets[child.id - 1].toggled = false;
                            }

                        }
                    } else if (child.type == 17) {
                    	int childWidth = child.width;
                    	// Type 17 draws the toggled or untoggled background and centres
                    	// normalSprite in the box. For example, a 40-wide box and a 16-wide sprite
                    	// give an inset of 20 - 8 = 12.
                    	int spriteW = child.normalSprite.drawWidth;
                    	int childHeight = child.height;
                    	int spriteH = child.normalSprite.drawHeight;
                    	Sprite toggleSprite = child.toggled ? child.toggledSprite : child.untoggledSprite;
                    	
                        if (child.hovered) {
                        	toggleSprite.draw(childX, childY);
                        	// Hovering changes only the centred sprite, which is drawn scaled by
                        	// transparency.
                        	child.normalSprite.drawScaled(childX + childWidth / 2 - spriteW / 2, childY + childHeight / 2 - spriteH / 2, child.transparency);
                        } else {
                            toggleSprite.draw(childX, childY);
                            child.normalSprite.draw(childX + childWidth / 2 - spriteW / 2, childY + childHeight / 2 - spriteH / 2);
                        }
                    } else if (child.type == 18) {
                        // Type 18 draws two frame rectangles 2 pixels and 1 pixel outside the box,
                        // then fills the box with the active hover colour when hovered and the
                        // default hover colour otherwise.
                        DrawingCanvas.fillRectFlat(childX - 2, childY - 2, child.width + 4, child.height + 4, 921100);
                        DrawingCanvas.fillRectFlat(childX - 1, childY - 1, child.width + 2, child.height + 2, 4671301);

                        if (child.hovered) {
                        	DrawingCanvas.fillRectFlat(childX, childY, child.width, child.height, child.activeHoverColor);
                        } else {
                            DrawingCanvas.fillRectFlat(childX, childY, child.width, child.height, child.defaultHoverColor);
                        }
                    } else if (child.type == 20) {
                        // Type 20 draws its hover sprite only when it has more than one frame
                        // sprite.
                        if (child.frameSprites.length > 1 && child.hoverSprite != null) {
                        	child.hoverSprite.drawBlended(childX, childY);
                        }
                    } else if (child.type == 16) {
                    	// Type 16 receives both the container origin and its own position.
                    	client.renderNested(child, x, y, childX, childY, child.width, child.height);
                    } else if (child.type == 22) {
                        if (child.id != 66010) {
							// The clip is widened to the whole viewport for the gradient, except
							// on 66010. Siblings drawn after this one use the container's box set on
							// the next line, not the saved clip.
							DrawingCanvas.setClip(0, 0, CameraState.viewportWidth, CameraState.viewportHeight);
                        }

                        DrawingCanvas.drawGradient(childX, childY, child.width, child.height, child.backgroundColor, child.opacity);
                        // After the gradient, the clip is reset to the container box.
                        DrawingCanvas.setClip(x, y, x + parent.width, y + parent.height);
                    } else if (child.type == 23) {
						// Type 23 outlines the box one pixel outside it, with a colour chosen by
						// parent, then blends a fill using lineWidth and tint.
						int shadowColor = (child.parentId == 34006 || child.parentId == 34025) ? 4800564 : 3682339;

                        DrawingCanvas.drawRect(childX - 1, childY - 1, child.width + 2, child.height + 2, shadowColor);
                        DrawingCanvas.blendRect(childX, childY, child.width, child.height, child.lineWidth, child.tint);
                    } else if (child.type == 24) {
                        DrawingCanvas.drawLine(childX, childY, child.width, child.lineWidth);
                    } else if (child.type == 26) {
                        DrawingCanvas.blendRect(childX, childY, child.width, child.height, child.lineWidth, child.tint);
                    } else if (child.type == 27) {
                    	// Type 27 draws only for DrawLine instances, and width is the length for
                    	// both orientations.
                    	if (child instanceof DrawLine) {
                    		DrawLine line = (DrawLine) child;
                    		if (line.getLineType() == DrawLine.LineType.HORIZONTAL) {
                    			DrawingCanvas.drawHLine(childX, childY, child.width, child.defaultColor, child.lineColor);
                    		} else if (line.getLineType() == DrawLine.LineType.VERTICAL) {
                    			DrawingCanvas.drawVLine(childX, childY, child.width, child.defaultColor, child.lineColor);
                    		}
                    	}
                    } else if (child.type == 43) {
                        // Type 43 blends a fill of backgroundColor at the widget's opacity and
                        // outlines it with fillColor2.
                        DrawingCanvas.blendRect(childX, childY, child.width, child.height, child.backgroundColor, child.opacity);
                        DrawingCanvas.drawRect(childX, childY, child.width, child.height, child.fillColor2);
                    } else if (child.type == 29) {
                        if (child instanceof TeleportWidget) {
                        	TeleportWidget teleport = (TeleportWidget) child;
                            // Type 29 stacks entries 42 pixels apart. Each entry is a 40-pixel
                            // bordered block with its name and description, and selected entries
                            // use the other border colour.
                            if (!teleport.getEntries().isEmpty()) {
								int entryX = childX + 2;
								int entryY = childY + 2;
								int entryWidth = teleport.width - 4;
								int entryHeight = 40;

                                for (ListEntry entry : teleport.getEntries()) {
                                    if (entry == null)
                                        continue;
                                    DrawingCanvas.drawBorder(40, entryY, entryX, entry.isSelected() ? 6904630 : 3880489, entryWidth);
                                    DrawingCanvas.drawDivider(entryX, entryWidth, 40, 0, entryY);
                                    Client.boldFont.drawText(entry.getName(), entryX + 5, entryY + 17, 16750623, -1);
                                    Client.regularFont.drawText(entry.getDescription(), entryX + 5, entryY + 33, 16755013, -1);

                                    // Widget 72156 shows one option sprite per entry and 72206
                                    // shows three, each right-aligned in the entry.
                                    if (teleport.id == 72156) {
                                        teleport.getOptions()[0].draw(entryX + entryWidth - teleport.getOptions()[0].drawWidth - 4, entryY + 3);
                                    } else if (teleport.id == 72206) {
                                        teleport.getOptions()[0].draw(entryX + entryWidth - teleport.getOptions()[0].drawWidth - 4, entryY + 3);
                                        teleport.getOptions()[1].draw(entryX + entryWidth - teleport.getOptions()[1].drawWidth - 6, entryY + 17);
                                        teleport.getOptions()[2].draw(entryX + entryWidth - teleport.getOptions()[2].drawWidth - 6, entryY + 28);
                                    }

                                    // Selection is cleared after drawing, so it lasts one frame
                                    // unless it is set again before the next draw.
                                    entry.setSelected(false);
									entryY += 42;
                                }

                            }

                            // Non-empty text is centred over the whole widget, 5 pixels right of
                            // centre.
                            if (teleport.text.length() > 0) {
                                Client.boldFont.drawCentered(teleport.text, 5 + childX + teleport.width / 2, childY + teleport.height / 2, 16750623, -1);
                            }

                        }
                    } else if (child.type == 30) {
                        // Type 30 draws a rounded rectangle, and when filled adds a gradient
                        // inside the corner radius.
                        DrawingCanvas.drawRoundedRect(childX, childY, child.width, child.height, child.radius,
								child.fillColor2, child.activeColor, child.tint);

                        if (child.filled) {
                            DrawingCanvas.drawGradient(childX + child.radius, childY + child.radius, child.width - child.radius * 2 + 1, child.height - child.radius * 2 - 1,
                                    child.indicatorColor, child.backgroundColor);
                        }
                    } else if (child.type == 31) {
                        // progress bar whose text is "current/max"
                        try {
                        	// Type 31 reads its own text from the widget table and expects it in
                        	// the form current/max.
                        	String progressText = Widget.widgets[child.id].text;
                            if (progressText.contains("/")) {
                                int current = Integer.parseInt(progressText.substring(0, progressText.indexOf("/")));
								final int max = Integer
										.parseInt(
												progressText.substring(progressText.indexOf("/") + 1));
                                // current is capped at max, so the bar never overflows.
                                if (current > max) {
									current = max;
                                }

								int childWidth = child.width;
								int childHeight = child.height;
								// The bar colour is chosen from the whole percentage; 30/120 gives
								// 25.
								int barColor = Client.getProgressColor(parent.id, child.id, (int) ((double) current / max * 100.0));

                                DrawingCanvas.fillRectTranslucent(childX - 1, childY - 1, child.width - 5, child.height + 2, 0, 250);
                                DrawingCanvas.blendRect(childX, childY, childWidth - 7, childHeight, child.barColor, child.barHighlight);
                                // The filled width is the fraction of the widget width minus 7.
                                // For example, a 107-wide bar at 25 percent gives 26.75 - 7 =
                                // 19.75, truncated to 19.
                                DrawingCanvas.blendRect(childX, childY, (int) (childWidth * (current / (double) max) - 7.0), childHeight, barColor, 200);

                                if (child.showValue) {
                                	(child.font == null ? Client.regularFont : child.font).drawCentered(current + " / " + max, childX + (childWidth - 8) / 2, childY + childHeight / 2 + 5, 0xffffff, 0);
                                }

                            }
                        } catch (Exception e) {
                            // Parse failures, such as text without numbers around the slash, are
                            // printed and the bar is skipped.
                            e.printStackTrace();
                        }
                    }

                } else {
                	Font font = child.font;
					
					// For text widgets, type 44 text is wrapped to the widget width unless
					// dynamicText is set; dynamic text is drawn through the box-fitting drawText
					// below.
					String textLine = child.type == 44 && !child.dynamicText ? Widget
							.wrapText(child.font, child.text, child.width) : child.text;
					
					// A null text skips this child, and the loop moves to the next one.
					if (textLine == null)
						continue;
					
					// An optional background sprite sits behind the text, shifted up and left by
					// the background offsets.
					if (child.hasBackground) {
                        Sprite backgroundSprite = child.backgroundSprite;
                        
                        if (backgroundSprite != null) {
                        	backgroundSprite.drawShaded(childX - child.backgroundOffsetX, childY - child.backgroundOffsetY, 0xffffff);
                        }
                        
                    }
					
					// Colour follows the same active and hover rules as type 3. Active widgets
					// also switch to alternateText when it is not empty.
					int highlighted = (client.hoveredId == child.id || client.pressedId == child.id
							|| client.focusedId == child.id) ? 1 : 0;
					int fillColor;
					
                    if (client.isWidgetActive(child)) {
                    	fillColor = child.activeColor;
                        if (highlighted != 0 && child.activeHoverColor != 0) {
                        	fillColor = child.activeHoverColor;
                        }
                        if (!child.alternateText.isEmpty()) {
                        	textLine = child.alternateText;
                        }
                    } else {
                    	fillColor = child.defaultColor;
                        if (highlighted != 0 && child.defaultHoverColor != 0) {
                        	fillColor = child.defaultHoverColor;
                        }
                    }
					
                    // contentType 6 shows a wait message while the client waits on the server. On
                    // widget 6209 it also clears continueWidgetId and sets continueRequested once.
                    if (child.contentType == 6 && client.waitingForServer) {
                        textLine = "Please wait...";
                        if (child.id == 6209 && client.continueWidgetId != -1) {
							client.continueWidgetId = -1;
							Client.continueRequested = true;
                        }
                        fillColor = child.defaultColor;
                    }
					
					// Inside the continue or pending widget, two specific colours are remapped to
					// others, and all other colours pass through.
					if ((client.continueWidgetId != -1 || client.pendingWidgetId != -1 || child.text.contains("Click here to continue"))
							&& (parent.id == client.continueWidgetId || parent.id == client.pendingWidgetId)) {
						if (fillColor == 0xffff00) {
							fillColor = 0xff;
						}
						if (fillColor == 0xc000) {
							fillColor = 0xffffff;
						}
					}
					
                    // Under parents 1151, 12855 and 24794, two colours are remapped; the switch
                    // leaves every other colour as it is.
                    if (child.parentId == 1151 || child.parentId == 12855 || child.parentId == 24794) {
                        switch (fillColor) {
                            case 7040819:
                            	fillColor = 11495962;
                                break;
    
                            case 16773120:
                            	fillColor = 16685087;
                                break;
                        }
                    }

                    int spriteSlot = -1;

                    // Dynamic type 44 text is drawn in one call that fits it to the box using the
                    // padding and line height offset. Other text is split and drawn line by line.
                    if (child.type == 44 && child.dynamicText) {
                        font.drawText(textLine, childX, childY, child.width, child.height, fillColor, child.shadowed ? 0 : -1, child.paddingX, child.paddingY, child.lineHeightOffset);
                    } else {
						// lineY starts one line height below the top, at the baseline of the first
						// line.
						int lineY = childY + font.lineHeight;

                        while (!textLine.isEmpty()) {
                            if (spriteSlot != -1) {
                                if (child.parentId == 37128) {
                                    SpriteLoader.getSprite(spriteSlot).drawBlended(childX, lineY - SpriteLoader.getSprite(spriteSlot).drawHeight - 1);
                                    childX += SpriteLoader.getSprite(spriteSlot).drawWidth + 3;
                                } else {
                                    SpriteLoader.getSprite(spriteSlot).drawBlended(childX, lineY - SpriteLoader.getSprite(spriteSlot).drawHeight + 3);
                                    childX += SpriteLoader.getSprite(spriteSlot).drawWidth + 4;
                                }
                            }

                            // replace the %1..%5 placeholders with the widget's text arguments
                            if (textLine.contains("%")) {
                                substitution:
                                while (true) {
	                                        // Placeholders are replaced in order from %1 to %5,
	                                        // every occurrence of each, with arguments 0 to 4.
	                                        // Once the search moves past a number it does not look
	                                        // for that number again. Text with a bare % and no
	                                        // placeholder leaves the loop at once.
	                                        int placeholderIndex = textLine.indexOf("%1");
	                                        if (placeholderIndex == -1) {
	                                            while (true) {
	                                                placeholderIndex = textLine.indexOf("%2");
	                                                if (placeholderIndex == -1) {
	                                                    while (true) {
	                                                        placeholderIndex = textLine.indexOf("%3");
	                                                        if (placeholderIndex == -1) {
	                                                            while (true) {
	                                                                placeholderIndex = textLine.indexOf("%4");
	                                                                if (placeholderIndex == -1) {
	                                                                    while (true) {
	                                                                        placeholderIndex = textLine.indexOf("%5");
	                                                                        if (placeholderIndex == -1) {
	                                                                            break substitution;
	                                                                        }
	                                                                        
	                                                                        // %2 to %5 are always formatted with formatValue;
	                                                                        // only %1 picks its formatter by widget id.
	                                                                        textLine = textLine.substring(0, placeholderIndex) + client.formatValue(client.getTextArgument(child, 4)) + textLine.substring(placeholderIndex + 2);
	                                                                    }
	                                                                }
	                                                                
	                                                                textLine = textLine.substring(0, placeholderIndex) + client.formatValue(client.getTextArgument(child, 3)) + textLine.substring(placeholderIndex + 2);
	                                                            }
	                                                        }
	                                                        
	                                                        textLine = textLine.substring(0, placeholderIndex) + client.formatValue(client.getTextArgument(child, 2)) + textLine.substring(placeholderIndex + 2);
	                                                    }
	                                                }
	                                                
	                                                textLine = textLine.substring(0, placeholderIndex) + client.formatValue(client.getTextArgument(child, 1)) + textLine.substring(placeholderIndex + 2);
	                                            }
	                                        }
	                                        
	                                        // %1 uses formatValue for ids 4000 to 5000 and for ids
	                                        // 13921, 13922, 12171 and 12172, and formatText for
	                                        // every other id. For example, id 4500 gets
	                                        // formatValue and id 6000 gets formatText.
	                                        if (child.id >= 4000 && (child.id <= 5000 || child.id == 13921 || child.id == 13922 || child.id == 12171 || child.id == 12172)) {
	                                            textLine = textLine.substring(0, placeholderIndex) + client.formatValue(client.getTextArgument(child, 0)) + textLine.substring(placeholderIndex + 2);
	                                        } else {
	                                            textLine = textLine.substring(0, placeholderIndex) + client.formatText(client.getTextArgument(child, 0)) + textLine.substring(placeholderIndex + 2);
	                                        }
								}
                            }

							// The remaining text is split at the first <br> if there is one,
							// otherwise at the first backslash-n pair, as in the tooltip code.
							int newlineIndex = textLine.indexOf("\\n");
							int breakIndex = textLine.indexOf("<br>");

							String segment;

							if (newlineIndex == -1 && breakIndex == -1) {
								segment = textLine;
								textLine = "";
							} else {
								segment = textLine.substring(0, breakIndex != -1 ? breakIndex : newlineIndex);
								textLine = textLine.substring(breakIndex != -1 ? breakIndex + 4 : newlineIndex + 2);
							}

                            // Centred lines are centred on the widget's middle. A line containing
                            // (Off is nudged 1 pixel right, and the word Block on widget 439 reads
                            // Smash while weapon 13263 is equipped.
                            if (child.centered) {
								font.drawCentered((segment.equals("Block") && child.id == 439
										&& SessionState.equippedWeaponId == 13263) ? "Smash" : segment,
										childX + child.width / 2 + (segment.contains("(Off") ? 1 : 0), lineY, fillColor, child.shadowed ? 0 : -1);
                            } else if (child.rightAligned) {
								// rightAligned text ends at childX rather than starting there.
								font.drawText(segment, childX - font.getTextWidth(segment), lineY, fillColor, child.shadowed ? 0 : -1);
                            } else {
								font.drawText(segment, childX, lineY, fillColor, child.shadowed ? 0 : -1);
                            }

							// Each split line moves down one full line height, and the empty
							// string left after the last split ends the loop.
							lineY += font.lineHeight;
                        }
                    }
                }

            }

			// Restores the caller's clip. This undoes the container clip and any change made by
			// children, such as the 3-pixel bank widening or a type 22 gradient.
			DrawingCanvas.setClip(savedLeft, savedTop, savedRight, savedBottom);
		}
	}
	
	/**
	 * Rewrites three widgets by id to show one of two variants, chosen by setting 6575: the
	 * tooltip on 19823, the font and wrapped hover text on 21135, and the sprites and position on
	 * 19824. The changes are written into the shared widget and repeated on every call. Any other
	 * widget is returned unchanged.
	 */
	private static Widget applyMysticPrayerVariant(Client client, Widget widget) {
		if (client.isSettingEnabled(6575)) { // Mystic Vigour
			if (widget.id == 19823) {
				widget.tooltip = "Activate <col=ffb000>Mystic Vigour";
				return widget;
			} else if (widget.id == 21135) { // Hover text
				widget.font = Client.regularFont;
				// The description is wrapped at 150 pixels here and at 140 in the other branch. It
				// is joined to its title lines with literal backslash-n pairs, which the text
				// drawing code splits on.
				widget.text = "Level 45\\nMystic Vigour\\n" + Widget.wrapText(widget.font,
						"Increases your magical attack and defence by 18%, your magic strength by 3% and your defence by 5%.", 150);
				return widget;
			} else if (widget.id == 19824) {
				widget.hoverSprite = prayerOff31Sprite;
				widget.normalSprite = prayerOn31Sprite;
				// This branch takes the size from the off sprite; the other branch keeps the
				// widget's existing size.
				widget.height = prayerOff31Sprite.height;
				widget.width = prayerOff31Sprite.width;
				widget.y = -2;
				widget.x = -1;
				return widget;
			}
		} else { // Might
			if (widget.id == 19823) {
				widget.tooltip = "Activate <col=ffb000>Mystic Might";
				return widget;
			} else if (widget.id == 21135) { // Hover text
				widget.font = Client.regularFont;
				widget.text = "Level 45\\nMystic might\\n"
						+ Widget.wrapText(widget.font, "Increases your Magic by 15%.", 140);
				return widget;
			} else if (widget.id == 19824) {
				// These sprite ids are fetched from SpriteLoader on every call.
				widget.hoverSprite = SpriteLoader.getSprite(2706);
				widget.normalSprite = SpriteLoader.getSprite(2707);
				widget.y = -2;
				widget.x = -1;
				return widget;
			}
		}

		return widget;
	}

	/**
	 * Works like applyMysticPrayerVariant for ids 19821, 21150 and 19822, switched by setting
	 * 6574. The enabled branch uses the two 30 sprites and copies their size. The disabled branch
	 * fetches sprites 2705 and 2704 without resizing.
	 */
	private static Widget applyRangedPrayerVariant(Client client, Widget widget) {
		if (client.isSettingEnabled(6574)) { // Deadeye
			if (widget.id == 19821) {
				widget.tooltip = "Activate <col=ffb000>Deadeye";
				return widget;
			} else if (widget.id == 21150) { // Hover text
				widget.font = Client.regularFont;
				widget.text = "Level 44\\nDeadeye\\n" + Widget.wrapText(widget.font,
						"Increases your ranged attack by 18%, your damage by 18%, and your defence by 5%.", 140);
				return widget;
			} else if (widget.id == 19822) {
				widget.hoverSprite = prayerOff30Sprite;
				widget.normalSprite = prayerOn30Sprite;
				widget.height = prayerOff30Sprite.height;
				widget.width = prayerOff30Sprite.width;
				widget.y = -2;
				widget.x = -1;
				return widget;
			}
		} else { // Eagle Eye
			if (widget.id == 19821) {
				widget.tooltip = "Activate <col=ffb000>Eagle Eye";
				return widget;
			} else if (widget.id == 21150) { // Hover text
				widget.font = Client.regularFont;
				widget.text = "Level 44\\nEagle Eye\\n"
						+ Widget.wrapText(widget.font, "Increases your Ranging by 15%.", 140);
				return widget;
			} else if (widget.id == 19822) {
				widget.hoverSprite = SpriteLoader.getSprite(2705);
				widget.normalSprite = SpriteLoader.getSprite(2704);
				widget.y = -2;
				widget.x = -1;
				return widget;
			}
		}
		return widget;
	}

}
