/*
 * Decodes object (scenery) config entries into definitions, caches them, and builds the lit,
 * oriented models used to place them. getDefinition handles each id in a fixed order:
 * resetDefaults, then decodeLegacy or decodeAll depending on the id range, then finishDefaults,
 * then hard-coded per-id overrides, then the solid rule, and only then the definition cache.
 * Transform data decoded from opcodes 77 and 92 lets resolveImpostor and findImpostor swap a
 * definition for another one, using the client's current varp or varbit value. The model getters
 * share the static model caches and scratch arrays through buildModel, which loads, mirrors,
 * merges, rotates, recolours, scales and offsets the component models. The remaining methods
 * expose fields and params through the RuneLite object composition interface.
 */
package unnamed;

import com.fenrobex.Client;
import com.fenrobex.js5.util.Js5ConfigType;

import java.util.Arrays;

import net.runelite.api.IterableHashTable;
import net.runelite.rs.api.RSBuffer;
import net.runelite.rs.api.RSIntegerNode;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSObjectComposition;
import net.runelite.rs.api.RSObjectNode;
import net.runelite.rs.api.RSParamComposition;

public final class ObjectDefinition2 extends BaseDefinition implements RSObjectComposition {
    /**
     * When true, a later legacy model opcode (1 or 5) replaces model ids already decoded. When
     * false, the first model list wins and later ones are skipped byte for byte.
     */
    public static boolean lowDetail = false;
    /**
     * Scratch array shared by every buildModel call that merges several component models. It holds
     * four entries, and the merged Model is built before the next call reuses it.
     */
    static Model[] tempModels = new Model[4];
    static Model[] tempModelsB = new Model[4];
    public static final Model2[] tempFlatModels = new Model2[4];
    /**
     * Decoded definitions keyed by id. getDefinition fills it only after overrides and the solid
     * rule have been applied.
     */
    public static DefinitionCache definitionCache = new DefinitionCache(4096);
    /**
     * Raw loaded models keyed by model id. Mirrored copies are stored under the id plus 16777216,
     * so the plain and mirrored versions of one model never collide.
     */
    public static DefinitionCache modelDataCache = new DefinitionCache(500);
    /**
     * getWrappedModel results keyed by orientation, model type and definition id, in the same key
     * format as flatModelCache.
     */
    public static DefinitionCache wrappedModelCache = new DefinitionCache(30);
    /**
     * Lit models shared by getModel and getModelFlat, which build identical keys and identical
     * lighting, so either method can reuse the other's entry.
     */
    public static DefinitionCache flatModelCache = new DefinitionCache(30);
    public static int loadCount;
    /**
     * Lazily created by decodeOpcode for opcodes 190 to 195, with six slots. Slots never set stay
     * -1.
     */
    private int[] extraValues;
    public int id;                                            // Object definition ID
    public int sizeX;                                         // X size of the object
    public int sizeY;                                         // Y size of the object
    public int animationId;                                     // Animation ID
    public int orientation;                                        // Object orientation
    public int[] unusedIds = null;
    public int modelSizeX;                                    // X dimension of the model
    public int modelHeight;                                    // Height of the model
    public int modelSizeY;                                    // Y dimension of the model
    public int offsetX;                                       // X offset to apply during rendering
    public int offsetHeight;                                  // Height offset to apply during rendering
    public int offsetY;                                       // Y offset to apply during rendering
    public int mapIconId;                                      // Map icon sprite ID
    public int mapSceneId;                                     // Map scene ID associated with this object
    /**
     * Starts at -1 after resetDefaults. finishDefaults treats -1 as unset and derives 0 or 1.
     */
    public int interactState;                                       // Interaction state of the object
    public int decorOffset;                                       // Offset for decoration placement
    /**
     * Starts at -1 after resetDefaults. finishDefaults derives it from interactType when no opcode
     * 75 set it.
     */
    public int mergeInteractState;                                     // Merge interaction state
    public int transformVarp;                                      // Variable player ID used for object transformation
    public int transformVarbit;                                       // Variable bit ID used for object transformation
    public int soundRadius;                                   // Ambient sound radius in tiles
    public int soundDelayMin;                                 // Shortest delay before a one-shot sound
    public int soundFadeStart;                                // Tiles, plus one, the sound keeps full volume
    public int soundDelayMax;                                 // Longest delay before a one-shot sound
    public int[] soundEffectIds;                                    // Array of sound effect IDs
    public int ambientSoundId = -1;                                 // Ambient sound effect ID
    public boolean randomAnimFrame;                                    // Whether the animation frame is random
    public boolean flagQ;
    public ParamHashTable params;                                          // Parameter hash table
    public int[][] modelIds;                                         // Array of model IDs
    /**
     * Layout is count + 2 slots: indices 0..count hold per-state target ids, with -1 meaning none,
     * and the last slot holds the default target from opcode 92, or -1 for opcode 77.
     */
    public int[] transforms;                                       // Array of transformation IDs
    public int[] modelTypes;                                          // Model type for each entry of modelIds
    public short[] recolorFrom;                                       // Array of original color values for recoloring
    public short[] recolorTo;                                         // Array of new color values for recoloring
    public short[] retextureFrom;                                     // Array of original texture values for retexturing
    public short[] retextureTo;                                       // Array of new texture values for retexturing
    public String name;                                       // Object name
    public String description;                                // Object description
    public String[] actions;                                      // Array of possible actions for the object
    public int contrast;                                       // Contrast value for rendering
    public int ambient;                                        // Ambient lighting value for rendering
    public boolean isRotated;                                         // Whether the object is rotated
    public boolean walkable;                                          // Whether the object is walkable
    public boolean inverted;                                    // Whether the object has inverted properties
    /**
     * -1 means no ground contouring. Opcode 21 sets 0, and opcode 81 stores its byte times 256, so
     * a byte of 2 gives 512.
     */
    public int clipType;                                        // Contour to tile value
    public int unusedCount = 0;
    public boolean isInteractive;                                 // Whether the object is interactive
    public boolean modelClipped;                                   // Whether the model has been clipped
    public boolean isSolid;                                        // Whether the object is solid
    public boolean solid;                                         // Whether the object is solid
    public boolean clipped;                                       // Whether the object is clipped
    public boolean nonFlatShading;
    public boolean obstructsGround;
    public int category;
    public int interactType;                                       // Interaction type
    public int[] ambientSoundIds;
    /**
     * Set either from opcode 106 or, as a single entry, from the animation id in opcode 24.
     * isMultiLoc reports only whether this array is non-null.
     */
    public int[] multiLocIds = null;
    /**
     * One weight per multiLocIds entry, rescaled by opcode 106 against the total of the raw byte
     * weights.
     */
    public int[] multiLocWeights = null;
    public boolean flagB = false;
    public boolean flagC = false;
    public byte ambientFlag = 0;
    public int cachedIndex = -1;

