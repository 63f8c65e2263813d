package unnamed;

import com.fenrobex.Client;
import com.fenrobex.cache.interfaces.FillMode;

import java.awt.Rectangle;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetItem;
import net.runelite.rs.api.RSWidget;

/**
 * One component of a cache-loaded interface: id is the interface (group) << 16 | its index. The
 * fields are decoded by InterfaceLoader, laid out and drawn by InterfaceManager, and set by the
 * script ops.
 */
public class Component implements RSWidget {

	/** When a sprite, font or model is not there yet, the component is marked for a redraw. */
	public static boolean redrawOnMissing = true;

	/**
	 * The id stays -1 until decoded. The interface is id >>> 16 and the index is id & 0xFFFF.
	 * Example: group 5, index 3 is 327683.
	 */
	public int id = -1;
	/** The index in the parent's dynamic children array, -1 for a component of the interface. */
	public int childIndex = -1;
	public int parentId = -1;
	public int type;
	public int contentType;
	public boolean isIf3;
	public boolean hidden;
	/** The varp and value that make the component active (InterfaceLoader.isActive); -1: never. */
	public int activeVarp = -1, activeValue;

	/** Laid out from the raw values by the size and alignment modes. */
	public int x, y, width, height;
	public int rawX, rawY, rawWidth, rawHeight;
	public int widthMode, heightMode, xAlignment, yAlignment;
	public int aspectWidth = 1, aspectHeight = 1;
	public int scrollX, scrollY, scrollWidth, scrollHeight;
	/** Where the component was last drawn on the screen. */
	public int renderX, renderY;
	/** The clip-region slot and the cycle of its last draw (see InterfaceManager.markComponentDirty). */
	public int clipIndex, drawCycle = -1;

	public int color, activeColor, mouseOverColor, activeMouseOverColor;
	public int transparency, transparencyBottom;
	public boolean filled;
	public FillMode fillMode = FillMode.SOLID;
	public int lineWidth = 1;
	public boolean lineDirection;

	public int fontId = -1;
	public String text = "", activeText = "";
	public boolean textShadowed;
	public int textXAlignment, textYAlignment, textLineHeight;

	public int spriteId = -1, activeSpriteId = -1;
	public int spriteAngle, spriteOutline, spriteShadow;
	public boolean spriteTiling;

	public int itemId = -1, itemQuantity, itemQuantityMode;

	public int modelType = 1, modelId = -1, activeModelType = 1, activeModelId = -1;
	public int displayModel, alternateModel;
	public int sequenceId = -1, activeSequenceId = -1;
	public int animationFrame, animationCycle;
	public int modelAngleX, modelAngleY, modelAngleZ, modelOffsetX, modelOffsetY, modelZoomScale = 100;
	/** Two signed 16-bit rates the model turns by per cycle (see updateComponentTree). */
	public int spin;
	public boolean orthographic;
	/** The player whose model a type 7 model component shows. */
	public Actor playerModelSource;

	/** Bit 0 "Continue", bits 1-10 ops 1-10, 11-16 target flags, 17-19 drag parent levels, 20 drop target, 21 targetable. */
	public int clickMask;
	public String[] actions;
	public String opBase = "", targetVerb, targetName = "", actionText;
	public int buttonType;
	public int hoverRedirect = -1;
	public boolean deprioritized, noClickThrough, noScrollThrough, dragRenderBehavior;
	public Component dragParentFallback;

	/** Key bindings per op slot: key codes, modifier masks and repeat timing. */
	public byte[][] keyCodes, keyModifiers;
	public int[] keyRepeatDelays, keyRepeatInitialDelays, keyRepeatTimes;
	public boolean hasKeyBindings;

