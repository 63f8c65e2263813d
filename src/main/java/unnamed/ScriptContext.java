package unnamed;

import com.fenrobex.Client;
import com.fenrobex.js5.Js5ArchiveIndex;
import net.runelite.rs.api.RSScript;

import java.util.HashMap;
import java.util.Map;

/**
 * A client script: its ops and operands, local and argument counts and switch tables. Scripts are
 * groups of the script archive (file 0), each decoded once; key is the script id.
 */
public class ScriptContext extends Node implements RSScript {
	/**
	 * Decoded and registered scripts share this map. A registered id hides the archive's script of
	 * that id.
	 */
	private static final Map<Integer, ScriptContext> scripts = new HashMap<>();

	public String name;
	public int[] opcodes;
	public int[] operands;
	public String[] stringOperands;
	public int intLocalCount;
	public int stringLocalCount;
	public int intArgCount;
	public int stringArgCount;
	/** By case value, IntegerNode2s holding the jump offset. */
	public NodeHashTable[] switchTables;

	/** The script archive's script of that id, or null when the cache has none. */
	public static ScriptContext findScript(int id) {
		ScriptContext script = scripts.get(id);
		if (script == null) {
			CacheArchive archive = Client.archives == null ? null : Client.archives[Js5ArchiveIndex.SCRIPTS.getId()];
			byte[] data = archive == null ? null : archive.getFileData(id, 0);
			// A missing file is not cached, so a later call tries the archive again.
			if (data == null) {
				return null;
			}
			script = decode(data);
			script.key = id;
			scripts.put(id, script);
		}
		return script;
	}

	/** Whether the text is an int in that radix, as ScriptOpcodes.parseIntRadix reads one. */
	public static boolean isInteger(CharSequence text, int radix, boolean signed) {
		try {
			ScriptOpcodes.parseIntRadix(text, radix, signed);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** Adds a script that is not in the cache under its id. */
	public static void register(int id, ScriptContext script) {
		// Replaces any script already held under that id, whether decoded or registered.
		script.key = id;
		scripts.put(id, script);
	}

	/**
	 * Layout: name (NUL-terminated string); int local count, string local count, int argument
	 * count, string argument count (unsigned shorts); switch table count (unsigned byte), each a
	 * case count (unsigned short) then that many case value and jump offset pairs (ints); op count
	 * (int), then each op: opcode (unsigned short) and its operand, a NUL-terminated string for op
	 * 3 (push string) and an int for any other op.
	 */
	public static ScriptContext decode(byte[] data) {
		Buffer buffer = new Buffer(data);
		ScriptContext script = new ScriptContext();
		script.name = buffer.readString();
		script.intLocalCount = buffer.readUnsignedShort();
		script.stringLocalCount = buffer.readUnsignedShort();
		script.intArgCount = buffer.readUnsignedShort();
		script.stringArgCount = buffer.readUnsignedShort();
		script.switchTables = new NodeHashTable[buffer.readUnsignedByte()];
		for (int i = 0; i < script.switchTables.length; i++) {
			int cases = buffer.readUnsignedShort();
			// Buckets are twice the highest power of two not above the case count: 5 cases give 8,
			// and 0 or 1 give 2.
			NodeHashTable table = script.switchTables[i] = new NodeHashTable(Integer.highestOneBit(Math.max(1, cases)) * 2);
			for (int c = 0; c < cases; c++) {
				int value = buffer.readInt();
				// The case value is read before the offset. Negative values are sign-extended into
				// the long key, so lookups must widen the same way.
				table.put(new IntegerNode2(buffer.readInt()), value);
			}
		}
		int count = buffer.readInt();
		script.opcodes = new int[count];
		script.operands = new int[count];
		script.stringOperands = new String[count];
		for (int pc = 0; pc < count; pc++) {
			// Only op 3 carries a string. Its int operand stays 0, and every other op's string
			// operand stays null.
			int opcode = script.opcodes[pc] = buffer.readUnsignedShort();
			if (opcode == 3) {
				script.stringOperands[pc] = buffer.readString();
			} else {
				script.operands[pc] = buffer.readInt();
			}
		}
		return script;
	}
}
