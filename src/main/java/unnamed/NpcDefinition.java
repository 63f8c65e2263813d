/*
 * Builds NPC definitions from config archive data and hands them, their transforms and their lit
 * scene models to the rest of the client. load(id) reads bytes from the regular archive, or from
 * the custom one for ids of 100000 and up, and runs them through the matching opcode decoder. It
 * then fills animations from a base animation set with applyDefaults, applies hard-coded per-id
 * overrides and stores the result in the static npcCache. getSceneModel builds models with
 * buildModel, lights them and keeps them in the static modelCache, then animates and scales a
 * fresh result on each call. Transforms choose another definition from a varbit or varp read
 * through the static client, and setDecodeFlags is read at decode time, so both must be set before
 * the definitions that depend on them are first loaded.
 */
package unnamed;

import com.fenrobex.Client;
import com.fenrobex.js5.util.Js5ConfigType;

import java.util.Arrays;

import net.runelite.api.HeadIcon;
import net.runelite.api.IterableHashTable;
import net.runelite.rs.api.RSIntegerNode;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNPCComposition;
import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSObjectNode;
import net.runelite.rs.api.RSParamComposition;

/**
 * One decoded NPC definition, also handed out through RSNPCComposition. Instances held in npcCache
 * are shared by every caller of load, so a setter called on one changes what all holders see. The
 * getters return the stored arrays themselves, not copies.
 */
public class NpcDefinition extends BaseDefinition implements RSNPCComposition {

    /**
     * Drops the reference to the lit model cache. getSceneModel reads modelCache directly with no
     * null check, so a new cache must be assigned before getSceneModel is next called on a
     * definition without transforms.
     */
    public static void clear() {
        NpcDefinition.modelCache = null;
    }

    public static Client getClient() {
        // Returns the static client whose varps array the transform resolvers index. It is
        // whatever was last assigned to the field, and null until something assigns it.
        return NpcDefinition.client;
    }