    /**
     * Handles one opcode of the legacy format, reached through decodeLegacy and decodeNext.
     * Opcodes it does not recognise read no payload, so the next byte is taken as the following
     * opcode.
     */
    void decodeField(Buffer in, int opcode) {
        if (opcode == 1) {
            int count = in.readUnsignedByte();
            if (count > 0) {
                // Each entry is a two-byte model id plus a one-byte type, so a skipped list of 4
                // entries advances the offset by 12 bytes.
                if (modelIds != null && !lowDetail) {
                    in.offset += count * 3;
                } else {
                    modelTypes = new int[count];
                    modelIds = new int[count][1];

                    for (int index = 0; index < count; ++index) {
                        modelIds[index][0] = in.readUnsignedShortLegacy();
                        modelTypes[index] = in.readUnsignedByte();
                    }
                }
            }
        } else if (opcode == 2) {
            name = in.readStringCp1252NullTerminated();
        } else if (opcode == 5) {
            int count = in.readUnsignedByte();
            if (count > 0) {
                if (modelIds != null && !lowDetail) {
                    // The untyped form has no type byte, so each skipped entry is only the
                    // two-byte id.
                    in.offset += count * 2;
                } else {
                    modelTypes = null;
                    // This form stores one group of ids with no type list; modelTypes is set to null
                    // so later lookups treat it as the untyped layout, which only builds for type
                    // 10.
                    modelIds = new int[1][count];

                    for (int index = 0; index < count; ++index) {
                        modelIds[0][index] = in.readUnsignedShortLegacy();
                    }
                }
            }
        } else if (opcode == 14) {
            sizeX = in.readUnsignedByte();
        } else if (opcode == 15) {
            sizeY = in.readUnsignedByte();
        } else if (opcode == 17) {
            interactType = 0;
            walkable = false;
        } else if (opcode == 18) {
            walkable = false;
        } else if (opcode == 19) {
            interactState = in.readUnsignedByte();
        } else if (opcode == 21) {
            clipType = 0;
        } else if (opcode == 22) {
            nonFlatShading = true;
        } else if (opcode == 23) {
            modelClipped = true;
        } else if (opcode == 24) {
            animationId = in.readUnsignedShortLegacy();
            // The unsigned 65535 is the "none" marker and becomes -1. This is the same value
            // resetDefaults uses for no animation.
            if (animationId == 65535) {
                animationId = -1;
            }
        } else if (opcode == 27) {
            interactType = 1;
        } else if (opcode == 28) {
            decorOffset = (in.readUnsignedByte());
        } else if (opcode == 29) {
            ambient = in.readSignedByte();
        } else if (opcode == 39) {
            // The legacy contrast byte is scaled by 25, so a byte of 2 gives 50. The newer format
            // stores the value unscaled.
            contrast = in.readSignedByte() * 25;
        } else if (opcode >= 30 && opcode < 35) {
            // Opcodes 30 to 34 fill action slots 0 to 4.
            actions[opcode - 30] = in.readStringCp1252NullTerminated();
            // A "Hidden" action, matched in any case, is stored as null, so it counts as absent in
            // finishDefaults and for callers.
            if (actions[opcode - 30].equalsIgnoreCase("Hidden")) {
                actions[opcode - 30] = null;
            }
        } else if (opcode == 40) {
            // Opcode 40 sets recolorFrom and recolorTo with the same count, so index i of one
            // always pairs with index i of the other in buildModel.
            int count = in.readUnsignedByte();
            recolorFrom = new short[count];
            recolorTo = new short[count];

            for (int index = 0; index < count; ++index) {
                recolorFrom[index] = (short) in.readUnsignedShortLegacy();
                recolorTo[index] = (short) in.readUnsignedShortLegacy();
            }
        } else if (opcode == 41) {
            int count = in.readUnsignedByte();
            retextureFrom = new short[count];
            retextureTo = new short[count];

            for (int index = 0; index < count; ++index) {
                retextureFrom[index] = (short) in.readUnsignedShortLegacy();
                retextureTo[index] = (short) in.readUnsignedShortLegacy();
            }
        } else if (opcode == 61) {
            category = in.readUnsignedShortLegacy();
        } else if (opcode == 62) {
            isRotated = true;
        } else if (opcode == 64) {
            clipped = false;
        } else if (opcode == 65) {
            modelSizeX = in.readUnsignedShortLegacy();
        } else if (opcode == 66) {
            modelHeight = in.readUnsignedShortLegacy();
        } else if (opcode == 67) {
            modelSizeY = in.readUnsignedShortLegacy();
        } else if (opcode == 68) {
            mapSceneId = in.readUnsignedShortLegacy();
        } else if (opcode == 69) {
            orientation = in.readUnsignedByte();
        } else if (opcode == 70) {
            offsetX = in.readShort();
        } else if (opcode == 71) {
            offsetHeight = in.readShort();
        } else if (opcode == 72) {
            offsetY = in.readShort();
        } else if (opcode == 73) {
            obstructsGround = true;
        } else if (opcode == 74) {
            isSolid = true;
        } else if (opcode == 75) {
            mergeInteractState = in.readUnsignedByte();
        } else if (opcode != 77 && opcode != 92) {
            if (opcode == 78) {
                ambientSoundId = in.readUnsignedShortLegacy();
                soundRadius = in.readUnsignedByte();
                soundFadeStart = in.readUnsignedByte();
            } else if (opcode == 79) {
                soundDelayMin = in.readUnsignedShortLegacy();
                soundDelayMax = in.readUnsignedShortLegacy();
                soundRadius = in.readUnsignedByte();
                soundFadeStart = in.readUnsignedByte();
                int count = in.readUnsignedByte();
                soundEffectIds = new int[count];

                for (int index = 0; index < count; ++index) {
                    soundEffectIds[index] = in.readUnsignedShortLegacy();
                }
            } else if (opcode == 81) {
                // Example: a byte of 3 gives a clipType of 768.
                clipType = in.readUnsignedByte() * 256;
            } else if (opcode == 82) {
                mapIconId = in.readUnsignedShortLegacy();
            } else if (opcode == 89) {
                randomAnimFrame = false;
            } else if (opcode == 90) {
                flagQ = true;
            } else if (opcode == 249) {
                // Passes the current table in, so a repeated opcode 249 is handled by ParamUtil
                // with the existing params.
                params = ParamUtil.decodeParams(in, params);
            }
        } else {
            // The varbit takes priority over the varp when both are set, as resolveImpostor and
            // findImpostor check the varbit first.
            transformVarbit = in.readUnsignedShortLegacy();
            if (transformVarbit == 65535) {
                transformVarbit = -1;
            }

            transformVarp = in.readUnsignedShortLegacy();
            if (transformVarp == 65535) {
                transformVarp = -1;
            }

            // Only opcode 92 carries an explicit default target. With opcode 77 the last slot
            // stays -1.
            int defaultTransform = -1;
            if (opcode == 92) {
                defaultTransform = in.readUnsignedShortLegacy();
                if (defaultTransform == 65535) {
                    defaultTransform = -1;
                }
            }

            int count = in.readUnsignedByte();
            // Two extra slots: one because the loop below reads count + 1 ids, and one for the
            // default target.
            transforms = new int[count + 2];

            // The bound is inclusive, so a count of 2 reads three ids into indices 0 to 2 and
            // leaves index 3 for the default.
            for (int index = 0; index <= count; ++index) {
                transforms[index] = in.readUnsignedShortLegacy();
                if (transforms[index] == 65535) {
                    transforms[index] = -1;
                }
            }

            transforms[count + 1] = defaultTransform;
        }

    }

