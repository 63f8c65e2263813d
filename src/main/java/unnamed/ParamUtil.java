/*
 * Holds a struct definition's params as a key-to-value table of int or string nodes, decoded from
 * opcode 249 and cached by id. The read accessors return the stored node if there is one,
 * otherwise the default from that key's param definition. Writes through putNode first check the
 * value's kind against that definition, then create the table on demand.
 */
package unnamed;

import com.fenrobex.Client;
import com.fenrobex.js5.util.Js5ConfigType;

import net.runelite.api.IterableHashTable;
import net.runelite.mapping.ObfuscatedSignature;
import net.runelite.rs.api.RSIntegerNode;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSObjectNode;
import net.runelite.rs.api.RSParamComposition;
import net.runelite.rs.api.RSStructComposition;

public class ParamUtil extends BaseDefinition implements RSStructComposition {

    public static DefinitionCache structCache = new DefinitionCache(64);
    /**
     * This stays null until opcode 249 is decoded or a value is put.
     */
    ParamHashTable params;

    ParamUtil() {
    }
    @ObfuscatedSignature(
            descriptor = "(I)V",
            garbageValue = "-968582789"
    )
    void onLoad() {
    }

    @ObfuscatedSignature(
            descriptor = "(Luj;I)V",
            garbageValue = "-1850200983"
    )
    void decode(Buffer buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte();
            if(opcode == 0) {
                return;
            }
            decodeField(buffer, opcode);
        }
    }
    @ObfuscatedSignature(
            descriptor = "(Luj;IB)V",
            garbageValue = "4"
    )
    void decodeField(Buffer buffer, int opcode) {
        if(opcode == 249) {
            this.params = decodeParams(buffer, this.params);
        }

    }


    /**
     * The format is a count byte, then for each entry a flag byte (1 means a string), a 3-byte
     * key, and either a string or a 4-byte int. A table passed in is reused, so repeated 249
     * opcodes add to the same table. A new table is sized from count by BitUtils.nextPowerOfTwo.
     */
    public static ParamHashTable decodeParams(Buffer buffer, ParamHashTable table) {
        int count = buffer.readUnsignedByte();
        if(table == null) {
            int size = BitUtils.nextPowerOfTwo(count);
            table = new ParamHashTable(size);
        }

        for(int index = 0; index < count; ++index) {
            boolean isString = buffer.readUnsignedByte() == 1;
            int key = buffer.readMedium();
            Node node;
            if(isString) {
                node = new ParamNode(buffer.readStringCp1252NullTerminated());
            } else {
                node = new IntegerNode2(buffer.readInt());
            }
            table.insert(node, key);
        }
        return table;
    }
    /**
     * The node at key is cast to IntegerNode2, so the key must hold an int entry. A null table or
     * a missing key returns defaultValue.
     */
    static int getParamInt(ParamHashTable table, int key, int defaultValue) {
        if(table == null) {
            return defaultValue;
        } else {
            IntegerNode2 node = (IntegerNode2)table.lookup(key);
            return node == null?defaultValue:node.value;
        }
    }
    @ObfuscatedSignature(
            descriptor = "(III)I",
            garbageValue = "-408803352"
    )
    public int getIntValueOrDefault(int key, int defaultValue) {
        return getParamInt(this.params, key, defaultValue);
    }
    @ObfuscatedSignature(
            descriptor = "(ILjava/lang/String;B)Ljava/lang/String;",
            garbageValue = "78"
    )
    public String getStringValueOrDefault(int key, String defaultValue) {
        // The node at key is cast to ParamNode, so the key must hold a string entry.
        ParamNode node = this.params == null ? null : (ParamNode) this.params.lookup(key);
        return node == null ? defaultValue : (String) node.value;
    }

    /**
     * This follows the same pattern as loadParam, but uses the STRUCT archive and structCache.
     */
    public static ParamUtil loadStruct(int id) {
        ParamUtil struct = (ParamUtil)structCache.lookup(id);
        if(struct != null) {
            return struct;
        } else {
            byte[] data = ArchiveLoader.configs.getFileData(Js5ConfigType.STRUCT, id);
            struct = new ParamUtil();
            if(data != null) {
                struct.decode(new Buffer(data));
            }

            struct.onLoad();
            structCache.insert(struct, id);
            return struct;
        }
    }
    @Override
    public  int getId(){
        return 0;
    }

    @Override
    public  void setId(int id){
    }

    @Override
    public RSIterableNodeHashTable getParams() {
        return this.params;
    }

    public void setParams(IterableHashTable iterableNodeHashTable) {

    }

    public void setParams(RSIterableNodeHashTable iterableNodeHashTable) {
        this.params = (ParamHashTable) iterableNodeHashTable;
    }
    private RSNode getNode(int key) {
        return getParams() == null ? null : getParams().get(key);
    }
    /**
     * A stored node wins. Otherwise the param definition supplies the default, and a string-typed
     * param throws instead.
     */
    public  int getIntValue(int key){
        RSNode existingNode = getNode(key);
        if (existingNode != null) {
            return ((RSIntegerNode) existingNode).getValue();
        }
        RSParamComposition paramDef = Client.instance.getRSParamComposition(key);
        if (paramDef.isString()) {
            throw new IllegalArgumentException("trying to get int from string param");
        }
        return paramDef.getDefaultInt();
    }
    public  void setValue(int key, int value){
        this.putNode(key, Client.instance.newIntegerNode(value));
    }
    /**
     * This mirrors getIntValue, but throws when the param definition is int-typed.
     */
    public  String getStringValue(int key) {
        RSNode existingNode = this.getNode(key);
        if (existingNode != null) {
            return (String)((RSObjectNode) existingNode).getValue();
        }
        RSParamComposition paramDef = Client.instance.getRSParamComposition(key);
        if (!paramDef.isString()) {
            throw new IllegalArgumentException("trying to get string from int param");
        }
        return paramDef.getDefaultStr();
    }
    public  void setValue( int key, String value){
        this.putNode(key, Client.instance.newObjectNode(value));
    }
    /**
     * The value's kind must match the param definition: object nodes go to string params and
     * everything else to int params. For example, setValue(key, 5) on a string param throws
     * "trying to put int into string param".
     */
    private void putNode(int key, RSNode node) {
        RSParamComposition paramDef = Client.instance.getRSParamComposition(key);
        if (paramDef.isString() != node instanceof RSObjectNode) {
            if (paramDef.isString()) {
                throw new IllegalArgumentException("trying to put int into string param");
            }
            throw new IllegalArgumentException("trying to put string into int param");
        }
        if (getParams() == null) {
            // The new table must be a ParamHashTable, because setParams casts it.
            setParams(Client.instance.newIterableNodeHashTable(16));
        }
        getParams().put(node, key);
    }




}
