package unnamed;

import com.fenrobex.Client;
import com.fenrobex.cache.interfaces.FillMode;

/**
 * The component interfaces of the interface archive: group N is interface N, and the component
 * at index M of its file has the id N << 16 | M. An interface is decoded when first asked for.
 */
public class InterfaceLoader {

	private final CacheArchive archive;
	/** The decoded interfaces by id, null until loaded. */
	public final Component[][] components = new Component[65536][];

	public InterfaceLoader(CacheArchive archive) {
		this.archive = archive;
	}

	/** True when the interface is decoded; false while the archive lacks it. */
	public boolean loadInterface(int interfaceId) {
		if (interfaceId < 0 || interfaceId >= components.length) {
			return false;
		}
		// A decoded interface stays until unloadInterface, and the archive is not read again.
		if (components[interfaceId] != null) {
			return true;
		}
		// A group that is absent or not yet downloaded gives false and caches nothing, so a later
		// call can still succeed.
		if (archive == null || interfaceId >= archive.getGroupCount() || archive.getFileIds2(interfaceId) == null || !archive.isGroupReady(interfaceId)) {
			return false;
		}
		byte[] data = archive.getFile(interfaceId, 0);
		if (data == null) {
			return false;
		}
		components[interfaceId] = decodeInterface(interfaceId, new Buffer(data));
		return true;
	}

	/** The decoded interfaces, as the host sees them. */
	public Component[][] getWidgets() {
		return components;
	}

	public void unloadInterface(int interfaceId) {
		// With no archive, nothing is unloaded, since it could not be decoded again.
		if (interfaceId >= 0 && interfaceId < components.length && archive != null) {
			components[interfaceId] = null;
		}
	}

	public Component get(int id) {
		// Id 10682373 (163 << 16 | 5) is interface 163, component 5. The unsigned shift keeps the
		// interface id between 0 and 65535.
		int interfaceId = id >>> 16;
		int index = id & 0xFFFF;
		// An index past the interface's component count gives null.
		if (!loadInterface(interfaceId) || index >= components[interfaceId].length) {
			return null;
		}
		return components[interfaceId][index];
	}

	/** The component, or its dynamic child at childIndex when that is not -1. */
	public Component getChild(int id, int childIndex) {
		Component component = get(id);
		// A childIndex of -1 gives the component itself.
		if (childIndex == -1 || component == null) {
			return component;
		}
		// A missing child array or an out-of-range index gives null.
		return component.children != null && childIndex >= 0 && childIndex < component.children.length ? component.children[childIndex] : null;
	}

	/** A component is active while its varp holds its active value. */
	public static boolean isActive(Component component) {
		// An activeVarp of -1 is never active, and neither is anything while no client instance
		// exists.
		return component.activeVarp != -1 && Client.instance != null && Client.instance.varps[component.activeVarp] == component.activeValue;
	}

	/** The script ops 1000 to 1099: a component's position, size and flags. */
	public static int runComponentOpcode(int opcode, ScriptContext script, boolean wide) {
		return ScriptOpcodes.executeComponentLayoutOp(opcode, script, wide);
	}

	/** An interface's file: u16 the number of components, then each component (see decode). */
	public static Component[] decodeInterface(int interfaceId, Buffer buffer) {
		// The count is a u16, so every index fits in the low 16 bits of an id.
		Component[] interfaceComponents = new Component[buffer.readUnsignedShort()];
		for (int index = 0; index < interfaceComponents.length; index++) {
			interfaceComponents[index] = decode(interfaceId << 16 | index, buffer);
		}
		return interfaceComponents;
	}

