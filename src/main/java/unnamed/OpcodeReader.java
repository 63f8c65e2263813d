package unnamed;

// Definition read from a stream of opcodes; opcode 2 sets the flag
public class OpcodeReader extends BaseDefinition {

    static DefinitionCache cache = new DefinitionCache(64);
    public static DefinitionCache spare = new DefinitionCache(64);

    public boolean flagged = false;

    public void readOpcodes(Buffer buffer) {
        while(true) {
            // Unsigned read: each opcode is 0 to 255.
            int opcode = buffer.readUnsignedByte();

            // Opcode 0 ends the list
            if (opcode == 0) {
                return;
            }
            handleOpcode(buffer, opcode);
        }
	}

	/**
	 * This class reads no operand bytes, so opcodes other than 2 are ignored.
	 */
	void handleOpcode(Buffer buffer, int opcode) {
		if (opcode == 2) {
			flagged = true;
		}
	}

	// Arrays longer than 136 bytes are wrapped, shorter ones are returned as they are
	public static Object wrapLargeBytes(byte[] bytes, boolean b) {
		if (bytes == null) return null;
		// A 136-byte array is returned unwrapped; 137 bytes is wrapped.
		if (bytes.length > 136) {
			ByteWrapper byteWrapper = new ByteWrapper();
			byteWrapper.setBytes(bytes);
			return byteWrapper;
		}
		return bytes;
	}

	/**
	 * Clears only cache; spare is left as it is.
	 */
	public static void clearCache() {
		cache.clear();
	}
}
