/*
 * Loads floor overlay definitions by id, caches them, and converts their packed RGB colours into
 * hue, saturation and lightness values. On a cache miss, load picks an archive and an opcode
 * decoder by id, then resolves colours before it sets the id and caches the result. rgbToHsl
 * writes into the shared hue, saturation and lightness fields, and resolveColors copies the
 * secondary result aside before the primary conversion overwrites them.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

import lombok.Data;
import net.runelite.rs.api.RSFloorOverlayDefinition;

/*
 * A floor overlay is a top layer that is painted over a floor underlay.
 */

@Data
public class FloorOverlayDefinition extends BaseDefinition implements RSFloorOverlayDefinition {

    public static DefinitionCache overlayCache = new DefinitionCache(64);

    public int primaryRgb = 0;
    public int id;

    /**
     * -1 is the no-texture value; the extended decoder also stores -1 for out-of-range texture
     * ids.
     */
    public int texture = -1;

    public boolean hideUnderlay = true;

    /**
     * -1 means no secondary colour. resolveColors then skips the secondary conversion, and
     * secondaryHue, secondarySaturation and secondaryLightness stay 0.
     */
    public int secondaryRgb = -1;

    public int hue;

    public int saturation;

    public int lightness;


    public int secondaryHue;

    public int secondarySaturation;

    public int secondaryLightness;

    public FloorOverlayDefinition() {
    }


    /**
     * Ids of 1000 and above come from the second config archive at id - 1000 and use the extended opcode
     * set. Lower ids come from the first config archive. Colours are resolved after decoding, even when no
     * data exists, and the requested id is stored on the definition and used as the cache key.
     */
    public static FloorOverlayDefinition load(int id) {
        FloorOverlayDefinition def = (FloorOverlayDefinition) overlayCache.get(id);
        if (def == null) {
            byte[] data;

            if (id >= 1000) {
                data = ArchiveLoader.customConfigs.getFileData(Js5ConfigType.OVERLAY, id - 1000);
            } else {
                data = ArchiveLoader.configs.getFileData(Js5ConfigType.OVERLAY, id);
            }

            def = new FloorOverlayDefinition();
            if (data != null) {
                if (id >= 1000) {
                    def.decodeExtended(new Buffer(data));
                } else {
                    def.decode(new Buffer(data));
                }
            }

            // This must follow decoding so that primaryRgb and secondaryRgb hold their decoded
            // values. With no data it converts the default primary 0, which gives hue, saturation
            // and lightness all 0.
            def.resolveColors();

            // Neither decoder writes id, so the requested id is assigned here.
            def.id = id;


            // An exception thrown by decodeExtendedOpcode propagates before this put. Nothing is
            // then cached for that id, and the next load reads the archive again.
            overlayCache.put(def, id);
        }

        return def;
    }

    /**
     * Reversing these two steps would leave the secondary values in hue, saturation and lightness
     * and copy primary values into the secondary fields.
     */
    public void resolveColors() {
        if (secondaryRgb != -1) {
            rgbToHsl(secondaryRgb);
            this.secondaryHue = hue;
            this.secondarySaturation = saturation;
            this.secondaryLightness = lightness;
        }

        rgbToHsl(primaryRgb);
    }

