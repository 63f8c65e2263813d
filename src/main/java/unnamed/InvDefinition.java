/*
 * Loads inventory configs from config group 5 and caches each result by id, including default ones
 * for ids with no data.
 */
package unnamed;

import net.runelite.rs.api.RSInvDefinition;

public class InvDefinition extends BaseDefinition implements RSInvDefinition {

	public int stackable = 0;
	public static DefinitionCache invCache = new DefinitionCache(64);


	public static InvDefinition loadInv(int id) {
		InvDefinition definition = (InvDefinition) invCache.lookup(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = ArchiveLoader.configs.getFile(5, id);
			definition = new InvDefinition();
			if (data != null) {
				definition.decode(new Buffer(data));
			}

			invCache.insert(definition, id);
			return definition;
		}
	}

	void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode);
		}
	}

	void decodeField(Buffer buffer, int opcode) {
		// Opcode 2 reads an unsigned short into stackable; any other opcode consumes no bytes.
		if (opcode == 2) {
			this.stackable = buffer.readUnsignedShort();
		}
	}
}
