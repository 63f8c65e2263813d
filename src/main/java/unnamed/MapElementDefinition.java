/*
 * Holds one map element definition read from a stream of opcode-tagged fields, along with a static
 * table of all elements and a shared sprite cache. loadAll fills the table by creating each
 * element, then running decode, then init. decode loops over opcodes until a zero byte and hands
 * each one to decodeOpcode, which stores some values and reads past others so the stream stays
 * aligned. init then derives a bounding box from the bounds pairs. Sprites are fetched lazily
 * through loadSprite, which checks the shared cache before loading.
 */
package unnamed;

import com.fenrobex.cache.def.graphics.HorizontalAlignment;
import com.fenrobex.cache.def.graphics.VerticalAlignment;

import net.runelite.rs.api.RSSpritePixels;
import net.runelite.rs.api.RSWorldMapElement;

public final class MapElementDefinition extends BaseDefinition implements RSWorldMapElement {

    public static MapElementDefinition[] elements;
    public static DefinitionCache spriteCache = new DefinitionCache(256);
    public final int id;
    public int spriteId = -1;
    int secondarySpriteId = -1;
    public String name;
    public int areaSize;
    public int zoom = 0;
    public boolean enabled = true;
    public boolean wrapped = false;
    public String[] options = new String[5];
    public String label;
    int[] bounds;
    /**
     * The min fields start at the largest int and the max fields at the smallest, so the first
     * pair init sees replaces them; with no bounds they keep these extremes.
     */
    int minX = Integer.MAX_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int maxY = Integer.MIN_VALUE;
    public HorizontalAlignment horizontalAlignment = HorizontalAlignment.HorizontalAlignment_centered;
    public VerticalAlignment verticalAlignment = VerticalAlignment.VerticalAlignment_centered;
    int[] extraValues;
    byte[] extraBytes;
    public int iconIndex = -1;

    public MapElementDefinition(int id) {
        this.id = id;
    }

    /**
     * Decodes every map element of config group 13 of the archive into elements. Run at start.
     */
    public static void loadAll(Js5Archive archive) {
        // The table size comes from the file count of group 13, and ids whose data is null stay
        // null in the table.
        elements = new MapElementDefinition[archive.getFileCount(13)];
        for (int id = 0; id < elements.length; id++) {
            byte[] data = archive.getFileData(13, id);
            if (data != null) {
                elements[id] = new MapElementDefinition(id);
                elements[id].decode(new Buffer(data));
                elements[id].init();
            }
        }
    }

    public static MapElementDefinition get(int id) {
        // elements must already be set by loadAll. An out-of-range, negative or missing id gets a
        // fresh default element that is not stored, so each such call returns a new object.
        return id >= 0 && id < elements.length && elements[id] != null ? elements[id] : new MapElementDefinition(id);
    }

    public void decode(Buffer buf) {
        for (; ; ) {
            // Opcode 0 ends the record; an opcode that decodeOpcode does not match consumes no
            // bytes.
            int opcode = buf.readUnsignedByte();
            if (opcode == 0) {
                break;
            }
            decodeOpcode(buf, opcode);
        }
    }

