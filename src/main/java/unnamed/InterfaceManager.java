/*
 * Runs the component interfaces of the client each tick. processFrame lays out the main interface
 * and walks it with handleComponentInputs to build menu entries and queue script callbacks. It
 * then drains the queues through executeScript and the stack interpreter in runScriptEvent, and
 * advances drags and model animations. drawFrame walks the same tree with drawComponentTree,
 * giving each top-level component a clip slot whose flag markComponentDirty sets when that
 * component changes. Every pass follows one order: siblings sharing a parentId in one array, then
 * a layer's children array, then any sub-interface attached to it in openInterfaces. All state is
 * static and scripts share the ScriptState stacks, so only one script runs at a time.
 */
package unnamed;

import com.fenrobex.Client;
import com.fenrobex.cache.interfaces.If3Position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.runelite.api.IntegerNode;
import net.runelite.api.events.ScriptPreFired;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.widgets.JavaScriptCallback;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.api.widgets.WidgetItem;
import net.runelite.api.widgets.WidgetUtil;
import net.runelite.rs.api.RSNodeDeque;
import net.runelite.rs.api.RSScript;
import net.runelite.rs.api.RSScriptEvent;
import net.runelite.rs.api.RSWidget;

/**
 * Coordinates widget rendering and input across open game interface components.
 */
public class InterfaceManager {

    public static int lastClickX;
    /**
     * True from openMenuState until clearMenuState. While it is set, sendMenuEntry2 skips
     * buttonType 2 target entries and offers if3 components only the use-on entry built from
     * menuTargetName and menuTargetSuffix.
     */
    public static boolean targeting;
    /**
     * Together with menuComponentId, menuItemId and menuFlags this describes the component whose
     * target mode is active. menuTargetName and menuTargetSuffix are filled when key binding slot
     * 10 starts that mode and are joined with " -> " in sendMenuEntry2.
     */
    public static int menuChildIndex;
    public static int menuItemId;
    public static String menuTargetName;
    public static String menuTargetSuffix;

    /**
     * Both are set to the triggering component by runScriptEvent just before a script's first
     * instruction.
     */
    public static Component selectedComponent;
    public static Component hoveredComponent;

    /**
     * Interface id of the root layout. While it is -1, processFrame and drawFrame return at once,
     * and closeInterface and openInterface skip the onSubChange refresh.
     */
    public static int mainInterfaceId = -1;

    /**
     * Holds the loaded component arrays per interface id. Every pass calls loadInterface first and
     * skips an interface that cannot be loaded; processFrame and drawFrame return while this is
     * null.
     */
    public static InterfaceLoader interfaceLoader;
    /**
     * One flag per clip slot, indexed by Component.clipIndex. markComponentDirty sets the slot of
     * a changed component, and redrawWithChildren sets one slot, or all 100, when a sub-interface
     * cannot be loaded yet.
     */
    public static boolean[] redrawFlags = new boolean[100];
    /**
     * Client.cycle of the last finished drawFrame. markComponentDirty compares it with each
     * component's drawCycle, so only components that were on screen in that frame flag a slot.
     */
    public static int lastDrawCycle = -2;
    public static int idleCounter;
    /**
     * Cleared before each input pass and set there to the non-if3 type 8 component under the
     * pointer. processFrame compares it with the previous tick's value to run Client.tooltipTimer.
     */
    public static Component tooltipComponent;
    /**
     * Last component with contentType 1337 that applyAbsolutePosition sized.
     */
    public static Component clickedComponent = null;
    /**
     * Sibling array that holds the dragged component while drawComponentTree defers it.
     * redrawWithChildren draws that array again in a second pass, with lastScrollX and lastScrollY
     * as offsets.
     */
    static Component[] pendingChildren = null;
    /**
     * While set, this text component draws "Please wait..." in its normal color and buttonType 6
     * menu entries are withheld. openInterface and finishScriptRun clear it and mark it dirty.
     */
    public static Component waitingComponent;
    /**
     * Number of clip slots used in the current frame. drawFrame resets it to 0, and
     * drawComponentTree takes the next slot for each component drawn with clipIndex -1.
     */
    public static int clipRegionCount = 0;

    /**
     * dragStartX and dragStartY hold the click position inside the grabbed component, as passed by
     * beginDrag, so the mouse position minus these gives the component's top-left while it follows
     * the pointer.
     */
    public static int dragStartX = 0;
    public static int dragStartY = 0;
    /**
     * draggedComponent is the grabbed component and dragParent the component whose rectangle
     * bounds its movement, found by resolveDragTarget. Both are cleared when the drag ends, or
     * when a covering layer cancels the grab while dragStage is still 0.
     */
    public static Component draggedComponent = null;
    public static Component dragParent = null;

    /**
     * Callback queues: the timer queue takes onTimer, the leave queue takes release and leave, and the primary queue takes all others.
     */
    public static LinkedNodeList primaryScriptEvents = new LinkedNodeList();
    public static LinkedNodeList timerScriptEvents = new LinkedNodeList();
    public static LinkedNodeList leaveScriptEvents = new LinkedNodeList();

    /**
     * Set by markOverlappingClips for each slot that overlaps a given rectangle.
     */
    public static boolean[] clipRegionSet = new boolean[100];
    /**
     * Read by drawComponentTree: a true entry lets the components of that slot paint even when
     * neither a full redraw nor a redrawMode above 1 asks for it.
     */
    public static boolean[] clipRegionFlags = new boolean[100];

    /**
     * Screen rectangle of each clip slot, recorded by drawComponentTree for a top-level component.
     * markOverlappingClips tests rectangles against these.
     */
    public static int[] clipX = new int[100];
    public static int[] clipY = new int[100];
    public static int[] clipWidth = new int[100];
    public static int[] clipHeight = new int[100];

    /**
     * Screen position of dragParent, written when the input pass reaches it. drawComponentTree
     * keeps the dragged component inside the dragParent rectangle that starts here.
     */
    public static int dragLimitX = -1;
    public static int dragLimitY = -1;

    /**
     * Screen position of the dragged component as last seen by the input pass.
     */
    public static int moveX = -1;
    public static int moveY = -1;
    /**
     * Model pair captured from the first component with contentType 324 or 325, and -1 until then.
     * The pair is shared, so every such component afterwards shows models taken from that first
     * one.
     */
    static int savedDisplayModel = -1;
    static int savedAlternateModel = -1;

    /**
     * Component under the pointer that accepts drops. It is found in the input pass and cleared at
     * the start of each processFrame, and updateDrag hands it to onDragComplete.
     */
    public static Component hoverTarget = null;

    /**
     * Draws the text of type 12 input fields.
     */
    public static WidgetDrawCache spriteDrawer = new WidgetDrawCache();
    /**
     * Maps a component id, or an if3 position id with the top bit set, to the ComponentCache of
     * the sub-interface attached there. Each pass looks up a layer's id here to recurse into what
     * is open on it.
     */
    public static NodeHashTable openInterfaces;
    /**
     * Nodes keyed with an interface id in bits 48 to 63. closeInterface removes every node of the
     * interface it closes.
     */
    public static NodeHashTable openInterfaceNodes = new NodeHashTable(512);

    /**
     * dragging turns true when the input pass reaches dragParent, and dragMoved when it reaches
     * draggedComponent. processFrame clears both first.
     */
    public static boolean dragging = false;
    public static boolean dragMoved = false;
    /**
     * Upper bound for Client.tooltipTimer. A tooltip is drawn only on ticks where the timer equals
     * it.
     */
    public static int tooltipDelay = 50;

    /**
     * dragActive turns true once the pointer has moved more than 5 pixels from the click.
     * dragStage counts ticks with a button held since the grab; while it is 0 a covering layer may
     * still cancel the grab.
     */
    public static boolean dragActive;
    public static int dragStage;

    /**
     * Set to the script being run by executeScript and reset to null in its finally block, also
     * when the script throws.
     */
    public static RSScript currentScript;
    /**
     * Non-null only between finding the script and posting ScriptPreFired, so the posted event can
     * carry it.
     */
    public static RSScriptEvent currentScriptEvent;
    public static ScriptVarStore scriptVars;

    /**
     * Items of the frame, collected across nested drawComponentTree calls. The top-level call
     * hands all of them to Callbacks.drawInterface and empties the list.
     */
    private static ArrayList<WidgetItem> pendingItems = new ArrayList<>();
    /**
     * Viewport-sized fill widgets that applyWidgetOffsets folded into Client.viewportFillColor and
     * hid. collectWidgetItems unhides them once their interface is drawn.
     */
    private static ArrayList<Widget> hiddenWidgets = new ArrayList<>();
    /**
     * ClickEvents created by the input pass. processFrame runs them before the other queues, and
     * clearClickEvents drops them all when a noClickThrough component covers the pointer.
     */
    public static LinkedNodeList actionEventQueue = new LinkedNodeList();

    /**
     * Select which components with key bindings listen this tick. Mode 0 selects all of them, mode
     * 2 those whose interface (id >>> 16) equals hoverGroup, mode 3 the one whose id equals
     * hoverGroup, and any other mode none.
     */
    public static int hoverGroup;
    public static int hoverMode;
    public static int unusedCounter;

    /**
     * Target flags given to openMenuState. sendMenuEntry2 offers the use-on entry only when the
     * bit of value 32 is set here.
     */
    public static int menuFlags;
    public static String tooltipText;
    public static int menuComponentId;

    /**
     * scrollLocked marks that the previous handleScrollInput call was dragging a thumb. The next
     * call then sets scrollFlags to 32, so the pointer may stray that far sideways from the bar
     * and still move the thumb. The flag is shared by all scrollbars.
     */
    static boolean scrollLocked = false;
    static int scrollFlags = 0;
    public static int scrollResetCount = 0;
    static int scrollTicks = 0;

    /**
     * Loads the interface and fires its hooks: initMode 0 runs onOpen and 1 runs onSubChange.
     * Nothing runs when loading fails.
     */
    public static final void refreshInterface(int interfaceIndex, int initMode) {
        if (interfaceLoader.loadInterface(interfaceIndex)) {
            fireLoadEvents(interfaceLoader.components[interfaceIndex], initMode);
        }
    }

    /**
     * Visits every component of the array in array order. For a layer (type 0) it first recurses
     * into its children array and any attached sub-interface, then runs the layer's own hook, so
     * those nested components fire before the layer. Hooks run at once through runScript rather
     * than being queued.
     */
    static final void fireLoadEvents(Component[] components, int initMode) {
        for (int componentIndex = 0; componentIndex < components.length; ++componentIndex) {
            Component component = components[componentIndex];
            if (component != null) {
                if (component.type == 0) {
                    if (component.children != null) {
                        fireLoadEvents(component.children, initMode);
                    }

                    // refreshInterface loads the attached interface and fires its components with
                    // the same initMode.
                    ComponentCache cache = (ComponentCache) openInterfaces.get(component.id);
                    if (cache != null) {
                        refreshInterface(cache.interfaceId, initMode);
                    }
                }

                if (initMode == 0 && component.onOpen != null) {
                    ComponentCallback callback = new ComponentCallback();
                    callback.component = component;
                    callback.args = component.onOpen;
                    runScript(callback);
                }

                if (initMode == 1 && component.onSubChange != null) {
                    boolean shouldExecute = true;
                    // A non-negative childIndex marks a child created in a parent's children
                    // array. The hook runs only if the parent still holds this exact object at
                    // that index, so a child that was replaced or removed does not fire.
                    if (component.childIndex >= 0) {
                        Component parent = interfaceLoader.get(component.id);
                        if (parent == null || parent.children == null || component.childIndex >= parent.children.length
                            || component != parent.children[component.childIndex]) {
                            shouldExecute = false;
                        }
                    }

                    if (shouldExecute) {
                        ComponentCallback callback = new ComponentCallback();
                        callback.component = component;
                        callback.args = component.onSubChange;
                        runScript(callback);
                    }
                }
            }
        }

    }

    /**
     * Puts every component's model animation back to frame 0 with no elapsed cycles. openInterface
     * calls it before laying out a newly opened interface.
     */
    public static final void resetInterfaceState(int interfaceIndex) {
        if (interfaceLoader.loadInterface(interfaceIndex)) {
            Component[] components = interfaceLoader.components[interfaceIndex];

            for (int i = 0; i < components.length; ++i) {
                Component component = components[i];
                if (component != null) {
                    component.animationFrame = 0;
                    component.animationCycle = 0;
                }
            }
        }
    }

    /**
     * Marks the parent of every open sub-interface that is not built from if3 components.
     */
    public static void refreshNonIf3Parents() {
        for (ComponentCache cache = (ComponentCache) openInterfaces.first(); cache != null; cache = (ComponentCache) openInterfaces.next()) {
            int interfaceId = cache.interfaceId;
            // The first non-null component decides the kind of the whole interface. An interface
            // with no components counts as if3 and is skipped.
            if (interfaceLoader.loadInterface(interfaceId)) {
                boolean if3 = true;
                Component[] components = interfaceLoader.components[interfaceId];
                for (int i = 0; i < components.length; i++) {
                    if (components[i] != null) {
                        if3 = components[i].isIf3;
                        break;
                    }
                }
                if (!if3) {
                    // The cache key is the id of the component the sub-interface is attached to;
                    // marking that component dirty makes its clip slot redraw.
                    int componentId = (int) cache.key;
                    Component component = interfaceLoader.get(componentId);
                    if (component != null) {
                        markComponentDirty(component);
                    }
                }
            }
        }
    }