    /**
     * Fills the -1 sentinels left by resetDefaults once decoding is done. getDefinition calls it
     * before any override, so overridden actions do not affect the derived interactState.
     */
    public void finishDefaults() {
        if (interactState == -1) {
            interactState = 0;
            // An object is marked interactive if it has models that are untyped or whose first
            // type is 10.
            if (modelIds != null && (modelTypes == null || modelTypes[0] == 10)) {
                interactState = 1;
            }

            // Any non-null action also marks it interactive. "Hidden" actions were already turned
            // into null during decode.
            for (int i = 0; i < 5; ++i) {
                if (actions[i] != null) {
                    interactState = 1;
                }
            }
        }

        if (mergeInteractState == -1) {
            // Derived from interactType. For example, the default interactType of 2 gives 1, and
            // opcode 17 (which sets interactType to 0) gives 0.
            mergeInteractState = interactType != 0 ? 1 : 0;
        }

    }

    /**
     * Reads a varbit by looking up its varp index and bit range, shifting the varp right by the
     * low bit, and masking with the varbitMasks entry for width minus one. For example, with a
     * varp of 208, a low bit of 4 and a mask of 15, the result is 13.
     */
    public static int getVarbitValue(int varbit) {
        VarbitComposition composition = VarbitComposition.get(varbit);
        int index = composition.index;
        int low = composition.leastSignificantBit;
        int high = composition.mostSignificantBit;
        int mask = Client.varbitMasks[high - low];
        return (Client.clientInstance.varps[index] >> low) & mask;
    }

    /**
     * Returns the definition selected by the current varbit or varp state, or null. It expects
     * transforms to be non-null, which only opcodes 77 and 92 ensure.
     */
    public final ObjectDefinition2 resolveImpostor() {
        int state = -1;
        if (transformVarbit != -1) {
            state = getVarbitValue(transformVarbit);
        } else if (transformVarp != -1) {
            state = Client.clientInstance.varps[transformVarp];
        }

        int impostorId;
        // Valid states are 0 to length - 2. Anything else, including -1 when neither variable is
        // set, falls back to the default in the last slot. With count 2 (length 4), state 3 and
        // state -1 both use slot 3.
        if (state >= 0 && state < transforms.length - 1) {
            impostorId = transforms[state];
        } else {
            impostorId = transforms[transforms.length - 1];
        }

        // A -1 target means no impostor, so null is returned rather than looking up id -1.
        return impostorId != -1 ? getDefinition(impostorId) : null;
    }

    /**
     * Reads opcodes until a 0 terminator. Each opcode goes through decodeNext to decodeField,
     * which consumes its own payload.
     */
    void decodeLegacy(Buffer in) {
        while (true) {
            int opcode = in.readUnsignedByte();
            if (opcode == 0) {
                return;
            }
            decodeNext(in, opcode);
        }
    }

    /**
     * Cached lookup that decodes a definition on a miss. A missing file still yields a definition
     * that carries the defaults, with finishDefaults, overrides and the solid rule applied.
     */
    public static ObjectDefinition2 getDefinition(int id) {
        ObjectDefinition2 def = (ObjectDefinition2) definitionCache.get(id);
        if (def == null) {
            byte[] data;
            // Ids from 100000 up come from the second archive and use the newer opcode format
            if (id >= 100000) {
                // Example: id 100123 reads file 123 of the second archive and is decoded by
                // decodeAll.
                data = ArchiveLoader.customConfigs.getFileData(Js5ConfigType.OBJECT, id - 100000);
            } else {
                data = ArchiveLoader.configs.getFileData(Js5ConfigType.OBJECT, id);
            }
            def = new ObjectDefinition2();
            // Reset comes first because decoding only overwrites fields that are present. The
            // sentinels it sets are what finishDefaults later checks.
            def.resetDefaults();
            def.id = id;
            if (data != null) {
                if (id >= 100000) {
                    def.decodeAll(new Buffer(data));
                } else {
                    def.decodeLegacy(new Buffer(data));
                }
            }
            // This must run after decoding, because the sentinels are only meaningful once every
            // opcode has been read.
            def.finishDefaults();

            // Per-id overrides replace decoded values. New action arrays always have five slots,
            // so opcode indexing and finishDefaults-style loops stay in range.
            if(id == 63001){
                def.orientation = 2;
            }

            if(id == 31625) {
                def.name = "Well of Goodwill";
            }
            if(id == 33319){
                def.name = "Fire Of Exchange";
                def.actions = new String[] {"Burn", null, null, null, null};
            }
            if (id == 31923) {
                def.actions = new String[] {"Moderns", "Ancients", "Lunar", "Arceuus", null};
            }

            if(id == 2900 || id == 2901){
                def.interactType = 0;
                def.actions = new String[] {null, null, null, null, null};
            }

            if(id == 36081){
                def.name = "SpawnPVP Teleport Platform";
                def.actions = new String[] {"Teleport", "Previous Teleport", null, null, null};
            }

            if (id == 9221) {
                def.actions = new String[]{"Chop-Down", null, null, null, null};
            }

            if (id == 31984) {
                def.actions = new String[]{"Train", null, null, null, null};
            }

            if(id == 33321) {
                def.actions = new String[] {"Burn", null, null, null, null};
            }

            if(id == 16264){
                def.actions = new String[] {null, null, null, null, null};
            }

            if(id == 12337){
                def.actions = new String[] {null, null, null, null, null};
            }

            if(id == 29217){
                def.actions = new String[] {null, null, null, null, null};
            }

            if (id == 31924) {
                def.actions = new String[]{"Enchant", null, null, null, null};
            }

            if(id == 27215){
                def.actions = new String[] {"Attack", null, null, null, null};
            }

            if(id == 630){
                def.actions = new String[] {"Steal-From", null, null, null, null};
            }
            if(id == 629){
                def.actions = new String[] {"Steal-From", null, null, null, null};
            }
            if(id == 628){
                def.actions = new String[] {"Steal-From", null, null, null, null};
            }
            if(id == 4728){
                def.actions = new String[] {"Steal-From", null, null, null, null};
            }
            if(id == 6802){
                def.actions = new String[] {"Repair-All", null, null, null, null};
            }
            if(id == 631){
                def.actions = new String[] {"Steal-From", null, null, null, null};
            }

            if(id == 36672 || id == 36674){
                def.interactType = 0;
                def.actions = new String[]{null, null, null, null, null};
            }

            if(id == 41728){
                def.name = "Daily Task Board";
            }

            if (id == 172){
                def.name = "Crystal Chest";
            }

            // Runs after the overrides, so any solid definition ends up non-walkable with
            // interactType 0, whatever an override set.
            if (def.isSolid) {
                def.interactType = 0;
                def.walkable = false;
            }

            // Stored only after every step above, so later calls get the fully adjusted instance.
            definitionCache.put(def, id);
        }
        return def;
    }