	/** Listeners: the script id, then its arguments. hasHooks is set when any is. */
	public boolean hasHooks;
	public Object[] onLoad, onOpen, onSubChange, onResize, onClick, onClickRepeat, onRelease, onHold;
	public Object[] onMouseOver, onMouseRepeat, onMouseLeave, onDrag, onDragComplete, onScroll, onOp;
	public Object[] onTimer, onVarTransmit, onInvTransmit, onStatTransmit, onChatTransmit;
	public Object[] onFriendTransmit, onClanTransmit, onStockTransmit, onMiscTransmit, onCamFinished;
	public Object[] onClanSettingsTransmit, onClanChannelTransmit, onKeyTyped, onKeyDown, onKeyUp;
	public Object[] onContentUpdate, onTargetEnter, onTargetLeave;
	public int[] varTransmitTriggers, invTransmitTriggers, statTransmitTriggers;
	public int lastVarTransmitCount, lastInvTransmitCount, lastStatTransmitCount, lastUpdateCycle;
	public boolean mouseOver, mousePressed;

	/** Set and read by the script ops (ScriptOpcodes) only. */
	public int actionKind, actionArg, activeIndex, dragX, dragY, dragZoneSize, dragThreshold, cornerRadius, outlineWidth;
	public int textOffsetX, textOffsetY, textOffsetZ, textStyle, textureId, textureId2, sequenceIndex, zoomDivisor, modelZoom;
	public boolean hasAction, hasAltAction, hasActionFlag, noClick, noRedraw, noScrollReset, clickDisabled, transparent, wrapText, centerText;
	public String name, tooltip, cancelText;
	public int[] onChatIds, onScrollIds;
	public Object[] onClickAlt, onEnter, onFocusChange, onKey, onKeyEnter, onMouseEnter, onStat, onTargetClick, onTargetDrag;
	public Object[] onTargetDragComplete, onTargetHold, onTargetOff, onTargetOn, onTargetTimer, onTargetUpdate, onVarTransmit3;
	public ComponentList listComponent;
	public ComponentExtra extra;

	/** Children made at run time; they share this component's id. */
	public Component[] children;
	public TextComponent textComponent;
	public ComponentVarData varData;
	/**
	 * These start at -1, so hasResized is true on its first call unless the size is -1.
	 */
	private int laidOutWidth = -1, laidOutHeight = -1;

	public int getClickMask() {
		return clickMask;
	}

	public int getIndex() {
		return childIndex;
	}

	public boolean hasListeners() {
		// Types 0 and 8, and any op text, count as listeners even when no script is set.
		return hasHooks || type == 0 || buttonType != 0 || mouseOverColor != 0 || hoverRedirect >= 0 || type == 8
				|| hasKeyBindings || actions != null;
	}

	public boolean hasClickListener() {
		// This is true only without hooks: ClickEvent serves components that have onClick and no
		// hooks.
		return onClick != null && !hasHooks;
	}

	public Font getFont(InterfaceLoader loader) {
		// The loader is not read. The result is null when the fonts are not loaded or fontId is
		// outside them.
		return fontId >= 0 && Client.fonts != null && fontId < Client.fonts.length ? Client.fonts[fontId] : null;
	}

	public Sprite getSprite(InterfaceLoader loader, boolean active, ScriptParams params) {
		int sprite = active ? activeSpriteId : spriteId;
		// A sprite id of -1 means no sprite. The loader and params are not read.
		return sprite == -1 ? null : SpriteLoader.getSprite(sprite);
	}

	/** The model shown: by id (type 1), of an NPC (type 2, or 6 with its definition), or of an item (type 4), at the sequence's frame. */
	public Model2 getModel(InterfaceLoader loader, SequenceDefinition sequence, int frame, boolean active, Actor player, NpcDefinition npc, ModelOverride override) {
		int type = active ? activeModelType : modelType;
		int model = active ? activeModelId : modelId;
		if (type == 2 || type == 6) {
			// A given npc wins for both types. Type 2 without one loads its model id as an NPC,
			// and type 6 without one shows nothing.
			NpcDefinition definition = npc != null ? npc : type == 2 ? NpcDefinition.load(model) : null;
			return definition == null ? null : definition.getSceneModel(sequence, frame, null, -1, override);
		}
		Model2 lit = null;
		if (type == 4) {
			lit = ItemDefinition.get(model).getModel(1);
		} else if (type == 1 && model != -1) {
			Model unlit = Model.load(model);
			lit = unlit == null ? null : unlit.light(64, 768, -50, -10, -50);
		}
		// The frame is applied only when a model was found and a sequence was given.
		return lit != null && sequence != null ? sequence.applyFrame(lit, frame) : lit;
	}