    public static DefinitionCache getModelCache() {
        // Returns the shared lit model cache that getSceneModel fills, or null after clear().
        return NpcDefinition.modelCache;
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
    public int getSize() {
        return size;
    }

/**
 * Returns 0 for every definition. No field is read, so head icon data decoded by opcode 102 has no
 * effect on this value.
 */
public int getRsOverheadIcon() { return 0; }

    public int[] getModelIds() {
        // Returns the live model id array. For ids of 100000 and up, decodeOpcode has already
        // added 100000 to each entry that is not -1, so the values here are the ids passed to the
        // model loader.
        return models;
    }

    public int[] getChatheadModels() {
        return chatheadModels;
    }

    public int getStandingAnimation() {
        return standingAnimation;
    }

    public int getWalkForwardAnimation() {
        return walkForwardAnimation;
    }

    public int getWalkBackAnimation() {
        return walkBackAnimation;
    }

    public int getWalkRightAnimation() {
        return walkRightAnimation;
    }

    public int getWalkLeftAnimation() {
        return walkLeftAnimation;
    }

    public long getInterfaceType() {
        // Holds whatever was last passed to setInterfaceType. No decoder in this class writes it,
        // so a freshly loaded definition reports 0.
        return interfaceType;
    }

    public boolean isSmoothWalk() {
        return smoothWalk;
    }

    public int getSingleHeadIconArchive() {
        // Returns the static archive id that setDecodeFlags stored. It is shared by all
        // definitions, not per instance, and opcode 102 copies it into headIconArchiveIds.
        return singleHeadIconArchive;
    }

    public boolean isRev210HeadIcons() {
        // Defaults to true. No decoder writes it, so it changes only through setRev210HeadIcons.
        return rev210HeadIcons;
    }

    public short[] getRecolorToFind() {
        // Returns the stored array. Entries pair by index with getRecolorToReplace, and buildModel
        // walks them in that order.
        return recolorToFind;
    }

    public short[] getRecolorToReplace() {
        return recolorToReplace;
    }

    public short[] getRetextureToFind() {
        return retextureToFind;
    }

    public short[] getRetextureToReplace() {
        return retextureToReplace;
    }

    public String[] getActions() {
        // Returns the five-slot action array itself. Slots are filled by opcodes 30 to 34, or 150
        // to 154, at index opcode minus the base, and a null slot has no action. Writing into the
        // returned array changes the cached definition for every holder.
        return actions;
    }

    public boolean isMinimapVisible() {
        return minimapVisible;
    }

    @Override
    public int getCombatLevel() {
        return combatLevel;
    }

    public boolean hasRenderPriority() {
        return hasRenderPriority;
    }

    public int getAmbient() {
        return ambient;
    }

    public int getContrast() {
        return contrast;
    }

    public int[] getHeadIconArchiveIds() {
        return headIconArchiveIds;
    }

    public short[] getHeadIconSpriteIndex() {
        return headIconSpriteIndex;
    }

    public int getRotationSpeed() {
        return rotationSpeed;
    }

    public int[] getTransforms() {
        // Returns the transform table. When decoded it holds count + 1 target ids followed by one
        // fallback slot, and -1 marks a slot with no target.
        return transforms;
    }

    public int getTransformVarbit() {
        return transformVarbit;
    }

    public boolean isPet() {
        return pet;
    }


    /**
     * Returns the cached definition for an id, or builds and caches it. The steps run in a fixed
     * order: decode, then applyDefaults, then the per-id overrides, then the cache insert.
     * Overrides therefore win over both decoded data and base-animation defaults, and the cache
     * only ever holds the overridden result.
     */
    public static NpcDefinition load(int id) {
        // A null result from the cache counts as a miss. Only a miss reads the archive, so the
        // overrides below run at most once per id until the cache drops the entry.
        NpcDefinition npcDefinition = (NpcDefinition) NpcDefinition.npcCache.get(id);
        if (npcDefinition == null) {
            byte[] data;
            // Ids of 100000 and above select the custom archive at index id - 100000. For example,
            // id 100250 reads custom entry 250.
            if (id >= 100000) {
                data = ArchiveLoader.customConfigs.getFileData(Js5ConfigType.NPC, id - 100000);
            } else {
                // Ids below 100000 read the regular archive with the same index, and their opcodes
                // are decoded by readOpcodesLegacy further down.
                data = ArchiveLoader.configs.getFileData(Js5ConfigType.NPC, id);
            }

            // A definition is created even when the archive has no data for id. Callers always get
            // a non-null object, with name "null" and the field defaults.
            npcDefinition = new NpcDefinition();
            // The id is set before decoding because buildModel, getModel and getSceneModel later
            // test id >= 100000 to choose custom handling.
            npcDefinition.id = id;

            // With no data, every field keeps its declared default, and applyDefaults then returns
            // at once because basId is still -1.
            if (data != null) {
                if (id >= 100000) {
                    // The format is chosen by id range, not by which archive returned data. Custom
                    // entries go through decodeOpcode, which adds 100000 to model, chathead and
                    // transform ids.
                    npcDefinition.readOpcodes(new Buffer(data));
                } else {
                    npcDefinition.readOpcodesLegacy(new Buffer(data));
                }
            }
            // This runs after decoding because basId only becomes known when opcode 127 is read.
            // It overwrites the standing and walk animations from opcodes 13, 14 and 17 whenever
            // basId is set.
            npcDefinition.applyDefaults();

            // The match ignores case and accepts any name that contains the phrase. For example,
            // "Wise Old Man" becomes "Donator Shop". It runs before the switch, so a case below
            // can still rename the same id.
            if (npcDefinition.name.toLowerCase().contains("wise old man")) {
                npcDefinition.setName("Donator Shop");
            }
            // Each case edits the freshly decoded instance before it is cached. A case that loads
            // another id runs that id's full load first. A case that loaded its own id, directly
            // or through a chain, would recurse, because the cache insert only happens after this
            // switch.
            switch (id) {
                case 8213 -> npcDefinition.setName("Skill Manager");
                case 8500 -> npcDefinition.setName("Stardust Shop");
                case 2884 -> npcDefinition.setName("Ironman Supply Shop");
                case 11434 -> npcDefinition.setName("Ironman Armour Shop");
                case 45474 -> npcDefinition.setName("Pvm Points Shop");
                case 10962 -> npcDefinition.setName("Donator Shop");
                // Only the forward walk animation changes here. The rest of the definition comes
                // from custom archive entry 14696 through decodeOpcode.
                case 114696 -> npcDefinition.setWalkForwardAnimation(45465);
                case 1755 -> npcDefinition.setName("Void Island Shop");
                case 2980 -> {
                    // Replaces the whole action array with a new five-slot array. Slot 0 gets
                    // "Talk-To" and every decoded action in the other slots is dropped.
                    npcDefinition.setActions(new String[]{"Talk-To", null, null, null, null});
                    npcDefinition.setName("Vote Shop");
                }
//follower
                case 11301 -> {
                    // Model ids set here are used exactly as written. No 100000 offset is added,
                    // unlike ids decoded from the custom archive.
                    npcDefinition.setName("Tobble");
                    npcDefinition.setStandingAnimation(9063);
                    npcDefinition.setWalkForwardAnimation(9063);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                    // A width and height scale of 64 against the default 128 makes getSceneModel
                    // call rs$scale on every frame it returns.
                    npcDefinition.setWidthScale(64);
                    npcDefinition.setHeightScale(64);
                    npcDefinition.setModels(new int[]{42540});
                    // Only slot 2 carries an action, so the other four menu slots are null.
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});

                }
                //ir
                case 11296 -> {
                    // Only the standing animation and model list change. The name and walk
                    // animations stay as decoded.
                    npcDefinition.setStandingAnimation(808);
                    npcDefinition.setModels(new int[]{43327,35376,29250,48301,48303,48302,33102,31766,36325});
                }
                case 11297 -> {
                    npcDefinition.setName("Ironman");
                    npcDefinition.setStandingAnimation(808);
                    npcDefinition.setWalkForwardAnimation(823);
                    npcDefinition.setModels(new int[]{54265,43327,35376,29250,498,2444,557,33102,31766,36325,558});
                }
                case 11298 -> {
                    npcDefinition.setName("Hardcore Ironman");
                    npcDefinition.setStandingAnimation(808);
                    npcDefinition.setWalkForwardAnimation(823);
                    npcDefinition.setModels(new int[]{54264,32361,32359,29250,31766,36325,33102,35376,43327,32360,32361});
                }
                case 11299 -> {
                    npcDefinition.setName("Realism");
                    npcDefinition.setStandingAnimation(808);
                    npcDefinition.setWalkForwardAnimation(823);
                    npcDefinition.setModels(new int[]{43255,43280,43271,43263,43284,36325,31227,43327,35376,33102});
                }
                case 11300 -> {
                    npcDefinition.setName("Hardcore Realism");
                    npcDefinition.setStandingAnimation(808);
                    npcDefinition.setWalkForwardAnimation(823);
                    npcDefinition.setModels(new int[]{49935,49958,49928,49930,49937,49952,230,36325,31227,43327,35376,33102});
                }
                case 36869 -> {
                    // Only the action array changes. The "Pick-up" text sits at slot 2, the same
                    // slot the follower cases use.
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                }

                case 2668 -> {
                    npcDefinition.setName("Combat Dummy (PVP)");
                    // "Attack" is placed at slot 1, and every other slot is cleared.
                    npcDefinition.setActions(new String[]{null, "Attack", null, null, null});
                }
                case 7413 -> {
                    npcDefinition.setName("Combat Dummy (PVM)");
                    npcDefinition.setActions(new String[]{null, "Attack", null, null, null});

                }
                case 36660 -> {
                    npcDefinition.setName("Mysterious Miner");
                    npcDefinition.setActions(new String[]{"Sell-Ore", null, null, null, null});
                    // setInteractable(true) undoes a false that opcode 107 may have decoded.
                    npcDefinition.setInteractable(true);
                      // Combat level 0 replaces the decoded value, whose default is -1.
                      npcDefinition.setCombatLevel(0);

                }
                case 41205 -> {
                    npcDefinition.setName("Energy Exchange");
                    npcDefinition.setActions(new String[]{"Talk-to", null, null, null, null});
                    npcDefinition.setInteractable(true);
                    npcDefinition.setCombatLevel(0);

                }
                case 10632 -> {
                    npcDefinition.setActions(new String[]{"Trade", null, null, null, null});
                    npcDefinition.setName("Stardust Shop");
                }
                case 7316 -> {
                    npcDefinition.setName("Tournament Manager");
                }
                case 20003 -> {
                    // copyFrom loads id 7881, copies its fields into npcDefinition and returns
                    // npcDefinition itself, so rs and npcDefinition are one object. Values read
                    // through rs below are therefore the ones just copied from 7881. Fields
                    // copyFrom does not copy, such as runAnimation and runRotateLeftAnimation,
                    // keep this definition's own decoded values.
                    NpcDefinition rs = NpcDefinition.copyFrom(npcDefinition, 7881);
                    // Because rs is this same object, the definition field ends up pointing at the
                    // definition itself. isVisible then reports true, and equals, hashCode and
                    // toString follow this field when they run.
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Blood Revenant Imp");
                    // The two arrays pair by index: the colour at position i of the find array is
                    // swapped for the colour at position i of the replace array when buildModel
                    // applies the recolor.
                    npcDefinition.setRecolorToFind(new short[]{-22436, 45});
                    npcDefinition.setRecolorToReplace(new short[]{931, 931});
                    // copyFrom already placed a fresh copy of 7881's models in this field, so this
                    // assignment keeps that copy.
                    npcDefinition.setModels(rs.models);
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setSize(rs.size);
                    npcDefinition.setActions(rs.actions);
                }
                case 20000 -> {
                    // Same pattern as the 20003 case, with id 7936 as the source of the copied
                    // fields.
                    NpcDefinition rs = NpcDefinition.copyFrom(npcDefinition, 7936);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Blood Revenant Demon");
                    npcDefinition.setRecolorToFind(new short[]{45, -22442, 33, -22436, -22452, 898, -22458, 7378, 5206});
                    npcDefinition.setRecolorToReplace(new short[]{931, 931, 931, 931, 931, 931, 931, 931, 931});
                    npcDefinition.setModels(rs.models);
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setSize(rs.size);
                    npcDefinition.setActions(rs.actions);
                }
                case 20001 -> {
                    // Same pattern, copying from 7937. The ten-entry find array pairs with the
                    // ten-entry replace array.
                    NpcDefinition rs = NpcDefinition.copyFrom(npcDefinition, 7937);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Blood Revenant Ork");
                    npcDefinition.setRecolorToFind(new short[]{-22436, -22450, 16, 33, 24, 45, 37, -22427, 28, 8286});
                    npcDefinition.setRecolorToReplace(new short[]{931, 931, 931, 931, 931, 931, 931, 931, 931, 931});
                    npcDefinition.setModels(rs.models);
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setSize(rs.size);
                    npcDefinition.setActions(rs.actions);
                }
                case 20002 -> {
                    // Same pattern, copying from 7940.
                    NpcDefinition rs = NpcDefinition.copyFrom(npcDefinition, 7940);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Blood Revenant Dragon");
                    npcDefinition.setRecolorToFind(new short[]{-22429, -22446, -22431, -22450, 0, -22438, 5219, 163, -27417});
                    npcDefinition.setRecolorToReplace(new short[]{931, 931, 931, 931, 931, 931, 931, 931, 931});
                    npcDefinition.setModels(rs.models);
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setSize(rs.size);
                    npcDefinition.setActions(rs.actions);
                }
                case 20004 -> {
                    // Same pattern, copying from 13471, followed by combat and action changes
                    // further down.
                    NpcDefinition rs = NpcDefinition.copyFrom(npcDefinition, 13471);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Dark Skeletal Mage");
                    npcDefinition.setRecolorToFind(new short[]{-22256, 0, 10304, 10308, 10287, 10299, -21626, -22254, -22006, 268, -22000, 272, 10262, 10291});
                    npcDefinition.setRecolorToReplace(new short[]{-17625, -17625, -17739, -17739, -17739, -17739, -17625, -17625, -17625, -17625, -17625, -17625, -17625, -17625, -17625});
                    npcDefinition.setModels(rs.models);
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setSize(rs.size);
                    // The action array copied from 13471 is set here and then replaced three lines
                    // below, so only the "Attack" array remains.
                    npcDefinition.setActions(rs.actions);
                    npcDefinition.setInteractable(true);
                    // Combat level 255 replaces the value copied from 13471.
                    npcDefinition.setCombatLevel(255);
                    npcDefinition.setActions(new String[]{"Attack", null, null, null, null});
                }
                case 35001 -> {
                    // Sets literal model and animation ids on top of the decoded definition. The
                    // name and the remaining animations are left as decoded.
                    npcDefinition.setModels(new int[]{63194});
                    npcDefinition.setStandingAnimation(30808);
                    npcDefinition.setWalkForwardAnimation(30819);
                }
                case 35002 -> {
                    // Unlike the copyFrom cases, load(7668) returns the shared cached instance of
                    // 7668, built first if needed. setDefinition stores that instance, and only
                    // the fields copied below reach this definition.
                    NpcDefinition rs = NpcDefinition.load(7668);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Dark kratos");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    // Replaces the models with literal ids. The animations still come from 7668
                    // through the copies below.
                    npcDefinition.setModels(new int[]{63351, 63352, 63353});
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setWidthScale(64);
                    npcDefinition.setHeightScale(64);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    // Size 1 replaces whatever the custom entry decoded.
                    npcDefinition.setSize(1);
                }
                case 35003 -> {
                    NpcDefinition rs = NpcDefinition.load(7668);
                    npcDefinition.setDefinition(rs);

                    npcDefinition.setName("Kratos");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    // This stores 7668's model array reference, not a copy, so this definition and
                    // the cached 7668 definition share one array.
                    npcDefinition.setModels(rs.models);
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setWidthScale(64);
                    npcDefinition.setHeightScale(64);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35004 -> {
                    // Takes its animations from the cached definition of 5007 and its model from
                    // the literal id below.
                    NpcDefinition rs = NpcDefinition.load(5007);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Dark Imp");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(new int[]{63358});
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35005 -> {
                    // Takes its animations from the cached definition of 8709.
                    NpcDefinition rs = NpcDefinition.load(8709);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setName("Dark corrupted beast");
                    npcDefinition.setModels(new int[]{63359});
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    // Halves the drawn size along both scaled axes relative to the default 128.
                    npcDefinition.setWidthScale(64);
                    npcDefinition.setHeightScale(64);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35006 -> {
                    NpcDefinition rs = NpcDefinition.load(5007);
                    npcDefinition.setDefinition(rs);

                    npcDefinition.setName("Imp");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(rs.models);
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);

                }
                case 35007 -> {
                    // Takes its animations from the cached definition of 1873. The forward walk is
                    // set last, further down, from 1873's standing animation.
                    NpcDefinition rs = NpcDefinition.load(1873);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Dark K'klik");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(new int[]{63355, 63357});
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    // The forward walk animation is set to 1873's standing animation, not its walk
                    // animation. It is assigned after the other copies, so no earlier line
                    // overwrites it.
                    npcDefinition.setWalkForwardAnimation(rs.standingAnimation);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35008 -> {
                    NpcDefinition rs = NpcDefinition.load(1873);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("K'klik");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(rs.models);
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    // Same choice as the 35007 case: the forward walk uses 1873's standing
                    // animation.
                    npcDefinition.setWalkForwardAnimation(rs.standingAnimation);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35009 -> {
                    NpcDefinition rs = NpcDefinition.load(8709);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Corrupted beast");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(rs.models);
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setWidthScale(64);
                    npcDefinition.setHeightScale(64);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35010 -> {
                    // Takes its animations from the cached definition of 5868, with the literal
                    // model set below.
                    NpcDefinition rs = NpcDefinition.load(5868);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Dark shadow wizard");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(new int[]{63343});
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35011 -> {
                    // Takes its animations from the cached definition of 5869, with the literal
                    // model set below.
                    NpcDefinition rs = NpcDefinition.load(5869);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Dark shadow warrior");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(new int[]{63345});
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35012 -> {
                    // Takes its animations from the cached definition of 5867, with the literal
                    // model set below.
                    NpcDefinition rs = NpcDefinition.load(5867);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Dark shadow archer");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(new int[]{63346});
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35013 -> {
                    // Takes its animations from the cached definition of 8776.
                    NpcDefinition rs = NpcDefinition.load(8776);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Dark seren");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(new int[]{63347});
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setWidthScale(64);
                    npcDefinition.setHeightScale(64);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35014 -> {
                    // Takes its animations from the cached definition of 6738.
                    NpcDefinition rs = NpcDefinition.load(6738);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Dark postie pete");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(new int[]{63350});
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35015 -> {
                    // Takes its animations from the cached definition of 763.
                    NpcDefinition rs = NpcDefinition.load(763);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Dark roc");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(new int[]{63348});
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    // A scale of 32 is a quarter of the default 128 on each scaled axis, smaller
                    // than the 64 used by most of the other follower cases.
                    npcDefinition.setWidthScale(32);
                    npcDefinition.setHeightScale(32);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35016 -> {
                    NpcDefinition rs = NpcDefinition.load(763);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Roc");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(rs.models);
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setWidthScale(32);
                    npcDefinition.setHeightScale(32);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35017 -> {
                    // Takes its models and animations from the cached definition of 8917, sharing
                    // its model array reference.
                    NpcDefinition rs = NpcDefinition.load(8917);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Seren");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(rs.models);
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setWidthScale(64);
                    npcDefinition.setHeightScale(64);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35018 -> {
                    // Takes its animations from the cached definition of 830, with the literal
                    // model set below.
                    NpcDefinition rs = NpcDefinition.load(830);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Dark penguin");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(new int[]{63354});
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35019 -> {
                    // Takes its models and animations from the cached definition of 6738, sharing
                    // its model array reference.
                    NpcDefinition rs = NpcDefinition.load(6738);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Postie pete");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(rs.models);
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35020 -> {
                    // Takes its models and animations from the cached definition of 5868, sharing
                    // its model array reference.
                    NpcDefinition rs = NpcDefinition.load(5868);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Shadow wizard");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(rs.models);
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35021 -> {
                    // Takes its models and animations from the cached definition of 5867, sharing
                    // its model array reference.
                    NpcDefinition rs = NpcDefinition.load(5867);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Shadow archer");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(rs.models);
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
                case 35022 -> {
                    // Takes its models and animations from the cached definition of 5869, sharing
                    // its model array reference.
                    NpcDefinition rs = NpcDefinition.load(5869);
                    npcDefinition.setDefinition(rs);
                    npcDefinition.setName("Shadow warrior");
                    npcDefinition.setActions(new String[]{null, null, "Pick-up", null, null});
                    npcDefinition.setModels(rs.models);
                    npcDefinition.setStandingAnimation(rs.standingAnimation);
                    npcDefinition.setWalkForwardAnimation(rs.walkForwardAnimation);
                    npcDefinition.setWalkBackAnimation(rs.walkBackAnimation);
                    npcDefinition.setWalkLeftAnimation(rs.walkLeftAnimation);
                    npcDefinition.setWalkRightAnimation(rs.walkRightAnimation);
                    npcDefinition.setIdleRotateLeftAnimation(rs.idleRotateLeftAnimation);
                    npcDefinition.setIdleRotateRightAnimation(rs.idleRotateRightAnimation);
                    npcDefinition.setRunRotate180Animation(rs.runRotate180Animation);
                    npcDefinition.setRunRotateLeftAnimation(rs.runRotateLeftAnimation);
                    npcDefinition.setRunRotateRightAnimation(rs.runRotateRightAnimation);
                    npcDefinition.setRunAnimation(rs.runAnimation);
                    npcDefinition.setCombatLevel(0);
                    npcDefinition.setInteractable(true);
                    npcDefinition.setPet(true);
                    npcDefinition.setSize(1);
                }
//tekton
                case 35500 -> {
                    // Sets the model, standing animation and forward walk directly, and clears
                    // every other movement animation to -1 so no decoded or base-set value stays
                    // in place.
                    npcDefinition.setName("Gilded Tekton");
                    npcDefinition.setModels(new int[]{63160});
                    npcDefinition.setStandingAnimation(7480);
                    npcDefinition.setWalkForwardAnimation(7477);
                    npcDefinition.setWalkBackAnimation(-1);
                    npcDefinition.setWalkLeftAnimation(-1);
                    npcDefinition.setWalkRightAnimation(-1);
                    npcDefinition.setIdleRotateLeftAnimation(-1);
                    npcDefinition.setIdleRotateRightAnimation(-1);
                    npcDefinition.setRunRotate180Animation(-1);
                    npcDefinition.setRunRotateLeftAnimation(-1);
                    npcDefinition.setRunRotateRightAnimation(-1);
                    npcDefinition.setRunAnimation(-1);
                    // Size 4 replaces the decoded value. The other override cases set 1.
                    npcDefinition.setSize(4);
                }
            }
            // Cached under id, so every later load(id) returns this same mutable instance; changes
            // made through setters are seen by all holders.
            NpcDefinition.npcCache.put(npcDefinition, id);
        }
        // On a cache hit this is the shared cached instance. On a miss it is the new instance,
        // which has just been inserted under id.
        return npcDefinition;
    }

    // Fills in the animations from the base animation set, if one is set.
    private void applyDefaults() {
        if (basId == -1) {
            return;
        }
        // basId is passed to ObjectDefinition.load, and the returned object supplies the animation
        // fields read below.
        ObjectDefinition animationSet = ObjectDefinition.load(basId);
        // mostWeighted ends up holding the standingAnimations entry with the largest
        // standingWeights value. It stays -1 when standingAnimations is null or no weight is above
        // 0; on a tie the earlier entry wins. It is used only when standingAnimation is -1.
        int mostWeighted = -1;
        int best = 0;
        if (animationSet.standingAnimations != null) {
            for (int i = 0; i < animationSet.standingAnimations.length; i++) {
                if (animationSet.standingWeights[i] > best) {
                    mostWeighted = animationSet.standingAnimations[i];
                    best = animationSet.standingWeights[i];
                }
            }
        }
        // A standing animation set explicitly in the base set wins. Otherwise the most weighted
        // entry found above is used, which may be -1.
        standingAnimation = animationSet.standingAnimation != -1 ? animationSet.standingAnimation : mostWeighted;
        // Forward and back walk are taken from the base set as they are, with no fallback, so a -1
        // there clears a decoded value.
        walkForwardAnimation = animationSet.walkForwardAnimation;
        walkBackAnimation = animationSet.walkBackAnimation;
        // Left and right walk each fall back to a separate field of the base set when the main
        // field is -1. For example, walkRightAnimation -1 with walkRightFallback 820 gives 820.
        walkRightAnimation = animationSet.walkRightAnimation != -1 ? animationSet.walkRightAnimation : animationSet.walkRightFallback;
        walkLeftAnimation = animationSet.walkLeftAnimation != -1 ? animationSet.walkLeftAnimation : animationSet.walkLeftFallback;
    }

    /**
     * Reads one unsigned byte opcode at a time and hands it, with the buffer, to decodeOpcode
     * until it reads opcode 0. Every branch must consume exactly its own bytes, or the next opcode
     * is read from the wrong position.
     */
    void readOpcodes(Buffer buffer) {
        int opcode;
        while ((opcode = buffer.readUnsignedByte()) != 0) {
            this.decodeOpcode(buffer, opcode);
        }
    }

    /**
     * Same loop as readOpcodes, but each opcode goes to decodeOpcodeLegacy, the format used for
     * ids below 100000.
     */
    void readOpcodesLegacy(Buffer buffer) {
        int opcode;
        while ((opcode = buffer.readUnsignedByte()) != 0) {
            this.decodeOpcodeLegacy(buffer, opcode);
        }
    }

    /**
     * Both values are static and shared by all definitions. singleHeadIcon decides only how the
     * legacy opcode 102 is read, while headIconArchive is copied into headIconArchiveIds by opcode
     * 102 in every decoder. Definitions already in npcCache are not decoded again, so a call
     * affects only later loads.
     */
    public static void setDecodeFlags(boolean singleHeadIcon, int headIconArchive) {
        NpcDefinition.singleHeadIconFlag = singleHeadIcon;
        NpcDefinition.singleHeadIconArchive = headIconArchive;
    }

    // Decodes definitions from the custom archive; model and transform ids are offset by 100000.
    void decodeOpcode(Buffer buffer, int opcode) {
        // The count is one unsigned byte, so at most 255 models. Each id is a big smart. Ids other
        // than -1 get 100000 added; for example, 250 becomes 100250.
        if (opcode == 1) {
            int count = buffer.readUnsignedByte();
            this.models = new int[count];
            for (int index = 0; index < count; ++index) {
                this.models[index] = buffer.readBigSmart();
                if (this.models[index] != -1) {
                    this.models[index] += 100000;
                }
            }
        } else if (opcode == 2) {
             // A name read here replaces the "null" default and is the text that load's "wise old
             // man" check then tests.
             this.name = buffer.readStringCp1252NullTerminated();
        } else if (opcode == 12) {
            this.size = buffer.readUnsignedByte();
        } else if (opcode == 13) {
            // The animation ids from opcodes 13 to 17 are stored exactly as read, with no 100000
            // offset, unlike model and transform ids.
            this.standingAnimation = buffer.readUShort();
        } else if (opcode == 14) {
            this.walkForwardAnimation = buffer.readUShort();
        } else if (opcode == 15) {
            this.idleRotateLeftAnimation = buffer.readUShort();
        } else if (opcode == 16) {
            this.idleRotateRightAnimation = buffer.readUShort();
        } else if (opcode == 17) {
            // Opcode 17 sets four walk animations in a fixed order: forward, back, right, left.
            this.walkForwardAnimation = buffer.readUShort();
            this.walkBackAnimation = buffer.readUShort();
            this.walkRightAnimation = buffer.readUShort();
            this.walkLeftAnimation = buffer.readUShort();
        } else if (opcode == 18) {
            this.category = buffer.readUShort();
        } else if (opcode >= 30 && opcode < 35) {
            // Opcodes 30 to 34 fill action slots 0 to 4. A "Hidden" action, in any case, is stored
            // as null, so that slot has no action.
            this.actions[opcode - 30] = buffer.readStringCp1252NullTerminated();
            if (this.actions[opcode - 30].equalsIgnoreCase("Hidden")) {
                this.actions[opcode - 30] = null;
            }
        } else if (opcode == 40) {
            int count = buffer.readUnsignedByte();
            // Each colour is read as an unsigned 16-bit value and cast to short, so values from
            // 32768 up become negative. For example, 40000 is stored as -25536.
            recolorToFind = new short[count];
            recolorToReplace = new short[count];
            for (int index = 0; index < count; ++index) {
                recolorToFind[index] = (short) buffer.readUShort();
                recolorToReplace[index] = (short) buffer.readUShort();
            }
        } else if (opcode == 41) {
            int count = buffer.readUnsignedByte();
            retextureToFind = new short[count];
            retextureToReplace = new short[count];
            for (int index = 0; index < count; ++index) {
                retextureToFind[index] = (short) buffer.readUShort();
                retextureToReplace[index] = (short) buffer.readUShort();
            }
        } else if (opcode == 44) {
            // Some opcodes carry values this class does not keep. Their bytes are read and dropped
            // only so that the next opcode starts at the right position.
            buffer.readUnsignedShort();
        } else if (opcode == 45) {
            buffer.readUnsignedShort();
        } else if (opcode == 60) {
            int count = buffer.readUnsignedByte();
            this.chatheadModels = new int[count];
            for (int index = 0; index < count; ++index) {
                this.chatheadModels[index] = buffer.readBigSmart();
                if (this.chatheadModels[index] != -1) {
                    this.chatheadModels[index] += 100000;
                }
            }
        } else if (opcode == 93) {
            // Opcode 93 carries no data. Its presence alone hides the definition from the minimap.
            this.minimapVisible = false;
        } else if (opcode == 95) {
            this.combatLevel = buffer.readUShort();
        } else if (opcode == 97) {
            this.widthScale = buffer.readUShort();
        } else if (opcode == 98) {
            this.heightScale = buffer.readUShort();
        } else if (opcode == 99) {
            this.hasRenderPriority = true;
        } else if (opcode == 100) {
            // Ambient and contrast are signed bytes. getSceneModel later lights with ambient + 64
            // and contrast * 5 + 850.
            this.ambient = buffer.readSignedByte();
        } else if (opcode == 101) {
            this.contrast = buffer.readSignedByte();
        } else if (opcode == 102) {
            // In this format opcode 102 always yields one-element arrays: the archive is the
            // static value from setDecodeFlags and only the sprite index is read from the buffer.
            this.headIconArchiveIds = new int[1];
            this.headIconSpriteIndex = new short[1];
            headIconArchiveIds[0] = singleHeadIconArchive;
            headIconSpriteIndex[0] = (short) buffer.readUShort();
        } else if (opcode == 103) {
            this.rotationSpeed = buffer.readUShort();
        } else if (opcode == 106 || opcode == 118) {
            // A varbit or varp of 65535 is stored as -1, meaning none. When both are set, the
            // resolvers use the varbit.
            this.transformVarbit = buffer.readUShort();
            if (this.transformVarbit == 65535) {
                this.transformVarbit = -1;
            }

            this.transformVarp = buffer.readUShort();
            if (this.transformVarp == 65535) {
                this.transformVarp = -1;
            }

            int fallback = -1;
            if (opcode == 118) {
                fallback = buffer.readUShort();
                if (fallback == 65535) {
                    fallback = -1;
                } else {
                    // A fallback other than 65535 is shifted into the custom id range, the same as
                    // the transform ids below.
                    fallback += 100000;
                }
            }

            int count = buffer.readUnsignedByte();
            // The table gets count + 2 slots: the loop fills count + 1 entries and the last slot
            // holds the fallback. For example, count 2 gives four slots, indices 0 to 2 read from
            // the buffer and index 3 set to the fallback.
            this.transforms = new int[count + 2];
            for (int index = 0; index <= count; ++index) {
                this.transforms[index] = buffer.readUShort();
                if (this.transforms[index] == 65535) {
                    this.transforms[index] = -1;
                } else {
                    // For example, a read value of 5 is stored as 100005, while 65535 becomes -1.
                    this.transforms[index] += 100000;
                }
            }

            // Opcode 106 has no fallback, so this slot is -1 for it.
            this.transforms[count + 1] = fallback;
        } else if (opcode == 107) {
            // Opcodes 107 and 109 carry no data. They only clear their flag, whose default is
            // true.
            this.interactable = false;
        } else if (opcode == 109) {
            this.smoothWalk = false;
        } else if (opcode == 111) {
            // In this format opcode 111 sets only pet. The legacy format also sets
            // lowPriorityFollowerOps for the same opcode.
            this.pet = true;
        } else if (opcode == 113) {
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
        } else if (opcode == 114) {
            // Opcode 114 means two skipped bytes here, while the legacy decoder reads it as the
            // run animation. Branches cannot be copied between the two decoders without checking
            // each opcode.
            buffer.readByte();
            buffer.readByte();
        } else if (opcode == 119) {
            buffer.readByte();
        } else if (opcode == 121) {
            // Each of the count entries is four bytes: one unsigned byte and three signed bytes.
            // All are read only to advance the buffer.
            int count = buffer.readUnsignedByte();
            for (int index = 0; index < count; ++index) {
                buffer.readUnsignedByte();
                buffer.readByte();
                buffer.readByte();
                buffer.readByte();
            }
        } else if (opcode == 122) {
            // Opcodes 122 and 123 each skip a short here, while the legacy format treats them as
            // flags with no data.
            buffer.readUnsignedShort();
        } else if (opcode == 123) {
            buffer.readUnsignedShort();
        } else if (opcode == 125) {
            buffer.readByte();
        } else if (opcode == 127) {
            // Opcode 127 sets basId, which makes applyDefaults replace the standing and walk
            // animations after decoding ends.
            this.basId = buffer.readUShort();
        } else if (opcode == 128) {
            buffer.readUnsignedByte();
        } else if (opcode == 134) {
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
            buffer.readUnsignedByte();
        } else if (opcode != 135 && opcode != 136) {
            if (opcode == 137) {
                buffer.readUShort();
            } else if (opcode == 138) {
                buffer.readBigSmart();
            } else if (opcode == 140) {
                buffer.readUnsignedByte();
            } else if (opcode == 141) {
            } else if (opcode == 142) {
                buffer.readUnsignedShort();
            } else if (opcode == 143) {
            } else if (opcode >= 150 && opcode < 155) {
                // Opcodes 150 to 154 fill action slots 0 to 4 like opcodes 30 to 34, but without
                // the "Hidden" check.
                this.actions[opcode - 150] = buffer.readStringCp1252NullTerminated();
            } else if (opcode == 155) {
                buffer.readByte();
                buffer.readByte();
                buffer.readByte();
                buffer.readByte();
            } else if (opcode == 158 || opcode == 159) {
            } else if (opcode == 160) {
                int count = buffer.readUnsignedByte();
                for (int index = 0; index < count; ++index) {
                    buffer.readUnsignedShort();
                }
            } else if (opcode == 162) {
            } else if (opcode == 163) {
                buffer.readUnsignedByte();
            } else if (opcode == 164) {
                buffer.readUnsignedShort();
                buffer.readUnsignedShort();
            } else if (opcode == 165) {
                buffer.readUnsignedByte();
            } else if (opcode == 168) {
                buffer.readUnsignedByte();
            } else if (opcode >= 170 && opcode < 176) {
                buffer.readUShort();
            } else if (opcode == 249) {
                // Opcode 249 decodes a parameter table. The current table is passed in, so the
                // decoder receives any table already present.
                this.params = ParamUtil.decodeParams(buffer, this.params);
            } else {
                // An unknown opcode stops decoding with an exception. load does not catch it, so
                // the exception leaves load and nothing is cached for that id.
                throw new RuntimeException("Missing .npc config code:" + opcode);
            }
        } else {
            buffer.readByte();
            buffer.readUnsignedShort();
        }
    }

    /**
     * Decodes the custom format with the same branches, sizes and 100000 offsets as decodeOpcode.
     * A change to the custom format has to be made in both methods to keep them in step.
     */
    void decodeOpcodeRev(Buffer buffer, int opcode) {
        if (opcode == 1) {
            int count = buffer.readUnsignedByte();
            this.models = new int[count];
            for (int index = 0; index < count; ++index) {
                this.models[index] = buffer.readBigSmart();
                if (this.models[index] != -1) {
                    this.models[index] += 100000;
                }
            }
        } else if (opcode == 2) {
            this.name = buffer.readStringCp1252NullTerminated();
        } else if (opcode == 12) {
            this.size = buffer.readUnsignedByte();
        } else if (opcode == 13) {
            this.standingAnimation = buffer.readUShort();
        } else if (opcode == 14) {
            this.walkForwardAnimation = buffer.readUShort();
        } else if (opcode == 15) {
            this.idleRotateLeftAnimation = buffer.readUShort();
        } else if (opcode == 16) {
            this.idleRotateRightAnimation = buffer.readUShort();
        } else if (opcode == 17) {
            this.walkForwardAnimation = buffer.readUShort();
            this.walkBackAnimation = buffer.readUShort();
            this.walkRightAnimation = buffer.readUShort();
            this.walkLeftAnimation = buffer.readUShort();
        } else if (opcode == 18) {
            this.category = buffer.readUShort();
        } else if (opcode >= 30 && opcode < 35) {
            this.actions[opcode - 30] = buffer.readStringCp1252NullTerminated();
            if (this.actions[opcode - 30].equalsIgnoreCase("Hidden")) {
                this.actions[opcode - 30] = null;
            }
        } else if (opcode == 40) {
            int count = buffer.readUnsignedByte();
            recolorToFind = new short[count];
            recolorToReplace = new short[count];
            for (int index = 0; index < count; ++index) {
                recolorToFind[index] = (short) buffer.readUShort();
                recolorToReplace[index] = (short) buffer.readUShort();
            }
        } else if (opcode == 41) {
            int count = buffer.readUnsignedByte();
            retextureToFind = new short[count];
            retextureToReplace = new short[count];
            for (int index = 0; index < count; ++index) {
                retextureToFind[index] = (short) buffer.readUShort();
                retextureToReplace[index] = (short) buffer.readUShort();
            }
        } else if (opcode == 44) {
            buffer.readUnsignedShort();
        } else if (opcode == 45) {
            buffer.readUnsignedShort();
        } else if (opcode == 60) {
            int count = buffer.readUnsignedByte();
            this.chatheadModels = new int[count];
            for (int index = 0; index < count; ++index) {
                this.chatheadModels[index] = buffer.readBigSmart();
                if (this.chatheadModels[index] != -1) {
                    this.chatheadModels[index] += 100000;
                }
            }
        } else if (opcode == 93) {
            this.minimapVisible = false;
        } else if (opcode == 95) {
            this.combatLevel = buffer.readUShort();
        } else if (opcode == 97) {
            this.widthScale = buffer.readUShort();
        } else if (opcode == 98) {
            this.heightScale = buffer.readUShort();
        } else if (opcode == 99) {
            this.hasRenderPriority = true;
        } else if (opcode == 100) {
            this.ambient = buffer.readSignedByte();
        } else if (opcode == 101) {
            this.contrast = buffer.readSignedByte();
        } else if (opcode == 102) {
            this.headIconArchiveIds = new int[1];
            this.headIconSpriteIndex = new short[1];
            headIconArchiveIds[0] = singleHeadIconArchive;
            headIconSpriteIndex[0] = (short) buffer.readUShort();
        } else if (opcode == 103) {
            this.rotationSpeed = buffer.readUShort();
        } else if (opcode == 106 || opcode == 118) {
            this.transformVarbit = buffer.readUShort();
            if (this.transformVarbit == 65535) {
                this.transformVarbit = -1;
            }

            this.transformVarp = buffer.readUShort();
            if (this.transformVarp == 65535) {
                this.transformVarp = -1;
            }

            int fallback = -1;
            if (opcode == 118) {
                fallback = buffer.readUShort();
                if (fallback == 65535) {
                    fallback = -1;
                } else {
                    fallback += 100000;
                }
            }

            int count = buffer.readUnsignedByte();
            this.transforms = new int[count + 2];
            for (int index = 0; index <= count; ++index) {
                this.transforms[index] = buffer.readUShort();
                if (this.transforms[index] == 65535) {
                    this.transforms[index] = -1;
                } else {
                    this.transforms[index] += 100000;
                }
            }

            this.transforms[count + 1] = fallback;
        } else if (opcode == 107) {
            this.interactable = false;
        } else if (opcode == 109) {
            this.smoothWalk = false;
        } else if (opcode == 111) {
            this.pet = true;
        } else if (opcode == 113) {
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
        } else if (opcode == 114) {
            buffer.readByte();
            buffer.readByte();
        } else if (opcode == 119) {
            buffer.readByte();
        } else if (opcode == 121) {
            int count = buffer.readUnsignedByte();
            for (int index = 0; index < count; ++index) {
                buffer.readUnsignedByte();
                buffer.readByte();
                buffer.readByte();
                buffer.readByte();
            }
        } else if (opcode == 122) {
            buffer.readUnsignedShort();
        } else if (opcode == 123) {
            buffer.readUnsignedShort();
        } else if (opcode == 125) {
            buffer.readByte();
        } else if (opcode == 127) {
            this.basId = buffer.readUShort();
        } else if (opcode == 128) {
            buffer.readUnsignedByte();
        } else if (opcode == 134) {
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
            buffer.readUnsignedShort();
            buffer.readUnsignedByte();
        } else if (opcode != 135 && opcode != 136) {
            if (opcode == 137) {
                buffer.readUShort();
            } else if (opcode == 138) {
                buffer.readBigSmart();
            } else if (opcode == 140) {
                buffer.readUnsignedByte();
            } else if (opcode == 141) {
            } else if (opcode == 142) {
                buffer.readUnsignedShort();
            } else if (opcode == 143) {
            } else if (opcode >= 150 && opcode < 155) {
                this.actions[opcode - 150] = buffer.readStringCp1252NullTerminated();
            } else if (opcode == 155) {
                buffer.readByte();
                buffer.readByte();
                buffer.readByte();
                buffer.readByte();
            } else if (opcode == 158 || opcode == 159) {
            } else if (opcode == 160) {
                int count = buffer.readUnsignedByte();
                for (int index = 0; index < count; ++index) {
                    buffer.readUnsignedShort();
                }
            } else if (opcode == 162) {
            } else if (opcode == 163) {
                buffer.readUnsignedByte();
            } else if (opcode == 164) {
                buffer.readUnsignedShort();
                buffer.readUnsignedShort();
            } else if (opcode == 165) {
                buffer.readUnsignedByte();
            } else if (opcode == 168) {
                buffer.readUnsignedByte();
            } else if (opcode >= 170 && opcode < 176) {
                buffer.readUShort();
            } else if (opcode == 249) {
                this.params = ParamUtil.decodeParams(buffer, this.params);
            } else {
                throw new RuntimeException("Missing .npc config code:" + opcode);
            }
        } else {
            buffer.readByte();
            buffer.readUnsignedShort();
        }
    }

    /**
     * Replaces a null model list with an empty array. buildModel would then build a model from
     * zero parts instead of returning null. load does not call this, so callers that need it must
     * invoke it themselves.
     */
    public void applyModelDefaults() {
        if (this.models == null) {
            this.models = new int[0];
        }
    }

    // Decodes definitions from the regular archive; ids are used as read.
    void decodeOpcodeLegacy(Buffer buffer, int opcode) {
        // Legacy model ids are unsigned shorts used as read, with no 100000 offset, so this format
        // reaches at most id 65535.
        if (opcode == 1) {
            int count = buffer.readUnsignedByte();
            this.models = new int[count];
            for (int index = 0; index < count; ++index) {
                this.models[index] = buffer.readUShort();
            }
        } else if (opcode == 2) {
            this.name = buffer.readStringCp1252NullTerminated();
        } else if (opcode == 12) {
            this.size = buffer.readUnsignedByte();
        } else if (opcode == 13) {
            this.standingAnimation = buffer.readUShort();
        } else if (opcode == 14) {
            this.walkForwardAnimation = buffer.readUShort();
        } else if (opcode == 15) {
            this.idleRotateLeftAnimation = buffer.readUShort();
        } else if (opcode == 16) {
            this.idleRotateRightAnimation = buffer.readUShort();
        } else if (opcode == 17) {
            this.walkForwardAnimation = buffer.readUShort();
            this.walkBackAnimation = buffer.readUShort();
            this.walkRightAnimation = buffer.readUShort();
            this.walkLeftAnimation = buffer.readUShort();
        } else if (opcode == 18) {
            this.category = buffer.readUShort();
        } else if (opcode >= 30 && opcode < 35) {
            this.actions[opcode - 30] = buffer.readStringCp1252NullTerminated();
            if (this.actions[opcode - 30].equalsIgnoreCase("Hidden")) {
                this.actions[opcode - 30] = null;
            }
        } else if (opcode == 40) {
            int count = buffer.readUnsignedByte();
            this.recolorToFind = new short[count];
            this.recolorToReplace = new short[count];
            for (int index = 0; index < count; ++index) {
                this.recolorToFind[index] = (short) buffer.readUShort();
                this.recolorToReplace[index] = (short) buffer.readUShort();
            }
        } else if (opcode == 41) {
            int count = buffer.readUnsignedByte();
            retextureToFind = new short[count];
            retextureToReplace = new short[count];
            for (int index = 0; index < count; ++index) {
                retextureToFind[index] = (short) buffer.readUShort();
                retextureToReplace[index] = (short) buffer.readUShort();
            }
        } else if (opcode == 60) {
            int count = buffer.readUnsignedByte();
            this.chatheadModels = new int[count];
            for (int index = 0; index < count; ++index) {
                this.chatheadModels[index] = buffer.readUShort();
            }
        } else if (opcode == 74) {
            // Opcodes 74 to 79 write stats slots 0 to 5, replacing the default value 1 in the slot
            // they name.
            this.stats[0] = buffer.readUShort();
        } else if (opcode == 75) {
            this.stats[1] = buffer.readUShort();
        } else if (opcode == 76) {
            this.stats[2] = buffer.readUShort();
        } else if (opcode == 77) {
            this.stats[3] = buffer.readUShort();
        } else if (opcode == 78) {
            this.stats[4] = buffer.readUShort();
        } else if (opcode == 79) {
            this.stats[5] = buffer.readUShort();
        } else if (opcode == 93) {
            this.minimapVisible = false;
        } else if (opcode == 95) {
            this.combatLevel = buffer.readUShort();
        } else if (opcode == 97) {
            this.widthScale = buffer.readUShort();
        } else if (opcode == 98) {
            this.heightScale = buffer.readUShort();
        } else if (opcode == 99) {
            this.hasRenderPriority = true;
        } else if (opcode == 100) {
            this.ambient = buffer.readSignedByte();
        } else if (opcode == 101) {
            this.contrast = buffer.readSignedByte();
        } else if (opcode == 102) {
            // The static flag from setDecodeFlags selects the layout. With it set, this opcode
            // reads one short, like the custom decoder does.
            if (NpcDefinition.singleHeadIconFlag) {
                this.headIconArchiveIds = new int[1];
                this.headIconSpriteIndex = new short[1];
                headIconArchiveIds[0] = singleHeadIconArchive;
                headIconSpriteIndex[0] = (short) buffer.readUShort();
            } else {
                // The mask selects which head icon slots carry data. count is the position of the
                // highest set bit; for example, mask 5 (binary 101) gives count 3, so slots 0 and
                // 2 read an archive and a sprite and slot 1 gets -1 in both arrays.
                int mask = buffer.readUnsignedByte();
                int count = 0;
                for (int bits = mask; bits != 0; bits >>= 1) {
                    ++count;
                }
                this.headIconArchiveIds = new int[count];
                this.headIconSpriteIndex = new short[count];
                for (int index = 0; index < count; ++index) {
                    if ((mask & 1 << index) == 0) {
                        this.headIconArchiveIds[index] = -1;
                        this.headIconSpriteIndex[index] = -1;
                    } else {
                        this.headIconArchiveIds[index] = buffer.readBigSmart();
                        this.headIconSpriteIndex[index] = (short) buffer.readSmart();
                    }
                }
            }
        } else if (opcode == 103) {
            this.rotationSpeed = buffer.readUShort();
        } else if (opcode == 106 || opcode == 118) {
            // Legacy transforms use the same count + 2 layout as the custom decoder, but the ids
            // are kept as read, with no 100000 offset.
            this.transformVarbit = buffer.readUShort();
            if (this.transformVarbit == 65535) {
                this.transformVarbit = -1;
            }

            this.transformVarp = buffer.readUShort();
            if (this.transformVarp == 65535) {
                this.transformVarp = -1;
            }

            int fallback = -1;
            if (opcode == 118) {
                fallback = buffer.readUShort();
                if (fallback == 65535) {
                    fallback = -1;
                }
            }

            int count = buffer.readUnsignedByte();
            this.transforms = new int[count + 2];
            for (int index = 0; index <= count; ++index) {
                this.transforms[index] = buffer.readUShort();
                if (this.transforms[index] == 65535) {
                    this.transforms[index] = -1;
                }
            }

            this.transforms[count + 1] = fallback;
        } else if (opcode == 107) {
            this.interactable = false;
        } else if (opcode == 109) {
            this.smoothWalk = false;
        } else if (opcode == 111) {
            // Legacy opcode 111 sets both follower flags, while legacy opcodes 122 and 123 each
            // set just one of them.
            this.pet = true;
            this.lowPriorityFollowerOps = true;
        } else if (opcode == 114) {
            // Opcode 114 sets only the run animation. Opcode 115 sets it together with the three
            // run rotation animations.
            this.runAnimation = buffer.readUShort();
        } else if (opcode == 115) {
            this.runAnimation = buffer.readUShort();
            this.runRotate180Animation = buffer.readUShort();
            this.runRotateLeftAnimation = buffer.readUShort();
            this.runRotateRightAnimation = buffer.readUShort();
        } else if (opcode == 116) {
            this.crawlAnimation = buffer.readUShort();
        } else if (opcode == 117) {
            this.crawlAnimation = buffer.readUShort();
            this.crawlRotate180Animation = buffer.readUShort();
            this.crawlRotateLeftAnimation = buffer.readUShort();
            this.crawlRotateRightAnimation = buffer.readUShort();
        } else if (opcode == 122) {
            this.pet = true;
        } else if (opcode == 123) {
            this.lowPriorityFollowerOps = true;
        } else if (opcode == 124) {
            // Height is read only by this decoder. Its default is -1.
            this.height = buffer.readUnsignedShort();
        } else if (opcode == 249) {
            this.params = ParamUtil.decodeParams(buffer, this.params);
        }
    }

    /**
     * Reports whether the current varbit or varp value leads to a transform target. A null table
     * gives true. An index inside the table checks that slot; any other index, including -1 when
     * neither varbit nor varp is set, checks the last slot. For example, with count 1 the table
     * has three slots, so a value of 7 checks slot 2, the fallback.
     */
    public boolean resolveTransformsAvailable() {
        if (null == transforms) {
            return true;
        } else {
            int actualTransform = -1;
            if (transformVarbit != -1) {
                // The varbit value comes from ObjectDefinition2.getVarbitValue here, while
                // resolveTransform extracts the bits from client.varps itself.
                actualTransform = ObjectDefinition2.getVarbitValue(transformVarbit);
            } else if (-1 != this.transformVarp) {
                actualTransform = client.varps[this.transformVarp];
            }
            if (actualTransform >= 0 && actualTransform < transforms.length) {
                return -1 != this.transforms[actualTransform];
            } else {
                return this.transforms[this.transforms.length - 1] != -1;
            }
        }
    }

    /**
     * Returns the definition that the current varbit or varp value selects, or null. The value
     * must index a slot that is not -1; the fallback slot is used only when the value equals count
     * + 1. Any exception prints a message with this id and returns null.
     */
    public NpcDefinition resolveTransform() {
        try {
            int configId = -1;

            if (this.getTransformVarbit() != -1) {
                final VarbitComposition varbit = VarbitComposition.get(this.getTransformVarbit());
                final int varpIndex = varbit.index;
                final int ls = varbit.leastSignificantBit;
                final int ms = varbit.mostSignificantBit;
                // Client.varbitMasks is indexed by the bit span ms - ls of the varbit.
                final int mask = Client.varbitMasks[ms - ls];

                // The varp is shifted right by the least significant bit and then masked. For
                // example, with ls 4 a varp value of 0x35 shifts to 3 before the mask is applied.
                configId = client.varps[varpIndex] >> ls & mask;
            } else if (this.transformVarp != -1) {
                configId = client.varps[this.transformVarp];
            }

            // A value outside the table, or a -1 slot, gives null, so callers such as getModel and
            // getSceneModel return null too.
            if (configId < 0 || configId >= this.getTransforms().length || this.getTransforms()[configId] == -1) {
                return null;
            }

            // This goes through load, so the target is cached and its own overrides are applied. A
            // target that has transforms of its own is not resolved further here.
            return NpcDefinition.load(this.getTransforms()[configId]);
        } catch (Exception ex) {
            System.err.println("There was an error getting configs for NPC " + this.id);
            ex.printStackTrace();
            return null;
        }
    }

    // Resolves the transformed definition from the varbit or varp.
    public NpcDefinition resolveTransformValue() {
        try {
            int transformIndex = -1;

            if (this.getTransformVarbit() != -1) {
                VarbitComposition varbit = VarbitComposition.get(this.getTransformVarbit());
                int varpIndex = varbit.index;
                int lowBit = varbit.leastSignificantBit;
                int highBit = varbit.mostSignificantBit;
                int mask = Client.varbitMasks[highBit - lowBit];
                transformIndex = client.varps[varpIndex] >> lowBit & mask;
            } else if (this.transformVarp != -1) {
                transformIndex = client.varps[this.transformVarp];
            }

            if (transformIndex < 0 || transformIndex >= this.getTransforms().length || this.getTransforms()[transformIndex] == -1) {
                return null;
            }

            return NpcDefinition.load(this.getTransforms()[transformIndex]);
        } catch (Exception ex) {
            System.err.println("There was an error getting transforms for NPC " + this.id);
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Builds from chatheadModels, not from models. With a transform table, it builds the selected
     * target's chathead model instead, or returns null when nothing is selected. Custom ids,
     * 100000 and up, get custom mode 1 set on the result.
     */
    public Model getModel(ModelOverride override) {
        if (this.transforms != null) {
            NpcDefinition morph = this.resolveTransform();
            if (morph == null) {
                return null;
            } else {
                Model ret = morph.getModel(override);
                // The check uses this definition's id, so a custom definition marks the result
                // even when the target is a regular one, and the target's own call may already
                // have set the mode.
                if (id >= 100000 && ret != null) {
                    ret.setCustomMode(1);
                }

                return ret;
            }
        }
        Model model = this.buildModel(this.chatheadModels, override);
        if (id >= 100000 && model != null) {
            model.setCustomMode(1);
        }
        return model;
    }
    /**
     * Returns null when there is no id list or when any id other than -1 is not loaded yet, so
     * callers must try again later. An override with its own modelIds replaces the whole list. The
     * parts are combined, custom definitions get a fixed face priority, and then the recolor and
     * retexture pairs are applied.
     */
    Model buildModel(int[] modelIds, ModelOverride override) {
        int[] models = modelIds;
        if (override != null && override.modelIds != null) {
            models = override.modelIds;
        }
        if (models == null) {
            return null;
        }
        int missing = 0;
        int[] ids = models;
        int j = models.length;
        int index;
        for (index = 0; index < j; ++index) {
            int modelId = ids[index];
            // Every id must pass isModelLoaded before any Model.load call. One missing id makes
            // the whole build return null rather than give a partial model.
            if (modelId != -1 && !ArchiveLoader.isModelLoaded(modelId, 0)) {
                missing = 1;
            }
        }
        if (missing != 0) {
            return null;
        } else {
            Model[] parts = new Model[models.length];

            for (j = 0; j < models.length; ++j) {
                parts[j] = Model.load(models[j]);
            }

            Model result;
            // A single part is used directly. If loading it produced null, a Model is built from
            // the one-element parts array instead.
            if (parts.length == 1) {
                result = parts[0];
                if (result == null) {
                    result = new Model(parts, parts.length);
                }
            } else {
                result = new Model(parts, parts.length);
            }
            // For custom ids, every face priority is set to 10 and overridePriorities is set. The
            // array is created with faceCount entries first if the model had none.
            if (id >= 100000) {
                if (result.faceRenderPriorities == null) {
                    result.faceRenderPriorities = new byte[result.faceCount];
                }
                Arrays.fill(result.faceRenderPriorities, (byte) 10);
                result.overridePriorities = true;
            }
            if (this.getRecolorToFind() != null) {
                // The loop length comes from the find array, and each find entry is paired with
                // the replace entry at the same index.
                for (index = 0; index < this.getRecolorToFind().length; ++index) {
                    result.recolor(this.getRecolorToFind()[index], this.getRecolorToReplace()[index]);
                }
            }
            // The loop bound comes from the replace array; texture pairs go to retexture in the
            // same find, replace order as the colour pairs above.
            if (this.getRetextureToReplace() != null) {
                for (index = 0; index < this.getRetextureToReplace().length; ++index) {
                    result.retexture(this.getRetextureToFind()[index], this.getRetextureToReplace()[index]);
                }
            }
            return result;
        }
    }

    public int[] getHeadIconArchives() {
        return this.headIconArchiveIds;
    }

    public int getHeadIconArchive(int index) {
        // Returns -1 when there is no array or the index is at or past its end.
        return this.headIconArchiveIds != null && index < this.headIconArchiveIds.length ? this.headIconArchiveIds[index] : -1;
    }

    public short getHeadIconSprite(int index) {
        // Returns -1 when there is no array or the index is at or past its end, the same rule as
        // getHeadIconArchive.
        return this.headIconSpriteIndex != null && index < this.headIconSpriteIndex.length ? this.headIconSpriteIndex[index] : -1;
    }

    public boolean hasHeadIconData() {
        // True only when both parallel arrays exist. Opcode 102 fills both together.
        return this.headIconArchiveIds != null && this.headIconSpriteIndex != null;
    }

    public short[] getHeadIconSprites() {
        return headIconSpriteIndex;
    }

    /**
     * With a transform table, this delegates to the selected target or returns null. Otherwise it
     * takes the lit model for this id and override from modelCache, building and lighting it on a
     * miss, applies one or both sequences, and scales the result when either scale is not 128.
     */
    public final Model2 getSceneModel(SequenceDefinition primary, int primaryFrame, SequenceDefinition secondary, int secondaryFrame, ModelOverride override) {
        if (this.transforms != null) {
            NpcDefinition morph = this.resolveTransform();
            if (morph == null) {
                return null;
            } else {
                return morph.getSceneModel(primary, primaryFrame, secondary, secondaryFrame, override);
            }
        } else {
            long key = id;
            if (override != null) {
                // The override id is placed from bit 32 of the key up, clear of every id. For
                // example, id 5 with override id 2 gives 5 | 2 << 32 = 8589934597.
                key |= (long) override.overrideId << 32;
            }
            // Each id and override pair has its own entry, so two definitions that share a model
            // array are still lit and cached separately.
            Model2 cached = (Model2) modelCache.get(key);
            if (cached == null) {
                Model model = this.buildModel(this.models, override);
                if (model == null) {
                    // A null build, for example a model that is not loaded yet, is not cached, so
                    // a later call tries again.
                    return null;
                }
                // For example, ambient 0 and contrast 0 light with 64 and 850, and ambient -10
                // with contrast 2 gives 54 and 860. These values are read on the first build only,
                // so changing ambient or contrast later has no effect while the entry stays
                // cached.
                cached = model.light(this.ambient + 64, this.contrast * 5 + 850, -30, -50, -30);
                modelCache.put(cached, key);
            }
            Model2 animated;
            // With two sequences, blendFrames combines both frames. With one, that sequence's
            // applyFrameInterpolated is used, and with none the cached model goes through
            // copy(true). The cached lit model is never returned as is.
            if (primary != null && secondary != null) {
                animated = primary.blendFrames(cached, primaryFrame, secondary, secondaryFrame);
            } else if (primary != null) {
                animated = primary.applyFrameInterpolated(cached, primaryFrame);
            } else if (secondary != null) {
                animated = secondary.applyFrameInterpolated(cached, secondaryFrame);
            } else {
                animated = cached.copy(true);
            }
            if (this.widthScale != 128 || this.heightScale != 128) {
                // The width scale is passed for both the first and third axes, with the height
                // scale in between. For example, 64 and 64 give rs$scale(64, 64, 64).
                animated.rs$scale(this.widthScale, this.heightScale, this.widthScale);
            }
            if (id >= 100000) {
                // forcePriority is set per returned model for custom ids, in addition to the face
                // priorities that buildModel filled.
                animated.forcePriority = true;
            }

            return animated;
        }
    }

    public int[] getModels() {
        return models;
    }

    private static int singleHeadIconArchive = -1;
    static boolean singleHeadIconFlag;

    /**
     * Loads copyId, which builds and caches it if needed, and writes its fields into npc, then
     * returns npc itself. Only actions and models get new arrays. recolor, chathead, stats, head
     * icon sprite and params are shared references with the cached source. Retexture, basId,
     * transforms, runAnimation, the run left and right rotations and most crawl animations are not
     * copied.
     */
    public static NpcDefinition copyFrom(NpcDefinition npc, int copyId) {
        final NpcDefinition copied = NpcDefinition.load(copyId);
        npc.size = copied.size;
        npc.rotationSpeed = copied.rotationSpeed;
        npc.standingAnimation = copied.standingAnimation;
        npc.walkForwardAnimation = copied.walkForwardAnimation;
        npc.runRotate180Animation = copied.runRotate180Animation;
        npc.crawlRotate180Animation = copied.crawlRotate180Animation;
        npc.walkLeftAnimation = copied.walkLeftAnimation;
        npc.walkRightAnimation = copied.walkRightAnimation;
        npc.walkBackAnimation = copied.walkBackAnimation;
        npc.idleRotateLeftAnimation = copied.idleRotateLeftAnimation;
        npc.idleRotateRightAnimation = copied.idleRotateRightAnimation;
        npc.transformVarp = copied.transformVarp;
        npc.transformVarbit = copied.transformVarbit;
        npc.combatLevel = copied.combatLevel;
        // The name is copied too, so a case that calls copyFrom must call setName afterwards to
        // keep a name of its own.
        npc.name = copied.name;
        npc.category = copied.category;
        npc.headIconSpriteIndex = copied.headIconSpriteIndex;
        npc.interactable = copied.interactable;
        npc.ambient = copied.ambient;
        npc.heightScale = copied.heightScale;
        npc.widthScale = copied.widthScale;
        npc.minimapVisible = copied.minimapVisible;
        npc.contrast = copied.contrast;
        npc.recolorToFind = copied.recolorToFind;
        npc.recolorToReplace = copied.recolorToReplace;
        npc.chatheadModels = copied.chatheadModels;
        npc.stats = copied.stats;
        npc.smoothWalk = copied.smoothWalk;
        npc.pet = copied.pet;
        npc.lowPriorityFollowerOps = copied.lowPriorityFollowerOps;
        npc.height = copied.height;
        npc.params = copied.params;

        // Fresh arrays mean that changing an element here does not reach the cached source. This
        // reads copied.models.length, so the source needs a model list.
        npc.actions = new String[copied.actions.length];
        System.arraycopy(copied.actions, 0, npc.actions, 0, npc.actions.length);
        npc.models = new int[copied.models.length];
        System.arraycopy(copied.models, 0, npc.models, 0, npc.models.length);
        npc.hasRenderPriority = copied.hasRenderPriority;

        return npc;
    }

    @Override
    public void setIndex(int index) {
        //we dont need to do anything here
    }

    @Override
    public boolean isFollower() {
        return this.pet;
    }

    public boolean isInteractible() {
        return this.interactable;
    }

    public boolean isVisible() {
        // True only when definition is set, which happens only in the load overrides that call
        // setDefinition.
        return null != this.definition;
    }

    @Override
    public int[] getConfigs() {
        // Returns a new empty array on each call; transforms are not reported through this method.
        return new int[0];
    }

    @Override
    public RSNPCComposition transform() {
        // Returns the same result as resolveTransform, including null when no target is selected.
        return this.resolveTransform();
    }

    public HeadIcon getOverheadIcon() {
        // Uses the first head icon archive id as an index into HeadIcon.values(). Only entry 0 is
        // read, and a null array gives null.
        int[] headicon = this.getHeadIconArchiveIds();
        if (this.getHeadIconArchiveIds() == null) {
            return null;
        } else if (headicon == null) {
            return null;
        } else {
            return HeadIcon.values()[headicon[0]];
        }
    }

    @Override
    public RSIterableNodeHashTable getParams() {
        return this.params;
    }

    public void setParams(IterableHashTable params) {

    }

    public void setParams(RSIterableNodeHashTable table) {
    }
    private RSNode getParamNode(int paramId) {
        // A null table gives null, which sends getIntValue and getStringValue to the param
        // defaults.
        return this.getParams() == null ? null : this.getParams().get(paramId);
    }
    /**
     * Returns the stored integer when the table has the param. Otherwise it returns the default
     * from Client.instance's param composition, and throws IllegalArgumentException when that
     * param is a string type.
     */
    public int getIntValue(int paramId) {
        RSNode node = this.getParamNode(paramId);
        if (node != null) {
            return ((RSIntegerNode)node).getValue();
        } else {
            RSParamComposition composition = Client.instance.getRSParamComposition(paramId);
            if (composition.isString()) {
                throw new IllegalArgumentException("trying to get int from string param");
            } else {
                return composition.getDefaultInt();
            }
        }
    }

    public void setValue(int paramId, int value) {
    }

    /**
     * Returns the stored string when present. Otherwise it uses the composition default, and
     * throws IllegalArgumentException when that param is an integer type.
     */
    public String getStringValue(int paramId) {
        RSNode node = this.getParamNode(paramId);
        if (node != null) {
            return (String)((RSObjectNode)node).getValue();
        } else {
            RSParamComposition composition = Client.instance.getRSParamComposition(paramId);
            if (!composition.isString()) {
                throw new IllegalArgumentException("trying to get string from int param");
            } else {
                return composition.getDefaultStr();
            }
        }
    }

    public void setValue(int paramId, String value) {
    }

    public int getIntParam(int paramId, int fallback) {
        // Delegates to ParamUtil.getParamInt with this table. The caller's fallback covers a
        // missing param, unlike getIntValue, which uses the composition default.
        return ParamUtil.getParamInt(this.params, paramId, fallback);
    }

    /**
     * Returns fallback when the table is null or has no node for the id, and otherwise the node's
     * value cast to String.
     */
    public String getStringParam(int paramId, String fallback) {
        ParamHashTable table = this.params;
        String value;
        if (table == null) {
            value = fallback;
        } else {
            ParamNode node = (ParamNode) table.getNode(paramId);
            if (node == null) {
                value = fallback;
            } else {
                value = (String) node.value;
            }
        }
        return value;
    }

    public boolean hasHeadIcons() {
        return headIconArchiveIds != null && headIconSpriteIndex != null;
    }

    public short[] getHeadIconSpriteArray() {
        return headIconSpriteIndex;
    }

    @Override
    public String toString() {
        // Lists every field through its getter. The definition field is printed with its own
        // toString and params with the table's toString.
        return "NpcDefinition(height=" + this.getHeight() + ", stats=" + java.util.Arrays.toString(this.getStats()) + ", definition=" + this.getDefinition() + ", basId=" + this.getBasId() + ", id=" + this.getId() + ", name=" + this.getName() + ", size=" + this.getSize() + ", modelId=" + java.util.Arrays.toString(this.getModelIds()) + ", chatheadModels=" + java.util.Arrays.toString(this.getChatheadModels()) + ", standingAnimation=" + this.getStandingAnimation() + ", idleRotateLeftAnimation=" + this.getIdleRotateLeftAnimation() + ", idleRotateRightAnimation=" + this.getIdleRotateRightAnimation() + ", walkForwardAnimation=" + this.getWalkForwardAnimation() + ", walkBackAnimation=" + this.getWalkBackAnimation() + ", walkRightAnimation=" + this.getWalkRightAnimation() + ", walkLeftAnimation=" + this.getWalkLeftAnimation() + ", headIconPrayer=" + this.getHeadIconPrayer() + ", interfaceType=" + this.getInterfaceType() + ", smoothWalk=" + this.isSmoothWalk() + ", runAnimation=" + this.getRunAnimation() + ", runRotate180Animation=" + this.getRunRotate180Animation() + ", runRotateLeftAnimation=" + this.getRunRotateLeftAnimation() + ", rev210HeadIcons=" + this.isRev210HeadIcons() + ", runRotateRightAnimation=" + this.getRunRotateRightAnimation() + ", crawlAnimation=" + this.getCrawlAnimation() + ", crawlRotate180Animation=" + this.getCrawlRotate180Animation() + ", crawlRotateLeftAnimation=" + this.getCrawlRotateLeftAnimation() + ", crawlRotateRightAnimation=" + this.getCrawlRotateRightAnimation() + ", recolorToFind=" + java.util.Arrays.toString(this.getRecolorToFind()) + ", recolorToReplace=" + java.util.Arrays.toString(this.getRecolorToReplace()) + ", retextureToFind=" + java.util.Arrays.toString(this.getRetextureToFind()) + ", largeHpBar=" + this.isLargeHpBar() + ", retextureToReplace=" + java.util.Arrays.toString(this.getRetextureToReplace()) + ", actions=" + java.util.Arrays.deepToString(this.getActions()) + ", isMinimapVisible=" + this.isMinimapVisible() + ", combatLevel=" + this.getCombatLevel() + ", widthScale=" + this.getWidthScale() + ", heightScale=" + this.getHeightScale() + ", hasRenderPriority=" + this.hasRenderPriority() + ", ambient=" + this.getAmbient() + ", contrast=" + this.getContrast() + ", headIconArchiveIds=" + java.util.Arrays.toString(this.getHeadIconArchiveIds()) + ", headIconSpriteIndex=" + java.util.Arrays.toString(this.getHeadIconSpriteIndex()) + ", rotationSpeed=" + this.getRotationSpeed() + ", transforms=" + java.util.Arrays.toString(this.getTransforms()) + ", lowPriorityFollowerOps=" + this.isLowPriorityFollowerOps() + ", transformVarbit=" + this.getTransformVarbit() + ", transformVarp=" + this.getTransformVarp() + ", isInteractable=" + this.isInteractable() + ", rotationFlag=" + this.isRotationFlag() + ", isPet=" + this.isPet() + ", params=" + this.getParams() + ", category=" + this.getCategory() + ")";
    }
    public int getHeight() {
        return this.height;
    }

    public int[] getStats() {
        return this.stats;
    }

    public NpcDefinition getDefinition() {
        return this.definition;
    }
    public int getBasId() {
        return this.basId;
    }
    public int getIdleRotateLeftAnimation() {
        return this.idleRotateLeftAnimation;
    }
    public int getIdleRotateRightAnimation() {
        return this.idleRotateRightAnimation;
    }

    public int getHeadIconPrayer() {
        return this.headIconPrayer;
    }

    public int getRunAnimation() {
        return this.runAnimation;
    }
    public int getRunRotate180Animation() {
        return this.runRotate180Animation;
    }
    public int getRunRotateLeftAnimation() {
        return this.runRotateLeftAnimation;
    }
    public int getRunRotateRightAnimation() {
        return this.runRotateRightAnimation;
    }
    public int getCrawlAnimation() {
        return this.crawlAnimation;
    }
    public int getCrawlRotate180Animation() {
        return this.crawlRotate180Animation;
    }
    public int getCrawlRotateLeftAnimation() {
        return this.crawlRotateLeftAnimation;
    }

    public int getCrawlRotateRightAnimation() {
        return this.crawlRotateRightAnimation;
    }

    public boolean isLargeHpBar() {
        return this.largeHpBar;
    }

    public int getWidthScale() {
        return this.widthScale;
    }
    public int getHeightScale() {
        return this.heightScale;
    }

    public boolean isLowPriorityFollowerOps() {
        return this.lowPriorityFollowerOps;
    }

    public int getTransformVarp() {
        return this.transformVarp;
    }

    public boolean isInteractable() {
        return this.interactable;
    }
    public boolean isRotationFlag() {
        return this.rotationFlag;
    }
    public int getCategory() {
        return this.category;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStats(int[] stats) {
        this.stats = stats;
    }

    public void setDefinition(NpcDefinition definition) {
        this.definition = definition;
    }
    public void setBasId(int basId) {
        this.basId = basId;
    }
    public void setId(int id) {
        this.id = id;
    }

    /**
     * load tests the name for "wise old man" only before the override switch, so a name set later,
     * here or in an override, is not tested again.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Stores the caller's array itself, not a copy. Several overrides pass another definition's
     * models, so both then share one array.
     */
    public void setModels(int[] models) {
        this.models = models;
    }

    public void setChatheadModels(int[] chatheadModels) {
        this.chatheadModels = chatheadModels;
    }

    public void setStandingAnimation(int standingAnimation) {
        this.standingAnimation = standingAnimation;
    }

    public void setIdleRotateLeftAnimation(int idleRotateLeftAnimation) {
        this.idleRotateLeftAnimation = idleRotateLeftAnimation;
    }

    public void setIdleRotateRightAnimation(int idleRotateRightAnimation) {
        this.idleRotateRightAnimation = idleRotateRightAnimation;
    }

    public void setWalkForwardAnimation(int walkForwardAnimation) {
        this.walkForwardAnimation = walkForwardAnimation;
    }

    public void setWalkBackAnimation(int walkBackAnimation) {
        this.walkBackAnimation = walkBackAnimation;
    }

    public void setWalkRightAnimation(int walkRightAnimation) {
        this.walkRightAnimation = walkRightAnimation;
    }

    public void setWalkLeftAnimation(int walkLeftAnimation) {
        this.walkLeftAnimation = walkLeftAnimation;
    }

    public void setHeadIconPrayer(int headIconPrayer) {
        this.headIconPrayer = headIconPrayer;
    }

    public void setInterfaceType(long interfaceType) {
        this.interfaceType = interfaceType;
    }

    public void setSmoothWalk(boolean smoothWalk) {
        this.smoothWalk = smoothWalk;
    }

    public void setRunAnimation(int runAnimation) {
        this.runAnimation = runAnimation;
    }
    public void setRunRotate180Animation(int runRotate180Animation) {
        this.runRotate180Animation = runRotate180Animation;
    }
    public void setRunRotateLeftAnimation(int runRotateLeftAnimation) {
        this.runRotateLeftAnimation = runRotateLeftAnimation;
    }

    public void setRev210HeadIcons(boolean rev210HeadIcons) {
        this.rev210HeadIcons = rev210HeadIcons;
    }

    public void setRunRotateRightAnimation(int runRotateRightAnimation) {
        this.runRotateRightAnimation = runRotateRightAnimation;
    }
    public void setCrawlAnimation(int crawlAnimation) {
        this.crawlAnimation = crawlAnimation;
    }
    public void setCrawlRotate180Animation(int crawlRotate180Animation) {
        this.crawlRotate180Animation = crawlRotate180Animation;
    }
    public void setCrawlRotateLeftAnimation(int crawlRotateLeftAnimation) {
        this.crawlRotateLeftAnimation = crawlRotateLeftAnimation;
    }
    public void setCrawlRotateRightAnimation(int crawlRotateRightAnimation) {
        this.crawlRotateRightAnimation = crawlRotateRightAnimation;
    }
    public void setRecolorToFind(short[] recolorToFind) {
        this.recolorToFind = recolorToFind;
    }
    public void setRecolorToReplace(short[] recolorToReplace) {
        this.recolorToReplace = recolorToReplace;
    }

    public void setRetextureToFind(short[] retextureToFind) {
        this.retextureToFind = retextureToFind;
    }

    public void setLargeHpBar(boolean largeHpBar) {
        this.largeHpBar = largeHpBar;
    }

    public void setRetextureToReplace(short[] retextureToReplace) {
        this.retextureToReplace = retextureToReplace;
    }
    public void setActions(String[] actions) {
        // Stores the array reference. load's overrides pass new five-slot arrays, and the decoders
        // write slots 0 to 4, so an array shorter than five would break later decoding into this
        // instance.
        this.actions = actions;
    }
    public void setMinimapVisible(boolean minimapVisible) {
        this.minimapVisible = minimapVisible;
    }
    public void setCombatLevel(int combatLevel) {
        this.combatLevel = combatLevel;
    }

    public void setWidthScale(int widthScale) {
        this.widthScale = widthScale;
    }
    public void setHeightScale(int heightScale) {
        this.heightScale = heightScale;
    }
    public void setHasRenderPriority(boolean hasRenderPriority) {
        this.hasRenderPriority = hasRenderPriority;
    }

    public void setAmbient(int ambient) {
        this.ambient = ambient;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }



    public void setHeadIconArchiveIds(int[] headIconArchiveIds) {
        this.headIconArchiveIds = headIconArchiveIds;
    }

    public void setHeadIconSpriteIndex(short[] headIconSpriteIndex) {
        this.headIconSpriteIndex = headIconSpriteIndex;
    }

    public void setRotationSpeed(int rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
    }

    public void setTransforms(int[] transforms) {
        // The resolvers expect the decoded layout, with count + 1 targets followed by one fallback
        // slot. resolveTransformsAvailable reads the last slot whenever the index falls outside
        // the table.
        this.transforms = transforms;
    }
    public void setLowPriorityFollowerOps(boolean lowPriorityFollowerOps) {
        this.lowPriorityFollowerOps = lowPriorityFollowerOps;
    }

    public void setTransformVarbit(int transformVarbit) {
        this.transformVarbit = transformVarbit;
    }
    public void setTransformVarp(int transformVarp) {
        this.transformVarp = transformVarp;
    }
    public void setInteractable(boolean interactable) {
        this.interactable = interactable;
    }
    public void setRotationFlag(boolean rotationFlag) {
        this.rotationFlag = rotationFlag;
    }
    public void setPet(boolean pet) {
        this.pet = pet;
    }
    public void setCategory(int category) {
        this.category = category;
    }
    @Override
    public boolean equals(Object o) {
        // Compares field by field through the getters: arrays by content, actions deeply, and
        // definition, name and params with equals. canEqual lets a subclass refuse to equal a
        // plain NpcDefinition. Instances in npcCache are changed by setters, so equality with them
        // can change after comparison.
        if (o == this) return true;
        if (!(o instanceof NpcDefinition)) return false;
        NpcDefinition other = (NpcDefinition) o;
        if (!other.canEqual(this)) return false;
        if (this.getHeight() != other.getHeight()) return false;
        if (this.getBasId() != other.getBasId()) return false;
        if (this.getId() != other.getId()) return false;
        if (this.getSize() != other.getSize()) return false;
        if (this.getStandingAnimation() != other.getStandingAnimation()) return false;
        if (this.getIdleRotateLeftAnimation() != other.getIdleRotateLeftAnimation()) return false;
        if (this.getIdleRotateRightAnimation() != other.getIdleRotateRightAnimation()) return false;
        if (this.getWalkForwardAnimation() != other.getWalkForwardAnimation()) return false;
        if (this.getWalkBackAnimation() != other.getWalkBackAnimation()) return false;
        if (this.getWalkRightAnimation() != other.getWalkRightAnimation()) return false;
        if (this.getWalkLeftAnimation() != other.getWalkLeftAnimation()) return false;
        if (this.getHeadIconPrayer() != other.getHeadIconPrayer()) return false;
        if (this.getInterfaceType() != other.getInterfaceType()) return false;
        if (this.isSmoothWalk() != other.isSmoothWalk()) return false;
        if (this.getRunAnimation() != other.getRunAnimation()) return false;
        if (this.getRunRotate180Animation() != other.getRunRotate180Animation()) return false;
        if (this.getRunRotateLeftAnimation() != other.getRunRotateLeftAnimation()) return false;
        if (this.isRev210HeadIcons() != other.isRev210HeadIcons()) return false;
        if (this.getRunRotateRightAnimation() != other.getRunRotateRightAnimation()) return false;
        if (this.getCrawlAnimation() != other.getCrawlAnimation()) return false;
        if (this.getCrawlRotate180Animation() != other.getCrawlRotate180Animation()) return false;
        if (this.getCrawlRotateLeftAnimation() != other.getCrawlRotateLeftAnimation()) return false;
        if (this.getCrawlRotateRightAnimation() != other.getCrawlRotateRightAnimation()) return false;
        if (this.isLargeHpBar() != other.isLargeHpBar()) return false;
        if (this.isMinimapVisible() != other.isMinimapVisible()) return false;
        if (this.getCombatLevel() != other.getCombatLevel()) return false;
        if (this.getWidthScale() != other.getWidthScale()) return false;
        if (this.getHeightScale() != other.getHeightScale()) return false;
        if (this.hasRenderPriority() != other.hasRenderPriority()) return false;
        if (this.getAmbient() != other.getAmbient()) return false;
        if (this.getContrast() != other.getContrast()) return false;
        if (this.getRotationSpeed() != other.getRotationSpeed()) return false;
        if (this.isLowPriorityFollowerOps() != other.isLowPriorityFollowerOps()) return false;
        if (this.getTransformVarbit() != other.getTransformVarbit()) return false;
        if (this.getTransformVarp() != other.getTransformVarp()) return false;
        if (this.isInteractable() != other.isInteractable()) return false;
        if (this.isRotationFlag() != other.isRotationFlag()) return false;
        if (this.isPet() != other.isPet()) return false;
        if (this.getCategory() != other.getCategory()) return false;
        if (!java.util.Arrays.equals(this.getStats(), other.getStats())) return false;
        NpcDefinition this$definition = this.getDefinition();
        NpcDefinition other$definition = other.getDefinition();
        // definition is compared with its own equals, so the comparison follows the chain of
        // linked definitions.
        if (this$definition == null ? other$definition != null : !this$definition.equals(other$definition)) return false;
        String this$name = this.getName();
        String other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        if (!java.util.Arrays.equals(this.getModelIds(), other.getModelIds())) return false;
        if (!java.util.Arrays.equals(this.getChatheadModels(), other.getChatheadModels())) return false;
        if (!java.util.Arrays.equals(this.getRecolorToFind(), other.getRecolorToFind())) return false;
        if (!java.util.Arrays.equals(this.getRecolorToReplace(), other.getRecolorToReplace())) return false;
        if (!java.util.Arrays.equals(this.getRetextureToFind(), other.getRetextureToFind())) return false;
        if (!java.util.Arrays.equals(this.getRetextureToReplace(), other.getRetextureToReplace())) return false;
        if (!java.util.Arrays.deepEquals(this.getActions(), other.getActions())) return false;
        if (!java.util.Arrays.equals(this.getHeadIconArchiveIds(), other.getHeadIconArchiveIds()))
            return false;
        if (!java.util.Arrays.equals(this.getHeadIconSpriteIndex(), other.getHeadIconSpriteIndex()))
            return false;
        if (!java.util.Arrays.equals(this.getTransforms(), other.getTransforms())) return false;
        Object this$params = this.getParams();
        Object other$params = other.getParams();
        if (this$params == null ? other$params != null : !this$params.equals(other$params)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof NpcDefinition;
    }

    @Override
    public int hashCode() {
        // Mixes every compared field into the hash with multiplier 59, starting from 1, matching
        // the fields that equals compares. Because setters change cached instances, the hash
        // changes too, so an instance must not be changed while it is a key in a hashed
        // collection.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getHeight();
        result = result * PRIME + this.getBasId();
        result = result * PRIME + this.getId();
        result = result * PRIME + this.getSize();
        result = result * PRIME + this.getStandingAnimation();
        result = result * PRIME + this.getIdleRotateLeftAnimation();
        result = result * PRIME + this.getIdleRotateRightAnimation();
        result = result * PRIME + this.getWalkForwardAnimation();
        result = result * PRIME + this.getWalkBackAnimation();
        result = result * PRIME + this.getWalkRightAnimation();
        result = result * PRIME + this.getWalkLeftAnimation();
        result = result * PRIME + this.getHeadIconPrayer();
        final long $interfaceType = this.getInterfaceType();
        // Folds the long into an int by XOR of its high and low halves. For example, (1L << 32) |
        // 3 gives 1 ^ 3 = 2.
        result = result * PRIME + (int) ($interfaceType >>> 32 ^ $interfaceType);
        // Booleans contribute 79 for true and 97 for false.
        result = result * PRIME + (this.isSmoothWalk() ? 79 : 97);
        result = result * PRIME + this.getRunAnimation();
        result = result * PRIME + this.getRunRotate180Animation();
        result = result * PRIME + this.getRunRotateLeftAnimation();
        result = result * PRIME + (this.isRev210HeadIcons() ? 79 : 97);
        result = result * PRIME + this.getRunRotateRightAnimation();
        result = result * PRIME + this.getCrawlAnimation();
        result = result * PRIME + this.getCrawlRotate180Animation();
        result = result * PRIME + this.getCrawlRotateLeftAnimation();
        result = result * PRIME + this.getCrawlRotateRightAnimation();
        result = result * PRIME + (this.isLargeHpBar() ? 79 : 97);
        result = result * PRIME + (this.isMinimapVisible() ? 79 : 97);
        result = result * PRIME + this.getCombatLevel();
        result = result * PRIME + this.getWidthScale();
        result = result * PRIME + this.getHeightScale();
        result = result * PRIME + (this.hasRenderPriority() ? 79 : 97);
        result = result * PRIME + this.getAmbient();
        result = result * PRIME + this.getContrast();
        result = result * PRIME + this.getRotationSpeed();
        result = result * PRIME + (this.isLowPriorityFollowerOps() ? 79 : 97);
        result = result * PRIME + this.getTransformVarbit();
        result = result * PRIME + this.getTransformVarp();
        result = result * PRIME + (this.isInteractable() ? 79 : 97);
        result = result * PRIME + (this.isRotationFlag() ? 79 : 97);
        result = result * PRIME + (this.isPet() ? 79 : 97);
        result = result * PRIME + this.getCategory();
        result = result * PRIME + java.util.Arrays.hashCode(this.getStats());
        final Object $definition = this.getDefinition();
        // A null reference contributes 43, the same constant used for name and params below.
        result = result * PRIME + ($definition == null ? 43 : $definition.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        result = result * PRIME + java.util.Arrays.hashCode(this.getModelIds());
        result = result * PRIME + java.util.Arrays.hashCode(this.getChatheadModels());
        result = result * PRIME + java.util.Arrays.hashCode(this.getRecolorToFind());
        result = result * PRIME + java.util.Arrays.hashCode(this.getRecolorToReplace());
        result = result * PRIME + java.util.Arrays.hashCode(this.getRetextureToFind());
        result = result * PRIME + java.util.Arrays.hashCode(this.getRetextureToReplace());
        result = result * PRIME + java.util.Arrays.deepHashCode(this.getActions());
        result = result * PRIME + java.util.Arrays.hashCode(this.getHeadIconArchiveIds());
        result = result * PRIME + java.util.Arrays.hashCode(this.getHeadIconSpriteIndex());
        result = result * PRIME + java.util.Arrays.hashCode(this.getTransforms());
        final Object $params = this.getParams();
        result = result * PRIME + ($params == null ? 43 : $params.hashCode());
        return result;
    }




    /**
     * Height is -1 until legacy opcode 124 sets it.
     */
    public int height = -1;
    /**
     * Six slots, each starting at 1. Legacy opcodes 74 to 79 write slots 0 to 5, and copyFrom
     * shares this array with the source definition.
     */
    public int[] stats = new int[]{1, 1, 1, 1, 1, 1};
    /**
     * Set only by load's overrides. A non-null value makes isVisible true, and equals, hashCode
     * and toString follow it.
     */
    public NpcDefinition definition;
    /**
     * -1 means no base animation set, so applyDefaults returns at once. Opcode 127 sets it.
     */
    public int basId = -1;
    /**
     * Ids of 100000 and up select the custom archive, model lighting priority and custom model
     * mode.
     */
    public int id;
    /**
     * The literal text "null" is the default, so an id with no archive data carries that name and
     * load's lowercase check still gets a string.
     */
    public String name = "null";
    public int size = 1;
    /**
     * Null until opcode 1 or an override sets it. buildModel returns null for a null list.
     */
    public int[] models;
    public int[] chatheadModels;
    /**
     * -1 marks no animation. applyDefaults may replace this and the walk fields when basId is set.
     */
    public int standingAnimation = -1;
    public int idleRotateLeftAnimation = -1;
    public int idleRotateRightAnimation = -1;
    public int walkForwardAnimation = -1;
    public int walkBackAnimation = -1;
    public int walkRightAnimation = -1;
    public int walkLeftAnimation = -1;
    public int headIconPrayer = -1;
    public long interfaceType;
    public boolean smoothWalk = true;
    public int runAnimation = -1;
    public int runRotate180Animation = -1;
    public int runRotateLeftAnimation = -1;
    /**
     * No decoder writes this flag. It is read by isRev210HeadIcons, equals, hashCode and toString.
     */
    private boolean rev210HeadIcons = true;
    public int runRotateRightAnimation = -1;
    public int crawlAnimation = -1;
    public int crawlRotate180Animation = -1;
    public int crawlRotateLeftAnimation = -1;
    public int crawlRotateRightAnimation = -1;
    public short[] recolorToFind;
    public short[] recolorToReplace;
    public short[] retextureToFind;
    public short[] retextureToReplace;
    public boolean largeHpBar;

    /**
     * Five slots indexed by opcodes 30 to 34 and 150 to 154, minus their base opcode.
     */
    public String[] actions = new String[5];
    public boolean minimapVisible = true;
    /**
     * -1 until opcode 95 or an override sets it.
     */
    public int combatLevel = -1;
    /**
     * 128 is the unscaled value. getSceneModel calls rs$scale only when either scale differs from
     * it.
     */
    public int widthScale = 128;
    public int heightScale = 128;
    public boolean hasRenderPriority = false;
    /**
     * Ambient and contrast default to 0, which lights with 64 and 850 in getSceneModel.
     */
    public int ambient;
    public int contrast;
    /**
     * Parallel to headIconSpriteIndex: entry i of each belongs to the same icon. -1 marks an empty
     * slot in the legacy mask layout.
     */
    public int[] headIconArchiveIds;
    public short[] headIconSpriteIndex;
    /**
     * 32 unless opcode 103 or copyFrom sets another value.
     */
    public int rotationSpeed = 32;
    /**
     * Null means no transform. getModel and getSceneModel then use this definition's own models.
     */
    public int[] transforms;
    /**
     * Set by legacy opcodes 111 and 123, or copied by copyFrom.
     */
    boolean lowPriorityFollowerOps;
    /**
     * -1 means unused. When both are set, the varbit is read and the varp is ignored.
     */
    public int transformVarbit = -1;
    public int transformVarp = -1;
    /**
     * True by default. Opcode 107 clears it, and several overrides set it back.
     */
    public boolean interactable = true;
    /**
     * True by default. No decoder writes it.
     */
    public boolean rotationFlag = true;
    public boolean pet;
    /**
     * Filled by opcode 249 through ParamUtil.decodeParams. It is read by getIntValue,
     * getStringValue and the param helpers, and it is shared by copyFrom.
     */
    ParamHashTable params;
    public int category;
    /**
     * Static and shared. The transform resolvers read client.varps, so it must be assigned before
     * any definition with transforms is resolved.
     */
    public static Client client;
    /**
     * Maps ids to shared definition instances. load reads and writes it, and each entry is the
     * fully overridden definition.
     */
    public static DefinitionCache npcCache = new DefinitionCache(64);
    /**
     * Lit scene models keyed by id with the override id placed from bit 32 up. clear() sets this to
     * null.
     */
    public static DefinitionCache modelCache = new DefinitionCache(30);
}
