package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

import java.util.HashMap;
import java.util.Map;

/**
 * Item config from the ITEM group of the first config archive. A missing file still yields a
 * cached definition named "null".
 */
public class ItemDefinition extends BaseDefinition {

	/**
	 * Decoded definitions by id; get fills it on a miss.
	 */
	public static DefinitionCache itemCache = new DefinitionCache(64);
	/** The icons by item id. */
	public static Map<Integer, Sprite> spriteCache = new HashMap<>();

	public int id;
	public String name = "null";
	public boolean stackable;
	public boolean membersOnly;
	public boolean tradeable;
	public int value = 1;
	public int weight;
	public String[] groundOptions = {null, null, "Take", null, null};
	public String[] inventoryOptions = {null, null, null, null, "Drop"};
	/** notedId is -1 unless this is the noted form; notedLink is the other form, or -1. */
	public int notedId = -1;
	public int notedLink = -1;
	public int placeholderId = -1;
	public int placeholderLink = -1;
	public int shopValue;
	public int shopBuyValue;
	public int shopRestock;
	public int modelId = -1;
	public int modelZoom = 2000;
	public int modelRotationX;
	public int modelRotationY;
	public int modelOffsetX;
	public int modelOffsetY;
	public int modelZoomScale;
	public int iconSpriteId = -1;
	/** The items shown for larger stacks: countIds[i] from countAmounts[i] up. */
	public int[] countIds;
	public int[] countAmounts;
	public ParamHashTable params;

	public static ItemDefinition get(int id) {
		ItemDefinition item = (ItemDefinition) itemCache.get(id);
		if (item == null) {
			// A null answer still caches a default definition below, so an absent id is not looked
			// up again until the cache drops it.
			byte[] data = ArchiveLoader.configs.getFileData(Js5ConfigType.ITEM, id);
			item = new ItemDefinition();
			item.id = id;
			if (data != null) {
				item.decode(new Buffer(data));
			}
			itemCache.put(item, id);
		}
		return item;
	}