	/**
	 * One component, big-endian; strings end with a 0 byte, ids of -1 are stored as -1.
	 * <pre>
	 * u8 if3 (1 or 0), u8 type, u16 contentType, u16 parent's index in the interface (0xFFFF: none),
	 * s16 rawX, s16 rawY, u16 rawWidth, u16 rawHeight,
	 * u8 widthMode, u8 heightMode, u8 xAlignment, u8 yAlignment, u8 hidden,
	 * u16 scrollWidth, u16 scrollHeight, s32 activeVarp, s32 activeValue,
	 * then by type:
	 *  3 (rectangle): s32 color, activeColor, mouseOverColor, activeMouseOverColor,
	 *     u8 filled, u8 fillMode, u8 transparency, u8 transparencyBottom
	 *  4 (text): s16 fontId, string text, string activeText, s32 color, activeColor,
	 *     mouseOverColor, activeMouseOverColor, u8 textXAlignment, u8 textYAlignment,
	 *     u8 textLineHeight, u8 textShadowed, u8 transparency
	 *  5 (sprite): s32 spriteId, s32 activeSpriteId, u16 spriteAngle, u8 spriteTiling,
	 *     u8 transparency, s32 itemId, s32 itemQuantity
	 *  6 (model): u8 modelType, s32 modelId, u8 activeModelType, s32 activeModelId,
	 *     s32 sequenceId, s32 activeSequenceId, u16 modelZoomScale, u16 modelAngleX, u16 modelAngleY,
	 *     u16 modelAngleZ, s16 modelOffsetX, s16 modelOffsetY, u8 orthographic
	 *  8 (tooltip): string text
	 *  9 (line): s32 color, u8 lineWidth, u8 lineDirection
	 * then: s32 clickMask, u8 action count and the actions (an empty one is none), string opBase,
	 * string targetVerb, u8 buttonType, string actionText, s16 hoverRedirect, s32 mouseOverColor
	 * for other types than 3 and 4, u8 listener count and per listener: u8 which (1 onLoad, 2 onOpen,
	 * 3 onClick, 4 onClickRepeat, 5 onHold, 6 onRelease, 7 onMouseOver, 8 onMouseRepeat,
	 * 9 onMouseLeave, 10 onDrag, 11 onDragComplete, 12 onOp, 13 onScroll, 14 onTimer, 15 onResize,
	 * 16 onVarTransmit, 17 onSubChange), s32 script id, u8 argument count, and per argument u8 kind
	 * (0 an s32, 1 a string) and the value; the var-transmit listener is followed by u8 count and
	 * that many s32 varp ids.
	 * </pre>
	 */
	public static Component decode(int id, Buffer buffer) {
		Component component = new Component();
		component.id = id;
		component.isIf3 = buffer.readUnsignedByte() == 1;
		component.type = buffer.readUnsignedByte();
		component.contentType = buffer.readUnsignedShort();
		int parent = buffer.readUnsignedShort();
		// The parent is stored as an index within the same interface. For interface 163 with
		// parent 2, this gives 163 << 16 | 2.
		component.parentId = parent == 0xFFFF ? -1 : (id & ~0xFFFF) | parent;
		component.rawX = buffer.readShort();
		component.rawY = buffer.readShort();
		component.rawWidth = buffer.readUnsignedShort();
		component.rawHeight = buffer.readUnsignedShort();
		component.widthMode = buffer.readUnsignedByte();
		component.heightMode = buffer.readUnsignedByte();
		component.xAlignment = buffer.readUnsignedByte();
		component.yAlignment = buffer.readUnsignedByte();
		component.hidden = buffer.readUnsignedByte() == 1;
		component.scrollWidth = buffer.readUnsignedShort();
		component.scrollHeight = buffer.readUnsignedShort();
		component.activeVarp = buffer.readInt();
		component.activeValue = buffer.readInt();
		// Types 3 and 4 share the four color ints, but text fields come before them and rectangle
		// fields after, so this order must match the data.
		if (component.type == 3 || component.type == 4) {
			if (component.type == 4) {
				component.fontId = buffer.readShort();
				component.text = buffer.readString();
				component.activeText = buffer.readString();
			}
			component.color = buffer.readInt();
			component.activeColor = buffer.readInt();
			component.mouseOverColor = buffer.readInt();
			component.activeMouseOverColor = buffer.readInt();
			if (component.type == 3) {
				component.filled = buffer.readUnsignedByte() == 1;
				// A byte beyond the FillMode constants throws ArrayIndexOutOfBoundsException.
				component.fillMode = FillMode.values()[buffer.readUnsignedByte()];
				component.transparency = buffer.readUnsignedByte();
				component.transparencyBottom = buffer.readUnsignedByte();
			} else {
				component.textXAlignment = buffer.readUnsignedByte();
				component.textYAlignment = buffer.readUnsignedByte();
				component.textLineHeight = buffer.readUnsignedByte();
				component.textShadowed = buffer.readUnsignedByte() == 1;
				component.transparency = buffer.readUnsignedByte();
			}
		} else if (component.type == 5) {
			component.spriteId = buffer.readInt();
			component.activeSpriteId = buffer.readInt();
			component.spriteAngle = buffer.readUnsignedShort();
			component.spriteTiling = buffer.readUnsignedByte() == 1;
			component.transparency = buffer.readUnsignedByte();
			component.itemId = buffer.readInt();
			component.itemQuantity = buffer.readInt();
		} else if (component.type == 6) {
			component.modelType = buffer.readUnsignedByte();
			component.modelId = buffer.readInt();
			component.activeModelType = buffer.readUnsignedByte();
			component.activeModelId = buffer.readInt();
			component.sequenceId = buffer.readInt();
			component.activeSequenceId = buffer.readInt();
			component.modelZoomScale = buffer.readUnsignedShort();
			component.modelAngleX = buffer.readUnsignedShort();
			component.modelAngleY = buffer.readUnsignedShort();
			component.modelAngleZ = buffer.readUnsignedShort();
			component.modelOffsetX = buffer.readShort();
			component.modelOffsetY = buffer.readShort();
			component.orthographic = buffer.readUnsignedByte() == 1;
		} else if (component.type == 8) {
			component.text = buffer.readString();
		} else if (component.type == 9) {
			component.color = buffer.readInt();
			component.lineWidth = buffer.readUnsignedByte();
			component.lineDirection = buffer.readUnsignedByte() == 1;
		}
		component.clickMask = buffer.readInt();
		int actionCount = buffer.readUnsignedByte();
		// A count of 0 leaves actions null, not an empty array.
		if (actionCount > 0) {
			component.actions = new String[actionCount];
			for (int i = 0; i < actionCount; i++) {
				String action = buffer.readString();
				component.actions[i] = action.isEmpty() ? null : action;
			}
		}
		component.opBase = buffer.readString();
		component.targetVerb = buffer.readString();
		component.buttonType = buffer.readUnsignedByte();
		component.actionText = buffer.readString();
		component.hoverRedirect = buffer.readShort();
		// Types 3 and 4 read mouseOverColor earlier. All other types read it here, after
		// hoverRedirect.
		if (component.type != 3 && component.type != 4) {
			component.mouseOverColor = buffer.readInt();
		}
		for (int count = buffer.readUnsignedByte(); count > 0; count--) {
			int which = buffer.readUnsignedByte();
			int scriptId = buffer.readInt();
			// Slot 0 holds the script id and the arguments follow, so two arguments make an array
			// of three.
			Object[] listener = new Object[1 + buffer.readUnsignedByte()];
			listener[0] = scriptId;
			for (int i = 1; i < listener.length; i++) {
				// Kind 0 reads an s32. Any other kind reads a string.
				listener[i] = buffer.readUnsignedByte() == 0 ? (Object) buffer.readInt() : buffer.readString();
			}
			// Set for any listener, even one with no arguments.
			component.hasHooks = true;
			// A repeated kind replaces the earlier listener of that kind.
			switch (which) {
				case 1 -> component.onLoad = listener;
				case 2 -> component.onOpen = listener;
				case 3 -> component.onClick = listener;
				case 4 -> component.onClickRepeat = listener;
				case 5 -> component.onHold = listener;
				case 6 -> component.onRelease = listener;
				case 7 -> component.onMouseOver = listener;
				case 8 -> component.onMouseRepeat = listener;
				case 9 -> component.onMouseLeave = listener;
				case 10 -> component.onDrag = listener;
				case 11 -> component.onDragComplete = listener;
				case 12 -> component.onOp = listener;
				case 13 -> component.onScroll = listener;
				case 14 -> component.onTimer = listener;
				case 15 -> component.onResize = listener;
				case 16 -> {
					component.onVarTransmit = listener;
					// Only kind 16 carries extra bytes, and skipping them would misread every
					// later field.
					component.varTransmitTriggers = new int[buffer.readUnsignedByte()];
					for (int i = 0; i < component.varTransmitTriggers.length; i++) {
						component.varTransmitTriggers[i] = buffer.readInt();
					}
				}
				case 17 -> component.onSubChange = listener;
				// An unknown kind leaves the rest of the data unreadable, so the exception ends
				// decoding of the whole interface and propagates out of loadInterface.
				default -> throw new IllegalStateException("unknown listener " + which);
			}
		}
		return component;
	}
}