    void decodeOpcode(Buffer buf, int opcode) {
        if (opcode == 1) {
            spriteId = buf.readSpriteId();
        } else if (opcode == 2) {
            secondarySpriteId = buf.readSpriteId();
        } else if (opcode == 3) {
            name = buf.readStringCp1252NullTerminated();
        } else if (opcode == 4) {
            areaSize = buf.readEncodedInt();
        } else if (opcode == 5) {
            // Values that are read but not kept still advance the buffer, so the next opcode is
            // read from the right place.
            buf.readEncodedInt();
        } else if (opcode == 6) {
            zoom = buf.readUnsignedByte();
        } else if (opcode == 7) {
            // Clear bit 0 disables the element and set bit 1 wraps it; for example, flags 2 gives
            // enabled false and wrapped true.
            int flags = buf.readUnsignedByte();
            if ((flags & 0x1) == 0) {
                enabled = false;
            }
            if ((flags & 0x2) == 2) {
                wrapped = true;
            }
        } else if (opcode == 8) {
            buf.readUnsignedByte();
        } else if (opcode >= 10 && opcode <= 14) {
            // Opcodes 10 to 14 map to option slots 0 to 4, so opcode 12 fills options[2].
            options[opcode - 10] = buf.readStringCp1252NullTerminated();
        } else if (opcode == 15) {
            int count = buf.readUnsignedByte();
            // bounds holds count points as interleaved x,y shorts, so a count of 3 reads 6 shorts.
            // Then come a discarded int, a byte-prefixed list of ints, and finally count single
            // bytes.
            bounds = new int[count * 2];
            for (int i = 0; i < count * 2; i++) {
                bounds[i] = buf.readShort();
            }

            buf.readInt();
            extraValues = new int[buf.readUnsignedByte()];
            for (int i = 0; i < extraValues.length; i++) {
                extraValues[i] = buf.readInt();
            }

            extraBytes = new byte[count];
            for (int i = 0; i < count; i++) {
                extraBytes[i] = buf.readByteValue();
            }
        } else if (opcode == 16) {
            // opcode 16 carries no data
        } else if (opcode == 17) {
            label = buf.readStringCp1252NullTerminated();
        } else if (opcode == 18) {
            buf.readSpriteId();
        } else if (opcode == 19) {
            iconIndex = buf.readIndexValue();
        } else if (opcode == 21) {
            buf.readInt();
        } else if (opcode == 22) {
            buf.readInt();
        } else if (opcode == 23) {
            buf.readUnsignedByte();
            buf.readUnsignedByte();
            buf.readUnsignedByte();
        } else if (opcode == 24) {
            buf.readShort();
            buf.readShort();
        } else if (opcode == 25) {
            buf.readSpriteId();
        } else if (opcode == 28) {
            buf.readUnsignedByte();
        } else if (opcode == 29) {
            horizontalAlignment = (HorizontalAlignment) ArrayUtils.findByOrdinal(new HorizontalAlignment[]{HorizontalAlignment.HorizontalAlignment_left, HorizontalAlignment.HorizontalAlignment_centered, HorizontalAlignment.HorizontalAlignment_right}, buf.readUnsignedByte());
        } else if (opcode == 30) {
            // The byte is an index into a fixed order, and the vertical order is top, bottom,
            // centered, so 1 selects bottom; the horizontal order above is left, centered, right.
            verticalAlignment = (VerticalAlignment) ArrayUtils.findByOrdinal(new VerticalAlignment[]{VerticalAlignment.VerticalAlignment_top, VerticalAlignment.VerticalAlignment_bottom, VerticalAlignment.VerticalAlignment_centered}, buf.readUnsignedByte());
        }
    }

    public void init() {
        if (bounds != null) {
            // Even indexes are x and odd indexes are y; for bounds {5,2,-1,7} this gives minX -1,
            // maxX 5, minY 2, maxY 7.
            for (int i = 0; i < bounds.length; i += 2) {
                if (bounds[i] < minX) {
                    minX = bounds[i];
                }
                if (bounds[i] > maxX) {
                    maxX = bounds[i];
                }

                if (bounds[i + 1] < minY) {
                    minY = bounds[i + 1];
                }
                if (bounds[i + 1] > maxY) {
                    maxY = bounds[i + 1];
                }
            }
        }
    }

    public MenuOption getSprite() {
        return loadSprite(spriteId);
    }

    public MenuOption loadSprite(int id) {
        // A negative id, such as the default -1, means no sprite.
        if (id < 0) {
            return null;
        }

        MenuOption sprite = (MenuOption) spriteCache.get(id);
        if (sprite != null) {
            return sprite;
        }

        MenuOption sprite2 = MenuOption.load(id, 0);
        // Only non-null results are cached, so a load that fails is tried again on the next call.
        if (sprite2 != null) {
            spriteCache.put(sprite2, id);
        }

        return sprite2;
    }

    public int getId() {
        return id;
    }

    @Override
    public RSSpritePixels getMapIcon(boolean flag) {
        // The flag is ignored; the primary sprite is always returned.
        return getSprite();
    }
}