    @Override
    public String toString() {
        return "ObjectDefinition{" +
                "id=" + id +
                ", sizeX=" + sizeX +
                ", sizeY=" + sizeY +
                ", animationId=" + animationId +
                ", orientation=" + orientation +
                ", modelSizeX=" + modelSizeX +
                ", modelHeight=" + modelHeight +
                ", modelSizeY=" + modelSizeY +
                ", offsetX=" + offsetX +
                ", offsetHeight=" + offsetHeight +
                ", offsetY=" + offsetY +
                ", mapIconId=" + mapIconId +
                ", mapSceneId=" + mapSceneId +
                ", interact_state=" + interactState +
                ", decor_offset=" + decorOffset +
                ", merge_interact_state=" + mergeInteractState +
                ", varp=" + transformVarp +
                ", varbit=" + transformVarbit +
                ", soundRadius=" + soundRadius +
                ", soundDelayMin=" + soundDelayMin +
                ", soundDelayMax=" + soundDelayMax +
                ", soundEffectIds=" + Arrays.toString(soundEffectIds) +
                ", contour_to_tile=" + clipType +
                ", ambientSoundID=" + ambientSoundId +
                ", randomAnimStart=" + randomAnimFrame +
                ", params=" + params +
                ", modelIds=" + Arrays.toString(modelIds) +
                ", transforms=" + Arrays.toString(transforms) +
                ", modelTypes=" + Arrays.toString(modelTypes) +
                ", recolorFrom=" + Arrays.toString(recolorFrom) +
                ", recolorTo=" + Arrays.toString(recolorTo) +
                ", retextureFrom=" + Arrays.toString(retextureFrom) +
                ", retextureTo=" + Arrays.toString(retextureTo) +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", actions=" + Arrays.toString(actions) +
                ", contrast=" + contrast +
                ", ambient=" + ambient +
                ", rotated=" + isRotated +
                ", walkable=" + walkable +
                ", inverted=" + inverted +
                ", contour_to_tile=" + clipType +
                ", isInteractive=" + isInteractive +
                ", modelClipped=" + modelClipped +
                ", isSolid=" + isSolid +
                ", solid=" + solid +
                ", clipped=" + clipped +
                ", nonFlatShading=" + nonFlatShading +
                ", obstructs_ground=" + obstructsGround +
                ", category=" + category +
                ", interactType=" + interactType +
                ", ambientSoundIds=" + Arrays.toString(ambientSoundIds) +
                '}';
    }

    /**
     * Sets decode defaults and the -1 sentinels. Sound, multi-loc, param and extra fields are not
     * touched here and keep their values from construction.
     */
    public void resetDefaults() {
        modelIds = null;
        modelTypes = null;
        name = null;
        description = null;
        recolorFrom = null;
        recolorTo = null;
        retextureTo = null;
        retextureFrom = null;
        sizeX = 1;
        sizeY = 1;
        walkable = true;
        // -1 tells finishDefaults that no opcode 19 was seen.
        interactState = -1;
        clipType = -1;
        nonFlatShading = false;
        modelClipped = false;
        randomAnimFrame = true;
        animationId = -1;
        // 16 here matches what the newer format's opcode 28 produces for a byte of 4, since that
        // byte is shifted left by 2.
        decorOffset = 16;
        interactType = 2;
        ambient = 0;
        contrast = 0;
        actions = new String[5];
        mapIconId = -1;
        mapSceneId = -1;
        isRotated = false;
        clipped = true;
        modelSizeX = 128;
        modelHeight = 128;
        modelSizeY = 128;
        orientation = 0;
        offsetX = 0;
        offsetHeight = 0;
        offsetY = 0;
        obstructsGround = false;
        isSolid = false;
        mergeInteractState = -1;
        transformVarbit = -1;
        transformVarp = -1;
        transforms = null;
    }

    /**
     * Returns a lit model for one placement, built through buildModel and cached in
     * flatModelCache. If a sequence is given it applies an animation frame, and if clipType is set
     * it contours the model to the ground heights. It returns null when buildModel cannot produce
     * a model.
     */
    public final Model2 getModel(int type, int orientation, int[][] heights, int x, int y, int z, SequenceDefinition sequence, int frame) {
        // Untyped definitions leave the type out of the key. Example: id 5, type 10, orientation 1
        // gives 1 + 80 + 5120 = 5201, and the untyped form gives 5121.
        long key = modelTypes == null ? (long) (orientation + (id << 10)) : (long) (orientation + (type << 3) + (id << 10));
        Model2 model = (Model2) (flatModelCache.get(key));
        if (model == null) {
            Model modelData = this.buildModel(type, orientation);
            if (modelData == null) {
                return null;
            }
            // Lighting always uses ambient offset by 64, contrast offset by 768, and the fixed
            // direction (-50, -10, -50).
            model = modelData.light(ambient + 64, contrast + 768, -50, -10, -50);
            flatModelCache.put(model, key);
        }

        // With no animation and no contouring, the cached instance itself is returned.
        if (sequence == null && clipType == -1) {
            return model;
        }
        Model2 result;
        if (sequence != null) {
            // Otherwise a derived model is produced, from the animation frame or from
            // toSharedModel, so the contouring below works on that result rather than on the cache
            // entry directly.
            result = sequence.applyFrameRotated(model, frame, orientation);
        } else {
            result = model.toSharedModel(true);
        }

        // Contouring uses the raw clipType here, while getWrappedModel and getModelFlat pass
        // clipType times 65536.
        if (clipType >= 0) {
            result = result.contourGround(heights, x, y, z, false, clipType);
        }

        return result;
    }

    /**
     * Like getModel but without animation. When nonFlatShading is set it keeps an unlit Model with
     * computed normals instead of a lit Model2, and each call works on a shaded copy.
     */
    public final Renderable getWrappedModel(int type, int orientation, int[][] heights, int x, int y, int z) {
        long key = modelTypes == null ? (long) (orientation + (id << 10)) : (long) (orientation + (type << 3) + (id << 10));
        Renderable renderable = (Renderable) (wrappedModelCache.get(key));
        if (renderable == null) {
            Model modelData = this.buildModel(type, orientation);
            if (modelData == null) {
                return null;
            }
            // The flat path bakes the lighting into a Model2. The other path only records the
            // ambient and contrast and computes normals, leaving the Model itself.
            if (!nonFlatShading) {
                renderable = modelData.light(ambient + 64, contrast + 768, -50, -10, -50);
            } else {
                modelData.ambient = (short) (ambient + 64);
                modelData.contrast = (short) (contrast + 768);
                modelData.computeNormals();
                renderable = modelData;
            }

            wrappedModelCache.put(renderable, key);
        }

        // A fresh shaded copy per call, so the contouring below is applied to the copy and not to
        // the cached Model.
        if (nonFlatShading) {
            renderable = ((Model) renderable).copyShaded();
        }

        // A clipType of -1 gives -65536 and skips contouring. A clipType of 0 still contours, with
        // 0. A clipType of 256 from opcode 81 passes 16777216.
        if (clipType * 65536 >= 0) {
            if (renderable instanceof Model2) {
                renderable = ((Model2) renderable).contourGround(heights, x, y, z, true, clipType * 65536);
            } else if (renderable instanceof Model) {
                renderable = ((Model) renderable).contourGround(heights, x, y, z, true, clipType * 65536);
            }
        }

        return renderable;
    }

    /**
     * getModel without animation. It always contours when clipType is 0 or more, and it shares
     * flatModelCache entries with getModel.
     */
    public final Model2 getModelFlat(int type, int orientation, int[][] heights, int x, int y, int z) {
        long key = modelTypes == null ? (long) (orientation + (id << 10)) : (long) (orientation + (type << 3) + (id << 10));
        Model2 model = (Model2) (flatModelCache.get(key));
        if (model == null) {
            Model modelData = this.buildModel(type, orientation);
            if (modelData == null) {
                return null;
            }
            model = modelData.light(ambient + 64, contrast + 768, -50, -10, -50);
            flatModelCache.put(model, key);
        }

        // Same scaling as in getWrappedModel: -1 skips contouring, and 512 becomes 33554432.
        if (clipType * 65536 >= 0) {
            model = model.contourGround(heights, x, y, z, true, clipType * 65536);
        }

        return model;
    }

