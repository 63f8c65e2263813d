/*
 * Decodes definitions from an opcode stream into animation, model, sound and morph ids, offsets,
 * scales, lighting values, texture data and per-index transform rows. load serves them from
 * animationSetCache and decodes and caches them on a miss. Every id read with readBigSmart passes
 * through applyIdOffset, which shifts it by 30000 and keeps -1 unchanged. The per-index tables are
 * sparse and grow as higher indices arrive.
 */
package unnamed;

import java.util.Arrays;

public class ObjectDefinition extends BaseDefinition {

    public static DefinitionCache animationSetCache = new DefinitionCache(64);


    /**
     * Opcode 1 reads this together with walkForwardAnimation.
     */
    public int standingAnimation;
    public int walkForwardAnimation;

    /**
     * standingAnimations and standingWeights are parallel arrays from opcode 52, where weight j
     * belongs to animation j.
     */
    public int[] standingAnimations;
    public int[] standingWeights;
    public int standingWeightTotal;

    public int heightOffset;
    public int offsetX;
    public int offsetY;

    public int scaleX;
    public int scaleY;
    public int yOffset;


    public int animationId;
    public int ambientSoundId;
    public int walkBackAnimation;

    public int walkLeftAnimation;
    public int walkRightAnimation;

    public int shadowAlpha;

    public int mapIconLayer;

    public int ambientLight;
    public int mapIconIndex;
    public int mapIconDepth;

    public int reflectivity;

    public int morphId1;
    public int morphId2;
    public int morphId3;
    public int morphId4;
    public int walkLeftFallback;
    public int walkRightFallback;

    /**
     * Sparse rows of six signed shorts, indexed by the smart value that precedes them. Indices
     * that are never set remain null.
     */
    public int[][] transforms6;

    /**
     * Same sparse layout as transforms6, but with three signed shorts per row, read by opcode 56.
     */
    public int[][] translations;

    public int translucency;
    public int decorationOffset;

    public int modelIdSeven;
    public int modelIdEight;
    public int modelIdNine;
    public int modelIdTen;
    public int modelIdThree;
    public int modelIdFour;
    public int modelIdFive;
    public int modelIdSix;

    /**
     * Sparse by index, filled by opcode 55. Unset indices read 0, because new and copied int
     * arrays are zero-filled.
     */
    public int[] textureIds;

    /**
     * Filled by opcode 28, where a value of 255 is stored as -1.
     */
    public int[] textureIndices;

    public boolean collidable;

    /**
     * Id fields start at -1, the value applyIdOffset passes through unchanged, so an id never read
     * and one read as -1 look the same. mapIconLayer and mapIconIndex also start at -1, and
     * collidable starts true until opcode 53 clears it.
     */
    public ObjectDefinition() {
        this.standingAnimation = -1;
        this.standingAnimations = null;
        this.standingWeights = null;
        this.standingWeightTotal = 0;
        this.animationId = -1;
        this.ambientSoundId = -1;

        this.walkForwardAnimation = -1;
        this.walkBackAnimation = -1;
        this.walkLeftAnimation = -1;
        this.walkRightAnimation = -1;
        this.modelIdSeven = -1;
        this.modelIdEight = -1;
        this.modelIdNine = -1;
        this.modelIdTen = -1;

        this.modelIdThree = -1;
        this.modelIdFour = -1;
        this.modelIdFive = -1;
        this.modelIdSix = -1;

        this.morphId1 = -1;
        this.morphId2 = -1;
        this.morphId3 = -1;
        this.morphId4 = -1;
        this.walkLeftFallback = -1;
        this.walkRightFallback = -1;

        this.offsetX = 0;
        this.offsetY = 0;
        this.scaleX = 0;
        this.scaleY = 0;
        this.ambientLight = 0;
        this.reflectivity = 0;
        this.shadowAlpha = 0;
        this.decorationOffset = 0;
        this.yOffset = 0;
        this.translucency = 0;
        this.mapIconDepth = 0;
        this.heightOffset = 0;

        this.mapIconLayer = -1;
        this.mapIconIndex = -1;

        this.collidable = true;
    }

    /**
     * Returns the cached definition for an id, or decodes it from group 32 of the second config archive.
     * A missing file still caches a default-valued definition, so repeat lookups do not hit the
     * archive again.
     */
    public static ObjectDefinition load(int id) {
        ObjectDefinition def = (ObjectDefinition) animationSetCache.get(id);
        if (def == null) {
            byte[] data = ArchiveLoader.customConfigs.getFile(32, id);

            def = new ObjectDefinition();
            if (data != null) {
                def.decode(new Buffer(data));
            }

            // A default-valued definition is cached for a missing file as well.
            animationSetCache.put(def, id);
        }

        return def;
    }

    public void decode(Buffer buffer) {
        while (true) {
            // The opcode is read as a smart value rather than a single byte, and 0 ends the
            // stream.
            int opcode = buffer.readSmart();
            if (opcode == 0) break;
            decodeOpcode(buffer, opcode);
        }
    }

