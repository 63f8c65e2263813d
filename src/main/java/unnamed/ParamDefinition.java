/*
 * Loads param definitions by id from the PARAMS config archive, decoding the type, the default int
 * or string, and a UI flag. Each result is cached, even when no data exists, and the isString and
 * default getters serve struct lookups that fall back to these defaults.
 */
package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedSignature;
import net.runelite.rs.api.RSParamComposition;

public class ParamDefinition extends BaseDefinition implements RSParamComposition {

    public static DefinitionCache paramCache = new DefinitionCache(64);
    @ObfuscatedGetter(intValue = 533863423)
    static int paramStatic;
    /**
     * Holds the character decoded by opcode 1. isString treats only 's' as a string param.
     */
    char type;

    @ObfuscatedGetter(intValue = -349054401)
    public int defaultInt;

    public String defaultStr;
    boolean showOnUi = true;

    ParamDefinition() {
    }

    @ObfuscatedSignature(descriptor = "(B)V", garbageValue = "23")
    void onLoad() {
    }

    @ObfuscatedSignature(descriptor = "(Luj;I)V", garbageValue = "-2107778896")
    void decode(Buffer buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte();
            if(opcode == 0) {
                return;
            }
            decodeField(buffer, opcode);
        }
    }
    public static ParamDefinition loadParam(int id) {
        ParamDefinition definition = (ParamDefinition)paramCache.lookup(id);
        if(definition != null) {
            return definition;
        } else {
            byte[] data = ArchiveLoader.configs.getFileData(Js5ConfigType.PARAMS, id);
            definition = new ParamDefinition();
            if(data != null) {
                definition.decode(new Buffer(data));
            }

            // onLoad runs even when no data was found, so every cached definition has passed
            // through it.
            definition.onLoad();
            paramCache.insert(definition, id);
            return definition;
        }
    }
    @ObfuscatedSignature(descriptor = "(Luj;IB)V", garbageValue = "56")
    void decodeField(Buffer buffer, int opcode) {
        if(opcode == 1) {
            type = toChar(buffer.readByte());
        } else if(opcode == 2) {
            defaultInt = buffer.readInt();
        } else if(opcode == 4) {
            // Opcode 4 has no payload; its presence turns the flag off.
            showOnUi = false;
        } else if(opcode == 5) {
            defaultStr = buffer.readStringCp1252NullTerminated();
        }
    }
    /**
     * A zero byte throws, with the value in hex as the message. Bytes 128–159 map through the
     * cp1252 table, and gaps in it become '?'. Other bytes cast directly, so 0x73 gives 's'.
     */
    public static char toChar(byte c) {
        int value = c & 255;
        if(value == 0) {
            throw new IllegalArgumentException(Integer.toString(value, 16));
        } else {
            if(value >= 128 && value < 160) {
                char mapped = Buffer.cp1252Chars[value - 128];
                if(mapped == 0) {
                    mapped = '?';
                }

                value = mapped;
            }

            return (char)value;
        }
    }

    @Override
    public  boolean isString(){
        return this.type == 's';
    }

    public char getType() {
        return type;
    }

    @Override
    public  int getDefaultInt(){
        return this.defaultInt;
    }
    @Override
    public  String getDefaultStr(){
        return this.defaultStr;
    }



}