    /**
     * Uses the same zero-terminated loop as decode, but dispatches to decodeExtendedOpcode, which
     * throws on unknown opcodes instead of ignoring them.
     */
    public void decodeExtended(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) break;
            decodeExtendedOpcode(buffer, opcode);
        }
    }

    void decodeExtendedOpcode(Buffer buffer, int opcode) {
        if (opcode == 1) {
            primaryRgb = buffer.readMedium();
        } else if (opcode == 2) {
            // A single-byte texture above 50 is treated as no texture; for example, 51 becomes -1
            // while 50 is kept.
            texture = buffer.readUnsignedByte();
            if (texture > 50) {
                texture = -1;
            }
        } else if (opcode == 3) {
            // In the two-byte form, 65535 and any id above 50 both become -1.
            texture = buffer.readUnsignedShort();
            if (texture == 65535 || texture > 50) {
                texture = -1;
            }
        } else if (opcode == 5) {
            // Opcode 5 has no payload; it only clears hideUnderlay.
            hideUnderlay = false;
        } else if (opcode == 7) {
            secondaryRgb = buffer.readMedium();
        } else if (opcode != 8) {
            // the remaining opcodes are read and discarded
            int value;
            int scaled;
            // Opcode 8, excluded above, has no payload. Each branch here reads the payload its
            // opcode carries: an unsigned short for 9, 20 and 22, a smart value for 11, 14, 16 and
            // 21, one byte for 13, and nothing for 10 and 12.
            if (opcode == 9) {
                value = buffer.readUnsignedShort();
                scaled = value << 2;
            } else if (opcode == 10) {
                value = 0;
                scaled = value;
            } else if (opcode == 11) {
                value = buffer.readSmart();
            } else if (opcode == 12) {
                value = 1;
                scaled = value;
            } else if (opcode == 13) {
                buffer.readByte();
            } else if (opcode == 14) {
                value = buffer.readSmart();
                scaled = value << 2;
            } else if (opcode == 16) {
                value = buffer.readSmart();
            } else if (opcode == 20) {
                value = buffer.readUnsignedShort();
            } else if (opcode == 21) {
                value = buffer.readSmart();
            } else if (opcode == 22) {
                value = buffer.readUnsignedShort();
            } else {
                // Any other opcode, such as 4 or 6, aborts the load because its payload size is
                // unknown and the rest of the stream could not be read in step.
                throw new RuntimeException("Missing .flo config code:" + opcode);
            }
        }
    }

    public void decode(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) break;
            decodeOpcode(buffer, opcode);
        }
    }

    /**
     * Only opcodes 1, 2, 5 and 7 are handled, and any other opcode is ignored without reading a
     * payload. Unlike the extended decoder, the texture byte is stored as read, with no range
     * check.
     */
    void decodeOpcode(Buffer buffer, int opcode) {
        if (opcode == 1) {
            primaryRgb = buffer.readMedium();
        } else if (opcode == 2) {
            texture = buffer.readUnsignedByte();
        } else if (opcode == 5) {
            hideUnderlay = false;
        } else if (opcode == 7) {
            secondaryRgb = buffer.readMedium();
        }
    }

    void rgbToHsl(int rgb) {
        // Each channel is divided by 256, so 255 maps to about 0.996 and never reaches 1.0.
        double r = (rgb >> 16 & 255) / 256.0D;
        double g = (rgb >> 8 & 255) / 256.0D;
        double b = (rgb & 255) / 256.0D;
        double min = r;
        if (g < r) {
            min = g;
        }

        if (b < min) {
            min = b;
        }

        double max = r;
        if (g > r) {
            max = g;
        }

        if (b > max) {
            max = b;
        }

        double hue = 0.0D;
        double saturation = 0.0D;
        // For pure red 0xFF0000, r is 0.996 and g and b are 0, so lightness is 0.498 (below 0.5).
        // Saturation is then 0.996 / 0.996 = 1.0, which scales to 256 and is clamped to 255; hue
        // is 0 and lightness becomes 127.
        double lightness = (min + max) / 2.0D;
        // Grey colours, where min equals max, keep hue and saturation at 0 and never reach the
        // divisions by max - min below.
        if (min != max) {
            if (lightness < 0.5D) {
                saturation = (max - min) / (min + max);
            }

            if (lightness >= 0.5D) {
                saturation = (max - min) / (2.0D - max - min);
            }

            if (r == max) {
                hue = (g - b) / (max - min);
            } else if (max == g) {
                hue = 2.0D + (b - r) / (max - min);
            } else if (b == max) {
                hue = 4.0D + (r - g) / (max - min);
            }
        }

        // Hue leaves the branches on a 0 to 6 sector scale, and dividing by 6 then multiplying by
        // 256 brings it to the byte range. For example, pure green gives sector 2, then 0.333,
        // then 85; only saturation and lightness are clamped afterwards.
        hue /= 6.0D;
        this.hue = (int) (hue * 256.0D);
        this.saturation = (int) (saturation * 256.0D);
        this.lightness = (int) (lightness * 256.0D);
        if (this.saturation < 0) {
            this.saturation = 0;
        } else if (this.saturation > 255) {
            this.saturation = 255;
        }

        if (this.lightness < 0) {
            this.lightness = 0;
        } else if (this.lightness > 255) {
            this.lightness = 255;
        }

    }

    public int getPrimaryRgb() {
        return primaryRgb;
    }

    @Override
    public int getId() {
        return id;
    }

    public int getTexture() {
        return texture;
    }

    public boolean getHideUnderlay() {
        return hideUnderlay;
    }

    public int getSecondaryRgb() {
        return secondaryRgb;
    }

    public int getHue() {
        return hue;
    }

    public int getSaturation() {
        return saturation;
    }

    public int getLightness() {
        return lightness;
    }

    public int getSecondaryHue() {
        return secondaryHue;
    }

    public int getSecondarySaturation() {
        return secondarySaturation;
    }

    public int getSecondaryLightness() {
        return secondaryLightness;
    }

    public void setPrimaryRgb(int primaryRgb) {
        this.primaryRgb = primaryRgb;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTexture(int texture) {
        this.texture = texture;
    }

    public void setHideUnderlay(boolean hideUnderlay) {
        this.hideUnderlay = hideUnderlay;
    }

    public void setSecondaryRgb(int secondaryRgb) {
        this.secondaryRgb = secondaryRgb;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public void setSecondaryHue(int secondaryHue) {
        this.secondaryHue = secondaryHue;
    }

    public void setSecondarySaturation(int secondarySaturation) {
        this.secondarySaturation = secondarySaturation;
    }

    public void setSecondaryLightness(int secondaryLightness) {
        this.secondaryLightness = secondaryLightness;
    }
}
