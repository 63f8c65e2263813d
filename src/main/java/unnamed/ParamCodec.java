/*
 * Decodes counted key/value parameter lists from a Buffer, either into a HashMap or into a
 * ParamHashTable of nodes. Each entry is a flag byte (1 means a string value, anything else an
 * int), then a key, then the value.
 */
package unnamed;

import java.util.HashMap;

public class ParamCodec {
    public static HashMap<Integer, Object> readParamMap(Buffer buffer) {
        int count = buffer.readUnsignedByte();
        // Raw HashMap, sized up front by the count byte (0 to 255).
        HashMap map = new HashMap(count);
        for (int i = 0; i < count; ++i) {
            boolean isString = buffer.readUnsignedByte() == 1;
            int key = buffer.readParamKey();
            Object value;
            if (isString) {
                value = buffer.readParamString();
            } else {
                value = buffer.readInt();
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Same rounding as BitUtils.nextPowerOfTwo: 3 gives 4, 8 stays 8, 0 gives 0.
     */
    public static int nextPowerOfTwo(int value) {
        --value;
        value |= value >>> 1;
        value |= value >>> 2;
        value |= value >>> 4;
        value |= value >>> 8;
        value |= value >>> 16;
        return value + 1;
    }

    public static final ParamHashTable readNodeTable(Buffer buffer, ParamHashTable table) {
        int count = buffer.readUnsignedByte();
        // A passed-in table is reused and new entries are added to it; only when it is null is one
        // created.
        if (table == null) {
            // Example: count 3 gives capacity 4; count 0 gives capacity 0.
            int capacity = nextPowerOfTwo(count);
            table = new ParamHashTable(capacity);
        }
        for (int i = 0; i < count; ++i) {
            boolean isString = buffer.readUnsignedByte() == 1;
            int key = buffer.readNodeKey();
            Node node;
            if (isString) {
                node = new ParamNode(buffer.readStringCp1252NullTerminated());
            } else {
                node = new IntegerNode2(buffer.readInt());
            }
            // The node is passed first and the key second.
            table.put(node, key);
        }
        return table;
    }
}