    /**
     * Reports whether every model needed for one placement type is loaded. Typed definitions check
     * only the first group whose type matches, and return true when no group matches, because
     * buildModel would then return null anyway.
     */
    public boolean isModelReady(int type) {
        if (modelTypes != null) {
            for (int index = 0; index < modelTypes.length; ++index) {
                if (modelTypes[index] == type) {
                    boolean ready = true;

                    for (int j = 0; j < modelIds[index].length; ++j) {
                        ready &= ArchiveLoader.isModelLoaded(modelIds[index][j], 0);
                    }

                    return ready;
                }
            }

            return true;
        } else if (modelIds == null) {
            return true;
        } else if (type != 10) {
            return true;
        } else {
            boolean ready = true;

            // Untyped data always has a single group (opcode 5 creates modelIds with one row), so
            // this checks exactly that group.
            for (int[] ids : modelIds) {
                for (int j = 0; j < ids.length; ++j) {
                    ready &= ArchiveLoader.isModelLoaded(ids[j], 0);
                }
            }

            return ready;
        }
    }

    /**
     * Checks every model id in every group, whatever its type. It is true when the definition has
     * no models.
     */
    public final boolean isModelsReady() {
        if (modelIds == null) {
            return true;
        } else {
            boolean ready = true;

            for (int[] ids : modelIds) {
                for (int j = 0; j < ids.length; ++j) {
                    ready &= ArchiveLoader.isModelLoaded(ids[j], 0);
                }
            }

            return ready;
        }
    }

    /**
     * Like resolveImpostor, but an out-of-range state returns null instead of the default slot.
     * Only a state equal to the last index reaches the default.
     */
    public ObjectDefinition2 findImpostor() {
        int state = -1;
        if (transformVarbit != -1) {
            VarbitComposition composition = VarbitComposition.get(transformVarbit);
            int index = composition.index;
            int low = composition.leastSignificantBit;
            int high = composition.mostSignificantBit;
            int mask = Client.varbitMasks[high - low];
            state = Client.clientInstance.varps[index] >> low & mask;
        } else if (transformVarp != -1) {
            state = Client.clientInstance.varps[transformVarp];
        }

        // Example with count 2 (length 4): states 0 to 2 pick their own slot, state 3 picks the
        // default, and state 4 or -1 returns null.
        return state >= 0 && state < transforms.length && transforms[state] != -1 ? getDefinition(transforms[state]) : null;
    }


    /**
     * Builds a fresh Model for one placement type and orientation, or returns null when the type
     * is not defined or any component model fails to load. Orientations 4 to 7 mirror the
     * components, and the low two bits choose a quarter-turn rotation.
     */
    Model buildModel(int type, int orientation) {
        Model model = null;

        if (modelTypes != null) {
            int typeIndex = -1;

            int index;
            // Only the first group whose type equals the requested type is used.
            for (index = 0; index < modelTypes.length; ++index) {
                if (modelTypes[index] == type) {
                    typeIndex = index;
                    break;
                }
            }

            if (typeIndex == -1) {
                return null;
            }

            int[] ids = modelIds[typeIndex];
            // Orientations above 3 flip the mirroring, so a definition with isRotated set and
            // orientation 5 loads unmirrored models.
            boolean rotated = this.isRotated ^ orientation > 3;
            int count = ids.length;

            for (int j = 0; j < count; ++j) {
                int modelId = ids[j];
                if (rotated) {
                    // 16777216 is 1 << 24, which gives mirrored copies their own cache key. The
                    // mask 0xffffff below strips it again before loading.
                    modelId += 16777216;
                }

                model = (Model) (modelDataCache.get(modelId));
                if (model == null) {
                    // Mirroring is applied once, at load time, so cached mirrored entries are
                    // already mirrored.
                    model = Model.load(modelId & 0xffffff);
                    if (model == null) {
                        return null;
                    }
                    if (rotated) {
                        model.mirror();
                    }
                    modelDataCache.put(model, modelId);
                }
                // A single component is used directly. Several are gathered in the shared scratch
                // array and merged below.
                if (count > 1) {
                    tempModels[j] = model;
                }
            }
            if (count > 1) {
                model = new Model(tempModels, count);
            }
        } else {
            // The untyped layout has no type list and only produces the type 10 shape.
            if (type != 10) {
                return null;
            }
            if (modelIds == null) {
                return null;
            }
            boolean rotated = this.isRotated;
            if (type == 2 && orientation > 3) {
                rotated = !rotated;
            }
            int[] ids = modelIds[0];
            int count = ids.length;
            for (int j = 0; j < count; ++j) {
                int modelId = ids[j];
                if (rotated) {
                    modelId += 16777216;
                }
                model = (Model) (modelDataCache.get(modelId));
                if (model == null) {
                    model = Model.load(modelId & 0xffffff);
                    if (model == null) {
                        return null;
                    }
                    if (rotated) {
                        model.mirror();
                    }
                    modelDataCache.put(model, modelId);
                }
                if (count > 1) {
                    tempModels[j] = model;
                }
            }

            if (count > 1) {
                model = new Model(tempModels, count);
            }
        }
        // 128 on every axis is the unscaled size that resetDefaults sets.
        boolean defaultSize = this.modelSizeX == 128 && modelHeight == 128 && modelSizeY == 128;
        boolean hasOffset = offsetX != 0 || offsetHeight != 0 || offsetY != 0;
        // The first flag is true only when no rotation, scaling or offset follows. The next two
        // are true when there is no recolouring or no retexturing.
        Model result = new Model(model, orientation == 0 && defaultSize && !hasOffset, null == this.recolorFrom, null == retextureFrom, true);
        // Type 4 with a mirrored orientation also gets a Z rotation by 256 and a shift of (45, 0,
        // -45). This is applied before the quarter turn below.
        if (type == 4 && orientation > 3) {
            result.rotateZ(256);
            result.translate(45, 0, -45);
        }

        // Only the low two bits choose the rotation, so orientation 5 rotates by 90, just like
        // orientation 1.
        orientation &= 3;
        if (orientation == 1) {
            result.rotate90();
        } else if (orientation == 2) {
            result.rotate180();
        } else if (orientation == 3) {
            result.rotate270();
        }

        int index;
        // Pairs are applied in index order, so a colour produced by one pair could be matched
        // again by a later pair.
        if (null != recolorFrom) {
            for (index = 0; index < this.recolorFrom.length; ++index) {
                result.recolor(this.recolorFrom[index], recolorTo[index]);
            }
        }

        if (null != retextureFrom) {
            for (index = 0; index < retextureFrom.length; ++index) {
                result.retexture(retextureFrom[index], retextureTo[index]);
            }
        }

        // Scaling is applied after rotation, so modelSizeX and modelSizeY act along the rotated
        // axes.
        if (!defaultSize) {
            result.scale(modelSizeX, modelHeight, modelSizeY);
        }

        // The offset is applied last, after scaling, so it is not scaled itself.
        if (hasOffset) {
            result.translate(offsetX, offsetHeight, offsetY);
        }

        return result;
    }


