/*
 * Builds hitsplat definitions from config group 32 by decoding a zero-terminated opcode stream
 * into display fields, then caches each one by id. On a cache miss, loadHitSplat decodes, posts a
 * PostHitSplat event to the client callbacks, and only then inserts the definition. getTransform
 * can swap in another definition, chosen by a varbit or varp value that indexes the transforms
 * table. Sprites and fonts are resolved lazily through static caches shared by every definition,
 * and formatText fills the text template with a number.
 */
package unnamed;

import com.fenrobex.Client;

import net.runelite.api.events.PostHitSplat;
import net.runelite.rs.api.RSHitSplatDefinition;

public class HitSplatDefinition extends BaseDefinition implements RSHitSplatDefinition {

	/**
	 * Loaded hitsplat definitions.
	 */
	public static DefinitionCache hitSplatCache = new DefinitionCache(64);

	/**
	 * Shared by all definitions and keyed by sprite id, so equal ids from different hitsplats
	 * reuse one loaded sprite.
	 */
	public static DefinitionCache spriteCache = new DefinitionCache(64);

	/**
	 * Keyed by font id; id 1 never lands here because getFont returns Client.defaultFont for it.
	 */
	public static DefinitionCache fontCache = new DefinitionCache(20);

	/**
	 * The font id.
	 */
	private int fontId = -1;

	/**
	 * The hitSplat colour
	 */
	public int textColor = 16777215;

	/**
	 * Hitsplat animation duration
	 */
	public int animationDuration = 70;

	/**
	 * The main sprite
	 */
	public int mainSpriteId = -1;

	/**
	 * The secondary sprite
	 */
	private int secondarySpriteId = -1;

	/**
	 * The tertiary sprite
	 */
	private int tertiarySpriteId = -1;

	/**
	 * The quaternary sprite
	 */
	private int quaternarySpriteId = -1;

	/**
	 * The XOffset of the hitsplat
	 */
	public int offsetX = 0;

	/**
	 * The Y offset at the end of the animation
	 */
	public int animationEndY = 0;

	/**
	 * The Fadeout of the hitsplat
	 */
	public int fadeAt = -1;

	/**
	 * The Hitsplat string
	 */
	private String text = "";

	/**
	 * Set only by opcode 12, so it holds 0–255 once decoded and -1 otherwise.
	 */
	public int fadeDuration = -1;

	/**
	 * The second y offset
	 */
	public int offsetY = 0;

	/**
	 * The transform values array
	 */
	public int[] transforms;

	/**
	 * The varbit ID of the transform
	 */
	private int transformVarbit = -1;

	/**
	 * The varp ID of the transform
	 */
	private int transformVarp = -1;

	/**
	 * Instances are created only through loadHitSplat.
	 */
	private HitSplatDefinition() {
	}

	/**
	 * A definition with no archive data is still cached with its defaults, so later lookups of
	 * that id skip the archive read. The event is posted only on a miss, before the insert.
	 */
	public static HitSplatDefinition loadHitSplat(int id) {
		HitSplatDefinition definition = (HitSplatDefinition) hitSplatCache.lookup(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = ArchiveLoader.configs.getFile(32, id);
			definition = new HitSplatDefinition();
			if (data != null) {
				definition.decode(new Buffer(data));
			}

			// notify RuneLite listeners
			PostHitSplat postHitSplat = new PostHitSplat();
			postHitSplat.setHealthBar(definition);
			Client.instance.getCallbacks().post(postHitSplat);

			hitSplatCache.insert(definition, id);
			return definition;
		}
	}

