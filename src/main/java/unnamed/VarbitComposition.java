package unnamed;

import com.fenrobex.js5.util.Js5ConfigType;

import net.runelite.rs.api.RSBuffer;
import net.runelite.rs.api.RSVarbitComposition;

public final class VarbitComposition extends BaseDefinition implements RSVarbitComposition {

	public int index;
	public int leastSignificantBit;
	public int mostSignificantBit;

	public static int sharedCount;

	public static DefinitionCache cache = new DefinitionCache(64);

	public static VarbitComposition get(int id) {
		// A missing file still caches a default with index and both bits at 0, so it is not looked
		// up again.
		VarbitComposition varbit = (VarbitComposition) cache.get(id);

		if (varbit == null) {
			byte[] data = ArchiveLoader.configs.getFileData(Js5ConfigType.VARBIT, id);
			varbit = new VarbitComposition();

			if (data != null) {
				varbit.decode(new Buffer(data));
			}

			cache.put(varbit, id);
		}

		return varbit;
	}

	/**
	 * Decodes the definition from the buffer.
	 *
	 * @param buffer the buffer
	 */

	public void decode(RSBuffer buffer) {

		int opcode;
		Buffer buf = (Buffer) buffer;

		while (true) {
			opcode = buf.readUnsignedByte();
			if (opcode == 0) {
				return;
			}

			// No other opcode consumes bytes, so the next byte is read as an opcode.
			if (opcode == 1) {
				index = buf.readUnsignedShort();
				leastSignificantBit = buf.readUnsignedByte();
				mostSignificantBit = buf.readUnsignedByte();
			}

		}
	}

	/**
	 * Gets the number of file ids in the config archive.
	 *
	 * @return the size
	 */
	public static int size() {
		return ArchiveLoader.configs.getFileIds().length;
	}

	/**
	 * @return the index
	 */
	@Override
	public int getIndex() {
		return index;
	}

	/**
	 * @return the leastSignificantBit
	 */
	@Override
	public int getLeastSignificantBit() {
		return leastSignificantBit;
	}

	/**
	 * @return the mostSignificantBit
	 */
	@Override
	public int getMostSignificantBit() {
		return mostSignificantBit;
	}
}