    /**
     * Sets all four shared caches to null. After this, getDefinition and the model getters
     * dereference null fields.
     */
    public static void clearCaches() {
        modelDataCache = null;
        wrappedModelCache = null;
        definitionCache = null;
        flatModelCache = null;
    }

    /**
     * resetDefaults is not called here. getDefinition calls it explicitly after construction.
     */
    public ObjectDefinition2() {
        id = -1;
    }

    @Override
    public int getAccessBitMask() {
        return 0;
    }

    @Override
    public int getVarbitId() {
        return transformVarbit;
    }

    @Override
    public int getVarPlayerId() {
        return transformVarp;
    }

    /**
     * Null when the definition decoded no params.
     */
    private RSNode getParamNode(int id) {
        return getParams() == null ? null : getParams().get(id);
    }

    /**
     * Uses the definition's own param when present, otherwise the param type's default. If the
     * param is a string type and not set here, it throws.
     */
    @Override
    public int getIntValue(int id) {
        RSNode node = getParamNode(id);
        if (node != null) {
            return ((RSIntegerNode) node).getValue();
        } else {
            RSParamComposition composition = Client.clientInstance.getRSParamComposition(id);
            // The type check applies only on the fallback path. A node found locally is cast
            // straight to an integer node.
            if (composition.isString()) {
                throw new IllegalArgumentException("trying to get int from string param");
            } else {
                return composition.getDefaultInt();
            }
        }
    }

    @Override
    public void setValue(int id, int value) {
    }

    /**
     * Mirror image of getIntValue: local node first, otherwise the param type's default, and an
     * int-typed param throws.
     */
    @Override
    public String getStringValue(int id) {
        RSNode node = getParamNode(id);
        if (node != null) {
            return (String) ((RSObjectNode) node).getValue();
        } else {
            RSParamComposition composition = Client.clientInstance.getRSParamComposition(id);
            if (!composition.isString()) {
                throw new IllegalArgumentException("trying to get string from int param");
            } else {
                return composition.getDefaultStr();
            }
        }
    }