	/**
	 * Opcodes that decodeField does not handle consume no payload bytes.
	 */
	void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode);
		}
	}

	void decodeField(Buffer buffer, int opcode) {
		if (opcode == 1) {
			this.fontId = buffer.readNullableId();
		} else if (opcode == 2) {
			this.textColor = buffer.readMedium();
		} else if (opcode == 3) {
			this.mainSpriteId = buffer.readNullableId();
		} else if (opcode == 4) {
			this.tertiarySpriteId = buffer.readNullableId();
		} else if (opcode == 5) {
			this.secondarySpriteId = buffer.readNullableId();
		} else if (opcode == 6) {
			this.quaternarySpriteId = buffer.readNullableId();
		} else if (opcode == 7) {
			this.offsetX = buffer.readShort();
		} else if (opcode == 8) {
			this.text = buffer.readString();
		} else if (opcode == 9) {
			this.animationDuration = buffer.readUnsignedShort();
		} else if (opcode == 10) {
			this.animationEndY = buffer.readShort();
		} else if (opcode == 11) {
			// Opcode 11 carries no payload; its presence alone sets fadeAt to 0.
			this.fadeAt = 0;
		} else if (opcode == 12) {
			this.fadeDuration = buffer.readUnsignedByte();
		} else if (opcode == 13) {
			this.offsetY = buffer.readShort();
		} else if (opcode == 14) {
			// value is read and discarded
			buffer.readUnsignedShort();
		} else if (opcode == 17 || opcode == 18) {
			//Read the values for the transform
			this.transformVarbit = buffer.readUnsignedShort();
			// 65535, the largest unsigned short, is stored as -1, the same "unset" value the field
			// starts with.
			if (this.transformVarbit == 65535) {
				this.transformVarbit = -1;
			}

			this.transformVarp = buffer.readUnsignedShort();
			if (this.transformVarp == 65535) {
				this.transformVarp = -1;
			}

			//read the default transform
			int defaultTransform = -1;
			if (opcode == 18) {
				defaultTransform = buffer.readUnsignedShort();
				if (defaultTransform == 65535) {
					defaultTransform = -1;
				}
			}

			int count = buffer.readUnsignedByte();

			// The array holds count + 1 read ids plus the default in the final slot. For example,
			// count 2 gives length 4: indices 0 to 2 come from the buffer, and index 3 holds the
			// default, which stays -1 under opcode 17.
			this.transforms = new int[count + 2];
			for (int record = 0; record <= count; ++record) {
				//store the transform value in the array
				this.transforms[record] = buffer.readUnsignedShort();
				if (this.transforms[record] == 65535) {
					this.transforms[record] = -1;
				}
			}

			this.transforms[count + 1] = defaultTransform;
		}
	}

	/**
	 * The varbit takes priority over the varp. If neither is set, the index stays -1 and the
	 * default slot is used. With length 4, indices 0 to 2 select directly, while 3, -1 or any
	 * larger value falls back to transforms[3].
	 */
	public final HitSplatDefinition getTransform() {
		int transformIndex = -1;
		if (this.transformVarbit != -1) {
			transformIndex = ObjectDefinition2.getVarbitValue(this.transformVarbit);
		} else if (this.transformVarp != -1) {
			transformIndex = Client.instance.varps[this.transformVarp];
		}

		int transformId;
		if (transformIndex >= 0 && transformIndex < this.transforms.length - 1) {
			transformId = this.transforms[transformIndex];
		} else {
			transformId = this.transforms[this.transforms.length - 1];
		}

		// A selected id of -1 yields null, not a definition.
		return transformId != -1 ? loadHitSplat(transformId) : null;
	}

	/**
	 * Every "%1" is replaced with the plain decimal value, with no plus sign, so "%1 hp" with 12
	 * gives "12 hp". Each pass searches from the start again, and the inserted digits never
	 * contain "%1", so the loop ends.
	 */
	public String formatText(int value) {
		String result = this.text;

		while (true) {
			int index = result.indexOf("%1");
			if (index < 0) {
				return result;
			}

			result = result.substring(0, index) + intToString(value, false) + result.substring(index + 2);
		}
	}

	/**
	 * Only non-negative values with impliedPlus get a leading '+', as in 5 giving "+5".
	 */
	public static String intToString(int value, boolean impliedPlus) {
		return impliedPlus && value >= 0 ? toRadixString(value, 10, impliedPlus) : Integer.toString(value);
	}

	/**
	 * strLen starts at 2 to cover the sign and the first digit, and then adds one per extra digit.
	 * For 345 in radix 10, tmp goes 34, 3, 0, so strLen is 4, and the digits fill from the end:
	 * "+345". Digits of 10 and up become lowercase letters, since 'W' + 10 is 'a'. A radix outside
	 * 2–36 throws.
	 */
	static String toRadixString(int value, int radix, boolean impliedPlus) {
		if (radix >= 2 && radix <= 36) {
			if (impliedPlus && value >= 0) {
				int strLen = 2;
				int tmp = value / radix;

				while (tmp != 0) {
					tmp /= radix;
					++strLen;
				}

				char[] chars = new char[strLen];
				chars[0] = '+';

				for (int index = strLen - 1; index > 0; --index) {
					tmp = value;
					value /= radix;
					int digit = tmp - value * radix;
					if (digit >= 10) {
						chars[index] = (char) (digit + 'W');
					} else {
						chars[index] = (char) (digit + 48);
					}
				}

				return new String(chars);
			} else {
				return Integer.toString(value, radix);
			}
		}
		throw new IllegalArgumentException("Invalid base: " + radix);
	}

	/**
	 * The offset is added to a fixed base id, and the result shares spriteCache with the
	 * per-definition sprite ids. A failed load is not cached, so it is retried on the next call.
	 */
	public MenuOption getSpriteByOffset(int offset) {
		int id = 6005 + offset;
		MenuOption sprite = (MenuOption) spriteCache.lookup(id);
		if (sprite == null) {
			sprite = MenuOption.load(id, 0);
			if (sprite != null) {
				spriteCache.insert(sprite, id);
			}
		}
		return sprite;
	}

	/**
	 * A negative id means there is no sprite. The other three sprite getters follow the same
	 * lookup, load and cache steps.
	 */
	public MenuOption getSpriteMain() {
		if (this.mainSpriteId < 0) {
			return null;
		} else {
			MenuOption sprite = (MenuOption) spriteCache.lookup(this.mainSpriteId);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = MenuOption.load(this.mainSpriteId, 0);
				if (sprite != null) {
					spriteCache.insert(sprite, this.mainSpriteId);
				}

				return sprite;
			}
		}
	}

	public MenuOption getSpriteSecondary() {
		if (this.secondarySpriteId < 0) {
			return null;
		} else {
			MenuOption sprite = (MenuOption) spriteCache.lookup(this.secondarySpriteId);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = MenuOption.load(this.secondarySpriteId, 0);
				if (sprite != null) {
					spriteCache.insert(sprite, this.secondarySpriteId);
				}

				return sprite;
			}
		}
	}

	public MenuOption getSpriteTertiary() {
		if (this.tertiarySpriteId < 0) {
			return null;
		} else {
			MenuOption sprite = (MenuOption) spriteCache.lookup(this.tertiarySpriteId);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = MenuOption.load(this.tertiarySpriteId, 0);
				if (sprite != null) {
					spriteCache.insert(sprite, this.tertiarySpriteId);
				}

				return sprite;
			}
		}
	}

	public MenuOption getSpriteQuaternary() {
		if (this.quaternarySpriteId < 0) {
			return null;
		} else {
			MenuOption sprite = (MenuOption) spriteCache.lookup(this.quaternarySpriteId);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = MenuOption.load(this.quaternarySpriteId, 0);
				if (sprite != null) {
					spriteCache.insert(sprite, this.quaternarySpriteId);
				}

				return sprite;
			}
		}
	}

	/**
	 * -1 means no font. Id 1 bypasses the cache and the loader. A failed load returns null and is
	 * not cached.
	 */
	public Font getFont() {
		if (this.fontId == -1) {
			return null;
		} else if (this.fontId == 1) {
			return Client.defaultFont;
		} else {
			Font font = (Font) fontCache.lookup(this.fontId);
			if (font == null) {
				font = FontLoader.load(ArchiveLoader.spriteArchive, ArchiveLoader.fontArchive, this.fontId, 0);
				if (font != null) {
					fontCache.insert(font, this.fontId);
				}
			}

			return font;
		}
	}

	public void setFadeAt(int fadeAt) {
		this.fadeAt = fadeAt;
	}

	public void setFontId(int fontId) {
		this.fontId = fontId;
	}

	public void setAnimationEndY(int animationEndY) {
		this.animationEndY = animationEndY;
	}

	public void setAnimationDuration(int duration) {
		this.animationDuration = duration;
	}
}
