/*
 * Loads floor underlay definitions by id, caches them, and turns their packed RGB colour into hue,
 * saturation, lightness and a hueMultiplier. On a cache miss, load picks an archive and a decoder
 * by id, and resolveColors then runs the conversion before the id is set and the definition is
 * cached. Unlike saturation and lightness, hue is stored as a fraction scaled by hueMultiplier
 * rather than by 256. equals and hashCode cover all six fields, including the derived colour
 * values.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

import net.runelite.rs.api.RSFloorUnderlayDefinition;

public class FloorUnderlayDefinition extends BaseDefinition implements RSFloorUnderlayDefinition {

    public static DefinitionCache underlayCache = new DefinitionCache(64);

    /**
     * Packed colour with red in bits 16 to 23, green in 8 to 15 and blue in 0 to 7, as rgbToHsl
     * unpacks it. It stays 0 when no colour opcode is read.
     */
    int rgb = 0;

    public int id;

    public int hue;

    public int saturation;

    public int lightness;

    /**
     * Once rgbToHsl has run this is at least 1, and hue holds the 0 to 1 hue fraction multiplied
     * by it.
     */
    public int hueMultiplier;

    void resolveColors() {
        rgbToHsl(rgb);
    }

    void decodeExtended(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) return;
            decodeExtendedOpcode(buffer, opcode);
        }
    }

    /**
     * Opcodes 2 and 3 read an unsigned short and discard it, and 4 and 5 have no payload. Any
     * other opcode throws, which propagates out of load before anything is cached.
     */
    void decodeExtendedOpcode(Buffer buffer, int opcode) {
        if (opcode == 1) {
            rgb = buffer.readMedium();
        } else if (opcode == 2) {
            buffer.readUnsignedShort();
        } else if (opcode == 3) {
            buffer.readUnsignedShort();
        } else if (opcode == 4 || opcode == 5) {
            // these opcodes carry no data
        } else {
            throw new RuntimeException("Missing .flu config code:" + opcode);
        }
    }

    void decode(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) break;
            decodeOpcode(buffer, opcode);
        }
    }

    /**
     * Only opcode 1 is understood. Other opcodes are skipped without reading a payload, so the
     * loop in decode continues with the next byte.
     */
    void decodeOpcode(Buffer buffer, int opcode) {
        if (opcode == 1) {
            rgb = buffer.readMedium();
        }
    }

    /**
     * Uses the same split as the overlays: ids of 1000 and above read second config archive entry id -
     * 1000 with the extended decoder. The definition is cached even when no data was found.
     */
    public static FloorUnderlayDefinition load(int id) {
        FloorUnderlayDefinition def = (FloorUnderlayDefinition) underlayCache.get(id);
        if (def == null) {
            byte[] data;
            if (id >= 1000) {
                data = ArchiveLoader.customConfigs.getFileData(Js5ConfigType.UNDERLAY, id - 1000);
            } else {
                data = ArchiveLoader.configs.getFileData(Js5ConfigType.UNDERLAY, id);
            }

            def = new FloorUnderlayDefinition();
            if (data != null) {
                if (id >= 1000) {
                    def.decodeExtended(new Buffer(data));
                } else {
                    def.decode(new Buffer(data));
                }
            }
            // With no data, rgb stays 0, which converts to hue 0, saturation 0, lightness 0 and
            // hueMultiplier 1.
            def.resolveColors();
            def.id = id;
            underlayCache.put(def, id);
        }

        return def;
    }

    void rgbToHsl(int rgb) {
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

        // The HSL steps match the overlay conversion, with channels divided by 256 so that 255
        // gives about 0.996.
        double lightness = (max + min) / 2.0D;
        double hue = 0.0D;
        double saturation = 0.0D;
        if (min != max) {
            if (lightness < 0.5D) {
                saturation = (max - min) / (min + max);
            }

            if (lightness >= 0.5D) {
                saturation = (max - min) / (2.0D - max - min);
            }

            if (r == max) {
                hue = (g - b) / (max - min);
            } else if (g == max) {
                hue = 2.0D + (b - r) / (max - min);
            } else if (b == max) {
                hue = 4.0D + (r - g) / (max - min);
            }
        }

        hue /= 6.0D;
        // Only the fields are clamped. The local saturation and lightness doubles keep their
        // unclamped values and feed the hueMultiplier formula below.
        this.saturation = (int) (256.0D * saturation);
        this.lightness = (int) (256.0D * lightness);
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

        // Here lightness is the local double, not the field. The multiplier peaks near lightness
        // 0.5 and falls toward 0 at both ends; for pure red, 0.498 * 1.0 * 512 gives 255.
        if (lightness > 0.5D) {
            this.hueMultiplier = (int) (512.0D * saturation * (1.0D - lightness));
        } else {
            this.hueMultiplier = (int) (lightness * saturation * 512.0D);
        }

        // Grey and black have saturation 0 and so a zero multiplier. Raising it to 1 keeps every
        // stored multiplier at least 1.
        if (this.hueMultiplier < 1) {
            this.hueMultiplier = 1;
        }

        // The 0 to 1 hue fraction is multiplied and truncated. For example, pure green gives 0.333
        // * 255 = 85, while a colour whose multiplier is 1 ends up with hue 0.
        this.hue = (int) (hue * this.hueMultiplier);
    }

    public int getRgb() {
        return this.rgb;
    }

    @Override
    public int getId() {
        return this.id;
    }

    public int getHue() {
        return this.hue;
    }

    public int getSaturation() {
        return this.saturation;
    }

    public int getLightness() {
        return this.lightness;
    }

    public int getHueMultiplier() {
        return this.hueMultiplier;
    }

    public void setRgb(int rgb) {
        this.rgb = rgb;
    }

    public void setId(final int id) {
        this.id = id;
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

    public void setHueMultiplier(int hueMultiplier) {
        this.hueMultiplier = hueMultiplier;
    }

    /**
     * Compares rgb, id and every derived colour field. It also asks the other object's canEqual,
     * so the result stays symmetric when a subclass overrides canEqual.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof FloorUnderlayDefinition)) {
            return false;
        } else {
            FloorUnderlayDefinition other = (FloorUnderlayDefinition)o;
            if (!other.canEqual(this)) {
                return false;
            } else if (this.getRgb() != other.getRgb()) {
                return false;
            } else if (this.getId() != other.getId()) {
                return false;
            } else if (this.getHue() != other.getHue()) {
                return false;
            } else if (this.getSaturation() != other.getSaturation()) {
                return false;
            } else if (this.getLightness() != other.getLightness()) {
                return false;
            } else if (this.getHueMultiplier() != other.getHueMultiplier()) {
                return false;
            } else {
                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof FloorUnderlayDefinition;
    }

    /**
     * Folds the same six fields as equals, starting from 1 with multiplier 59, so equal objects
     * hash alike. Calling a setter changes the hash of an object already stored in a hash-based
     * collection.
     */
    public int hashCode() {
        int result = 1;
        result = result * 59 + this.getRgb();
        result = result * 59 + this.getId();
        result = result * 59 + this.getHue();
        result = result * 59 + this.getSaturation();
        result = result * 59 + this.getLightness();
        result = result * 59 + this.getHueMultiplier();
        return result;
    }

    public String toString() {
        return "FloorUnderlayDefinition(rgb=" + this.getRgb() + ", id=" + this.getId() + ", hue=" + this.getHue() + ", saturation=" + this.getSaturation() + ", lightness=" + this.getLightness() + ", hueMultiplier=" + this.getHueMultiplier() + ")";
    }
}