    /**
     * Draws the components of one level, those whose parentId equals parentId, and recurses into
     * layers. applyWidgetOffsets runs first to store render positions and possibly hide a viewport
     * fill; collectWidgetItems runs last to report the items drawn. The clip bounds limit drawing,
     * offsetX and offsetY turn component positions into screen positions, and clipIndex is the
     * slot of the enclosing top-level component, or -1 at the top.
     */
    static final void drawComponentTree(Component[] components, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int clipIndex) {
        applyWidgetOffsets(components, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, clipIndex);
        Rasterizer2D.setClip(clipLeft, clipTop, clipRight, clipBottom);
        Rasterizer3D.resetClipping();

        int componentIndex;
        for (componentIndex = 0; componentIndex < components.length; ++componentIndex) {
            Component component = components[componentIndex];
            // parentId -1412584499 is the value redrawWithChildren passes for its second pass.
            // With it, only draggedComponent is drawn from the array.
            if (component != null && (component.parentId == parentId || parentId == -1412584499 && component == draggedComponent)) {
                int currentClipIndex;
                // At the top level each component opens its own clip slot, and deeper components
                // inherit the slot of their top-level ancestor. Marking any of them dirty
                // therefore repaints the whole top-level rectangle. Example: with clipRegionCount
                // 3, the component gets slot 3 and the count becomes 4.
                if (clipIndex == -1) {
                    clipX[clipRegionCount] = component.x + offsetX;
                    clipY[clipRegionCount] = offsetY + component.y;
                    clipWidth[clipRegionCount] = component.width;
                    clipHeight[clipRegionCount] = component.height;
                    currentClipIndex = ++clipRegionCount - 1;
                } else {
                    currentClipIndex = clipIndex;
                }

                component.clipIndex = currentClipIndex;
                // drawCycle lets markComponentDirty tell whether this component is still on
                // screen.
                component.drawCycle = Client.cycle;
                // A hidden if3 component is skipped together with all its descendants. Non-if3
                // components pass here and are tested for hiding later, per type.
                if (!component.isIf3 || !isHiddenComponent(component)) {
                    if (component.contentType > 0) {
                        updateDynamicComponent(component);
                    }

                    int componentX = component.x + offsetX;
                    int componentY = component.y + offsetY;
                    int opacity = component.transparency;
                    // In the normal pass the dragged component is skipped, and its array and
                    // offsets are kept so redrawWithChildren can draw it afterwards with the
                    // sentinel parentId. With dragRenderBehavior set it is drawn in place instead.
                    if (component == draggedComponent) {
                        if (parentId != -1412584499 && !component.dragRenderBehavior) {
                            pendingChildren = components;
                            lastScrollX = offsetX;
                            lastScrollY = offsetY;
                            continue;
                        }

                        // Once the drag has moved past 5 pixels and dragParent was seen this tick,
                        // the component follows the pointer, clamped to the dragParent rectangle.
                        // Example: dragLimitX 100, dragParent width 200, component width 36, mouse
                        // x 350 and dragStartX 10 give 340. That exceeds 300 - 36, so x becomes
                        // 264.
                        if (dragActive && dragging) {
                            int deltaX = MouseHandler.mouseX - dragStartX;
                            int deltaY = MouseHandler.mouseY - dragStartY;
                            if (deltaX < dragLimitX) {
                                deltaX = dragLimitX;
                            }

                            if (deltaX + component.width > dragLimitX + dragParent.width) {
                                deltaX = dragLimitX + dragParent.width - component.width;
                            }

                            if (deltaY < dragLimitY) {
                                deltaY = dragLimitY;
                            }

                            if (deltaY + component.height > dragLimitY + dragParent.height) {
                                deltaY = dragLimitY + dragParent.height - component.height;
                            }

                            componentX = deltaX;
                            componentY = deltaY;
                        }

                        // Without dragRenderBehavior the dragged component is drawn at
                        // transparency 128.
                        if (!component.dragRenderBehavior) {
                            opacity = 128;
                        }
                    }

                    int clippedLeft;
                    int clippedTop;
                    int clippedRight;
                    int clippedBottom;
                    // A line (type 9) may have negative width or height. Its corners are swapped
                    // into order and widened by one pixel so the end point lies inside, then
                    // intersected with the clip. Example: x 50 with width -10 gives left 40 and
                    // right 51.
                    if (component.type == 9) {
                        int left = componentX;
                        int top = componentY;
                        int right = componentX + component.width;
                        int bottom = componentY + component.height;
                        if (right < componentX) {
                            left = right;
                            right = componentX;
                        }

                        if (bottom < componentY) {
                            top = bottom;
                            bottom = componentY;
                        }

                        ++right;
                        ++bottom;
                        clippedLeft = left > clipLeft ? left : clipLeft;
                        clippedTop = top > clipTop ? top : clipTop;
                        clippedRight = right < clipRight ? right : clipRight;
                        clippedBottom = bottom < clipBottom ? bottom : clipBottom;
                    } else {
                        // Other types intersect their own rectangle with the clip; the right and
                        // bottom edges keep whichever value is smaller.
                        clippedLeft = componentX;
                        clippedTop = componentY;
                        clippedRight = componentX + component.width;
                        clippedBottom = componentY + component.height;
                        if (componentX < clipLeft) {
                            clippedLeft = clipLeft;
                        }

                        if (componentY < clipTop) {
                            clippedTop = clipTop;
                        }

                        if (clippedRight < clipRight) {
                            clippedRight = clippedRight;
                        } else {
                            clippedRight = clipRight;
                        }

                        if (clippedBottom < clipBottom) {
                            clippedBottom = clippedBottom;
                        } else {
                            clippedBottom = clipBottom;
                        }
                    }

                    // An if3 component whose clipped rectangle is empty is not drawn, and neither
                    // are its children. A non-if3 component always goes on.
                    if (!component.isIf3 || clippedLeft < clippedRight && clippedTop < clippedBottom) {
                        if (component.contentType != 0) {
                            // contentType 1336 draws the frame rate and the used heap in
                            // kilobytes, right-aligned to the component's right edge. It then
                            // skips all other drawing for that component, including its children.
                            if (component.contentType == 1336) {
                                if (Client2.showFps) {
                                    componentY += 15;
                                    Client.regularFont.drawRight("Fps:" + Client.fps, componentX + component.width, componentY, 16776960, -1);
                                    int textColor = 16776960;
                                    componentY += 15;
                                    Runtime runtime = Runtime.getRuntime();
                                    // Heap in use is total memory minus free memory, in kilobytes.
                                    // Above 327680 kilobytes (320 megabytes) the memory line
                                    // changes color.
                                    int usedMemoryKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                                    int threshold = 327680;
                                    int alarmMode = 0;
                                    if (usedMemoryKb > threshold && alarmMode == 0) {
                                        textColor = 16711680;
                                    }

                                    Client.regularFont.drawRight("Mem:" + usedMemoryKb + "k", componentX + component.width, componentY, textColor, -1);
                                    componentY += 15;
                                }
                                continue;
                            }

                            if (component.contentType == 1402) {
                            }
                        }

                        // A layer draws the siblings in the same array that name it as parent,
                        // then its children array, both shifted by its scroll position. It then
                        // draws any attached sub-interface at its unscrolled position. The clip
                        // narrows to the layer's rectangle for all three.
                        if (component.type == 0) {
                            // A hidden non-if3 layer is still drawn while it is the mouse-over
                            // component.
                            if (!component.isIf3 && isHiddenComponent(component) && component != ScriptState.mouseOverComponent) {
                                continue;
                            }

                            if (!component.isIf3) {
                                // Non-if3 layers clamp scrollY into 0 to scrollHeight - height
                                // before drawing. Example: scrollHeight 300, height 200 and
                                // scrollY 150 give 100. When scrollHeight is below height the
                                // upper bound is negative, and the second test leaves 0.
                                if (component.scrollY > component.scrollHeight - component.height) {
                                    component.scrollY = component.scrollHeight - component.height;
                                }

                                if (component.scrollY < 0) {
                                    component.scrollY = 0;
                                }
                            }

                            drawComponentTree(components, component.id, clippedLeft, clippedTop, clippedRight, clippedBottom, componentX - component.scrollX, componentY - component.scrollY, currentClipIndex);
                            if (component.children != null) {
                                drawComponentTree(component.children, component.id, clippedLeft, clippedTop, clippedRight, clippedBottom, componentX - component.scrollX, componentY - component.scrollY, currentClipIndex);
                            }

                            ComponentCache cache = (ComponentCache) openInterfaces.get(component.id);
                            if (cache != null) {
                                redrawWithChildren(cache.interfaceId, clippedLeft, clippedTop, clippedRight, clippedBottom, componentX, componentY, currentClipIndex);
                            }

                            // Children narrowed the clip, so the caller's clip and the 3D clipping
                            // are restored before this component paints itself.
                            Rasterizer2D.setClip(clipLeft, clipTop, clipRight, clipBottom);
                            Rasterizer3D.resetClipping();
                        } else if (component.type == 11) {
                            // Type 11 components draw only their children array. They are skipped
                            // while hidden unless they are the mouse-over component.
                            if (isHiddenComponent(component) && component != ScriptState.mouseOverComponent) {
                                continue;
                            }

                            if (component.children != null) {
                                drawComponentTree(component.children, component.id, clippedLeft, clippedTop, clippedRight, clippedBottom, componentX - component.scrollX, componentY - component.scrollY, currentClipIndex);
                            }

                            Rasterizer2D.setClip(clipLeft, clipTop, clipRight, clipBottom);
                            Rasterizer3D.resetClipping();
                        }

                        // The traversal above runs every frame, but the component itself paints
                        // only on a full redraw, when its slot is flagged in clipRegionFlags, or
                        // when Client.redrawMode is above 1.
                        if (Client.instance.isFullRedraw() || clipRegionFlags[currentClipIndex] || Client.redrawMode > 1) {
                            // A non-if3 layer whose content is taller than its box gets a
                            // scrollbar drawn just outside its right edge.
                            if (component.type == 0 && !component.isIf3 && component.scrollHeight > component.height) {
                                drawScrollbar(componentX + component.width, componentY, component.scrollY, component.height, component.scrollHeight);
                            }

                            if (component.type != 1) {
                                // Type 3 is a rectangle. Its color is the active or normal color,
                                // replaced by the matching mouse-over color when the pointer is
                                // over it and that color is non-zero.
                                if (component.type == 3) {
                                    int fillColor;
                                    if (InterfaceLoader.isActive(component)) {
                                        fillColor = component.activeColor;
                                        if (component == ScriptState.mouseOverComponent && component.activeMouseOverColor != 0) {
                                            fillColor = component.activeMouseOverColor;
                                        }
                                    } else {
                                        fillColor = component.color;
                                        if (component == ScriptState.mouseOverComponent && component.mouseOverColor != 0) {
                                            fillColor = component.mouseOverColor;
                                        }
                                    }

                                    if (component.filled) {
                                        // Fill mode 1 draws a gradient from color to activeColor,
                                        // ignoring the mouse-over choice. Mode 2 adds a separate
                                        // alpha for each end. Any other mode fills with the chosen
                                        // color.
                                        switch (component.fillMode.id) {
                                            case 1:
                                                Rasterizer2D.fillGradient(componentX, componentY, component.width, component.height, component.color, component.activeColor);
                                                break;
                                            case 2:
                                                Rasterizer2D.fillGradientAlpha(componentX, componentY, component.width, component.height, component.color, component.activeColor, 255 - (component.transparency & 255), 255 - (component.transparencyBottom & 255));
                                                break;
                                            default:
                                                // Transparency 0 draws opaque; otherwise the alpha
                                                // passed is 256 minus the low byte. Example:
                                                // transparency 64 draws with alpha 192.
                                                if (opacity == 0) {
                                                    Rasterizer2D.fillRect(componentX, componentY, component.width, component.height, fillColor);
                                                } else {
                                                    Rasterizer2D.fillRectAlpha(componentX, componentY, component.width, component.height, fillColor, 256 - (opacity & 255));
                                                }
                                        }
                                    } else if (opacity == 0) {
                                        Rasterizer2D.drawRect(componentX, componentY, component.width, component.height, fillColor);
                                    } else {
                                        Rasterizer2D.drawRectAlpha(componentX, componentY, component.width, component.height, fillColor, 256 - (opacity & 255));
                                    }
                                } else if (component.type == 4) {
                                    // Type 4 is text. Without a loaded font nothing is drawn, and
                                    // when Component.redrawOnMissing is set the slot is flagged so
                                    // a later frame tries again.
                                    Font font = component.getFont(interfaceLoader);
                                    if (font == null) {
                                        if (Component.redrawOnMissing) {
                                            markComponentDirty(component);
                                        }
                                    } else {
                                        String text = component.text;
                                        int textColor;
                                        if (InterfaceLoader.isActive(component)) {
                                            textColor = component.activeColor;
                                            if (component == ScriptState.mouseOverComponent && component.activeMouseOverColor != 0) {
                                                textColor = component.activeMouseOverColor;
                                            }

                                            // In the active state activeText replaces text unless
                                            // activeText is empty.
                                            if (component.activeText.length() > 0) {
                                                text = component.activeText;
                                            }
                                        } else {
                                            textColor = component.color;
                                            if (component == ScriptState.mouseOverComponent && component.mouseOverColor != 0) {
                                                textColor = component.mouseOverColor;
                                            }
                                        }

                                        // An if3 text with an item shows the item's name, and a
                                        // null name shows as "null". A count suffix is added for
                                        // stackable items or any quantity other than 1, but
                                        // quantity -1 suppresses it.
                                        if (component.isIf3 && component.itemId != -1) {
                                            ItemDefinition item = ItemDefinition.get(component.itemId);
                                            text = item.name;
                                            if (text == null) {
                                                text = "null";
                                            }

                                            if ((item.stackable || component.itemQuantity != 1) && component.itemQuantity != -1) {
                                                text = Client.colorTag(16748608) + text + "</col>" + " x" + Client.formatQuantity(component.itemQuantity);
                                            }
                                        }

                                        // waitingComponent overrides both the text and the color,
                                        // after the item name and active state were applied.
                                        if (component == waitingComponent) {
                                            text = "Please wait...";
                                            textColor = component.color;
                                        }

                                        // Only non-if3 text goes through formatText for the %1 to
                                        // %5 markers.
                                        if (!component.isIf3) {
                                            text = formatText(text, component);
                                        }

                                        // A shadow color of 0 draws a shadow and -1 draws none.
                                        // invertAlpha turns the transparency into the alpha
                                        // passed.
                                        font.drawLines(text, componentX, componentY, component.width, component.height, textColor, component.textShadowed ? 0 : -1, invertAlpha(component.transparency), component.textXAlignment, component.textYAlignment, component.textLineHeight);
                                    }
                                } else if (component.type == 5) {
                                    // Type 5 is a sprite. Non-if3 sprites pick the active or
                                    // normal image and draw it unscaled at the component position.
                                    if (!component.isIf3) {
                                        Sprite sprite = component.getSprite(interfaceLoader, InterfaceLoader.isActive(component), ScriptParams.defaults);
                                        if (sprite != null) {
                                            sprite.draw(componentX, componentY);
                                        } else if (Component.redrawOnMissing) {
                                            markComponentDirty(component);
                                        }
                                    } else {
                                        Sprite sprite;
                                        // An if3 sprite with an item draws the item icon with its
                                        // quantity, outline and shadow; otherwise it draws the
                                        // component's own sprite.
                                        if (component.itemId != -1) {
                                            sprite = ItemDefinition.getSprite(component.itemId, component.itemQuantity, component.spriteOutline, component.spriteShadow, component.itemQuantityMode, false);
                                        } else {
                                            sprite = component.getSprite(interfaceLoader, false, ScriptParams.defaults);
                                        }

                                        if (sprite == null) {
                                            if (Component.redrawOnMissing) {
                                                markComponentDirty(component);
                                            }
                                        } else {
                                            int spriteWidth = sprite.width;
                                            int spriteHeight = sprite.height;
                                            // Untiled sprites are rotated, else drawn with alpha,
                                            // else drawn as is when the size matches exactly, else
                                            // scaled to the box, in that order of precedence.
                                            if (!component.spriteTiling) {
                                                // Rotation scale in 1/4096 steps, from the width
                                                // alone. Example: a 64-pixel wide box with a
                                                // 32-pixel sprite gives 8192, twice the size.
                                                int scale = component.width * 4096 / spriteWidth;
                                                if (component.spriteAngle != 0) {
                                                    // Rotation is about the component's center.
                                                    sprite.drawRotated(component.width / 2 + componentX, component.height / 2 + componentY, component.spriteAngle, scale);
                                                } else if (opacity != 0) {
                                                    sprite.drawScaledAlpha(componentX, componentY, component.width, component.height, 256 - (opacity & 255));
                                                } else if (spriteWidth == component.width && spriteHeight == component.height) {
                                                    sprite.draw(componentX, componentY);
                                                } else {
                                                    sprite.drawScaled(componentX, componentY, component.width, component.height);
                                                }
                                            } else {
                                                // Tiling clips to the component box and repeats the
                                                // sprite from its top-left, with tile counts rounded
                                                // up so the box is covered. Example: a 50-pixel box
                                                // and a 16-pixel sprite give (15 + 50) / 16 = 4
                                                // columns, the last one cut by the clip.
                                                Rasterizer2D.intersectClip(componentX, componentY, componentX + component.width, componentY + component.height);
                                                int tilesX = (spriteWidth - 1 + component.width) / spriteWidth;
                                                int tilesY = (spriteHeight - 1 + component.height) / spriteHeight;

                                                for (int tileX = 0; tileX < tilesX; ++tileX) {
                                                    for (int tileY = 0; tileY < tilesY; ++tileY) {
                                                        if (component.spriteAngle != 0) {
                                                            // Rotated tiles turn about their own centers at
                                                            // scale 4096, the sprite's own size.
                                                            sprite.drawRotated(spriteWidth / 2 + componentX + tileX * spriteWidth, spriteHeight / 2 + componentY + tileY * spriteHeight, component.spriteAngle, 4096);
                                                        } else if (opacity != 0) {
                                                            sprite.drawAlpha(componentX + spriteWidth * tileX, componentY + spriteHeight * tileY, 256 - (opacity & 255));
                                                        } else {
                                                            sprite.draw(componentX + spriteWidth * tileX, componentY + tileY * spriteHeight);
                                                        }
                                                    }
                                                }

                                                // Restores the caller's clip after the tile clip.
                                                Rasterizer2D.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                            }
                                        }
                                    }
                                } else if (component.type == 6) {
                                    // Type 6 is a 3D model. The active sequence id is chosen when
                                    // InterfaceLoader.isActive holds; it is only used for the
                                    // component's own model below.
                                    boolean active = InterfaceLoader.isActive(component);
                                    int sequenceId;
                                    if (active) {
                                        sequenceId = component.activeSequenceId;
                                    } else {
                                        sequenceId = component.sequenceId;
                                    }

                                    Model2 model = null;
                                    int heightOffset = 0;
                                    // An item model is taken for the shown quantity, and
                                    // heightOffset lifts the view by half the model's height. A
                                    // missing model flags the slot so a later frame tries again.
                                    if (component.itemId != -1) {
                                        ItemDefinition item = ItemDefinition.get(component.itemId);
                                        if (item != null) {
                                            model = item.forQuantity(component.itemQuantity).getModel(1);
                                            if (model != null) {
                                                // Called before model_height is read.
                                                model.calculateBoundsCylinder();
                                                heightOffset = model.model_height / 2;
                                            } else {
                                                markComponentDirty(component);
                                            }
                                        }
                                    } else if (component.modelType == 5) {
                                        // modelType 5 shows the local player: modelId 0 asks for
                                        // the animated model with no sequences, and any other id
                                        // asks for the plain model.
                                        if (component.modelId == 0) {
                                            model = Client.localPlayer.getAnimatedModel(null, -1, null, -1);
                                        } else {
                                            model = Client.localPlayer.getModel();
                                        }
                                    } else if (component.modelType == 7) {
                                        // modelType 7 animates playerModelSource with the local
                                        // player's current movement sequence and frame.
                                        model = component.playerModelSource.getAnimatedModel(null, -1, SequenceDefinition.load(Client.localPlayer.movementSequence), Client.localPlayer.movementFrame);
                                    } else {
                                        NpcDefinition overrideDefinition = null;
                                        ModelOverride override = null;
                                        // For modelType 6, modelId is an index into
                                        // Client.instance.npcs. An index out of range or an empty
                                        // slot leaves both overrides null.
                                        if (component.modelType == 6) {
                                            int npcIndex = component.modelId;
                                            if (npcIndex >= 0 && npcIndex < Client.instance.npcs.length) {
                                                NpcEntity npc = Client.instance.npcs[npcIndex];
                                                if (npc != null) {
                                                    overrideDefinition = npc.definition;
                                                    override = npc.getModelOverride();
                                                }
                                            }
                                        }

                                        SequenceDefinition sequence = null;
                                        int frameIndex = -1;
                                        // Without a sequence, getModel is called with a null
                                        // sequence and frame -1.
                                        if (sequenceId != -1) {
                                            sequence = SequenceDefinition.load(sequenceId);
                                            frameIndex = component.animationFrame;
                                        }

                                        model = component.getModel(interfaceLoader, sequence, frameIndex, active, Client.localPlayer, overrideDefinition, override);
                                        if (model == null && Component.redrawOnMissing) {
                                            markComponentDirty(component);
                                        }
                                    }

                                    // The model is drawn around the component's center.
                                    Rasterizer3D.setOrigin(component.width / 2 + componentX, component.height / 2 + componentY);
                                    // The sine and cosine tables are fixed point. Multiplying by
                                    // modelZoomScale and shifting right 16 gives the camera's vertical
                                    // and depth offsets for the pitch modelAngleX.
                                    int sinValue = Rasterizer3D.SINE[component.modelAngleX] * component.modelZoomScale >> 16;
                                    int cosValue = Rasterizer3D.COSINE[component.modelAngleX] * component.modelZoomScale >> 16;
                                    if (model != null) {
                                        // useBoundsCache is turned off for the draw and back on
                                        // afterwards.
                                        model.useBoundsCache = false;
                                        // Non-if3 models use only the Y angle and the pitch, with
                                        // no offsets. if3 models also apply modelAngleZ, the X
                                        // offset, the Y offset and heightOffset.
                                        if (!component.isIf3) {
                                            model.drawFrustum(0, component.modelAngleY, 0, component.modelAngleX, 0, sinValue, cosValue);
                                        } else {
                                            model.calculateBoundsCylinder();
                                            // Orthographic drawing also receives modelZoomScale as
                                            // its own argument.
                                            if (component.orthographic) {
                                                model.drawOrthographic(0, component.modelAngleY, component.modelAngleZ, component.modelAngleX, component.modelOffsetX, sinValue + heightOffset + component.modelOffsetY, cosValue + component.modelOffsetY, component.modelZoomScale);
                                            } else {
                                                model.drawFrustum(0, component.modelAngleY, component.modelAngleZ, component.modelAngleX, component.modelOffsetX, heightOffset + sinValue + component.modelOffsetY, cosValue + component.modelOffsetY);
                                            }
                                        }

                                        model.useBoundsCache = true;
                                    }

                                    // Undoes setOrigin so that later 3D draws are not shifted.
                                    Rasterizer3D.resetOrigin();
                                } else {
                                    // The tooltip is drawn only when the tooltip timer equals
                                    // tooltipDelay (50) and the pointer is over this component.
                                    // tooltipComponent is set for type 8 in handleComponentInputs.
                                    if (component.type == 8 && component == tooltipComponent && tooltipDelay == Client.tooltipTimer) {
                                        // w and h measure the text. w is the widest line and h
                                        // adds ascent plus 1 per line; 6 and 7 pixels of padding
                                        // are added after the loop.
                                        int w = 0;
                                        int h = 0;
                                        Font font = Client.regularFont;
                                        String text = formatText(component.text, component);

                                        // Lines are split at each "<br>", whose 4 characters are
                                        // skipped, and the loop ends when no text is left.
                                        for (String line = text; line.length() > 0; h = h + font.ascent + 1) {
                                            int noBreakIndex = line.indexOf("<br>");
                                            String substring;
                                            if (noBreakIndex != -1) {
                                                substring = line.substring(0, noBreakIndex);
                                                line = line.substring(noBreakIndex + 4);
                                            } else {
                                                substring = line;
                                                line = "";
                                            }

                                            int stringWidth = font.getWidth(substring);
                                            if (stringWidth > w) {
                                                w = stringWidth;
                                            }
                                        }

                                        w += 6;
                                        h += 7;
                                        // The box aligns its right edge 5 pixels inside the
                                        // component's right edge and sits 5 pixels below the
                                        // component. It is then pushed right to at least
                                        // componentX + 5 and back inside the clip's right and
                                        // bottom edges. Example: componentX 100, width 40 and w 80
                                        // give x 55, which is raised to 105.
                                        int x = componentX + component.width - 5 - w;
                                        int y = componentY + component.height + 5;
                                        if (x < componentX + 5) {
                                            x = componentX + 5;
                                        }

                                        if (x + w > clipRight) {
                                            x = clipRight - w;
                                        }

                                        if (y + h > clipBottom) {
                                            y = clipBottom - h;
                                        }

                                        // Draws the fill, then a border in color 0, then the text
                                        // with its first baseline ascent plus 2 below the top.
                                        // Each line starts 3 pixels in.
                                        Rasterizer2D.fillRect(x, y, w, h, 16777120);
                                        Rasterizer2D.drawRect(x, y, w, h, 0);
                                        y = y + font.ascent + 2;

                                        // The text is formatted again and split the same way to
                                        // draw each line.
                                        for (String tooltipLine = formatText(component.text, component); tooltipLine.length() > 0; y = y + font.ascent + 1) {
                                            int breakIndex = tooltipLine.indexOf("<br>");
                                            String lineText;
                                            if (breakIndex != -1) {
                                                lineText = tooltipLine.substring(0, breakIndex);
                                                tooltipLine = tooltipLine.substring(breakIndex + 4);
                                            } else {
                                                lineText = tooltipLine;
                                                tooltipLine = "";
                                            }

                                            font.drawLeft(lineText, x + 3, y, 0, -1);
                                        }
                                    }

                                    // Type 9 is a line across the component box. With
                                    // lineDirection it runs from bottom-left to top-right,
                                    // otherwise from top-left to bottom-right. Width 1 uses the
                                    // rasterizer line; any other width goes through drawLine.
                                    if (component.type == 9) {
                                        int lineStartX;
                                        int lineStartY;
                                        int lineEndX;
                                        int lineEndY;
                                        if (component.lineDirection) {
                                            lineStartX = componentX;
                                            lineStartY = componentY + component.height;
                                            lineEndX = componentX + component.width;
                                            lineEndY = componentY;
                                        } else {
                                            lineStartX = componentX;
                                            lineStartY = componentY;
                                            lineEndX = componentX + component.width;
                                            lineEndY = componentY + component.height;
                                        }

                                        if (component.lineWidth == 1) {
                                            Rasterizer2D.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, component.color);
                                        } else {
                                            drawLine(lineStartX, lineStartY, lineEndX, lineEndY, component.color, component.lineWidth);
                                        }
                                    } else if (component.type == 12) {
                                        // Type 12 is an input field. It is skipped when it has no
                                        // text component, no variable data, no ready state or no
                                        // font.
                                        TextComponent textComponent = component.getTextComponent();
                                        ComponentVarData varData = component.getVarData();
                                        if (textComponent == null || varData == null || !textComponent.isReady()) {
                                            continue;
                                        }

                                        Font font = component.getFont(interfaceLoader);
                                        if (font == null) {
                                            continue;
                                        }

                                        // The drawer receives the box, the field's scroll offsets,
                                        // the cursor range and whether the field is multiline.
                                        spriteDrawer.setBounds(componentX, componentY, component.width, component.height, textComponent.getOffsetX(), textComponent.getOffsetY(), textComponent.getCursorStart(), textComponent.getCursorEnd(), textComponent.isMultiline());
                                        // With textShadowed, spriteShadow is the shadow color; -1
                                        // draws none.
                                        int spacingColor = component.textShadowed ? component.spriteShadow : -1;
                                        // The placeholder is shown in varData.placeholderColor only when
                                        // the field has no focus and no text. Otherwise the actual
                                        // text is drawn in the component color.
                                        if (!textComponent.hasFocus() && textComponent.getText().isEmpty()) {
                                            spriteDrawer.setStyle(varData.placeholderColor, spacingColor, varData.xAlignment, varData.yAlignment);
                                            spriteDrawer.drawText(textComponent.getPlaceholder(), font);
                                        } else {
                                            spriteDrawer.setStyle(component.color, spacingColor, varData.xAlignment, varData.yAlignment);
                                            spriteDrawer.drawText(textComponent.getText(), font);
                                        }

                                        // The caller's clip is restored after the field is drawn.
                                        Rasterizer2D.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs after all siblings of this level, so every item drawn at this level is reported
        // once the level is complete.
        collectWidgetItems(components, parentId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, clipIndex);
    }

    /**
     * Adds a menu entry through insertMenuItem that is never deprioritized.
     */
    static final void sendMenuEntry(String action, String target, int opcode, int id, int x, int y, int itemId) {
        Client.instance.insertMenuItem(action, target, opcode, id, x, y, itemId, false);
    }

    /**
     * Draws a 16-pixel wide scrollbar at x: arrow sprites at top and bottom, the track between
     * them, and a beveled thumb. Thumb height is scrollbarHeight * (scrollbarHeight - 32) /
     * contentHeight, at least 8. Its offset is (track - thumb) * scrollPosition / (contentHeight -
     * scrollbarHeight). Example: height 200, content 400 and position 100 give thumb 84 and offset
     * 42. drawComponentTree calls it only when contentHeight exceeds scrollbarHeight, which keeps
     * the divisor positive.
     */
    public static void drawScrollbar(int x, int y, int scrollPosition, int scrollbarHeight, int contentHeight) {
        Client.instance.scrollUpSprite.drawAt(x, y);
        Client.instance.scrollDownSprite.drawAt(x, scrollbarHeight + y - 16);
        Rasterizer2D.fillRect(x, y + 16, 16, scrollbarHeight - 32, Client.scrollbarTrackColor);
        int thumbHeight = scrollbarHeight * (scrollbarHeight - 32) / contentHeight;
        if (thumbHeight < 8) {
            thumbHeight = 8;
        }

        int thumbOffset = (scrollbarHeight - 32 - thumbHeight) * scrollPosition / (contentHeight - scrollbarHeight);
        Rasterizer2D.fillRect(x, thumbOffset + y + 16, 16, thumbHeight, Client.scrollbarThumbColor);
        // The two left and two top lines use the light color, and the right and bottom ones the
        // dark color, giving the thumb a raised edge.
        Rasterizer2D.drawVerticalLine(x, thumbOffset + y + 16, thumbHeight, Client.scrollbarLightColor);
        Rasterizer2D.drawVerticalLine(x + 1, thumbOffset + y + 16, thumbHeight, Client.scrollbarLightColor);
        Rasterizer2D.drawHorizontalLine(x, thumbOffset + y + 16, 16, Client.scrollbarLightColor);
        Rasterizer2D.drawHorizontalLine(x, thumbOffset + y + 17, 16, Client.scrollbarLightColor);
        Rasterizer2D.drawVerticalLine(x + 15, thumbOffset + y + 16, thumbHeight, Client.scrollbarDarkColor);
        Rasterizer2D.drawVerticalLine(x + 14, thumbOffset + y + 17, thumbHeight - 1, Client.scrollbarDarkColor);
        Rasterizer2D.drawHorizontalLine(x, thumbHeight + thumbOffset + y + 15, 16, Client.scrollbarDarkColor);
        Rasterizer2D.drawHorizontalLine(x + 1, thumbOffset + thumbHeight + y + 14, 15, Client.scrollbarDarkColor);
    }

    /**
     * Advances model animation and spin for one level, recursing in the same order as drawing:
     * siblings in this array, the layer's children array, then any attached sub-interface. Hidden
     * if3 components are skipped with their descendants. A hidden non-if3 layer's descendants are
     * visited only while it is the mouse-over component. Any exception is rethrown wrapped in a
     * RuntimeException.
     */
    static final void updateComponentTree(Component[] components, int parentId) {
        try {
            for (int componentIndex = 0; componentIndex < components.length; ++componentIndex) {
                Component component = components[componentIndex];
                if (component != null && component.parentId == parentId && (!component.isIf3 || !isHiddenComponent(component))) {
                    if (component.type == 0) {
                        if (component.isIf3 || !isHiddenComponent(component) || component == ScriptState.mouseOverComponent) {
                            updateComponentTree(components, component.id);
                            if (component.children != null) {
                                updateComponentTree(component.children, component.id);
                            }

                            ComponentCache cache = (ComponentCache) openInterfaces.get(component.id);
                            if (cache != null) {
                                updateInterface(cache.interfaceId);
                            }
                        }
                    }

                    if (component.type == 6) {
                        // Only type 6 components with a sequence animate, using the active
                        // sequence when InterfaceLoader.isActive holds.
                        if (component.sequenceId != -1 || component.activeSequenceId != -1) {
                            int sequenceId;
                            if (InterfaceLoader.isActive(component)) {
                                sequenceId = component.activeSequenceId;
                            } else {
                                sequenceId = component.sequenceId;
                            }

                            if (sequenceId != -1) {
                                SequenceDefinition sequence = SequenceDefinition.load(sequenceId);
                                if (!sequence.hasSkeleton()) {
                                    // Frame-based sequences add Client.cycleDelta to the elapsed
                                    // cycles and step frames while elapsed exceeds the current
                                    // frame's length, carrying the remainder. Past the last frame
                                    // the index goes back by frameStep, and falls to 0 if that
                                    // leaves the range. Example: four frames of length 3, frame 3,
                                    // elapsed 2 and delta 2 give elapsed 4 > 3. That makes frame
                                    // 4, which frameStep 2 turns into 2, with elapsed 1.
                                    component.animationCycle = component.animationCycle + Client.cycleDelta;

                                    while (component.animationCycle > sequence.frameLengths[component.animationFrame]) {
                                        component.animationCycle = component.animationCycle - sequence.frameLengths[component.animationFrame];
                                        ++component.animationFrame;
                                        if (component.animationFrame >= sequence.frameIDs.length) {
                                            component.animationFrame -= sequence.frameStep;
                                            if (component.animationFrame < 0 || component.animationFrame >= sequence.frameIDs.length) {
                                                component.animationFrame = 0;
                                            }
                                        }

                                        // Each frame step flags the slot, since the shown model
                                        // changed.
                                        markComponentDirty(component);
                                    }
                                } else {
                                    // Skeletal sequences count frames in cycles directly against
                                    // getSkeletalFrameCount, with the same loop-back rule.
                                    component.animationFrame += Client.cycleDelta;
                                    int frameCount = sequence.getSkeletalFrameCount();
                                    if (component.animationFrame >= frameCount) {
                                        component.animationFrame -= sequence.frameStep;
                                        if (component.animationFrame < 0 || component.animationFrame >= frameCount) {
                                            component.animationFrame = 0;
                                        }
                                    }

                                    // Skeletal sequences flag the slot on every tick.
                                    markComponentDirty(component);
                                }
                            }
                        }

                        if (component.spin != 0 && !component.isIf3) {
                            // spin packs two signed 16-bit per-tick rates: the X angle step in the
                            // high half and the Y step in the low half, sign-extended by the shift
                            // pair. Both are multiplied by the ticks passed, and the angles wrap
                            // at 2048. Example: 0x0002FFFF turns X by 2 and Y by -1 per tick. Only
                            // non-if3 components spin.
                            int deltaX = component.spin >> 16;
                            int deltaY = component.spin << 16 >> 16;
                            deltaX *= Client.cycleDelta;
                            deltaY *= Client.cycleDelta;
                            component.modelAngleX = deltaX + component.modelAngleX & 2047;
                            component.modelAngleY = deltaY + component.modelAngleY & 2047;
                            markComponentDirty(component);
                        }
                    }
                }
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads only the component's own flag, not its ancestors'. The traversals apply inherited
     * hiding by not recursing into hidden layers.
     */
    static boolean isHiddenComponent(Component component) {
        return component.hidden;
    }

    /**
     * Input pass for one level, in the same order as drawing, so components visited later lie on
     * top. A component is visited when it has listeners, a click mask or is dragParent, and is
     * visible. An if3 component must not be hidden; a non-if3 layer must be shown or be the
     * mouse-over component, and other non-if3 types always qualify. The pass adds menu entries,
     * fires key bindings, queues mouse and transmit hooks, and recurses into layers and attached
     * sub-interfaces.
     */
    static final void handleComponentInputs(Component[] components, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY) {
        for (int componentIndex = 0; componentIndex < components.length; ++componentIndex) {
            Component component = components[componentIndex];
            if (component != null && component.parentId == parentId && (component.hasListeners() || getClickMask(component) != 0 || component == dragParent) && (component.isIf3 ? !isHiddenComponent(component) : component.type != 0 || component == ScriptState.mouseOverComponent || !isHiddenComponent(component))) {
                if (component.type == 11) {
                    // Type 11 refreshes its content. On a size change its children are laid out
                    // again at once, and onContentUpdate is queued.
                    if (component.updateContent(interfaceLoader, ScriptParams.defaults)) {
                        if (component.hasResized()) {
                            markComponentDirty(component);
                            redrawComponentTree(component.children, component, true);
                        }

                        if (component.onContentUpdate != null) {
                            ComponentCallback callback = new ComponentCallback();
                            callback.component = component;
                            callback.args = component.onContentUpdate;
                            primaryScriptEvents.add(callback);
                        }
                    }
                } else if (component.type == 12 && component.updateInput(interfaceLoader)) {
                    // Type 12 flags its slot when its input changed.
                    markComponentDirty(component);
                }

                int componentX = component.x + offsetX;
                int componentY = component.y + offsetY;
                int hitLeft;
                int hitTop;
                int hitRight;
                int hitBottom;
                // The hit rectangle is computed exactly as the drawn rectangle in
                // drawComponentTree, including the line normalization for type 9.
                if (component.type == 9) {
                    int left = componentX;
                    int top = componentY;
                    int right = componentX + component.width;
                    int bottom = componentY + component.height;
                    if (right < componentX) {
                        left = right;
                        right = componentX;
                    }

                    if (bottom < componentY) {
                        top = bottom;
                        bottom = componentY;
                    }

                    ++right;
                    ++bottom;
                    hitLeft = left > clipLeft ? left : clipLeft;
                    hitTop = top > clipTop ? top : clipTop;
                    hitRight = right < clipRight ? right : clipRight;
                    hitBottom = bottom < clipBottom ? bottom : clipBottom;
                } else {
                    hitLeft = componentX;
                    hitTop = componentY;
                    hitRight = componentX + component.width;
                    hitBottom = componentY + component.height;
                    if (componentX < clipLeft) {
                        hitLeft = clipLeft;
                    }

                    if (componentY < clipTop) {
                        hitTop = clipTop;
                    }

                    if (hitRight < clipRight) {
                        hitRight = hitRight;
                    } else {
                        hitRight = clipRight;
                    }

                    if (hitBottom < clipBottom) {
                        hitBottom = hitBottom;
                    } else {
                        hitBottom = clipBottom;
                    }
                }

                // Records where the dragged component is this tick.
                if (component == draggedComponent) {
                    dragMoved = true;
                    moveX = componentX;
                    moveY = componentY;
                }

                boolean hovering = false;
                // A component with key bindings listens when hoverMode and hoverGroup select it,
                // even when its rectangle is empty.
                if (component.hasKeyBindings) {
                    switch (hoverMode) {
                        case 0:
                            hovering = true;
                            break;
                        case 1:
                        default:
                            break;
                        case 2:
                            if (hoverGroup == (component.id >>> 16)) {
                                hovering = true;
                            }
                            break;
                        case 3:
                            if (component.id == hoverGroup) {
                                hovering = true;
                            }
                    }
                }

                // An if3 component with an empty hit rectangle is skipped unless it listens for
                // keys; non-if3 components are always processed.
                if (hovering || !component.isIf3 || hitLeft < hitRight && hitTop < hitBottom) {
                    if (component.isIf3) {
                        // A noClickThrough component under the pointer cancels input to what lies
                        // beneath it. Queued mouse callbacks from earlier components are removed
                        // and their mouseOver cleared, and all ClickEvents are dropped. A grab
                        // with dragStage 0 is cancelled, and hover state is cleared unless the
                        // menu is open. Components visited later still receive input.
                        if (component.noClickThrough) {
                            if (MouseHandler.mouseX >= hitLeft && MouseHandler.mouseY >= hitTop && MouseHandler.mouseX < hitRight && MouseHandler.mouseY < hitBottom) {
                                for (ComponentCallback callback = (ComponentCallback) primaryScriptEvents.first(); callback != null; callback = (ComponentCallback) primaryScriptEvents.next()) {
                                    if (callback.isMouseInputEvent) {
                                        callback.remove();
                                        callback.component.mouseOver = false;
                                    }
                                }

                                clearClickEvents();
                                if (dragStage == 0) {
                                    draggedComponent = null;
                                    dragParent = null;
                                }

                                if (!Client.instance.isMenuOpen) {
                                    Client.instance.clearHoverState();
                                }
                            }
                        } else if (component.noScrollThrough && MouseHandler.mouseX >= hitLeft && MouseHandler.mouseY >= hitTop && MouseHandler.mouseX < hitRight && MouseHandler.mouseY < hitBottom) {
                            for (ComponentCallback queued = (ComponentCallback) primaryScriptEvents.first(); queued != null; queued = (ComponentCallback) primaryScriptEvents.next()) {
                                if (queued.isMouseInputEvent && queued.component.onScroll == queued.args) {
                                    queued.remove();
                                }
                            }
                        }
                    }

                    int mouseX = MouseHandler.mouseX;
                    int mouseY = MouseHandler.mouseY;
                    // On a tick with a click, the click position is used for the menu-entry bounds
                    // test.
                    if (MouseHandler.clickMask != 0) {
                        mouseX = MouseHandler.clickX;
                        mouseY = MouseHandler.clickY;
                    }

                    boolean inBounds = mouseX >= hitLeft && mouseY >= hitTop && mouseX < hitRight && mouseY < hitBottom;
                    // Components with contentType 1337 or 1338 get none of what follows: no menu
                    // entries, key bindings, hooks, or recursion into their children.
                    if (component.contentType == 1337) {
                        if (!Client.viewportDisabled && !Client.instance.isMenuOpen && inBounds && Client.pendingActionIndex == -1) {
                        }
                    } else if (component.contentType != 1338) {
                        // Menu entries are added only while the menu is closed and the tested
                        // position lies inside, and never for contentType 1400.
                        if (!Client.instance.isMenuOpen && inBounds && component.contentType != 1400) {
                            sendMenuEntry2(component);
                        }

                        if (hovering) {
                            // Each of the binding slots matches if any of its keys was pressed
                            // this tick, or is held once repeat times exist. A repeat time still
                            // in the future blocks the trigger but keeps the slot matched.
                            for (int actionIndex = 0; actionIndex < component.keyCodes.length; ++actionIndex) {
                                boolean matched = false;
                                boolean triggered = false;
                                if (!matched && component.keyCodes[actionIndex] != null) {
                                    for (int keyIndex = 0; keyIndex < component.keyCodes[actionIndex].length; ++keyIndex) {
                                        boolean keyDown = false;
                                        if (component.keyRepeatTimes != null) {
                                            keyDown = Client.keyHandler.isKeyDown(component.keyCodes[actionIndex][keyIndex]);
                                        }

                                        if (containsKeyPressed(component.keyCodes[actionIndex][keyIndex]) || keyDown) {
                                            matched = true;
                                            if (component.keyRepeatTimes != null && component.keyRepeatTimes[actionIndex] > Client.cycle) {
                                                break;
                                            }

                                            // Modifier bits: 8 requires keys 86, 82 and 81 all up,
                                            // 2 requires 86 down, 1 requires 82 down, and 4
                                            // requires 81 down. A mask of 0 accepts any state.
                                            byte mask = component.keyModifiers[actionIndex][keyIndex];
                                            if (mask == 0 || ((mask & 8) == 0
                                                    || !Client.keyHandler.isKeyDown(86) && !Client.keyHandler.isKeyDown(82) && !Client.keyHandler.isKeyDown(81))
                                                    && ((mask & 2) == 0 || Client.keyHandler.isKeyDown(86))
                                                    && ((mask & 1) == 0 || Client.keyHandler.isKeyDown(82))
                                                    && ((mask & 4) == 0 || Client.keyHandler.isKeyDown(81))) {
                                                triggered = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (triggered) {
                                    // Slots 0 to 9 fire operations 1 to 10. Slot 10 ends any
                                    // current target mode and starts one with this component.
                                    if (actionIndex < 10) {
                                        fireComponentAction(actionIndex + 1, component.id, component.childIndex, component.itemId, "");
                                    } else if (actionIndex == 10) {
                                        clearMenuState();
                                        openMenuState(component.id, component.childIndex, ScriptOpcodes.extractTargetFlags(getClickMask(component)), component.itemId);
                                        menuTargetName = getComponentText(component);
                                        if (menuTargetName == null) {
                                            menuTargetName = "null";
                                        }

                                        // The suffix is the component's opBase followed by a color
                                        // tag.
                                        menuTargetSuffix = component.opBase + Client.colorTag(16777215);
                                    }

                                    // A delay of 0 sets the repeat time to Integer.MAX_VALUE, so
                                    // the binding fires once per press. Otherwise the first
                                    // trigger of a press also adds the initial delay. Example:
                                    // cycle 100, delay 5 and initial delay 20 schedule 125, and
                                    // the trigger at 125 schedules 130.
                                    int delay = component.keyRepeatDelays[actionIndex];
                                    if (component.keyRepeatTimes == null) {
                                        component.keyRepeatTimes = new int[component.keyCodes.length];
                                    }

                                    if (component.keyRepeatInitialDelays == null) {
                                        component.keyRepeatInitialDelays = new int[component.keyCodes.length];
                                    }

                                    if (delay != 0) {
                                        if (component.keyRepeatTimes[actionIndex] == 0) {
                                            component.keyRepeatTimes[actionIndex] = delay + Client.cycle + component.keyRepeatInitialDelays[actionIndex];
                                        } else {
                                            component.keyRepeatTimes[actionIndex] = delay + Client.cycle;
                                        }
                                    } else {
                                        component.keyRepeatTimes[actionIndex] = Integer.MAX_VALUE;
                                    }
                                }

                                // When no key of a slot matched, its time is reset to 0, so the
                                // next press fires at once and gets the initial delay again.
                                if (!matched && component.keyRepeatTimes != null) {
                                    component.keyRepeatTimes[actionIndex] = 0;
                                }
                            }
                        }

                        // if3 mouse handling. Pressed tests the held mask against the current
                        // pointer, and clicked tests the click mask against the click position.
                        // Mask 4 also counts, but only while Client2.mouseCamera is off.
                        if (component.isIf3) {
                            boolean insideBounds;
                            if (MouseHandler.mouseX >= hitLeft && MouseHandler.mouseY >= hitTop && MouseHandler.mouseX < hitRight && MouseHandler.mouseY < hitBottom) {
                                insideBounds = true;
                            } else {
                                insideBounds = false;
                            }

                            boolean isPrimaryPressed = false;
                            if ((MouseHandler.heldMask == 1 || !Client2.mouseCamera && MouseHandler.heldMask == 4) && insideBounds) {
                                isPrimaryPressed = true;
                            }

                            boolean isPrimaryClicked = false;
                            if ((MouseHandler.clickMask == 1 || !Client2.mouseCamera && MouseHandler.clickMask == 4) && MouseHandler.clickX >= hitLeft && MouseHandler.clickY >= hitTop && MouseHandler.clickX < hitRight && MouseHandler.clickY < hitBottom) {
                                isPrimaryClicked = true;
                            }

                            if (isPrimaryClicked) {
                                // A click inside makes the component a grab candidate, with the
                                // click offset inside the component.
                                beginDrag(component, MouseHandler.clickX - componentX, MouseHandler.clickY - componentY);
                            }

                            // ClickEvents carry type 0 for the click and type 1 for each held
                            // tick, with the pointer relative to the component.
                            if (component.hasClickListener()) {
                                if (isPrimaryClicked) {
                                    actionEventQueue.add(new ClickEvent(0, MouseHandler.mouseX - componentX, MouseHandler.mouseY - componentY, component));
                                }

                                if (isPrimaryPressed) {
                                    actionEventQueue.add(new ClickEvent(1, MouseHandler.mouseX - componentX, MouseHandler.mouseY - componentY, component));
                                }
                            }

                            if (component.contentType == 1400) {
                            }

                            // While something is dragged, another component under the pointer
                            // whose click mask has bit 20 becomes the drop target.
                            if (draggedComponent != null && component != draggedComponent && insideBounds && hasDropTargetFlag(getClickMask(component))) {
                                hoverTarget = component;
                                Client.markInteraction();
                            }

                            // Reaching dragParent sets the limits that clamp the dragged component
                            // in drawComponentTree.
                            if (component == dragParent) {
                                dragging = true;
                                dragLimitX = componentX;
                                dragLimitY = componentY;
                            }

                            if (component.hasHooks) {
                                // The scroll hook is queued before the suppression below, so it
                                // still fires during a drag or with the menu open. The wheel
                                // amount travels in mouseY.
                                if (insideBounds && Client.mouseWheelRotation != 0 && component.onScroll != null) {
                                    ComponentCallback callback = new ComponentCallback();
                                    callback.isMouseInputEvent = true;
                                    callback.component = component;
                                    callback.mouseY = Client.mouseWheelRotation;
                                    callback.args = component.onScroll;
                                    primaryScriptEvents.add(callback);
                                }

                                // During a drag or with the menu open, the component sees no
                                // click, hold or hover. The hooks below then act as if the pointer
                                // were outside, firing onRelease and onMouseLeave where a press or
                                // hover was active.
                                if (draggedComponent != null || Client.instance.isMenuOpen) {
                                    isPrimaryClicked = false;
                                    isPrimaryPressed = false;
                                    insideBounds = false;
                                }

                                // onClick fires once per press, because mousePressed latches until
                                // the press ends.
                                if (!component.mousePressed && isPrimaryClicked) {
                                    component.mousePressed = true;
                                    if (component.onClick != null) {
                                        ComponentCallback callback = new ComponentCallback();
                                        callback.isMouseInputEvent = true;
                                        callback.component = component;
                                        callback.mouseX = MouseHandler.clickX - componentX;
                                        callback.mouseY = MouseHandler.clickY - componentY;
                                        callback.args = component.onClick;
                                        primaryScriptEvents.add(callback);
                                    }
                                }

                                // onClickRepeat fires on every held tick after a click that began
                                // on this component.
                                if (component.mousePressed && isPrimaryPressed && component.onClickRepeat != null) {
                                    ComponentCallback callback = new ComponentCallback();
                                    callback.isMouseInputEvent = true;
                                    callback.component = component;
                                    callback.mouseX = MouseHandler.mouseX - componentX;
                                    callback.mouseY = MouseHandler.mouseY - componentY;
                                    callback.args = component.onClickRepeat;
                                    primaryScriptEvents.add(callback);
                                }

                                // Pressed also requires the pointer inside, so moving out while
                                // holding ends the press and fires onRelease.
                                if (component.mousePressed && !isPrimaryPressed) {
                                    component.mousePressed = false;
                                    if (component.onRelease != null) {
                                        ComponentCallback callback = new ComponentCallback();
                                        callback.isMouseInputEvent = true;
                                        callback.component = component;
                                        callback.mouseX = MouseHandler.mouseX - componentX;
                                        callback.mouseY = MouseHandler.mouseY - componentY;
                                        callback.args = component.onRelease;
                                        // Release and leave callbacks go to leaveScriptEvents, and timer
                                        // callbacks to timerScriptEvents. All other hooks use
                                        // primaryScriptEvents.
                                        leaveScriptEvents.add(callback);
                                    }
                                }

                                // onHold fires on every held tick inside, even when the press
                                // began elsewhere.
                                if (isPrimaryPressed && component.onHold != null) {
                                    ComponentCallback callback = new ComponentCallback();
                                    callback.isMouseInputEvent = true;
                                    callback.component = component;
                                    callback.mouseX = MouseHandler.mouseX - componentX;
                                    callback.mouseY = MouseHandler.mouseY - componentY;
                                    callback.args = component.onHold;
                                    primaryScriptEvents.add(callback);
                                }

                                // onMouseOver fires on entering, onMouseRepeat on each tick
                                // inside, and onMouseLeave on leaving, all tracked by mouseOver.
                                if (!component.mouseOver && insideBounds) {
                                    component.mouseOver = true;
                                    if (component.onMouseOver != null) {
                                        ComponentCallback callback = new ComponentCallback();
                                        callback.isMouseInputEvent = true;
                                        callback.component = component;
                                        callback.mouseX = MouseHandler.mouseX - componentX;
                                        callback.mouseY = MouseHandler.mouseY - componentY;
                                        callback.args = component.onMouseOver;
                                        primaryScriptEvents.add(callback);
                                    }
                                }

                                if (component.mouseOver && insideBounds && component.onMouseRepeat != null) {
                                    ComponentCallback callback = new ComponentCallback();
                                    callback.isMouseInputEvent = true;
                                    callback.component = component;
                                    callback.mouseX = MouseHandler.mouseX - componentX;
                                    callback.mouseY = MouseHandler.mouseY - componentY;
                                    callback.args = component.onMouseRepeat;
                                    primaryScriptEvents.add(callback);
                                }

                                if (component.mouseOver && !insideBounds) {
                                    component.mouseOver = false;
                                    if (component.onMouseLeave != null) {
                                        ComponentCallback callback = new ComponentCallback();
                                        callback.isMouseInputEvent = true;
                                        callback.component = component;
                                        callback.mouseX = MouseHandler.mouseX - componentX;
                                        callback.mouseY = MouseHandler.mouseY - componentY;
                                        callback.args = component.onMouseLeave;
                                        leaveScriptEvents.add(callback);
                                    }
                                }

                                // onTimer is queued on every tick the component is visited.
                                if (component.onTimer != null) {
                                    ComponentCallback callback = new ComponentCallback();
                                    callback.component = component;
                                    callback.args = component.onTimer;
                                    timerScriptEvents.add(callback);
                                }

                                int i;
                                // Client.changedVarps is a ring of 32 recent changes, addressed by
                                // the running count. With triggers and at most 32 new changes, the
                                // hook fires once if any new change hits a trigger. With no
                                // triggers, or more new changes than the ring holds, it fires
                                // without checking. Example: last count 40 and count 45 scan slots
                                // 8 to 12.
                                if (component.onVarTransmit != null && Client.varpChangeCount > component.lastVarTransmitCount) {
                                    if (component.varTransmitTriggers != null && Client.varpChangeCount - component.lastVarTransmitCount <= 32) {
                                        varpScan:
                                        for (i = component.lastVarTransmitCount; i < Client.varpChangeCount; ++i) {
                                            int changedVarp = Client.changedVarps[i & 31];

                                            for (int triggerIndex = 0; triggerIndex < component.varTransmitTriggers.length; ++triggerIndex) {
                                                if (changedVarp == component.varTransmitTriggers[triggerIndex]) {
                                                    ComponentCallback callback = new ComponentCallback();
                                                    callback.component = component;
                                                    callback.args = component.onVarTransmit;
                                                    primaryScriptEvents.add(callback);
                                                    break varpScan;
                                                }
                                            }
                                        }
                                    } else {
                                        ComponentCallback callback = new ComponentCallback();
                                        callback.component = component;
                                        callback.args = component.onVarTransmit;
                                        primaryScriptEvents.add(callback);
                                    }

                                    // Advancing the seen count even when no trigger matched keeps
                                    // old changes from being scanned again.
                                    component.lastVarTransmitCount = Client.varpChangeCount;
                                }

                                // Same ring scheme for changed item containers.
                                if (component.onInvTransmit != null && Client.invChangeCount > component.lastInvTransmitCount) {
                                    if (component.invTransmitTriggers != null && Client.invChangeCount - component.lastInvTransmitCount <= 32) {
                                        invScan:
                                        for (i = component.lastInvTransmitCount; i < Client.invChangeCount; ++i) {
                                            int changedInventory = Client.changedItemContainers[i & 31];

                                            for (int triggerIndex = 0; triggerIndex < component.invTransmitTriggers.length; ++triggerIndex) {
                                                if (changedInventory == component.invTransmitTriggers[triggerIndex]) {
                                                    ComponentCallback callback = new ComponentCallback();
                                                    callback.component = component;
                                                    callback.args = component.onInvTransmit;
                                                    primaryScriptEvents.add(callback);
                                                    break invScan;
                                                }
                                            }
                                        }
                                    } else {
                                        ComponentCallback callback = new ComponentCallback();
                                        callback.component = component;
                                        callback.args = component.onInvTransmit;
                                        primaryScriptEvents.add(callback);
                                    }

                                    component.lastInvTransmitCount = Client.invChangeCount;
                                }

                                // Same ring scheme for changed stats.
                                if (component.onStatTransmit != null && Client.statChangeCount > component.lastStatTransmitCount) {
                                    if (component.statTransmitTriggers != null && Client.statChangeCount - component.lastStatTransmitCount <= 32) {
                                        statScan:
                                        for (i = component.lastStatTransmitCount; i < Client.statChangeCount; ++i) {
                                            int changedStat = Client.changedStats[i & 31];

                                            for (int triggerIndex = 0; triggerIndex < component.statTransmitTriggers.length; ++triggerIndex) {
                                                if (changedStat == component.statTransmitTriggers[triggerIndex]) {
                                                    ComponentCallback callback = new ComponentCallback();
                                                    callback.component = component;
                                                    callback.args = component.onStatTransmit;
                                                    primaryScriptEvents.add(callback);
                                                    break statScan;
                                                }
                                            }
                                        }
                                    } else {
                                        ComponentCallback callback = new ComponentCallback();
                                        callback.component = component;
                                        callback.args = component.onStatTransmit;
                                        primaryScriptEvents.add(callback);
                                    }

                                    component.lastStatTransmitCount = Client.statChangeCount;
                                }

                                // These remaining transmit hooks have no change check here and are
                                // queued on every tick the component is visited.
                                if (component.onChatTransmit != null) {
                                    ComponentCallback callback = new ComponentCallback();
                                    callback.component = component;
                                    callback.args = component.onChatTransmit;
                                    primaryScriptEvents.add(callback);
                                }

                                if (component.onFriendTransmit != null) {
                                    ComponentCallback callback = new ComponentCallback();
                                    callback.component = component;
                                    callback.args = component.onFriendTransmit;
                                    primaryScriptEvents.add(callback);
                                }

                                if (component.onClanTransmit != null) {
                                    ComponentCallback callback = new ComponentCallback();
                                    callback.component = component;
                                    callback.args = component.onClanTransmit;
                                    primaryScriptEvents.add(callback);
                                }

                                if (component.onStockTransmit != null) {
                                    ComponentCallback callback = new ComponentCallback();
                                    callback.component = component;
                                    callback.args = component.onStockTransmit;
                                    primaryScriptEvents.add(callback);
                                }

                                if (component.onMiscTransmit != null) {
                                    ComponentCallback callback = new ComponentCallback();
                                    callback.component = component;
                                    callback.args = component.onMiscTransmit;
                                    primaryScriptEvents.add(callback);
                                }

                                if (component.onCamFinished != null) {
                                    ComponentCallback callback = new ComponentCallback();
                                    callback.component = component;
                                    callback.args = component.onCamFinished;
                                    primaryScriptEvents.add(callback);
                                }

                                if (component.onClanSettingsTransmit != null) {
                                    ComponentCallback callback = new ComponentCallback();
                                    callback.component = component;
                                    callback.args = component.onClanSettingsTransmit;
                                    primaryScriptEvents.add(callback);
                                }

                                if (component.onClanChannelTransmit != null) {
                                    ComponentCallback callback = new ComponentCallback();
                                    callback.component = component;
                                    callback.args = component.onClanChannelTransmit;
                                    primaryScriptEvents.add(callback);
                                }

                                component.lastUpdateCycle = Client.cycleDelta;
                                // One onKeyTyped callback is queued per key typed this tick,
                                // carrying both its key code and its character.
                                if (component.onKeyTyped != null) {
                                    for (i = 0; i < Client.pressedKeyCount; ++i) {
                                        ComponentCallback callback = new ComponentCallback();
                                        callback.component = component;
                                        callback.keyTyped = Client.pressedKeys[i];
                                        callback.keyChar = Client.pressedChars[i];
                                        callback.args = component.onKeyTyped;
                                        primaryScriptEvents.add(callback);
                                    }
                                }

                                int[] keys;
                                // onKeyDown and onKeyUp get one callback per key code the key
                                // handler reports as pressed or released.
                                if (component.onKeyDown != null) {
                                    keys = Client.keyHandler.getPressedKeyCodes();

                                    for (i = 0; i < keys.length; ++i) {
                                        ComponentCallback callback = new ComponentCallback();
                                        callback.component = component;
                                        callback.keyTyped = keys[i];
                                        callback.args = component.onKeyDown;
                                        primaryScriptEvents.add(callback);
                                    }
                                }

                                if (component.onKeyUp != null) {
                                    keys = Client.keyHandler.getReleasedKeyCodes();

                                    for (i = 0; i < keys.length; ++i) {
                                        ComponentCallback callback = new ComponentCallback();
                                        callback.component = component;
                                        callback.keyTyped = keys[i];
                                        callback.args = component.onKeyUp;
                                        primaryScriptEvents.add(callback);
                                    }
                                }
                            }
                        }

                        // Non-if3 hover, tooltip and scrollbar handling stop during a drag or with
                        // the menu open. The continue also skips the recursion below, so the
                        // layer's descendants get no input then.
                        if (!component.isIf3) {
                            if (draggedComponent != null || Client.instance.isMenuOpen) {
                                continue;
                            }

                            // hoverRedirect is an index into the same array, naming the component
                            // whose mouse-over colors apply.
                            if ((component.hoverRedirect >= 0 || component.mouseOverColor != 0) && MouseHandler.mouseX >= hitLeft && MouseHandler.mouseY >= hitTop && MouseHandler.mouseX < hitRight && MouseHandler.mouseY < hitBottom) {
                                if (component.hoverRedirect >= 0) {
                                    ScriptState.mouseOverComponent = components[component.hoverRedirect];
                                } else {
                                    ScriptState.mouseOverComponent = component;
                                }
                            }

                            if (component.type == 8 && MouseHandler.mouseX >= hitLeft && MouseHandler.mouseY >= hitTop && MouseHandler.mouseX < hitRight && MouseHandler.mouseY < hitBottom) {
                                tooltipComponent = component;
                            }

                            // The scrollbar sits just outside the right edge, where
                            // drawComponentTree draws it.
                            if (component.scrollHeight > component.height) {
                                handleScrollInput(component, componentX + component.width, componentY, component.height, component.scrollHeight, MouseHandler.mouseX, MouseHandler.mouseY);
                            }
                        }

                        // Children receive the narrowed hit rectangle and the scrolled offset. The
                        // attached sub-interface is visited last with the unscrolled offset, so it
                        // lies on top of the layer's own children.
                        if (component.type == 0) {
                            handleComponentInputs(components, component.id, hitLeft, hitTop, hitRight, hitBottom, componentX - component.scrollX, componentY - component.scrollY);
                            if (component.children != null) {
                                handleComponentInputs(component.children, component.id, hitLeft, hitTop, hitRight, hitBottom, componentX - component.scrollX, componentY - component.scrollY);
                            }

                            ComponentCache cache = (ComponentCache) openInterfaces.get(component.id);
                            if (cache != null) {
                                // A modal type 0 sub-interface under the pointer blocks what was
                                // visited before it, as noClickThrough does, but ClickEvents are
                                // kept. This runs before the sub-interface is visited, so the
                                // sub-interface's own callbacks survive.
                                if (cache.modalType == 0 && MouseHandler.mouseX >= hitLeft && MouseHandler.mouseY >= hitTop && MouseHandler.mouseX < hitRight && MouseHandler.mouseY < hitBottom && !Client.instance.isMenuOpen) {
                                    for (ComponentCallback queued = (ComponentCallback) primaryScriptEvents.first(); queued != null; queued = (ComponentCallback) primaryScriptEvents.next()) {
                                        if (queued.isMouseInputEvent) {
                                            queued.remove();
                                            queued.component.mouseOver = false;
                                        }
                                    }

                                    if (dragStage == 0) {
                                        draggedComponent = null;
                                        dragParent = null;
                                    }

                                    if (!Client.instance.isMenuOpen) {
                                        Client.instance.clearHoverState();
                                    }
                                }

                                redrawWithChildrenInput(cache.interfaceId, hitLeft, hitTop, hitRight, hitBottom, componentX, componentY);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Offsets saved with pendingChildren for the deferred pass that draws the dragged component.
     */
    static int lastScrollX;
    static int lastScrollY;

    /**
     * Unlinks every queued ClickEvent so that none of them run this tick.
     */
    static void clearClickEvents() {
        for (ClickEvent clickEvent = (ClickEvent) actionEventQueue.first(); clickEvent != null; clickEvent = (ClickEvent) actionEventQueue.next()) {
            clickEvent.remove();
        }

    }

    /**
     * Linear scan of the keys pressed this tick.
     */
    static boolean containsKeyPressed(int key) {
        for (int i = 0; i < Client.pressedKeyCount; ++i) {
            if (Client.pressedKeys[i] == key) {
                return true;
            }
        }

        return false;
    }

    /**
     * Tests bit (bit + 1), so operation index 0 maps to mask bit 1 and mask bit 0 stays free for
     * the Continue entry. Example: isBitSet(2, 0) is true.
     */
    public static boolean isBitSet(int value, int bit) {
        return (value >> bit + 1 & 1) != 0;
    }

    /**
     * fireComponentAction uses this for components with a content type. It returns true only for
     * types 205 and 326, and type 205 also sets the logout timer to 250.
     */
    public static final boolean isPassiveComponent(Component component) {
        int type = component.contentType;
        if (type == 205) {
            Client.instance.logoutTimer = 250;
            return true;
        } else {
            if (type >= 300 && type <= 313) {
                int a = (type - 300) / 2;
                int b = type & 1;
            }

            if (type >= 314 && type <= 323) {
                int a = (type - 314) / 2;
                int b = type & 1;
            }

            return type == 326;
        }
    }

    /**
     * Runs onOp at once for operation actionIndex (1 to 10), with targetName as opBase. It then
     * sends a button click packet when the component's click mask enables that operation. A
     * component with a content type sends only if isPassiveComponent agrees, and a missing
     * component does nothing.
     */
    public static void fireComponentAction(int actionIndex, int componentId, int childIndex, int itemId, String targetName) {
        Component component = interfaceLoader.getChild(componentId, childIndex);
        if (component != null) {
            if (component.onOp != null) {
                ComponentCallback callback = new ComponentCallback();
                callback.component = component;
                callback.opIndex = actionIndex;
                callback.opBase = targetName;
                callback.args = component.onOp;
                runScript(callback);
            }

            boolean sendPacket = true;
            if (component.contentType > 0) {
                sendPacket = isPassiveComponent(component);
            }

            if (sendPacket && isBitSet(getClickMask(component), actionIndex - 1)) {
                if (actionIndex == 1) {
                    Client.packetSender.sendButtonClick(1, componentId, childIndex, itemId);
                }

                if (actionIndex == 2) {
                    Client.packetSender.sendButtonClick(2, componentId, childIndex, itemId);
                }

                if (actionIndex == 3) {
                    Client.packetSender.sendButtonClick(3, componentId, childIndex, itemId);
                }

                if (actionIndex == 4) {
                    Client.packetSender.sendButtonClick(4, componentId, childIndex, itemId);
                }

                if (actionIndex == 5) {
                    Client.packetSender.sendButtonClick(5, componentId, childIndex, itemId);
                }

                if (actionIndex == 6) {
                    Client.packetSender.sendButtonClick(6, componentId, childIndex, itemId);
                }

                if (actionIndex == 7) {
                    Client.packetSender.sendButtonClick(7, componentId, childIndex, itemId);
                }

                if (actionIndex == 8) {
                    Client.packetSender.sendButtonClick(8, componentId, childIndex, itemId);
                }

                if (actionIndex == 9) {
                    Client.packetSender.sendButtonClick(9, componentId, childIndex, itemId);
                }

                if (actionIndex == 10) {
                    Client.packetSender.sendButtonClick(10, componentId, childIndex, itemId);
                }
            }

        }
    }

    /**
     * Returns the target verb when the click mask has target flags and the verb is not blank.
     * Otherwise it returns null, which callers take as no target entry.
     */
    public static String getComponentText(Component component) {
        int mask = getClickMask(component);
        if (ScriptOpcodes.extractTargetFlags(mask) == 0) {
            return null;
        } else {
            return component.targetVerb != null && component.targetVerb.trim().length() != 0 ? component.targetVerb : null;
        }
    }

    /**
     * Adds the component's menu entries. Legacy components add entries by buttonType. if3
     * components add operations 10 down to 6, then the target verb, then operations 5 down to 1,
     * then Continue.
     */
    static final void sendMenuEntry2(Component component) {
        String menuText;
        int mask;
        int i;
        if (component.buttonType == 1) {
            Client.instance.insertMenuItem(component.actionText, "", 24, 0, 0, component.id, component.itemId, false);
        }

        if (component.buttonType == 2 && !targeting) {
            menuText = getComponentText(component);
            if (menuText != null) {
                sendMenuEntry(menuText, Client.colorTag(65280) + component.targetName, 25, 0, -1, component.id, component.itemId);
            }
        }

        if (component.buttonType == 3) {
            Client.instance.addMenuOption("Close", "", 26, 0, 0, component.id);
        }

        if (component.buttonType == 4) {
            Client.instance.addMenuOption(component.actionText, "", 28, 0, 0, component.id);
        }

        if (component.buttonType == 5) {
            Client.instance.addMenuOption(component.actionText, "", 29, 0, 0, component.id);
        }

        // These entries are withheld while waitingComponent is set.
        if (component.buttonType == 6 && waitingComponent == null) {
            Client.instance.addMenuOption(component.actionText, "", 30, 0, -1, component.id);
        }

        if (component.isIf3) {
            if (targeting) {
                // In target mode an if3 component offers only the use-on entry. It needs bit 21 in
                // its click mask and the bit of value 32 in menuFlags. Client.forceTargetable sets
                // bit 21 on every mask.
                if ((getClickMask(component) >> 21 & 1) != 0 && (menuFlags & 32) == 32) {
                    String targetName = menuTargetName;
                    String target = menuTargetSuffix + " -> " + component.opBase;
                    Client.instance.insertMenuItem(targetName, target, 58, 0, component.childIndex, component.id, component.itemId, false);
                }
            } else {
                for (i = 9; i >= 5; --i) {
                    // An operation is shown when its mask bit is set or the component has onOp,
                    // and its action text exists and is not blank.
                    if (!isBitSet(getClickMask(component), i) && component.onOp == null) {
                        menuText = null;
                    } else if (component.actions != null && component.actions.length > i && component.actions[i] != null && component.actions[i].trim().length() != 0) {
                        menuText = component.actions[i];
                    } else {
                        menuText = null;
                    }

                    if (menuText != null) {
                        // Operations 6 to 10 use menu opcode 1007 and are never deprioritized;
                        // operations 1 to 5 use opcode 57 and honour deprioritized.
                        sendMenuEntry(menuText, component.opBase, 1007, i + 1, component.childIndex, component.id, component.itemId);
                    }
                }

                menuText = getComponentText(component);
                if (menuText != null) {
                    Client.instance.insertMenuItem(menuText, component.opBase, 25, 0, component.childIndex, component.id, component.itemId, false);
                }

                for (i = 4; i >= 0; --i) {
                    if (!isBitSet(getClickMask(component), i) && component.onOp == null) {
                        menuText = null;
                    } else if (component.actions != null && component.actions.length > i && component.actions[i] != null && component.actions[i].trim().length() != 0) {
                        menuText = component.actions[i];
                    } else {
                        menuText = null;
                    }

                    if (menuText != null) {
                        Client.instance.insertMenuItem(menuText, component.opBase, 57, i + 1, component.childIndex, component.id, component.itemId, component.deprioritized);
                    }
                }

                // Mask bit 0 adds a Continue entry.
                mask = getClickMask(component) & 1;
                if (mask != 0) {
                    Client.instance.addMenuOption("Continue", "", 30, 0, component.childIndex, component.id);
                }
            }
        }

    }

    /**
     * Leaves target mode: runs onTargetLeave of the target component at once, then clears the
     * mode. It does nothing when no target mode is active.
     */
    public static void clearMenuState() {
        if (targeting) {
            Component component = interfaceLoader.getChild(menuComponentId, menuChildIndex);
            if (component != null && component.onTargetLeave != null) {
                ComponentCallback callback = new ComponentCallback();
                callback.component = component;
                callback.args = component.onTargetLeave;
                runScript(callback);
            }

            menuItemId = -1;
            targeting = false;
            markComponentDirty(component);
        }
    }

    /**
     * Of the call in handleComponentInputs, the first two arguments (component id, child index)
     * land in menuComponentId and menuChildIndex. The third (target flags) lands in menuFlags and
     * the fourth (item id) in menuItemId. clearMenuState reads them back in that order.
     */
    public static void openMenuState(int componentId, int childIndex, int targetFlags, int itemId) {
        Component component = interfaceLoader.getChild(componentId, childIndex);
        // onTargetEnter runs before the new state is stored, so the script still sees the previous
        // target values.
        if (component != null && component.onTargetEnter != null) {
            ComponentCallback callback = new ComponentCallback();
            callback.component = component;
            callback.args = component.onTargetEnter;
            runScript(callback);
        }

        InterfaceManager.menuItemId = itemId;
        targeting = true;
        InterfaceManager.menuComponentId = componentId;
        InterfaceManager.menuChildIndex = childIndex;
        InterfaceManager.menuFlags = targetFlags;
        markComponentDirty(component);
    }

    /**
     * Bit 20 of a click mask marks a component as a drop target.
     */
    public static boolean hasDropTargetFlag(int mask) {
        return (mask >> 20 & 1) != 0;
    }

    /**
     * Starts a grab only when nothing else is grabbed, the menu is closed and a drag target
     * exists. The entry at menuOptionsCount - 1 is saved through setDragInfo, so that a release
     * without movement can still run it. dragStage and dragActive start over.
     */
    public static final void beginDrag(Component component, int clickX, int clickY) {
        if (draggedComponent == null && !Client.instance.isMenuOpen && component != null && resolveDragTarget(component) != null) {
            draggedComponent = component;
            dragParent = resolveDragTarget(component);
            dragStartX = clickX;
            dragStartY = clickY;
            dragStage = 0;
            dragActive = false;
            Client.markInteraction();
            int lastMenuIndex = Client.instance.menuOptionsCount - 1;
            if (lastMenuIndex != -1) {
                setDragInfo(lastMenuIndex);
            }

        }
    }

    /**
     * Copies the arguments, opcode, identifier, action and target of one menu entry into a new
     * Client.dragInfo.
     */
    static void setDragInfo(int index) {
        Client.dragInfo = new DragInfo();
        Client.dragInfo.argument1 = Client.instance.menuArguments1[index];
        Client.dragInfo.argument2 = Client.instance.menuArguments2[index];
        Client.dragInfo.opcode = Client.instance.menuOpcodes[index];
        Client.dragInfo.identifier = Client.instance.menuIdentifiers[index];
        Client.dragInfo.action = Client.instance.menuActions[index];
        Client.dragInfo.target = Client.menuTargets[index];
    }

    /**
     * Tries the ancestor named by the click mask first, then dragParentFallback, which may also be
     * null.
     */
    static Component resolveDragTarget(Component initialComponent) {
        Component target = resolveDragParent(initialComponent);
        if (target == null) {
            target = initialComponent.dragParentFallback;
        }

        return target;
    }

    /**
     * Zeroes the animation frame and elapsed cycles of every component of a loaded interface.
     */
    public static final void hideInterfaceChildren(int interfaceId) {
        if (interfaceLoader.loadInterface(interfaceId)) {
            Component[] components = interfaceLoader.components[interfaceId];

            for (int componentIndex = 0; componentIndex < components.length; ++componentIndex) {
                Component component = components[componentIndex];
                if (component != null) {
                    component.animationFrame = 0;
                    component.animationCycle = 0;
                }
            }
        }

    }

    /**
     * Scrollbar input for a non-if3 layer, with x as the bar's left edge. While a button is held,
     * the top arrow scrolls up 4 pixels and the bottom arrow down 4. A press on the track sets the
     * position so the thumb centers on the pointer. The wheel moves 45 pixels per step. Nothing
     * clamps here; drawComponentTree and redrawChildren bring scrollY back into range.
     */
    static final void handleScrollInput(Component component, int x, int y, int height, int scrollHeight, int mouseX, int mouseY) {
        // scrollLocked still holds the result of the previous call at this point.
        if (scrollLocked) {
            scrollFlags = 32;
        } else {
            scrollFlags = 0;
        }

        scrollLocked = false;
        if (MouseHandler.heldMask == 1 || !Client2.mouseCamera && MouseHandler.heldMask == 4) {
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                component.scrollY -= 4;
                markComponentDirty(component);
            } else if (mouseX >= x && mouseX < x + 16 && mouseY >= height + y - 16 && mouseY < height + y) {
                component.scrollY += 4;
                markComponentDirty(component);
            } else if (mouseX >= x - scrollFlags && mouseX < scrollFlags + x + 16 && mouseY >= y + 16 && mouseY < height + y - 16) {
                int thumbHeight = height * (height - 32) / scrollHeight;
                if (thumbHeight < 8) {
                    thumbHeight = 8;
                }

                // Inverse of the thumb formula in drawScrollbar. Example: height 200 and
                // scrollHeight 400 give thumb 84. A pointer 100 pixels below y then gives (100 -
                // 16 - 42) * 200 / 84 = 100.
                component.scrollY = (mouseY - y - 16 - thumbHeight / 2) * (scrollHeight - height) / (height - 32 - thumbHeight);
                markComponentDirty(component);
                scrollLocked = true;
            }
        }

        // The wheel area spans from the component's left edge (x - width) to the bar's right edge,
        // and includes the bottom row.
        if (Client.mouseWheelRotation != 0 && mouseX >= x - component.width && mouseY >= y && mouseX < x + 16 && mouseY <= height + y) {
            component.scrollY += Client.mouseWheelRotation * 45;
            markComponentDirty(component);
        }

    }

    /**
     * A per-component override in the client's widget flags wins over the component's own mask. It
     * is keyed by id in the high 32 bits plus the child index. Client.forceTargetable adds bit 21.
     */
    public static int getClickMask(Component component) {
        IntegerNode node = (IntegerNode) Client.instance.getWidgetFlags().get(((long) component.getId() << 32) + component.getIndex());
        int clickMask;
        if (node == null) {
            clickMask = component.getClickMask();
        } else {
            clickMask = node.getValue();
        }

        if (Client.forceTargetable) {
            clickMask |= 0x200000;
        }

        return clickMask;
    }

    /**
     * Bits 17 to 19 of the click mask tell how many levels up the drag bounds lie, and 0 means no
     * bounds. Example: value 2 returns the grandparent. A broken parent chain returns null.
     */
    public static Component resolveDragParent(Component component) {
        int parentLevels = getClickMask(component) >> 17 & 7;
        if (parentLevels == 0) {
            return null;
        } else {
            for (int i = 0; i < parentLevels; ++i) {
                component = interfaceLoader.get(component.parentId);
                if (component == null) {
                    return null;
                }
            }

            return component;
        }
    }

    /**
     * Input pass over the root components of an interface, those with parentId -1. An interface
     * that cannot load gets no input.
     */
    public static final void redrawWithChildrenInput(int interfaceId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY) {
        if (interfaceLoader.loadInterface(interfaceId)) {
            handleComponentInputs(interfaceLoader.components[interfaceId], -1, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY);
        }
    }

    /**
     * Animation pass over the root components of an interface.
     */
    public static final void updateInterface(int interfaceId) {
        if (interfaceLoader.loadInterface(interfaceId)) {
            updateComponentTree(interfaceLoader.components[interfaceId], -1);
        }
    }

    /**
     * Draw pass for an interface, followed by the deferred dragged component. If the interface is
     * not loaded yet, its slot is flagged, or all 100 slots at the top level, so a later frame
     * draws it.
     */
    public static final void redrawWithChildren(int interfaceId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int clipRegionIndex) {
        if (interfaceLoader.loadInterface(interfaceId)) {
            pendingChildren = null;
            drawComponentTree(interfaceLoader.components[interfaceId], -1, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, clipRegionIndex);
            // The dragged component is deferred so it is drawn on top of its siblings.
            if (pendingChildren != null) {
                drawComponentTree(pendingChildren, -1412584499, clipLeft, clipTop, clipRight, clipBottom, lastScrollX, lastScrollY, clipRegionIndex);
                pendingChildren = null;
            }
        } else if (clipRegionIndex != -1) {
            redrawFlags[clipRegionIndex] = true;
        } else {
            for (int i = 0; i < 100; ++i) {
                redrawFlags[i] = true;
            }
        }

    }

    /**
     * Layout pass of the main interface at the canvas size.
     */
    public static final void redrawMainInterface(boolean force) {
        redrawInterfaceSized(mainInterfaceId, CameraState.canvasWidth, CameraState.canvasHeight, force);
    }

    static final void redrawInterfaceSized(int interfaceId, int width, int height, boolean force) {
        if (interfaceLoader.loadInterface(interfaceId)) {
            redrawChildren(interfaceLoader.components[interfaceId], -1, width, height, force);
        }

    }

    /**
     * Same layout pass as redrawMainInterface.
     */
    public static void redrawMainInterfaceSized(boolean force) {
        int interfaceId = mainInterfaceId;
        int width = CameraState.canvasWidth;
        int height = CameraState.canvasHeight;
        if (interfaceLoader.loadInterface(interfaceId)) {
            redrawChildren(interfaceLoader.components[interfaceId], -1, width, height, force);
        }

    }

    /**
     * Layout pass for one level. Each component is sized, then positioned with that size, then its
     * scroll offsets are clamped into 0 to scroll size minus box size, and layers recurse.
     * Example: scrollWidth 100, width 300 and scrollX 20 give -200, then 0. With force true,
     * changed sizes queue onResize.
     */
    static void redrawChildren(Component[] components, int parentId, int width, int height, boolean force) {
        for (int componentIndex = 0; componentIndex < components.length; ++componentIndex) {
            Component component = components[componentIndex];
            if (component != null && component.parentId == parentId) {
                applyAbsolutePosition(component, width, height, force);
                applyRelativeAlignment(component, width, height);
                if (component.scrollX > component.scrollWidth - component.width) {
                    component.scrollX = component.scrollWidth - component.width;
                }

                if (component.scrollX < 0) {
                    component.scrollX = 0;
                }

                if (component.scrollY > component.scrollHeight - component.height) {
                    component.scrollY = component.scrollHeight - component.height;
                }

                if (component.scrollY < 0) {
                    component.scrollY = 0;
                }

                if (component.type == 0) {
                    redrawComponentTree(components, component, force);
                }
            }
        }

    }

    public static void redrawPosition(If3Position position, boolean force) {
        // if3 positions are keyed with the top bit set, which keeps them apart from component ids.
        ComponentCache cache = (ComponentCache) openInterfaces.get(0x80000000 | position.getId());
        if (cache == null) {
            return;
        }

        // The position's own size serves as the parent size for the root components.
        int width = position.getWidth();
        int height = position.getHeight();
        redrawInterfaceSized(cache.interfaceId, width, height, force);
    }

    /**
     * Lays out what a layer holds, using its scroll size where that is non-zero. Example: height
     * 200 with scrollHeight 500 lays out children against 500. Siblings naming it as parent, its
     * children array and an attached sub-interface all get that size.
     */
    public static void redrawComponentTree(Component[] components, Component component, boolean force) {
        int width = component.scrollWidth != 0 ? component.scrollWidth : component.width;
        int height = component.scrollHeight != 0 ? component.scrollHeight : component.height;
        redrawChildren(components, component.id, width, height, force);
        if (component.children != null) {
            redrawChildren(component.children, component.id, width, height, force);
        }

        ComponentCache cache = (ComponentCache) openInterfaces.get(component.id);
        if (cache != null) {
            int interfaceId = cache.interfaceId;
            if (interfaceLoader.loadInterface(interfaceId)) {
                redrawChildren(interfaceLoader.components[interfaceId], -1, width, height, force);
            }
        }

    }

    /**
     * Closes whatever is open at an if3 position, if anything.
     */
    public static final void closePosition(If3Position position, boolean closeEvents) {
        ComponentCache cache = Client.findInterfaceParent(position);
        if (cache == null) {
            return;
        }

        closeInterface(cache, closeEvents);
    }

    /**
     * Posts WidgetClosed first. With closeEvents it then drops the group's pending script events
     * from the client's three queues and unloads the interface. The cache entry and every node of
     * the interface in openInterfaceNodes are removed, the parent component is flagged, and the
     * main interface gets onSubChange.
     */
    public static final void closeInterface(ComponentCache cache, boolean closeEvents) {
        Client.instance.getCallbacks().post(new WidgetClosed(cache.getId(), cache.getModalMode(), closeEvents));
        if (closeEvents) {
            int groupId = cache.getId();
            closeGroupEvents(groupId, Client.instance.getPrimaryScriptEvents());
            closeGroupEvents(groupId, Client.instance.getTimerScriptEvents());
            closeGroupEvents(groupId, Client.instance.getLeaveScriptEvents());
        }

        int interfaceId = cache.interfaceId;
        int componentId = (int) cache.key;
        // Removing the entry before the refresh lets onSubChange scripts see the interface as
        // closed.
        cache.remove();
        if (closeEvents) {
            interfaceLoader.unloadInterface(interfaceId);
        }

        for (IntegerNode2 node = (IntegerNode2) openInterfaceNodes.first(); node != null; node = (IntegerNode2) openInterfaceNodes.next()) {
            // Bits 48 to 63 of the node key hold the interface id.
            if ((node.key >> 48 & 0xFFFFL) == interfaceId) {
                node.remove();
            }
        }

        // A negative key, as for positions with the top bit set, has no parent component to flag.
        if (componentId >= 0) {
            Component component = interfaceLoader.get(componentId);
            if (component != null) {
                markComponentDirty(component);
            }
        }

        if (mainInterfaceId != -1) {
            refreshInterface(mainInterfaceId, 1);
        }

    }

    /**
     * Unlinks each event whose source widget's group, the interface part of its id, equals
     * groupId.
     */
    private static void closeGroupEvents(int groupId, RSNodeDeque deque) {
        for (RSScriptEvent scriptEvent = (RSScriptEvent) deque.getFront(); scriptEvent != null; scriptEvent = (RSScriptEvent) deque.getNext()) {
            if (groupId == WidgetInfo.TO_GROUP(((RSWidget) scriptEvent.getSource()).getId())) {
                scriptEvent.unlink();
            }
        }

    }

    /**
     * Records interfaceId as open at componentId with modal type key, resets its animations, and
     * lays it out inside an if3 position or the parent component. Opening clears waitingComponent.
     * Then the onLoad hooks run and the main interface gets onSubChange. componentId >> 16 is the
     * parent's interface.
     */
    public static final ComponentCache openInterface(int componentId, int interfaceId, int key) {
        ComponentCache cache = new ComponentCache();
        cache.interfaceId = interfaceId;
        cache.modalType = key;
        openInterfaces.put(cache, componentId);
        resetInterfaceState(interfaceId);
        if (Client.isIf3Position(componentId)) {
            If3Position position = If3Position.findPosition(Client.toPositionId(componentId));
            redrawPosition(position, false);
        } else {
            Component component = interfaceLoader.get(componentId);
            markComponentDirty(component);
            if (waitingComponent != null) {
                markComponentDirty(waitingComponent);
                waitingComponent = null;
            }

            if (component != null) {
                redrawComponentTree(interfaceLoader.components[componentId >> 16], component, false);
            }
        }

        // A failing onLoad is reported and swallowed, so the interface stays open.
        try {
            runLoadCallbacks(interfaceId);
        } catch (Exception e) {
            System.out.println("Unable to run script on interface: " + (componentId >> 16));
        }

        if (mainInterfaceId != -1) {
            refreshInterface(mainInterfaceId, 1);
        }

        return cache;
    }

    /**
     * Runs each component's onLoad at once with a budget of 5,000,000 instructions and no warning,
     * ten times runScript's budget. It then posts WidgetLoaded when the client holds widgets for
     * the interface.
     */
    public static void runLoadCallbacks(int interfaceId) {
        if (interfaceId != -1 && interfaceLoader.loadInterface(interfaceId)) {
            Component[] components = interfaceLoader.components[interfaceId];
            for (int i = 0; i < components.length; i++) {
                Component component = components[i];
                if (component != null && component.onLoad != null) {
                    ComponentCallback callback = new ComponentCallback();
                    callback.component = component;
                    callback.args = component.onLoad;
                    executeScript(callback, 5000000, 0);
                }
            }
        }

        RSWidget[][] widgets = Client.instance.getWidgetHolder().getWidgets();
        if (widgets != null && widgets[interfaceId] != null) {
            WidgetLoaded loaded = new WidgetLoaded();
            loaded.setGroupId(interfaceId);
            Client.instance.getCallbacks().post(loaded);
        }
    }

    /**
     * Sums counts for every slot whose id equals itemId. An absent cache entry or an itemId of
     * -1 gives 0.
     */
    public static int countItem(int containerId, int itemId) {
        ItemContainer container = (ItemContainer) ItemContainer.containerCache.get(containerId);
        if (container == null) {
            return 0;
        } else if (itemId == -1) {
            return 0;
        } else {
            int sum = 0;

            for (int i = 0; i < container.stackSizes.length; ++i) {
                if (container.itemIds[i] == itemId) {
                    sum += container.stackSizes[i];
                }
            }

            return sum;
        }
    }

    /**
     * Returns -1 for a missing container or an index outside its slots.
     */
    public static int getItemIdAt(int containerId, int index) {
        ItemContainer container = (ItemContainer) ItemContainer.containerCache.get(containerId);
        if (container == null) {
            return -1;
        } else {
            return index >= 0 && index < container.itemIds.length ? container.itemIds[index] : -1;
        }
    }

    /**
     * Returns 0 for a missing container or an index outside its slots.
     */
    public static int getStackSizeAt(int containerId, int index) {
        ItemContainer container = (ItemContainer) ItemContainer.containerCache.get(containerId);
        if (container == null) {
            return 0;
        }
        return index >= 0 && index < container.stackSizes.length ? container.stackSizes[index] : 0;
    }

    /**
     * Flags every slot of this frame that overlaps the rectangle; edges that only touch do not
     * count. Example: a slot at x 0 with width 100 does not overlap a rectangle starting at x 100.
     */
    public static final void markOverlappingClips(int clipX, int clipY, int clipWidth, int clipHeight) {
        for (int i = 0; i < clipRegionCount; ++i) {
            if (InterfaceManager.clipX[i] + InterfaceManager.clipWidth[i] > clipX && InterfaceManager.clipX[i] < clipX + clipWidth && InterfaceManager.clipY[i] + InterfaceManager.clipHeight[i] > clipY && InterfaceManager.clipY[i] < clipHeight + clipY) {
                clipRegionSet[i] = true;
            }
        }

    }

    /**
     * Only a component whose last drawCycle equals lastDrawCycle gets its clip slot flagged.
     * Null is ignored, so callers may pass an unresolved component.
     */
    public static void markComponentDirty(Component component) {
        if (component != null && component.drawCycle == lastDrawCycle) {
            redrawFlags[component.clipIndex] = true;
        }

    }

    /**
     * Forwards an opcode and a group id to the packet sender.
     */
    public static void sendToServer(int opcode, int groupId) {
        Client.packetSender.sendComponentPacket(opcode, groupId);
    }

    /**
     * Sizes and positions one component against its parent's current size, or the canvas for a
     * root or missing parent. Children are not laid out again, and onResize is not queued.
     */
    public static void layoutComponent(Component component) {
        Component parent = component.parentId == -1 ? null : interfaceLoader.get(component.parentId);
        int parentWidth;
        int parentHeight;
        if (parent == null) {
            parentWidth = CameraState.canvasWidth;
            parentHeight = CameraState.canvasHeight;
        } else {
            parentWidth = parent.width;
            parentHeight = parent.height;
        }

        applyAbsolutePosition(component, parentWidth, parentHeight, false);
        applyRelativeAlignment(component, parentWidth, parentHeight);
    }

    /**
     * Width modes: 0 takes rawWidth, 1 the parent width minus rawWidth, 2 rawWidth in 1/16384 of
     * the parent. Example: rawWidth 8192 in a 500-pixel parent gives 250. Heights follow the same
     * modes, and other modes keep the old value.
     */
    static void applyAbsolutePosition(Component component, int parentWidth, int parentHeight, boolean queueResize) {
        int oldAbsoluteWidth = component.width;
        int oldAbsoluteHeight = component.height;
        if (component.widthMode == 0) {
            component.width = component.rawWidth;
        } else if (component.widthMode == 1) {
            component.width = parentWidth - component.rawWidth;
        } else if (component.widthMode == 2) {
            component.width = component.rawWidth * parentWidth >> 14;
        }

        if (component.heightMode == 0) {
            component.height = component.rawHeight;
        } else if (component.heightMode == 1) {
            component.height = parentHeight - component.rawHeight;
        } else if (component.heightMode == 2) {
            component.height = component.rawHeight * parentHeight >> 14;
        }

        // Mode 4 keeps an aspect ratio. Width is derived from the height just computed, and height
        // then from the width, so when both axes use mode 4 the width uses the previous height.
        if (component.widthMode == 4) {
            component.width = component.aspectWidth * component.height / component.aspectHeight;
        }

        if (component.heightMode == 4) {
            component.height = component.width * component.aspectHeight / component.aspectWidth;
        }

        // Remembered in clickedComponent.
        if (component.contentType == 1337) {
            clickedComponent = component;
        }

        // Type 12 input fields resize their text component to the new box.
        if (component.type == 12) {
            component.getTextComponent().setSize(component.width, component.height);
        }

        // onResize is queued only in passes that ask for it, and only when the size changed.
        if (queueResize && component.onResize != null && (oldAbsoluteWidth != component.width || oldAbsoluteHeight != component.height)) {
            ComponentCallback callback = new ComponentCallback();
            callback.component = component;
            callback.args = component.onResize;
            primaryScriptEvents.add(callback);
        }

    }

    /**
     * Horizontal modes: 0 places rawX from the left, 1 centers and shifts by rawX, 2 places rawX
     * from the right edge, and 3 places rawX in 1/16384 of the parent. 4 centers plus that
     * fraction, and any other value places that fraction from the right. Example: parent 500,
     * width 100, rawX 20 and mode 2 give x 380. Vertical modes mirror these with rawY.
     */
    static void applyRelativeAlignment(Component component, int parentWidth, int parentHeight) {
        if (component.xAlignment == 0) {
            component.x = component.rawX;
        } else if (component.xAlignment == 1) {
            component.x = component.rawX + (parentWidth - component.width) / 2;
        } else if (component.xAlignment == 2) {
            component.x = parentWidth - component.width - component.rawX;
        } else if (component.xAlignment == 3) {
            component.x = component.rawX * parentWidth >> 14;
        } else if (component.xAlignment == 4) {
            component.x = (parentWidth - component.width) / 2 + (component.rawX * parentWidth >> 14);
        } else {
            component.x = parentWidth - component.width - (component.rawX * parentWidth >> 14);
        }

        if (component.yAlignment == 0) {
            component.y = component.rawY;
        } else if (component.yAlignment == 1) {
            component.y = (parentHeight - component.height) / 2 + component.rawY;
        } else if (component.yAlignment == 2) {
            component.y = parentHeight - component.height - component.rawY;
        } else if (component.yAlignment == 3) {
            component.y = component.rawY * parentHeight >> 14;
        } else if (component.yAlignment == 4) {
            component.y = (parentHeight - component.height) / 2 + (component.rawY * parentHeight >> 14);
        } else {
            component.y = parentHeight - component.height - (component.rawY * parentHeight >> 14);
        }

    }

    /**
     * Blocks a key binding slot by setting its repeat time out of reach. The input pass resets it
     * to 0 once none of the slot's keys is pressed or held. Throws when the component has no
     * bindings.
     */
    public static final void blockKeyBinding(Component component, int index) {
        if (component.keyCodes == null) {
            throw new RuntimeException();
        } else {
            if (component.keyRepeatTimes == null) {
                component.keyRepeatTimes = new int[component.keyCodes.length];
            }

            component.keyRepeatTimes[index] = Integer.MAX_VALUE;
        }
    }

    /**
     * Sets the repeat delay and first-repeat delay of a binding slot, in cycles compared with
     * Client.cycle. Throws before any binding exists.
     */
    public static final void setKeyRepeatDelays(Component component, int index, int delay, int initialDelay) {
        if (component.keyRepeatDelays == null) {
            throw new RuntimeException();
        } else {
            component.keyRepeatDelays[index] = delay;
            component.keyRepeatInitialDelays[index] = initialDelay;
        }
    }

    /**
     * The first non-null binding allocates 11 slots, for operations 1 to 10 and the target slot.
     * Clearing a slot recomputes hasKeyBindings from the rest, and setting one turns it on.
     */
    public static final void setKeyBinding(Component component, int index, byte[] keyCodes, byte[] modifiers) {
        if (component.keyCodes == null) {
            if (keyCodes == null) {
                return;
            }

            component.keyCodes = new byte[11][];
            component.keyModifiers = new byte[11][];
            component.keyRepeatDelays = new int[11];
            component.keyRepeatInitialDelays = new int[11];
        }

        component.keyCodes[index] = keyCodes;
        if (keyCodes == null) {
            component.hasKeyBindings = false;

            for (int i = 0; i < component.keyCodes.length; ++i) {
                if (component.keyCodes[i] != null) {
                    component.hasKeyBindings = true;
                    break;
                }
            }
        } else {
            component.hasKeyBindings = true;
        }

        component.keyModifiers[index] = modifiers;
    }

    /**
     * Replaces every two-character marker %1 to %5 with the digits of argValue, or "*" once it
     * reaches 999999999, until none of that marker is left. Text without "%" is returned
     * unchanged.
     */
    public static String formatText(String text, Component component) {
        int argIndex;
        int argValue;
        if (text.indexOf("%") != -1) {
            for (argIndex = 1; argIndex <= 5; ++argIndex) {
                while (true) {
                    int markerIndex = text.indexOf("%" + argIndex);
                    if (markerIndex == -1) {
                        break;
                    }

                    String prefix = text.substring(0, markerIndex);
                    argValue = 0;
                    String formattedValue;
                    if (argValue < 999999999) {
                        formattedValue = Integer.toString(argValue);
                    } else {
                        formattedValue = "*";
                    }

                    text = prefix + formattedValue + text.substring(markerIndex + 2);
                }
            }
        }

        return text;
    }

    /**
     * Stores the screen position of each visible widget of this level. On GPU, a filled rectangle
     * of fill mode 0 with some opacity that exactly covers the viewport is folded into
     * Client.viewportFillColor and hidden, so the viewport fill shows its color instead.
     */
    public static void applyWidgetOffsets(Widget[] components, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int clipRegionIndex) {
        Widget[] widgets = components;
        int length = components.length;

        for (int i = 0; i < length; ++i) {
            RSWidget comp = (RSWidget) widgets[i];
            if (comp != null && comp.getRSParentId() == parentId && !comp.isSelfHidden()) {
                int xx = offsetX + comp.getRelativeX();
                int yy = offsetY + comp.getRelativeY();
                comp.setRenderX(xx);
                comp.setRenderY(yy);
                if (comp.getType() == 3 && xx == Client.instance.getViewportXOffset() && yy == Client.instance.getViewportYOffset() && comp.getWidth() == Client.instance.getViewportWidth() && comp.getHeight() == Client.instance.getViewportHeight() && comp.getOpacity() > 0 && comp.isFilled() && comp.getFillMode().getOrdinal() == 0 && Client.instance.isGpu()) {
                    int color = comp.getTextColor();
                    int alpha = comp.getOpacity() & 255;
                    int inverseAlpha = 256 - alpha;
                    int wh = Client.viewportFillColor;
                    // The widget color is weighted per channel by 256 - alpha and the existing
                    // fill by alpha, and the two are summed. The top byte combines the existing
                    // fill's alpha with inverseAlpha.
                    int blendedColor = (inverseAlpha * (color & 16711935) >> 8 & 16711935) + (inverseAlpha * (color & 65280) >> 8 & 65280);
                    int blendedFill = (alpha * (wh & 16711935) >> 8 & 16711935) + (alpha * (wh & 65280) >> 8 & 65280);
                    int whAlpha = inverseAlpha + ((wh >>> 24) * (255 - inverseAlpha) * 32897 >>> 23);
                    Client.viewportFillColor = whAlpha << 24 | blendedColor + blendedFill;
                    comp.setHidden(true);
                    hiddenWidgets.add(comp);
                }
            }
        }

    }

    /**
     * Collects the items drawn at this level: type 5 item sprites whose top-left lies inside the
     * clip, and all items of type 2 inventories. The items added in this call form the layer's
     * list. The root call hands every collected item to Callbacks.drawInterface and unhides that
     * interface's folded fills. The deferred drag pass discards its items, and other levels pass
     * their own list to drawLayer.
     */
    public static void collectWidgetItems(Widget[] components, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int clipRegionIndex) {
        Callbacks callbacks = Client.instance.getCallbacks();
        int widgetItemsCount = pendingItems.size();
        Widget[] widgets = components;
        int length = components.length;

        for (int i = 0; i < length; ++i) {
            RSWidget comp = (RSWidget) widgets[i];
            if (comp != null && comp.getRSParentId() == parentId && !comp.isSelfHidden()) {
                int type = comp.getType();
                if (type == 5 && comp.getItemId() != -1) {
                    int x = offsetX + comp.getRelativeX();
                    int y = offsetY + comp.getRelativeY();
                    if (x >= clipLeft && x <= clipRight && y >= clipTop && y <= clipBottom) {
                        WidgetItem widgetItem = new WidgetItem(comp.getItemId(), comp.getItemQuantity(), -1, comp.getBounds(), comp, null);
                        pendingItems.add(widgetItem);
                    }
                } else if (type == 2) {
                    pendingItems.addAll(comp.getWidgetItems());
                }
            }
        }

        List renderItems = Collections.emptyList();
        // Only the items added since the call began belong to this layer; a sublist view avoids
        // copying them.
        if (widgetItemsCount < pendingItems.size()) {
            if (widgetItemsCount > 0) {
                renderItems = pendingItems.subList(widgetItemsCount, pendingItems.size());
            } else {
                renderItems = pendingItems;
            }
        }

        // Items from the deferred dragged component are dropped.
        if (parentId == -1412584499) {
            pendingItems.clear();
        } else if (parentId == -1) {
            // The interface id comes from the first non-null component; an array without one
            // reports nothing.
            int topInterfaceId = -1;

            for (Widget component : components) {
                if (component != null) {
                    topInterfaceId = WidgetUtil.componentToInterface(component.getId());
                    break;
                }
            }

            if (topInterfaceId == -1) {
                return;
            }

            callbacks.drawInterface(topInterfaceId, pendingItems);
            pendingItems.clear();

            // Iterates backwards so that remove(i) does not shift entries not yet visited.
            for (int i = hiddenWidgets.size() - 1; i >= 0; --i) {
                Widget hiddenWidget = hiddenWidgets.get(i);
                if (WidgetUtil.componentToInterface(hiddenWidget.getId()) == topInterfaceId) {
                    hiddenWidget.setHidden(false);
                    hiddenWidgets.remove(i);
                }
            }
        } else {
            Widget layerWidget = Client.instance.lookupWidget(parentId);
            Widget[] layerComponents = layerWidget.getChildren();
            // A layer with a children array is reported only from the pass over that array, so
            // each layer is reported once.
            if (layerComponents == null || layerComponents == components) {
                callbacks.drawLayer(layerWidget, renderItems);
            }
        }

    }

    static final void drawLine(int startX, int startY, int endX, int endY, int color, int thickness) {
        int deltaX = endX - startX;
        int deltaY = endY - startY;
        int absDeltaX = deltaX >= 0 ? deltaX : -deltaX;
        int absDeltaY = deltaY >= 0 ? deltaY : -deltaY;
        int steps = absDeltaX;
        if (absDeltaX < absDeltaY) {
            steps = absDeltaY;
        }

        if (steps != 0) {
            int slopeX = (deltaX << 16) / steps;
            int slopeY = (deltaY << 16) / steps;
            if (slopeY <= slopeX) {
                slopeX = -slopeX;
            } else {
                slopeY = -slopeY;
            }

            int offsetA = thickness * slopeY >> 17;
            int offsetB = thickness * slopeY + 1 >> 17;
            int offsetC = thickness * slopeX >> 17;
            int offsetD = thickness * slopeX + 1 >> 17;
            int baseX = startX - Rasterizer2D.clipStartX;
            int baseY = startY - Rasterizer2D.clipStartY;
            int x1 = baseX + offsetA;
            int x2 = baseX - offsetB;
            int x3 = baseX + deltaX - offsetB;
            int x4 = baseX + deltaX + offsetA;
            int y1 = offsetC + baseY;
            int y2 = baseY - offsetD;
            int y3 = deltaY + baseY - offsetD;
            int y4 = deltaY + offsetC + baseY;
            Rasterizer3D.setTriangleClip(x1, x2, x3);
            Rasterizer3D.drawFlatTriangle(y1, y2, y3, x1, x2, x3, 0.0F, 0.0F, 0.0F, color);
            Rasterizer3D.setTriangleClip(x1, x3, x4);
            Rasterizer3D.drawFlatTriangle(y1, y3, y4, x1, x3, x4, 0.0F, 0.0F, 0.0F, color);
        }
    }

    /**
     * Turns a transparency into an alpha from its low byte: 0 gives 255 and 255 gives 0.
     */
    public static int invertAlpha(int alpha) {
        return 255 - (alpha & 255);
    }

    /**
     * contentType 324 and 325 set displayModel from the saved pair by the local player's gender,
     * in opposite senses. 327 and 328 show the local player at pitch 150, swinging the yaw by
     * sin(cycle / 40) * 256 wrapped into 0 to 2047. 327 sets modelId 0, which drawComponentTree
     * draws as the animated model, and 328 sets modelId 1.
     */
    static final void updateDynamicComponent(Component component) {
        int type = component.contentType;
        if (type == 324) {
            if (savedDisplayModel == -1) {
                savedDisplayModel = component.displayModel;
                savedAlternateModel = component.alternateModel;
            }

            if (Client.localPlayer.gender == 1) {
                component.displayModel = savedDisplayModel;
            } else {
                component.displayModel = savedAlternateModel;
            }
        } else if (type == 325) {
            if (savedDisplayModel == -1) {
                savedDisplayModel = component.displayModel;
                savedAlternateModel = component.alternateModel;
            }

            if (Client.localPlayer.gender == 1) {
                component.displayModel = savedAlternateModel;
            } else {
                component.displayModel = savedDisplayModel;
            }
        } else if (type == 327) {
            component.modelAngleX = 150;
            component.modelAngleY = (int) (Math.sin((double) Client.cycle / 40.0D) * 256.0D) & 2047;
            component.modelType = 5;
            component.modelId = 0;
        } else if (type == 328) {
            component.modelAngleX = 150;
            component.modelAngleY = (int) (Math.sin((double) Client.cycle / 40.0D) * 256.0D) & 2047;
            component.modelType = 5;
            component.modelId = 1;
        }

    }

    /**
     * Runs a callback at once with a budget of 500,000 instructions and a warning from 475,000.
     */
    public static void runScript(ComponentCallback event) {
        executeScript(event, 500000, 475000);
    }

    /**
     * Packs as high * 256 + low. Example: (3, 7) gives 775.
     */
    public static int packWidgetId(int high, int low) {
        return (high << 8) + low;
    }

    public static int packWidgetIdAlt(int high, int low) {
        return (high << 8) + low;
    }

    /**
     * Three-level lookup: first the script for this trigger on targetId, then the one for the
     * category keyed (-3 - category) * 256 + trigger, then the global one keyed trigger - 512.
     * Example: category 0 and trigger 5 look up -763. Returns null when none exists.
     */
    static ScriptContext findScriptDef(int trigger, int targetId, int category) {
        ScriptContext script = ScriptRegistry.lookup(packWidgetIdAlt(targetId, trigger), trigger);
        if (script != null) {
            return script;
        }

        ScriptContext categoryScript = ScriptRegistry.lookup((-3 - category << 8) + trigger, trigger);
        if (categoryScript != null) {
            return categoryScript;
        }

        ScriptContext globalScript = ScriptRegistry.lookup(trigger - 512, trigger);
        return globalScript != null ? globalScript : null;
    }

    /**
     * A JavaScriptCallback in args[0] runs directly, and any exception from it is printed and
     * dropped. Otherwise args[0] holds a script id, and ScriptPreFired is posted with the event
     * before the script runs. currentScript is cleared afterwards, even when lookup or execution
     * throws.
     */
    public static void executeScript(ComponentCallback event, int opCountLimitExclusive, int warningOpCountThreshold) {
        ScriptContext script = null;
        Object[] args = event.getArguments();

        assert args != null && args.length > 0;

        if (args[0] instanceof JavaScriptCallback) {
            try {
                ((JavaScriptCallback) args[0]).run(event);
            } catch (Exception e) {
                System.out.println("Error in JavaScriptCallback");
            }
        } else {
            try {
                currentScriptEvent = event;
                script = ScriptContext.findScript((Integer) event.args[0]);
                if (currentScriptEvent != null) {
                    if (script != null) {
                        ScriptPreFired preFired = new ScriptPreFired((int) script.getHash());
                        preFired.setScriptEvent(currentScriptEvent);
                        Client.instance.getCallbacks().post(preFired);
                    }

                    currentScriptEvent = null;
                }

                currentScript = script;
                if (script != null) {
                    runScriptEvent(event, script, opCountLimitExclusive, warningOpCountThreshold);
                }
            } finally {
                currentScript = null;
            }
        }

    }

    /**
     * Interprets a script on the shared ScriptState stacks. The arguments after args[0] go into
     * int and string locals, with placeholders replaced from the event. Each instruction counts
     * against opCountLimit. Opcodes of 100 and above go to runScriptOpcode; lower ones are core
     * stack, jump, variable, call and array operations. Errors are caught and logged with the call
     * chain, and pending component actions and modal closing always run afterwards.
     */
    static void runScriptEvent(ComponentCallback event, ScriptContext script, int opCountLimit, int warningOpCountThreshold) {
        Object[] args = event.args;
        ScriptState.intSp = 0;
        ScriptState.stringSp = 0;
        int pc = -1;
        int[] opcodes = script.opcodes;
        int[] operands = script.operands;
        ScriptState.frameDepth = 0;
        ScriptState.closeModalsRequested = false;
        boolean failed = false;
        int opCount = 0;

        try {
            ScriptState.intLocals = new int[script.intLocalCount];
            int intArgIndex = 0;
            ScriptState.stringLocals = new String[script.stringLocalCount];
            int stringArgIndex = 0;

            // args[0] is the script id, so the arguments start at index 1.
            for (int argIndex = 1; argIndex < args.length; argIndex++) {
                if (args[argIndex] instanceof Integer) {
                    int value = (Integer) args[argIndex];
                    // Placeholder arguments are resolved from the triggering event.
                    if (value == -2147483647) {
                        value = event.mouseX;
                    }
                    if (value == -2147483646) {
                        value = event.mouseY;
                    }
                    if (value == -2147483645) {
                        value = event.component != null ? event.component.id : -1;
                    }
                    if (value == -2147483644) {
                        value = event.opIndex;
                    }
                    if (value == -2147483643) {
                        value = event.component != null ? event.component.childIndex : -1;
                    }
                    if (value == -2147483642) {
                        value = event.dragTarget != null ? event.dragTarget.id : -1;
                    }
                    if (value == -2147483641) {
                        value = event.dragTarget != null ? event.dragTarget.childIndex : -1;
                    }
                    if (value == -2147483640) {
                        value = event.keyTyped;
                    }
                    if (value == -2147483639) {
                        value = event.keyChar;
                    }
                    // Ints and strings fill their own local arrays, each in argument order.
                    ScriptState.intLocals[intArgIndex++] = value;
                } else if (args[argIndex] instanceof String) {
                    String value = (String) args[argIndex];
                    // The string "event_opbase" is replaced with the event's opBase.
                    if (value.equals("event_opbase")) {
                        value = event.opBase;
                    }
                    ScriptState.stringLocals[stringArgIndex++] = value;
                }
            }

            ScriptState.currentEventType = event.eventType;
            // The component ops without an id act on the event's component.
            selectedComponent = hoveredComponent = event.component;
            ScriptState.callDepth = event.depth;

            while (true) {
                // Exceeding the budget throws, and the catch below logs it, so a looping script
                // ends.
                if (++opCount > opCountLimit) {
                    throw new RuntimeException();
                }

                // pc is incremented before each fetch, so a jump adds its operand to the current
                // pc and the next fetch lands one further on. Example: at pc 10 with operand 3 the
                // next instruction is 14.
                ++pc;
                int opcode = opcodes[pc];
                if (opcode >= 100) {
                    boolean wide;
                    // An operand of 1 marks the wide form of an extended opcode.
                    if (script.operands[pc] == 1) {
                        wide = true;
                    } else {
                        wide = false;
                    }

                    // A result of 0 ends the script and 2 counts as an error; anything else
                    // continues.
                    switch (runScriptOpcode(opcode, script, wide)) {
                        case 0:
                            return;
                        case 2:
                            throw new IllegalStateException();
                        default:
                            continue;
                    }
                }

                // Opcode 0 pushes the operand. Opcode 1 pushes a varp, and opcode 2 pops a value
                // into one and reports the change.
                if (opcode == 0) {
                    ScriptState.intStack[++ScriptState.intSp - 1] = operands[pc];
                } else if (opcode == 1) {
                    int varpId = operands[pc];
                    ScriptState.intStack[++ScriptState.intSp - 1] = Client.instance.varps[varpId];
                } else if (opcode == 2) {
                    int varpId = operands[pc];
                    Client.instance.varps[varpId] = ScriptState.intStack[--ScriptState.intSp];
                    Client.instance.onVarpChanged(varpId);
                } else if (opcode == 3) {
                    ScriptState.stringStack[++ScriptState.stringSp - 1] = script.stringOperands[pc];
                } else if (opcode == 6) {
                    // Unconditional relative jump.
                    pc += operands[pc];
                } else if (opcode == 7) {
                    // Compare-and-branch pops two values, and the one pushed first is the left
                    // side. Opcode 7 branches on not equal, 8 on equal, 9 on less, 10 on greater,
                    // 31 on less or equal, and 32 on greater or equal.
                    ScriptState.intSp -= 2;
                    if (ScriptState.intStack[ScriptState.intSp] != ScriptState.intStack[ScriptState.intSp + 1]) {
                        pc += operands[pc];
                    }
                } else if (opcode == 8) {
                    ScriptState.intSp -= 2;
                    if (ScriptState.intStack[ScriptState.intSp] == ScriptState.intStack[ScriptState.intSp + 1]) {
                        pc += operands[pc];
                    }
                } else if (opcode == 9) {
                    ScriptState.intSp -= 2;
                    if (ScriptState.intStack[ScriptState.intSp] < ScriptState.intStack[ScriptState.intSp + 1]) {
                        pc += operands[pc];
                    }
                } else if (opcode == 10) {
                    ScriptState.intSp -= 2;
                    if (ScriptState.intStack[ScriptState.intSp] > ScriptState.intStack[ScriptState.intSp + 1]) {
                        pc += operands[pc];
                    }
                } else if (opcode == 21) {
                    // Return: at depth 0 the script ends. Otherwise the caller's script, position
                    // and locals are restored, and execution resumes after its call instruction.
                    if (ScriptState.frameDepth == 0) {
                        return;
                    }

                    ScriptFrame frame = ScriptState.frames[--ScriptState.frameDepth];
                    script = frame.script;
                    opcodes = script.opcodes;
                    operands = script.operands;
                    pc = frame.pc;
                    ScriptState.intLocals = frame.intLocals;
                    ScriptState.stringLocals = frame.stringLocals;
                } else if (opcode == 25) {
                    // Opcode 25 pushes a varbit, and opcode 27 pops a value into one through
                    // setVarBitValue.
                    int varbitId = operands[pc];
                    ScriptState.intStack[++ScriptState.intSp - 1] = Client.getVarbit(varbitId);
                } else if (opcode == 27) {
                    setVarBitValue(operands[pc], ScriptState.intStack[--ScriptState.intSp]);
                } else if (opcode == 31) {
                    ScriptState.intSp -= 2;
                    if (ScriptState.intStack[ScriptState.intSp] <= ScriptState.intStack[ScriptState.intSp + 1]) {
                        pc += operands[pc];
                    }
                } else if (opcode == 32) {
                    ScriptState.intSp -= 2;
                    if (ScriptState.intStack[ScriptState.intSp] >= ScriptState.intStack[ScriptState.intSp + 1]) {
                        pc += operands[pc];
                    }
                } else if (opcode == 33) {
                    // Opcodes 33 to 36 move values between the stacks and the locals indexed by
                    // the operand.
                    ScriptState.intStack[++ScriptState.intSp - 1] = ScriptState.intLocals[operands[pc]];
                } else if (opcode == 34) {
                    ScriptState.intLocals[operands[pc]] = ScriptState.intStack[--ScriptState.intSp];
                } else if (opcode == 35) {
                    ScriptState.stringStack[++ScriptState.stringSp - 1] = ScriptState.stringLocals[operands[pc]];
                } else if (opcode == 36) {
                    ScriptState.stringLocals[operands[pc]] = ScriptState.stringStack[--ScriptState.stringSp];
                } else if (opcode == 37) {
                    // Pops count strings and pushes their concatenation.
                    int count = operands[pc];
                    ScriptState.stringSp -= count;
                    String joined = joinStrings(ScriptState.stringStack, ScriptState.stringSp, count);
                    ScriptState.stringStack[++ScriptState.stringSp - 1] = joined;
                } else if (opcode == 38) {
                    --ScriptState.intSp;
                } else if (opcode == 39) {
                    --ScriptState.stringSp;
                } else if (opcode == 40) {
                    // Call: the callee's arguments are taken from the top of the stacks in push
                    // order, and the caller is saved as a frame. The callee starts at pc 0 on the
                    // next fetch.
                    ScriptContext calleeScript = ScriptContext.findScript(operands[pc]);
                    int[] calleeIntLocals = new int[calleeScript.intLocalCount];
                    String[] calleeStringLocals = new String[calleeScript.stringLocalCount];

                    for (int i = 0; i < calleeScript.intArgCount; ++i) {
                        calleeIntLocals[i] = ScriptState.intStack[i + (ScriptState.intSp - calleeScript.intArgCount)];
                    }

                    for (int i = 0; i < calleeScript.stringArgCount; ++i) {
                        calleeStringLocals[i] = ScriptState.stringStack[i + (ScriptState.stringSp - calleeScript.stringArgCount)];
                    }

                    ScriptState.intSp -= calleeScript.intArgCount;
                    ScriptState.stringSp -= calleeScript.stringArgCount;
                    ScriptFrame frame = new ScriptFrame();
                    frame.script = script;
                    frame.pc = pc;
                    frame.intLocals = ScriptState.intLocals;
                    frame.stringLocals = ScriptState.stringLocals;
                    ScriptState.frames[++ScriptState.frameDepth - 1] = frame;
                    script = calleeScript;
                    opcodes = calleeScript.opcodes;
                    operands = calleeScript.operands;
                    pc = -1;
                    ScriptState.intLocals = calleeIntLocals;
                    ScriptState.stringLocals = calleeStringLocals;
                } else if (opcode == 42) {
                    // Opcodes 42 and 43 read and write int variables in scriptVars. Opcodes 47 to
                    // 50 handle string and legacy string variables, and a null read by 47 is
                    // pushed as "null".
                    ScriptState.intStack[++ScriptState.intSp - 1] = scriptVars.getInt(operands[pc]);
                } else if (opcode == 43) {
                    scriptVars.setInt(operands[pc], ScriptState.intStack[--ScriptState.intSp]);
                } else if (opcode == 44) {
                    // The operand holds the array id in its high 16 bits and the element type in
                    // its low 16. Sizes outside 0 to 5000 throw. Elements start at -1, or at 0 for
                    // element type 105.
                    int arrayId = operands[pc] >> 16;
                    int elementType = operands[pc] & 0xffff;
                    int arraySize = ScriptState.intStack[--ScriptState.intSp];
                    if (arraySize < 0 || arraySize > 5000) {
                        throw new RuntimeException();
                    }

                    ScriptState.arraySizes[arrayId] = arraySize;
                    int defaultValue = -1;
                    if (elementType == 105) {
                        defaultValue = 0;
                    }

                    for (int i = 0; i < arraySize; ++i) {
                        ScriptState.arrays[arrayId][i] = defaultValue;
                    }
                } else if (opcode == 45) {
                    // Indices are checked against the size set at creation, and an index out of
                    // range throws.
                    int arrayId = operands[pc];
                    int arrayIndex = ScriptState.intStack[--ScriptState.intSp];
                    if (arrayIndex < 0 || arrayIndex >= ScriptState.arraySizes[arrayId]) {
                        throw new RuntimeException();
                    }

                    ScriptState.intStack[++ScriptState.intSp - 1] = ScriptState.arrays[arrayId][arrayIndex];
                } else if (opcode == 46) {
                    int arrayId = operands[pc];
                    ScriptState.intSp -= 2;
                    int arrayIndex = ScriptState.intStack[ScriptState.intSp];
                    if (arrayIndex < 0 || arrayIndex >= ScriptState.arraySizes[arrayId]) {
                        throw new RuntimeException();
                    }

                    ScriptState.arrays[arrayId][arrayIndex] = ScriptState.intStack[ScriptState.intSp + 1];
                } else if (opcode == 47) {
                    String value = scriptVars.getString(operands[pc]);
                    if (value == null) {
                        value = "null";
                    }

                    ScriptState.stringStack[++ScriptState.stringSp - 1] = value;
                } else if (opcode == 48) {
                    scriptVars.setString(operands[pc], ScriptState.stringStack[--ScriptState.stringSp]);
                } else if (opcode == 49) {
                    String value = scriptVars.getLegacyString(operands[pc]);
                    ScriptState.stringStack[++ScriptState.stringSp - 1] = value;
                } else if (opcode == 50) {
                    scriptVars.setLegacyString(operands[pc], ScriptState.stringStack[--ScriptState.stringSp]);
                } else if (opcode == 60) {
                    // Looks up the popped value in the switch table named by the operand. A hit
                    // jumps by the stored offset; a miss goes on with the next instruction.
                    IntegerNode2 switchCase = (IntegerNode2) script.switchTables[operands[pc]].get(ScriptState.intStack[--ScriptState.intSp]);
                    if (switchCase != null) {
                        pc += switchCase.value;
                    }
                } else {
                    // Any other core opcode but 76 throws; 76 pushes -1.
                    if (opcode != 76) {
                        throw new IllegalStateException();
                    }

                    ScriptState.intStack[++ScriptState.intSp - 1] = -1;
                }
            }
        } catch (Exception e) {
            // The message lists the running script's key, then the callers' keys innermost first,
            // then pc.
            failed = true;
            StringBuilder builder = new StringBuilder(30);
            builder.append("").append(script.key).append(" ");

            for (int i = ScriptState.frameDepth - 1; i >= 0; --i) {
                builder.append("").append(ScriptState.frames[i].script.key).append(" ");
            }

            builder.append("").append(pc);
            logError(builder.toString(), e);
        } finally {
            // Component actions requested by the script run even after a failure.
            while (ScriptState.pendingEvents.size() > 0) {
                PendingEvent pendingEvent = (PendingEvent) ScriptState.pendingEvents.remove(0);
                fireComponentAction(pendingEvent.getOpIndex(), pendingEvent.getComponentId(), pendingEvent.getChildIndex(), pendingEvent.getItemId(), "");
            }

            // A close-modals request is carried out once the script has ended.
            if (ScriptState.closeModalsRequested) {
                ScriptState.closeModalsRequested = false;
                finishScriptRun();
            }

            // Scripts that finish normally close to their budget are reported.
            if (!failed && warningOpCountThreshold > 0 && opCount >= warningOpCountThreshold) {
                logError("Warning: Script " + script.name + " finished at op count " + opCount + " of max " + opCountLimit, null);
            }
        }

    }

    /**
     * Concatenates count entries from start, writing null entries as "null". The capacity is
     * counted first, at 4 per null. Example: ("a", null, "bc") gives "anullbc" in a builder of
     * capacity 7.
     */
    public static String joinStrings(CharSequence[] sequences, int start, int count) {
        if (count == 0) {
            return "";
        } else if (count == 1) {
            CharSequence sequence = sequences[start];
            return sequence == null ? "null" : sequence.toString();
        } else {
            int end = count + start;
            int length = 0;

            for (int i = start; i < end; ++i) {
                CharSequence sequence = sequences[i];
                if (sequence == null) {
                    length += 4;
                } else {
                    length += sequence.length();
                }
            }

            StringBuilder builder = new StringBuilder(length);

            for (int i = start; i < end; ++i) {
                CharSequence sequence = sequences[i];
                if (sequence == null) {
                    builder.append("null");
                } else {
                    builder.append(sequence);
                }
            }

            return builder.toString();
        }
    }

    /**
     * Resets the sender's modal state, then closes every open interface of modal type 0 or 3, with
     * events. ScriptState.closingModals is true throughout. A waitingComponent is cleared and
     * flagged.
     */
    public static final void finishScriptRun() {
        Client.packetSender.resetModalState();
        ScriptState.closingModals = true;

        for (ComponentCache cache = (ComponentCache) openInterfaces.first(); cache != null; cache = (ComponentCache) openInterfaces.next()) {
            if (cache.modalType == 0 || cache.modalType == 3) {
                closeInterface(cache, true);
            }
        }

        if (waitingComponent != null) {
            markComponentDirty(waitingComponent);
            waitingComponent = null;
        }

        ScriptState.closingModals = false;
    }

    /**
     * True exactly for opcodes 10 to 17.
     */
    public static boolean isTextOpcode(int opcode) {
        if (opcode != 10 && opcode != 11 && opcode != 12 && opcode != 13 && opcode != 14) {
            if (opcode == 15) {
                return true;
            } else if (opcode == 16) {
                return true;
            } else {
                return opcode == 17;
            }
        } else {
            return true;
        }
    }

    /**
     * Prints the stack trace of error when one is given.
     */
    public static void logError(String message, Throwable error) {
        if (error != null) {
            error.printStackTrace();
        }
    }

    /**
     * Routes extended opcodes, mostly by blocks of 100, to their handler. Blocks 1100 to 1499 and
     * 2100 to 2499 share the set handlers, while the get blocks 1500 to 1899 and 2500 to 2899 have
     * separate handlers. Opcodes from 8100 return 2, which runScriptEvent turns into an error.
     */
    static int runScriptOpcode(int opcode, ScriptContext script, boolean wide) {
        if (opcode < 1000) {
            return ScriptOpcodesBase.run(opcode, script, wide);
        } else if (opcode < 1100) {
            return InterfaceLoader.runComponentOpcode(opcode, script, wide);
        } else if (opcode < 1200) {
            return ScriptHandlers.runSetOps(opcode, script, wide);
        } else if (opcode < 1300) {
            return ScriptHandlers.runSetObjectOps(opcode, script, wide);
        } else if (opcode < 1400) {
            return ScriptHandlers.runSetActionOps(opcode, script, wide);
        } else if (opcode < 1500) {
            return ScriptHandlers.runSetListenerOps(opcode, script, wide);
        } else if (opcode < 1600) {
            return ScriptHandlers.runGetPositionOps(opcode, script, wide);
        } else if (opcode < 1700) {
            return ScriptHandlers.runGetPropertyOps(opcode, script, wide);
        } else if (opcode < 1800) {
            return ScriptHandlers.runGetObjectOps(opcode, script, wide);
        } else if (opcode < 1900) {
            return ScriptHandlers.runGetActionOps(opcode, script, wide);
        } else if (opcode < 2000) {
            return ScriptHandlers.runMiscComponentOps(opcode, script, wide);
        } else if (opcode < 2100) {
            return ScriptHandlers.runActiveComponentOps(opcode, script, wide);
        } else if (opcode < 2200) {
            return ScriptHandlers.runSetOps(opcode, script, wide);
        } else if (opcode < 2300) {
            return ScriptHandlers.runSetObjectOps(opcode, script, wide);
        } else if (opcode < 2400) {
            return ScriptHandlers.runSetActionOps(opcode, script, wide);
        } else if (opcode < 2500) {
            return ScriptHandlers.runSetListenerOps(opcode, script, wide);
        } else if (opcode < 2600) {
            return ScriptHandlers.runIfGetPositionOps(opcode, script, wide);
        } else if (opcode < 2700) {
            return ScriptHandlers.runIfGetPropertyOps(opcode, script, wide);
        } else if (opcode < 2800) {
            return ScriptHandlers.runIfGetObjectOps(opcode, script, wide);
        } else if (opcode < 2900) {
            return ScriptHandlers.runIfGetActionOps(opcode, script, wide);
        } else if (opcode < 3000) {
            return ScriptHandlers.runMiscComponentOps(opcode, script, wide);
        } else if (opcode < 3200) {
            return ScriptHandlers.runClientOps(opcode, script, wide);
        } else if (opcode < 3300) {
            return ScriptHandlers.runSoundOps(opcode, script, wide);
        } else if (opcode < 3400) {
            return ScriptHandlers.runGameStateOps(opcode, script, wide);
        } else if (opcode < 3500) {
            return ScriptHandlers.runEnumOps(opcode, script, wide);
        } else if (opcode < 3600) {
            return ScriptHandlers.runSocialOps(opcode, script, wide);
        } else if (opcode < 3700) {
            return ScriptHandlers.runFriendOps(opcode, script, wide);
        } else if (opcode < 3800) {
            return ScriptHandlers.runChatOps(opcode, script, wide);
        } else if (opcode < 3900) {
            return ScriptHandlers.runClanOps(opcode, script, wide);
        } else if (opcode < 4000) {
            return 0;
        } else if (opcode < 4100) {
            return ScriptHandlers.runMathOps(opcode, script, wide);
        } else if (opcode < 4200) {
            return ScriptHandlers.runStringOps(opcode, script, wide);
        } else if (opcode < 4300) {
            return ScriptHandlers.runItemOps(opcode, script, wide);
        } else if (opcode < 5100) {
            return ScriptHandlers.runClientStringOps(opcode, script, wide);
        } else if (opcode < 5400) {
            return ScriptHandlers.runInputOps(opcode, script, wide);
        } else if (opcode < 5600) {
            return ScriptHandlers.runCameraOps(opcode, script, wide);
        } else if (opcode < 5700) {
            return ScriptHandlers.runSceneDetailOps(opcode, script, wide);
        } else if (opcode < 6300) {
            return ScriptHandlers.runViewportOps(opcode, script, wide);
        } else if (opcode < 6600) {
            return ScriptHandlers.runTimeOps(opcode, script, wide);
        } else if (opcode < 6700) {
            return ScriptHandlers.runWorldMapOps(opcode, script, wide);
        } else if (opcode < 6800) {
            return ScriptHandlers.runNpcOps(opcode, script, wide);
        } else if (opcode < 6900) {
            return ScriptHandlers.runObjOps(opcode, script, wide);
        } else if (opcode < 7000) {
            return ScriptHandlers.runPlayerOps(opcode, script, wide);
        } else if (opcode < 7100) {
            return ScriptHandlers.runExtraOps(opcode, script, wide);
        } else if (opcode < 7200) {
            return ScriptHandlers.runRenderOps(opcode, script, wide);
        } else if (opcode < 7300) {
            return ScriptHandlers.runParamOps(opcode, script, wide);
        } else if (opcode < 7500) {
            return ScriptHandlers.runMiscOps(opcode, script, wide);
        } else if (opcode < 7600) {
            return ScriptHandlers.runDbOps(opcode, script, wide);
        } else if (opcode < 7700) {
            return ScriptHandlers.runHookOps(opcode, script, wide);
        } else {
            return opcode < 8100 ? runExtendedOpcode(opcode, script, wide) : 2;
        }
    }

    /**
     * Opcode 8000 pops an array id and sorts that array ascending in place, using a scratch values
     * array. Opcode 8001 pops an array id and two seeds, the id pushed first, and shuffles the
     * array, doing nothing for one element or fewer. Both return 1 to continue; other opcodes
     * return 2.
     */
    static int runExtendedOpcode(int opcode, ScriptContext script, boolean wide) {
        int arrayId;
        int arraySize;
        if (opcode == 8000) {
            ScriptState.intSp--;
            arrayId = ScriptState.intStack[ScriptState.intSp];
            arraySize = ScriptState.arraySizes[arrayId];
            sortByKeys(ScriptState.arrays[arrayId], new int[arraySize], 0, arraySize - 1);
            return 1;
        } else if (opcode == 8001) {
            ScriptState.intSp -= 3;
            arrayId = ScriptState.intStack[ScriptState.intSp];
            int seedHigh = ScriptState.intStack[ScriptState.intSp + 1];
            int seedLow = ScriptState.intStack[ScriptState.intSp + 2];
            arraySize = ScriptState.arraySizes[arrayId];
            if (arraySize <= 1) {
                return 1;
            } else {
                shuffleArray(ScriptState.arrays[arrayId], arraySize, seedHigh, seedLow);
                return 1;
            }
        } else {
            return 2;
        }
    }

    /**
     * Quicksort on keys that moves values along with them. The middle element becomes the pivot at
     * end, and one pass moves smaller keys to the front. For odd j a key equal to the pivot also
     * moves, spreading runs of equal keys over both sides. With a pivot of Integer.MAX_VALUE the
     * +1 is dropped so key + 1 cannot overflow.
     */
    public static void sortByKeys(int[] keys, int[] values, int start, int end) {
        if (start < end) {
            int swapIndex = (end + start) / 2;
            int i = start;
            int key = keys[swapIndex];
            keys[swapIndex] = keys[end];
            keys[end] = key;
            int value = values[swapIndex];
            values[swapIndex] = values[end];
            values[end] = value;
            int endDelta;
            if (key == Integer.MAX_VALUE) {
                endDelta = 0;
            } else {
                endDelta = 1;
            }

            for (int j = start; j < end; ++j) {
                if (keys[j] < key + (j & endDelta)) {
                    int tmpKey = keys[j];
                    keys[j] = keys[i];
                    keys[i] = tmpKey;
                    int tmpValue = values[j];
                    values[j] = values[i];
                    values[i++] = tmpValue;
                }
            }

            keys[end] = keys[i];
            keys[i] = key;
            values[end] = values[i];
            values[i] = value;
            sortByKeys(keys, values, start, i - 1);
            sortByKeys(keys, values, i + 1, end);
        }

    }

    /**
     * Fisher-Yates shuffle over the first size elements. seedHigh is the high half and seedLow the low
     * half of the Random seed. Both 0 picks random seeds; any other fixed pair reproduces the same
     * order.
     */
    public static void shuffleArray(int[] keys, int size, int seedHigh, int seedLow) {
        if (seedHigh == 0 && seedLow == 0) {
            seedHigh = (int) (Math.random() * 2.147483647E9D);
            seedLow = (int) (Math.random() * 2.147483647E9D);
        }

        // The low seed is masked to 32 unsigned bits so a negative value does not fill the high
        // half with ones. Example: seedHigh 1 and seedLow -1 give 0x1FFFFFFFF.
        Random random = new Random((long) seedHigh << 32 | seedLow & 0xFFFFFFFFL);
        for (int i = size - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            if (i != j) {
                int tmp = keys[i];
                keys[i] = keys[j];
                keys[j] = tmp;
            }
        }
    }

    /**
     * Writes value into bits startBit to endBit of the varbit's varp and keeps the other bits. The
     * mask comes from Client.varbitMasks, indexed by the bit count minus one. A value outside 0 to
     * that mask is written as 0.
     */
    public static void setVarBitValue(int varbitId, int value) {
        VarbitComposition varbit = VarbitComposition.get(varbitId);
        int baseVar = varbit.index;
        int startBit = varbit.leastSignificantBit;
        int endBit = varbit.mostSignificantBit;
        int mask = Client.varbitMasks[endBit - startBit];
        if (value < 0 || value > mask) {
            value = 0;
        }

        mask <<= startBit;
        Client.instance.varps[baseVar] = Client.instance.varps[baseVar] & ~mask | value << startBit & mask;
    }

    /**
     * The component interfaces' part of a tick: the open menu answers a click, the main interface
     * is laid out and its input pass fills the menu and the queues, a left click runs the top
     * entry and a right click opens the menu, the queued listeners run, a drag is carried on and
     * model animations step.
     */
    public static void processFrame() {
        Client client = Client.instance;
        if (interfaceLoader == null || mainInterfaceId == -1) {
            return;
        }

        boolean menuClicked = false;
        // A click while the menu is open closes it, and only mask 1 runs the entry under the
        // click. menuClicked keeps that click from also running the default entry below.
        if (client.isMenuOpen && MouseHandler.clickMask != 0) {
            int entry = client.menuEntryAt(MouseHandler.clickX, MouseHandler.clickY);
            client.isMenuOpen = false;
            menuClicked = true;
            if (entry != -1 && MouseHandler.clickMask == 1) {
                client.doMenuAction(entry);
            }
        }

        // Layout runs with force true, so size changes queue onResize.
        redrawInterfaceSized(mainInterfaceId, CameraState.canvasWidth, CameraState.canvasHeight, true);
        // The input pass rebuilds these, so they are cleared first; the last tooltip is kept for
        // the timer.
        Component lastTooltip = tooltipComponent;
        ScriptState.mouseOverComponent = null;
        tooltipComponent = null;
        hoverTarget = null;
        dragging = false;
        dragMoved = false;
        client.clearHoverState();
        redrawWithChildrenInput(mainInterfaceId, 0, 0, CameraState.canvasWidth, CameraState.canvasHeight, 0, 0);
        // The timer counts the ticks that the same tooltip component stays under the pointer,
        // capped at tooltipDelay, and restarts at 0 otherwise. Example: with delay 50 it reaches
        // 50 after 50 further ticks, and the tooltip appears.
        Client.tooltipTimer = tooltipComponent != null && tooltipComponent == lastTooltip ? Math.min(Client.tooltipTimer + 1, tooltipDelay) : 0;
        // Without an open menu, a menu click or a drag, a click of mask 1 runs the entry at
        // menuOptionsCount - 1 and mask 2 opens the menu at the click.
        if (!client.isMenuOpen && !menuClicked && draggedComponent == null && client.menuOptionsCount > 0) {
            if (MouseHandler.clickMask == 1) {
                client.doMenuAction(client.menuOptionsCount - 1);
            } else if (MouseHandler.clickMask == 2) {
                client.openMenu(MouseHandler.clickX, MouseHandler.clickY);
            }
        }

        // ClickEvents run first, then primary callbacks, then timer callbacks, and finally release
        // and leave callbacks.
        runQueued(actionEventQueue);
        runQueued(primaryScriptEvents);
        runQueued(timerScriptEvents);
        runQueued(leaveScriptEvents);
        // Drags advance after the queued scripts, and animations step last.
        updateDrag();
        updateInterface(mainInterfaceId);
    }

    /**
     * Polls until the queue is empty; callbacks without args are dropped.
     */
    static void runQueued(LinkedNodeList queue) {
        for (ComponentCallback callback; (callback = (ComponentCallback) queue.poll()) != null; ) {
            if (callback.args != null) {
                runScript(callback);
            }
        }
    }

    /**
     * While the button is held, a grabbed component becomes dragged once the mouse has moved 5
     * pixels, and its onDrag runs each tick. On release it is dropped on hoverTarget (its
     * onDragComplete runs with that target); a grab that never moved runs the menu entry that was
     * on top when it began.
     */
    static void updateDrag() {
        if (draggedComponent == null) {
            return;
        }

        Component component = draggedComponent;
        if (MouseHandler.heldMask != 0) {
            // dragStage counts held ticks. The 5-pixel threshold is measured from the click
            // position.
            ++dragStage;
            if (!dragActive && (Math.abs(MouseHandler.mouseX - MouseHandler.clickX) > 5 || Math.abs(MouseHandler.mouseY - MouseHandler.clickY) > 5)) {
                dragActive = true;
            }

            if (dragActive && component.onDrag != null) {
                ComponentCallback callback = new ComponentCallback();
                callback.component = component;
                // onDrag receives the pointer minus the grab offset, which is where the
                // component's top-left would be.
                callback.mouseX = MouseHandler.mouseX - dragStartX;
                callback.mouseY = MouseHandler.mouseY - dragStartY;
                callback.args = component.onDrag;
                runScript(callback);
            }
            markComponentDirty(component);
            return;
        }

        if (dragActive) {
            // Without a drop target or without onDragComplete, an active drag ends with no script.
            if (hoverTarget != null && component.onDragComplete != null) {
                ComponentCallback callback = new ComponentCallback();
                callback.component = component;
                callback.dragTarget = hoverTarget;
                callback.mouseX = MouseHandler.mouseX;
                callback.mouseY = MouseHandler.mouseY;
                callback.args = component.onDragComplete;
                runScript(callback);
            }
        } else if (Client.dragInfo != null) {
            DragInfo info = Client.dragInfo;
            // The saved entry replays with the dragged component's item id.
            Client.instance.doAction(info.opcode, info.identifier, info.argument1, info.argument2, component.itemId, info.action, info.target);
        }

        // Every end of a drag clears the drag state and the saved menu entry.
        markComponentDirty(component);
        draggedComponent = null;
        dragParent = null;
        dragActive = false;
        dragStage = 0;
        Client.dragInfo = null;
    }

    /**
     * Draws the main interface over the frame, then the open menu.
     */
    public static void drawFrame() {
        if (interfaceLoader == null || mainInterfaceId == -1) {
            return;
        }

        // Slots are numbered afresh from 0 each frame.
        clipRegionCount = 0;
        redrawWithChildren(mainInterfaceId, 0, 0, CameraState.canvasWidth, CameraState.canvasHeight, 0, 0, -1);
        // Stamped after drawing, so markComponentDirty compares against the frame just drawn.
        lastDrawCycle = Client.cycle;
        Rasterizer2D.setClip(0, 0, CameraState.canvasWidth, CameraState.canvasHeight);
        if (Client.instance.isMenuOpen) {
            Client.instance.drawMenu();
        }
    }

    static {
        // Eight buckets for the open sub-interfaces.
        openInterfaces = new NodeHashTable(8);
    }
}