    @Override
    public void setValue(int id, String value) {
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String[] getActions() {
        return actions;
    }

    @Override
    public int getMapSceneId() {
        return mapSceneId;
    }

    @Override
    public int getMapIconId() {
        return mapIconId;
    }

    /**
     * Returns the live transforms array, including the trailing default slot, so changes to it
     * affect impostor resolution.
     */
    @Override
    public int[] getImpostorIds() {
        return transforms;
    }

    /**
     * Uses resolveImpostor, which falls back to the default slot, not findImpostor.
     */
    @Override
    public RSObjectComposition getImpostor() {
        return resolveImpostor();
    }

    @Override
    public RSIterableNodeHashTable getParams() {
        return params;
    }

    @Override
    public void setParams(IterableHashTable table) {
    }

    @Override
    public void setParams(RSIterableNodeHashTable table) {
    }

    /**
     * Reads opcodes of the newer format until a 0 terminator. Unlike the legacy path, an unknown
     * opcode throws.
     */
    public void decodeAll(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) {
                return;
            }

            decodeOpcode(buffer, opcode);
        }
    }

    /**
     * True after opcode 106, or after opcode 24 with an animation other than -1.
     */
    public boolean isMultiLoc() {
        return multiLocIds != null;
    }

    /**
     * Handles one opcode of the newer format used for ids from 100000 up. Ids for models,
     * animations and objects pass through IdRemapper, several scales differ from the legacy
     * format, and many opcodes are read only to keep the offset aligned.
     */
    public void decodeOpcode(Buffer buffer, int opcode) {
        if (opcode == 1) {
            int count = buffer.readUnsignedByte();
            modelTypes = new int[count];
            modelIds = new int[count][];

            for (int index = 0; index < count; ++index) {
                // The type is read as a byte here and as an unsigned byte in the legacy format.
                // Each group carries its own model count instead of exactly one id.
                modelTypes[index] = buffer.readByte();
                int modelCount = buffer.readUByte();
                modelIds[index] = new int[modelCount];

                for (int j = 0; j < modelCount; ++j) {
                    // Every id is remapped before storage, so modelIds holds the remapped value
                    // that buildModel and the readiness checks use.
                    int modelId = IdRemapper.remapModel(buffer.readIdValue());
                    modelIds[index][j] = modelId;
                }
            }
        } else if (opcode == 2) {
            name = buffer.readStringCp1252NullTerminated();
        } else if (opcode == 14) {
            sizeX = buffer.readUnsignedByte();
        } else if (opcode == 15) {
            sizeY = buffer.readUnsignedByte();
        } else if (opcode == 17) {
            interactType = 0;
            walkable = false;
        } else if (opcode == 18) {
            walkable = false;
        } else if (opcode == 19) {
            interactState = buffer.readUByte();
        } else if (opcode == 21) {
            clipType = 0;
        } else if (opcode == 22) {
            nonFlatShading = true;
        } else if (opcode == 23) {
            modelClipped = true;
        } else if (opcode == 24) {
            animationId = IdRemapper.remapAnimation(buffer.readIdValue());
            // When present, the animation also becomes a one-entry multiLocIds. Opcode 106 later
            // replaces that array.
            if (animationId != -1) {
                multiLocIds = new int[] { animationId };
            }
        } else if (opcode == 27) {
            interactType = 1;
        } else if (opcode == 28) {
            // The byte is multiplied by 4, so 4 becomes 16.
            decorOffset = buffer.readUByte() << 2;
        } else if (opcode == 29) {
            ambient = buffer.readByte();
        } else if (opcode == 39) {
            // No ×25 scaling, unlike opcode 39 in decodeField.
            contrast = buffer.readByte();
        } else if (opcode >= 30 && opcode < 35) {
            actions[opcode - 30] = buffer.readStringCp1252NullTerminated();
            if (actions[opcode - 30].equalsIgnoreCase("Hidden")) {
                actions[opcode - 30] = null;
            }
        } else if (opcode == 40) {
            int count = buffer.readUnsignedByte();
            recolorFrom = new short[count];
            recolorTo = new short[count];

            for (int index = 0; index < count; ++index) {
                recolorFrom[index] = (short) buffer.readUnsignedShort();
                recolorTo[index] = (short) buffer.readUnsignedShort();
            }
        } else if (opcode == 41) {
            int count = buffer.readUnsignedByte();
            retextureFrom = new short[count];
            retextureTo = new short[count];

            for (int index = 0; index < count; ++index) {
                retextureFrom[index] = (short) buffer.readUnsignedShort();
                retextureTo[index] = (short) buffer.readUnsignedShort();
            }
        } else if (opcode == 42) {
            // Opcodes 42, 44 and 45 read their payload and keep nothing.
            int count = buffer.readUByte();

            for (int index = 0; index < count; ++index) {
                buffer.readByte();
            }
        } else if (opcode == 44) {
            buffer.readUShort();
        } else if (opcode == 45) {
            buffer.readUShort();
        } else if (opcode == 62) {
            isRotated = true;
        } else if (opcode == 64) {
            clipped = false;
        } else if (opcode == 65) {
            modelSizeX = buffer.readUnsignedShort();
        } else if (opcode == 66) {
            modelHeight = buffer.readUnsignedShort();
        } else if (opcode == 67) {
            modelSizeY = buffer.readUnsignedShort();
        } else if (opcode == 69) {
            orientation = buffer.readUByte();
        } else if (opcode == 70) {
            // Offsets are multiplied by 4 in this format, so a stored 10 becomes 40. The legacy
            // opcodes store the raw short.
            offsetX = buffer.readSignedShort() << 2;
        } else if (opcode == 71) {
            offsetHeight = buffer.readSignedShort() << 2;
        } else if (opcode == 72) {
            offsetY = buffer.readSignedShort() << 2;
        } else if (opcode == 73) {
            obstructsGround = true;
        } else if (opcode == 74) {
            isSolid = true;
        } else if (opcode == 75) {
            mergeInteractState = buffer.readUByte();
        } else if (opcode != 77 && opcode != 92) {
            if (opcode == 78) {
                // This format has no fade-start byte after the radius, so soundFadeStart stays
                // unset.
                ambientSoundId = buffer.readUShort();
                soundRadius = buffer.readUByte();
            } else if (opcode == 79) {
                soundDelayMin = buffer.readUShort();
                soundDelayMax = buffer.readUShort();
                soundRadius = buffer.readUByte();
                int count = buffer.readUByte();
                soundEffectIds = new int[count];

                for (int index = 0; index < count; ++index) {
                    soundEffectIds[index] = buffer.readUShort();
                }
            } else if (opcode == 81) {
                // The constant is overwritten on the next line, so the stored value is the byte
                // times 256.
                clipType = 2;
                clipType = buffer.readUnsignedByte() * 256;
            } else if (opcode != 82 && opcode != 88) {
                if (opcode == 89) {
                    randomAnimFrame = false;
                } else if (opcode != 91) {
                    if (opcode == 93) {
                        clipType = 3;
                        // Opcodes 93, 95 and 162 store a raw short, signed short or int as
                        // clipType. Opcode 94 stores 4.
                        clipType = buffer.readUShort();
                    } else if (opcode == 94) {
                        clipType = 4;
                    } else if (opcode == 95) {
                        clipType = 5;
                        clipType = buffer.readSignedShort();
                    } else if (opcode != 97) {
                        if (opcode == 98) {
                            flagB = true;
                        } else if (opcode != 99 && opcode != 100) {
                            if (opcode == 101) {
                                buffer.readUnsignedByte();
                            } else if (opcode == 102) {
                                buffer.readUnsignedShort();
                            } else if (opcode == 103) {
                                modelClipped = false;
                            } else if (opcode == 104) {
                                buffer.readUnsignedByte();
                            } else if (opcode != 105) {
                                if (opcode == 106) {
                                    int count = buffer.readUByte();
                                    // If the count is positive and every weight is 0, the later
                                    // division throws an ArithmeticException.
                                    int totalWeight = 0;
                                    multiLocIds = new int[count];
                                    multiLocWeights = new int[count];

                                    for (int index = 0; index < count; ++index) {
                                        multiLocIds[index] = IdRemapper.remapAnimation(buffer.readIdValue());
                                        totalWeight += multiLocWeights[index] = buffer.readUByte();
                                    }

                                    // Scale the weights so they sum to 65535
                                    for (int index = 0; index < count; ++index) {
                                        // Example: raw weights 1 and 3 (total 4) become 16383 and
                                        // 49151 with integer division.
                                        multiLocWeights[index] = multiLocWeights[index] * 65535 / totalWeight;
                                    }
                                } else if (opcode == 107) {
                                    buffer.readUShort();
                                } else if (opcode >= 150 && opcode < 155) {
                                    // Unlike opcodes 30 to 34, these action slots keep a "Hidden"
                                    // label as text.
                                    actions[opcode - 150] = buffer.readStringCp1252NullTerminated();
                                } else if (opcode == 160) {
                                    // The values are read into a local array and discarded.
                                    int count = buffer.readUByte();
                                    int[] values = new int[count];

                                    for (int index = 0; index < count; ++index) {
                                        values[index] = buffer.readUnsignedShort();
                                    }
                                } else if (opcode != 162) {
                                    if (opcode != 163) {
                                        if (opcode == 164) {
                                            buffer.readSignedShort();
                                        } else if (opcode == 165) {
                                            buffer.readSignedShort();
                                        } else if (opcode == 166) {
                                            buffer.readSignedShort();
                                        } else if (opcode == 167) {
                                            buffer.readUnsignedShort();
                                        } else if (opcode == 168) {
                                        } else if (opcode == 169) {
                                        } else if (opcode == 170) {
                                            buffer.readVarValue();
                                        } else if (opcode == 171) {
                                            buffer.readVarValue();
                                        } else if (opcode == 173) {
                                            buffer.readUnsignedShort();
                                            buffer.readUnsignedShort();
                                        } else if (opcode == 177) {
                                            this.flagC = true;
                                        } else if (opcode == 178) {
                                            buffer.readUByte();
                                        } else if (opcode == 186) {
                                            buffer.readUnsignedByte();
                                        } else if (opcode == 189) {
                                        } else if (opcode >= 190 && opcode < 196) {
                                            // The array is created on first use, with -1 meaning
                                            // slot not set. Opcode 190 fills slot 0, and 195 fills
                                            // slot 5.
                                            if (extraValues == null) {
                                                extraValues = new int[6];
                                                Arrays.fill(extraValues, -1);
                                            }
                                            extraValues[opcode - 190] = buffer.readUnsignedShort();
                                        } else if (opcode == 196) {
                                            buffer.readUnsignedByte();
                                        } else if (opcode == 197) {
                                            buffer.readUnsignedByte();
                                        } else {
                                            // 249 is the only opcode that reaches this point
                                            // without throwing. An unlisted opcode stops decoding
                                            // with a RuntimeException.
                                            if (opcode != 249) {
                                                throw new RuntimeException("Missing .loc config code:" + opcode);
                                            }

                                            params = ParamUtil.decodeParams(buffer, params);
                                        }
                                    } else {
                                        buffer.readByte();
                                        buffer.readByte();
                                        buffer.readByte();
                                        buffer.readByte();
                                    }
                                } else {
                                    clipType = 3;
                                    clipType = buffer.readIntValue();
                                }
                            }
                        } else {
                            buffer.readUnsignedByte();
                            buffer.readUnsignedShort();
                        }
                    }
                }
            }
        } else {
            transformVarbit = buffer.readUShort();
            if (transformVarbit == 65535) {
                transformVarbit = -1;
            }

            transformVarp = buffer.readUShort();
            if (transformVarp == 65535) {
                transformVarp = -1;
            }

            int defaultTransform = -1;
            if (opcode == 92) {
                // The default target comes from a remapped id value, not an unsigned short with a
                // 65535 check.
                defaultTransform = IdRemapper.remapObject(buffer.readIdValue());
            }

            int count = buffer.readUByte();
            // Same layout as in the legacy format: count + 1 remapped targets, then the default in
            // the last slot.
            transforms = new int[count + 2];

            for (int index = 0; index <= count; ++index) {
                transforms[index] = IdRemapper.remapObject(buffer.readIdValue());
            }

            transforms[count + 1] = defaultTransform;
        }

    }

    /**
     * The interface entry point, used for each opcode by decodeLegacy. It always decodes in the
     * legacy format.
     */
    @Override
    public void decodeNext(RSBuffer buff, int opcode) {
        decodeField((Buffer) buff, opcode);
    }

    @Override
    public boolean getObjectDefinitionIsLowDetail() {
        return lowDetail;
    }

    @Override
    public int getSizeX() {
        return sizeX;
    }

    @Override
    public void setSizeX(int sizeX) {
        this.sizeX = sizeX;
    }

    @Override
    public int getSizeY() {
        return sizeY;
    }

    @Override
    public void setSizeY(int sizeY) {
        this.sizeY = sizeY;
    }

    @Override
    public int getInteractType() {
        return interactType;
    }

    @Override
    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    @Override
    public boolean getBoolean1() {
        return walkable;
    }

    @Override
    public void setBoolean1(boolean bool1) {
        this.walkable = bool1;
    }

    @Override
    public int getInt1() {
        return interactState;
    }

    @Override
    public void setInt1(int interactState) {
        this.interactState = interactState;
    }

    @Override
    public int getInt2() {
        return decorOffset;
    }

    @Override
    public void setInt2(int decorOffset) {
        this.decorOffset = decorOffset;
    }

    @Override
    public int getClipType() {
        return clipType;
    }

    @Override
    public void setClipType(int clipType) {
        this.clipType = clipType;
    }

    @Override
    public boolean getNonFlatShading() {
        return nonFlatShading;
    }

    @Override
    public void setNonFlatShading(boolean nonFlatShading) {
        this.nonFlatShading = nonFlatShading;
    }

    @Override
    public void setModelClipped(boolean modelClipped) {
        this.modelClipped = modelClipped;
    }

    @Override
    public boolean getModelClipped() {
        return this.modelClipped;
    }

    @Override
    public int getAnimationId() {
        return animationId;
    }

    @Override
    public void setAnimationId(int animationId) {
        this.animationId = animationId;
    }

    @Override
    public int getAmbient() {
        return ambient;
    }

    @Override
    public void setAmbient(int ambient) {
        this.ambient = ambient;
    }

    @Override
    public int getContrast() {
        return contrast;
    }

    @Override
    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    @Override
    public short[] getRecolorFrom() {
        return recolorFrom;
    }

    @Override
    public void setRecolorFrom(short[] recolorFrom) {
        this.recolorFrom = recolorFrom;
    }

    @Override
    public short[] getRecolorTo() {
        return recolorTo;
    }

    @Override
    public void setRecolorTo(short[] recolorTo) {
        this.recolorTo = recolorTo;
    }

    @Override
    public short[] getRetextureFrom() {
        return retextureFrom;
    }

    @Override
    public void setRetextureFrom(short[] retextureFrom) {
        this.retextureFrom = retextureFrom;
    }

    @Override
    public short[] getRetextureTo() {
        return retextureTo;
    }

    @Override
    public void setRetextureTo(short[] retextureTo) {
        this.retextureTo = retextureTo;
    }

    @Override
    public void setIsRotated(boolean isRotated) {
        this.isRotated = isRotated;
    }

    @Override
    public boolean getIsRotated() {
        return this.isRotated;
    }

    @Override
    public void setClipped(boolean clipped) {
        this.clipped = clipped;
    }

    @Override
    public boolean getClipped() {
        return clipped;
    }

    @Override
    public void setMapSceneId(int mapSceneId) {
        this.mapSceneId = mapSceneId;
    }

    @Override
    public void setModelSizeX(int modelSizeX) {
        this.modelSizeX = modelSizeX;
    }

    @Override
    public int getModelSizeX() {
        return modelSizeX;
    }

    @Override
    public void setModelHeight(int modelHeight) {
        this.modelHeight = modelHeight;
    }

    @Override
    public void setModelSizeY(int modelSizeY) {
        this.modelSizeY = modelSizeY;
    }

    @Override
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    @Override
    public void setOffsetHeight(int offsetHeight) {
        this.offsetHeight = offsetHeight;
    }

    @Override
    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    @Override
    public void setInt3(int interactivity) {
        this.mergeInteractState = interactivity;
    }

    @Override
    public void setInt5(int soundDelayMin) {
        this.soundDelayMin = soundDelayMin;
    }

    @Override
    public void setInt6(int soundDelayMax) {
        this.soundDelayMax = soundDelayMax;
    }

    @Override
    public void setInt7(int soundRadius) {
        this.soundRadius = soundRadius;
    }

    @Override
    public void setBoolean2(boolean obstructsGround) {
        this.obstructsGround = obstructsGround;
    }

    @Override
    public void setIsSolid(boolean isSolid) {
        this.isSolid = isSolid;
    }

    @Override
    public void setAmbientSoundId(int ambientSoundId) {
        this.ambientSoundId = ambientSoundId;
    }

    @Override
    public void setSoundEffectIds(int[] soundEffectIds) {
        this.soundEffectIds = soundEffectIds;
    }

    @Override
    public int[] getSoundEffectIds() {
        return soundEffectIds;
    }

    @Override
    public void setMapIconId(int mapIconId) {
        this.mapIconId = mapIconId;
    }

    @Override
    public void setRandomAnimFrame(boolean randomAnimStart) {
        this.randomAnimFrame = randomAnimStart;
    }

    @Override
    public void setTransformVarbit(int transformVarbit) {
        this.transformVarbit = transformVarbit;
    }

    @Override
    public int getTransformVarbit() {
        return this.transformVarbit;
    }

    @Override
    public void setTransformVarp(int transformVarp) {
        this.transformVarp = transformVarp;
    }

    @Override
    public int getTransformVarp() {
        return transformVarp;
    }

    @Override
    public void setTransforms(int[] transforms) {
        this.transforms = transforms;
    }

    @Override
    public int[] getTransforms() {
        return this.transforms;
    }

    @Override
    public int sizeX() {
        return sizeX;
    }

    @Override
    public int sizeY() {
        return sizeY;
    }

    public int getAmbientSoundId() {
        return this.ambientSoundId;
    }

    public int getSoundRadius() {
        return this.soundRadius;
    }

    public int getSoundDelayMin() {
        return this.soundDelayMin;
    }

    public int getSoundDelayMax() {
        return this.soundDelayMax;
    }

    public int[] getSoundIds() {
        return this.soundEffectIds;
    }

    /**
     * When transforms exist, only the targets are checked, including the default slot and skipping
     * -1 entries. This definition's own sounds are then ignored. Each target goes through
     * getDefinition, so it may be decoded and cached.
     */
    public boolean hasAmbientSound() {
        if (this.transforms == null) {
            return this.ambientSoundId != -1 || this.soundEffectIds != null;
        }
        for (final int transform : this.transforms) {
            if (transform == -1) {
                continue;
            }
            final ObjectDefinition2 object = getDefinition(transform);
            if (object.ambientSoundId != -1 || object.soundEffectIds != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to ParamUtil, passing params even when it is null.
     */
    public int getParamInt(int id, int defaultValue) {
        return ParamUtil.getParamInt(this.params, id, defaultValue);
    }

    /**
     * Returns the default when there is no table or no node. A node that is found is cast to
     * String without checking its type.
     */
    public String getParamString(int id, String defaultValue) {
        if (this.params == null) {
            return defaultValue;
        }
        ParamNode node = (ParamNode) this.params.find(id);
        return node == null ? defaultValue : (String) node.value;
    }
}