	/**
	 * Opcodes until 0: 1 name; 2 stackable; 3 value (int); 4 members only; 5 tradeable;
	 * 6 weight (short); 10-14 ground and 20-24 inventory options (string, "Hidden" for none);
	 * 30 notedId, notedLink; 31 placeholderId, placeholderLink; 32 shop value, buy value
	 * (ints), restock; 40 model id, zoom, rotation x, y, offset x, y (shorts), zoom scale;
	 * 41 icon sprite id; 50 count variants: a count byte, then per variant its item id and the
	 * amount it starts at; 249 params. Unmarked values are unsigned shorts, 65535 meaning -1.
	 * An unknown opcode throws.
	 */
	void decode(Buffer buffer) {
		// Each field starts with an opcode byte; 0 ends the definition, so fields left out keep
		// the defaults above.
		for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
			if (opcode == 1) {
				name = buffer.readStringCp1252NullTerminated();
			} else if (opcode == 2) {
				stackable = true;
			} else if (opcode == 3) {
				value = buffer.readInt();
			} else if (opcode == 4) {
				membersOnly = true;
			} else if (opcode == 5) {
				tradeable = true;
			} else if (opcode == 6) {
				weight = buffer.readShort();
			} else if (opcode >= 10 && opcode < 15) {
				// Opcodes 10-14 fill slots 0-4; "Hidden" in any case clears the slot to null.
				groundOptions[opcode - 10] = readOption(buffer);
			} else if (opcode >= 20 && opcode < 25) {
				inventoryOptions[opcode - 20] = readOption(buffer);
			} else if (opcode == 30) {
				notedId = readId(buffer);
				notedLink = readId(buffer);
			} else if (opcode == 31) {
				placeholderId = readId(buffer);
				placeholderLink = readId(buffer);
			} else if (opcode == 32) {
				shopValue = buffer.readInt();
				shopBuyValue = buffer.readInt();
				shopRestock = buffer.readUnsignedShort();
			} else if (opcode == 40) {
				modelId = readId(buffer);
				modelZoom = buffer.readUnsignedShort();
				modelRotationX = buffer.readUnsignedShort();
				modelRotationY = buffer.readUnsignedShort();
				modelOffsetX = buffer.readShort();
				modelOffsetY = buffer.readShort();
				modelZoomScale = buffer.readUnsignedShort();
			} else if (opcode == 41) {
				iconSpriteId = readId(buffer);
			} else if (opcode == 50) {
				int count = buffer.readUnsignedByte();
				countIds = new int[count];
				countAmounts = new int[count];
				for (int index = 0; index < count; index++) {
					// These ids are read raw, not through readId, so 65535 stays 65535 here.
					countIds[index] = buffer.readUnsignedShort();
					countAmounts[index] = buffer.readUnsignedShort();
				}
			} else if (opcode == 249) {
				params = ParamUtil.decodeParams(buffer, params);
			} else {
				throw new RuntimeException("Missing .obj config code:" + opcode);
			}
		}
	}

	private static int readId(Buffer buffer) {
		int id = buffer.readUnsignedShort();
		// For example, 65535 becomes -1, and 0 stays 0.
		return id == 65535 ? -1 : id;
	}

	private static String readOption(Buffer buffer) {
		String option = buffer.readStringCp1252NullTerminated();
		return option.equalsIgnoreCase("Hidden") ? null : option;
	}

	/** The item shown for a stack of quantity: the last count variant it reaches, else this. */
	public ItemDefinition forQuantity(int quantity) {
		int variant = -1;
		for (int index = 0; countIds != null && index < countIds.length; index++) {
			// An amount of 0 never matches. A later match overrides an earlier one: with amounts
			// {2, 5, 10} and a quantity of 7, the second id is used.
			if (quantity >= countAmounts[index] && countAmounts[index] != 0) {
				variant = countIds[index];
			}
		}
		return variant == -1 ? this : get(variant);
	}

	/** The index of the last count variant, -1 when there is none. */
	public int getCount() {
		// For example, three variants give 2.
		return countIds == null ? -1 : countIds.length - 1;
	}

	public Model2 getModel(int quantity) {
		ItemDefinition item = forQuantity(quantity);
		Model model = item.modelId == -1 ? null : Model.load(item.modelId);
		return model == null ? null : model.light(64, 768, -50, -10, -50);
	}

	/** The icon of a stack of the item, null when it has none. */
	public static Sprite getSprite(int id, int quantity, int outline, int shadow, int quantityMode, boolean noted) {
		ItemDefinition item = get(id).forQuantity(quantity);
		if (item.iconSpriteId == -1) {
			return null;
		}
		// The icon is cached by the variant's id, so stacks that resolve to the same variant share
		// one sprite. outline, shadow, quantityMode and noted do not change the result.
		return spriteCache.computeIfAbsent(item.id, key -> SpriteLoader.getSprite(item.iconSpriteId));
	}

	/** The icon of a stack of the item with the slot's recolors applied, null when it has none. */
	public static Sprite getSprite(int id, int quantity, int outline, TextureData textures) {
		Sprite icon = getSprite(id, quantity, outline, 0, 0, false);
		if (icon == null || textures == null) {
			return icon;
		}
		// The pixels are cloned so the cached icon keeps its colours; each call builds a new
		// sprite.
		int[] pixels = icon.pixels.clone();
		for (int i = 0; i < pixels.length; i++) {
			for (int c = 0; c < textures.find.length; c++) {
				// The first matching find entry wins, and a replaced pixel is not matched against
				// later entries.
				if (pixels[i] == textures.find[c]) {
					pixels[i] = textures.replace[c];
					break;
				}
			}
		}
		return new Sprite(icon.width, icon.height, icon.offsetX, icon.offsetY, pixels);
	}

	public int getParam(int key, int defaultValue) {
		return ParamUtil.getParamInt(params, key, defaultValue);
	}

	public String getParamString(int key, String defaultValue) {
		ParamNode node = params == null ? null : (ParamNode) params.find(key);
		// The value is cast to String, so a param of another type throws ClassCastException.
		return node == null ? defaultValue : (String) node.value;
	}
}