    /**
     * Unknown opcodes fall through without reading a payload, so decode continues with the next
     * byte.
     */
    public void decodeOpcode(Buffer buffer, int opcode) {
        if (opcode == 1) {
            // Opcode 1 carries two ids back to back, standing first and then walking forward.
            standingAnimation = applyIdOffset(buffer.readBigSmart());
            walkForwardAnimation = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 2) {
            modelIdThree = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 3) {
            modelIdFour = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 4) {
            modelIdFive = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 5) {
            modelIdSix = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 6) {
            modelIdSeven = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 7) {
            modelIdEight = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 8) {
            modelIdNine = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 9) {
            modelIdTen = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 26) {
            // Each smart value is multiplied by 4 and truncated to 16 bits, so 10 becomes 40 and a
            // product above 32767 wraps negative.
            offsetX = (short) (buffer.readSmart() * 4);
            offsetY = (short) (buffer.readSmart() * 4);
        } else if (opcode == 27) {
            // The table grows to index + 1 rows only when needed. copyOf keeps earlier rows,
            // skipped rows stay null, and a repeated index replaces its row.
            int index = buffer.readSmart();
            if (this.transforms6 == null) {
                this.transforms6 = new int[1 + index][];
            } else if (index >= this.transforms6.length) {
                this.transforms6 = Arrays.copyOf(this.transforms6, index + 1);
            }
            this.transforms6[index] = new int[6];
            for (int j = 0; j < 6; ++j) {
                this.transforms6[index][j] = buffer.readShort();
            }
        } else if (opcode == 28) {
            int count = buffer.readSmart();
            // A second opcode 28 replaces the whole array instead of appending to it.
            this.textureIndices = new int[count];

            for (int j = 0; j < count; ++j) {
                this.textureIndices[j] = buffer.readSmart();
                if (this.textureIndices[j] == 255) {
                    this.textureIndices[j] = -1;
                }
            }
        } else if (opcode == 29) {
            this.ambientLight = buffer.readSmart();
        } else if (opcode == 30) {
            this.reflectivity = buffer.readUnsignedShort();
        } else if (opcode == 31) {
            this.shadowAlpha = buffer.readSmart();
        } else if (opcode == 32) {
            this.decorationOffset = buffer.readUnsignedShort();
        } else if (opcode == 33) {
            this.yOffset = buffer.readShort();
        } else if (opcode == 34) {
            this.translucency = buffer.readSmart();
        } else if (opcode == 35) {
            this.mapIconDepth = buffer.readUnsignedShort();
        } else if (opcode == 36) {
            this.heightOffset = buffer.readShort();
        } else if (opcode == 37) {
            this.mapIconLayer = buffer.readSmart();
        } else if (opcode == 38) {
            this.animationId = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 39) {
            this.ambientSoundId = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 40) {
            this.walkBackAnimation = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 41) {
            this.walkLeftAnimation = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 42) {
            this.walkRightAnimation = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 43) {
            // Opcodes 43 and 44 carry an unsigned short that is read and dropped.
            buffer.readUnsignedShort();
        } else if (opcode == 44) {
            buffer.readUnsignedShort();
        } else if (opcode == 45) {
            this.mapIconIndex = buffer.readUnsignedShort();
        } else if (opcode == 46) {
            this.morphId1 = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 47) {
            this.morphId2 = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 48) {
            this.morphId3 = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 49) {
            this.morphId4 = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 50) {
            this.walkLeftFallback = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 51) {
            this.walkRightFallback = applyIdOffset(buffer.readBigSmart());
        } else if (opcode == 52) {
            // Each opcode 52 replaces both arrays with count fresh entries.
            int count = buffer.readSmart();
            this.standingAnimations = new int[count];
            this.standingWeights = new int[count];

            for (int j = 0; j < count; ++j) {
                this.standingAnimations[j] = applyIdOffset(buffer.readBigSmart());
                int weight = buffer.readSmart();
                this.standingWeights[j] = weight;
                // The total accumulates across every opcode 52 in the stream, while the arrays are
                // replaced. Two such opcodes therefore leave the total larger than the sum of the
                // final standingWeights.
                this.standingWeightTotal += weight;
            }
        } else if (opcode == 53) {
            this.collidable = false;
        } else if (opcode == 54) {
            // Shifting left by 6 multiplies by 64, so 2 becomes 128.
            this.scaleX = buffer.readSmart() << 6;
            this.scaleY = buffer.readSmart() << 6;
        } else if (opcode == 55) {
            // Uses the same grow-on-demand layout as opcode 27. Skipped indices hold 0, and a
            // repeated index overwrites its value.
            int index = buffer.readSmart();
            if (this.textureIds == null) {
                this.textureIds = new int[1 + index];
            } else if (index >= this.textureIds.length) {
                this.textureIds = Arrays.copyOf(this.textureIds, index + 1);
            }
            this.textureIds[index] = buffer.readUnsignedShort();
        } else if (opcode == 56) {
            int index = buffer.readSmart();
            if (this.translations == null) {
                this.translations = new int[1 + index][];
            } else if (index >= this.translations.length) {
                this.translations = Arrays.copyOf(this.translations, index + 1);
            }
            // Each row holds three signed shorts, read in order.
            this.translations[index] = new int[3];
            for (int j = 0; j < 3; ++j) {
                this.translations[index][j] = buffer.readShort();
            }
        }
    }

    /**
     * For example, 12 becomes 30012, while -1 stays -1 so that the unset value survives the shift.
     */
    private int applyIdOffset(int id) {
        if (id == -1) return -1;
        return id + 30000;
    }

}
