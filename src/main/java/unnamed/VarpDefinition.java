/*
 * Loads a player-variable definition from the configs archive on demand and keeps it in a shared
 * cache. get checks the cache first; on a miss it decodes the file if data exists and caches the
 * result even when no data was found, in which case type stays 0. decode reads opcodes until a
 * zero byte, and decodeOpcode keeps only opcode 5.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

import net.runelite.rs.api.RSVarpDefinition;

public final class VarpDefinition extends BaseDefinition implements RSVarpDefinition {

    public static DefinitionCache cache = new DefinitionCache(64);

    public int type = 0;

    public static VarpDefinition get(int id) {
        VarpDefinition varp = (VarpDefinition) cache.get(id);
        if (varp == null) {
            byte[] data = ArchiveLoader.configs.getFileData(Js5ConfigType.VARPLAYER, id);
            varp = new VarpDefinition();
            if (data != null) {
                varp.decode(new Buffer(data));
            }
            cache.put(varp, id);
        }
        return varp;
    }

    void decode(Buffer buf) {
        for (; ; ) {
            int opcode = buf.readUnsignedByte();
            if (opcode == 0) {
                break;
            }
            decodeOpcode(buf, opcode);
        }
    }

    void decodeOpcode(Buffer buf, int opcode) {
        if (opcode == 5) {
            // Other opcodes consume no bytes.
            type = buf.readUnsignedShort();
        }
    }

    public int getType() {
        return type;
    }

    /**
     * After this, get reloads each definition from the archive.
     */
    public static void clear() {
        cache.clear();
    }
}