	public ComponentList getListComponent() {
		return listComponent;
	}

	public ComponentExtra getExtra() {
		return extra;
	}

	/** Sets the text of op slot index (0 to 9), growing the ops to hold it. */
	public void setAction(int index, String action) {
		// The array grows to exactly index + 1 and keeps the old texts. Example: setAction(3, ...)
		// with no ops gives four slots, with 0 to 2 null.
		if (actions == null || actions.length <= index) {
			String[] grown = new String[index + 1];
			if (actions != null) {
				System.arraycopy(actions, 0, grown, 0, actions.length);
			}
			actions = grown;
		}
		actions[index] = action;
	}

	public boolean isVisible() {
		return !hidden;
	}

	public TextComponent getTextComponent() {
		return textComponent;
	}

	public ComponentVarData getVarData() {
		return varData;
	}

	/** Type 11: true when the content changed since the last call. */
	public boolean updateContent(InterfaceLoader loader, ScriptParams params) {
		// This reads and clears the flag: two calls with no change between them give true, then
		// false.
		boolean changed = contentChanged;
		contentChanged = false;
		return changed;
	}

	// Type 11 content, which the script ops set and read: named values and the size.
	private final Map<String, Object> content = new HashMap<>();
	private boolean contentChanged;

	public void setVar(String key, int value) {
		content.put(key, value);
		contentChanged = true;
	}

	public void setParam(String key, ScriptParams params, long value) {
		// The value is stored as a Long, and lookupInt keeps only its low 32 bits.
		content.put(key, value);
		contentChanged = true;
	}

	/** Takes the key's value from the params; they hold none, so the key is dropped. */
	public void applyParam(String key, ScriptParams params) {
		content.remove(key);
		contentChanged = true;
	}

	public void setSizeXY(int width, int height) {
		rawWidth = width;
		rawHeight = height;
		// This sets only the raw size; width and height change when layout runs again.
		contentChanged = true;
	}

	/** The named value; -1 when it is not a number. */
	public int lookupInt(String key) {
		Object value = content.get(key);
		// A string or an absent key reads -1, so a stored -1 looks the same as no value.
		return value instanceof Number ? ((Number) value).intValue() : -1;
	}

	/** The named value as text; "" when absent. */
	public String lookupString(String key) {
		Object value = content.get(key);
		// A number comes back as its decimal text, for example 5 as "5".
		return value == null ? "" : value.toString();
	}

	/** Type 12: true when the text input changed and must be redrawn; its text is set by the script ops. */
	public boolean updateInput(InterfaceLoader loader) {
		return false;
	}

	/** True once after the size changes. */
	public boolean hasResized() {
		boolean resized = width != laidOutWidth || height != laidOutHeight;
		// The size is recorded on every call, so a second call with the same size returns false.
		laidOutWidth = width;
		laidOutHeight = height;
		return resized;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	@Override
	public Widget[] getChildren() {
		// These are the run-time children, not the interface's own components. The array is null
		// when none were made.
		return children;
	}

	@Override
	public int getRSParentId() {
		return parentId;
	}

	@Override
	public boolean isSelfHidden() {
		return hidden;
	}

	@Override
	public int getRelativeX() {
		return x;
	}

	@Override
	public int getRelativeY() {
		return y;
	}

	@Override
	public void setRenderX(int x) {
		renderX = x;
	}

	@Override
	public void setRenderY(int y) {
		renderY = y;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getOpacity() {
		return transparency;
	}

	@Override
	public boolean isFilled() {
		return filled;
	}

	@Override
	public FillMode getFillMode() {
		return fillMode;
	}

	@Override
	public int getTextColor() {
		return color;
	}

	@Override
	public int getItemId() {
		return itemId;
	}

	@Override
	public int getItemQuantity() {
		return itemQuantity;
	}

	@Override
	public Rectangle getBounds() {
		// The bounds are the last drawn screen position with the laid-out size.
		return new Rectangle(renderX, renderY, width, height);
	}

	@Override
	public List<WidgetItem> getWidgetItems() {
		// This is always empty: no item slots are reported through it.
		return Collections.emptyList();
	}
}
