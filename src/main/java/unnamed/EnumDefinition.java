/*
 * Decodes and caches lookup tables that map int keys to either string or int values, each table
 * with a default int and a default string. load first checks enumCache, then reads the ENUM config
 * file and runs it through decode and decodeOpcode, caching the result even when no file exists.
 * getIntValue and getStringValue then scan the decoded keys and fall back to the defaults when the
 * key is absent.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

import net.runelite.rs.api.RSEnumComposition;

public class EnumDefinition extends BaseDefinition implements RSEnumComposition {

    public static DefinitionCache enumCache = new DefinitionCache(64);

    public char keyType;
    public char valueType;
    public String defaultString;
    public int defaultInt;
    public int entryCount;
    public int[] keys;
    public int[] intVals;
    public String[] stringVals;


    /**
     * Reads one opcode byte at a time until a zero terminator. decodeOpcode must consume exactly
     * the payload of each opcode, so that the next byte read here is again an opcode.
     */
    void decode(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) break;

            this.decodeOpcode(buffer, opcode);
        }
    }

    public static EnumDefinition load(int id) {
        EnumDefinition def = (EnumDefinition) enumCache.get(id);
        if (def != null) return def;
        byte[] data = ArchiveLoader.configs.getFileData(Js5ConfigType.ENUM, id);
        def = new EnumDefinition();
        // With no file data the definition keeps Java defaults: keys null, defaultInt 0 and
        // defaultString null, so every lookup returns those defaults.
        if (data != null) def.decode(new Buffer(data));
        enumCache.put(def, id);
        return def;
    }


    /**
     * Only opcodes 1 to 6 are handled; any other opcode falls through without reading a payload.
     * Opcode 5 fills stringVals and opcode 6 fills intVals, and both replace keys with a fresh
     * array sized by the count read first.
     */
    void decodeOpcode(Buffer buffer, int opcode) {
        if (opcode == 1) {
            this.keyType = (char) buffer.readUnsignedByte();
        } else if (opcode == 2) {
            this.valueType = (char) buffer.readUnsignedByte();
        } else if (opcode == 3) {
            this.defaultString = buffer.readStringCp1252NullTerminated();
        } else if (opcode == 4) {
            this.defaultInt = buffer.readInt();
        } else if (opcode == 5) {
            this.entryCount = buffer.readUnsignedShort();
            this.keys = new int[this.entryCount];
            this.stringVals = new String[this.entryCount];

            for (int ii = 0; ii < this.entryCount; ++ii) {
                this.keys[ii] = buffer.readInt();
                this.stringVals[ii] = buffer.readStringCp1252NullTerminated();
            }
        } else {
            if (opcode == 6) {
                this.entryCount = buffer.readUnsignedShort();
                this.keys = new int[this.entryCount];
                this.intVals = new int[this.entryCount];

                for (int ii = 0; ii < this.entryCount; ++ii) {
                    this.keys[ii] = buffer.readInt();
                    this.intVals[ii] = buffer.readInt();
                }
            }
        }
    }

    @Override
    public int size() {
        return this.entryCount;
    }

    @Override
    public int[] getKeys() {
        // Returns the decoded array itself. It is shared by every caller of the cached definition,
        // so writing to it changes later lookups.
        return keys;
    }

    @Override
    public int[] getIntVals() {
        return intVals;
    }

    @Override
    public String[] getStringVals() {
        return stringVals;
    }

    public int getDefaultInt() {
        return defaultInt;
    }

    public String getDefaultString() {
        return defaultString;
    }

    /**
     * Linear search over keys, where the first match wins if a key repeats. For example, keys {3,
     * 7} with intVals {10, 20} return 20 for key 7 and defaultInt for key 5.
     */
    public int getIntValue(int key) {
        int[] keys = getKeys();
        if (keys == null)
            return getDefaultInt();
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == key) {
                return getIntVals()[i];
            }
        }
        return getDefaultInt();
    }

    /**
     * Same search as getIntValue, but it indexes stringVals and falls back to defaultString.
     */
    public String getStringValue(int key) {
        int[] keys = getKeys();
        if (keys == null)
            return getDefaultString();
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == key) {
                return getStringVals()[i];
            }
        }
        return getDefaultString();
    }
}
