/*
 * Encodes small scripts in the byte layout ScriptContext.decode reads, registers them, runs each
 * through InterfaceManager.runScript, and checks what they leave in the client's varps, settings
 * and components. In these scripts op 0 pushes an int, 1 pushes a varp, 2 pops into a varp, 3
 * pushes a string, 33 pushes an int local and 21 returns. Client.instance is shared and its varps
 * are not reset, so each test writes its own varp ids.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenrobex.Client;
import com.fenrobex.js5.Js5ArchiveIndex;
import com.fenrobex.js5.util.Js5ConfigType;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Hand-made scripts in the layout ScriptContext.decode reads, run through InterfaceManager.runScript.
 */
class ScriptsTest {

	@BeforeAll
	static void client() {
		// Other test classes may already have made the client; only one is ever created here.
		if (Client.instance == null) {
			new Client();
		}
	}

	/**
	 * Registers a script under id: its int locals and arguments, switch tables as case and offset
	 * pairs, then its ops as opcode and operand (an int, or a String for op 3).
	 */
	static void script(int id, int intLocals, int intArgs, int[][] switches, Object... ops) throws IOException {
		// Decoded at once and registered under id, the id that run passes first.
		ScriptContext.register(id, ScriptContext.decode(bytes(intLocals, intArgs, switches, ops)));
	}

	/** A script in that layout, as the script archive holds it. */
	static byte[] bytes(int intLocals, int intArgs, int[][] switches, Object... ops) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// A name, "test", ended by a zero byte, then the int local and int argument counts, each
		// followed by a zero short.
		out.write("test\0".getBytes(StandardCharsets.ISO_8859_1));
		out.writeShort(intLocals);
		out.writeShort(0);
		out.writeShort(intArgs);
		out.writeShort(0);
		// Switch tables: their count as a byte, then per table the number of case pairs as a short
		// and the pairs as ints, so {1, 5, 2, 3} is two pairs.
		out.writeByte(switches.length);
		for (int[] cases : switches) {
			out.writeShort(cases.length / 2);
			for (int value : cases) {
				out.writeInt(value);
			}
		}
		// The op count is half the array, since each op takes an opcode and an operand.
		out.writeInt(ops.length / 2);
		for (int i = 0; i < ops.length; i += 2) {
			out.writeShort((Integer) ops[i]);
			// A String operand is written as zero-ended Latin-1 text and anything else as a 4-byte
			// int.
			if (ops[i + 1] instanceof String) {
				out.write((ops[i + 1] + "\0").getBytes(StandardCharsets.ISO_8859_1));
			} else {
				out.writeInt((Integer) ops[i + 1]);
			}
		}
		return bytes.toByteArray();
	}

	/**
	 * args[0] is the script id and the rest are its arguments, as in run(null, 103, 2).
	 */
	static void run(Component component, Object... args) {
		ComponentCallback event = new ComponentCallback();
		event.component = component;
		event.args = args;
		InterfaceManager.runScript(event);
	}

	static int varp(int id) {
		return Client.instance.varps[id];
	}

	@Test
	void arithmeticBranchesAndVarps() throws IOException {
		Client.instance.varps[20] = 9;
		script(100, 0, 0, new int[0][],
				0, 6, 0, 7, 4002, 0, 2, 10,      // varp 10 = 6 * 7
				1, 20, 0, 1, 4000, 0, 2, 11,     // varp 11 = varp 20 + 1
				0, 3, 0, 5, 9, 2,                // 3 < 5: jump over the next two ops
				0, 111, 2, 12,
				0, 1, 2, 13, 21, 0);
		// Varp 20 was 9, so varp 11 becomes 10; the jump skips varp 12's store, so it keeps 0.
		run(null, 100);

		assertEquals(42, varp(10));
		assertEquals(10, varp(11));
		assertEquals(0, varp(12));
		assertEquals(1, varp(13));
	}

	@Test
	void gosubPassesItsArgumentAndLeavesTheResult() throws IOException {
		// Script 101 returns twice its one argument; script 102 calls it with 21 and stores the 42
		// left on the stack.
		script(101, 1, 1, new int[0][], 33, 0, 0, 2, 4002, 0, 21, 0);
		script(102, 0, 0, new int[0][], 0, 21, 40, 101, 2, 14, 21, 0);
		run(null, 102);

		assertEquals(42, varp(14));
	}

	@Test
	void switchJumpsToTheCaseOrFallsThrough() throws IOException {
		int[][] cases = {{1, 5, 2, 3}};
		// Switch table 0 maps case 1 to offset 5 and case 2 to offset 3, the number of ops skipped
		// after the switch.
		script(103, 1, 1, cases,
				33, 0, 60, 0,
				0, 100, 2, 15, 21, 0,
				0, 200, 2, 15, 21, 0);
		// Argument 2 skips 3 ops, past the push of 100, its store and the return, so 200 is
		// stored.
		run(null, 103, 2);
		assertEquals(200, varp(15));
		// 7 matches no case, so control falls through to the next op and 100 is stored.
		run(null, 103, 7);
		assertEquals(100, varp(15));
	}

	@Test
	void stringOps() throws IOException {
		script(104, 0, 0, new int[0][],
				3, "ab", 0, 5, 4100, 0,          // "ab" + 5
				3, "<CD>", 4103, 0, 4101, 0,     // + lower case "<cd>"
				4119, 0, 4117, 0, 2, 16, 21, 0);        // tags removed, length
		// "ab5" joined with "<cd>" gives "ab5<cd>"; with the tag removed, "ab5" is 3 long.
		run(null, 104);

		assertEquals(3, varp(16));
	}

	@Test
	void enumLookup() throws IOException {
		EnumDefinition definition = new EnumDefinition();
		// Key and value types 'i', default 9, and one pair mapping 3 to 30, in the same opcode
		// layout as the config enums.
		definition.decode(new Buffer(new byte[] {1, 'i', 2, 'i', 4, 0, 0, 0, 9, 6, 0, 1, 0, 0, 0, 3, 0, 0, 0, 30, 0}));
		EnumDefinition.enumCache.put(definition, 9001);
		// Op 3408 takes the key type, value type, enum id and key from the stack: key 3 gives 30,
		// key 4 the default 9.
		script(105, 0, 0, new int[0][],
				0, (int) 'i', 0, (int) 'i', 0, 9001, 0, 3, 3408, 0, 2, 17,
				0, (int) 'i', 0, (int) 'i', 0, 9001, 0, 4, 3408, 0, 2, 18, 21, 0);
		run(null, 105);

		assertEquals(30, varp(17));
		assertEquals(9, varp(18));
	}

	@Test
	void componentSetOpChangesWhatIsDrawn() throws IOException {
		Component component = new Component();
		component.isIf3 = true;
		component.type = 3;
		component.parentId = -1;
		component.width = component.height = 10;
		component.filled = true;
		component.color = 0xff0000;
		// Pushes green, and op 1123 makes it the colour of the component the event carries.
		script(106, 0, 0, new int[0][], 0, 0x00ff00, 1123, 1, 21, 0);
		run(component, 106);

		// The canvas is cleared to black first, so a green pixel at (5, 5) can only come from
		// drawing the filled 10 by 10 box.
		DrawingCanvas.fillRect(0, 0, 20, 20, 0);
		InterfaceManager.drawComponentTree(new Component[] {component}, -1, 0, 0, Client.WIDTH, Client.HEIGHT, 0, 0, -1);
		assertEquals(0x00ff00, component.color);
		assertEquals(0x00ff00, DrawingCanvas.pixels[5 * DrawingCanvas.width + 5] & 0xffffff);
	}

	@Test
	void dbQueriesReadRowsAndDefaults() throws IOException {
		// Table 1: column 0 an (int, string) tuple, column 1 an int defaulting to 7; rows 0 and 1
		// in table 1 (their column 0 holds 5 once each), row 2 in table 2.
		Map<Integer, Map<Integer, byte[]>> configs = new TreeMap<>();
		DefinitionsTest.put(configs, Js5ConfigType.DBTABLE, 1, new DefinitionsTest.Bytes().b(2, 2).s('i', 's', 0).b(1).s('i', 1).i(7).out.toByteArray());
		DefinitionsTest.put(configs, Js5ConfigType.DBTABLE, 2, new DefinitionsTest.Bytes().b(0).out.toByteArray());
		DefinitionsTest.put(configs, Js5ConfigType.DBROW, 0, new DefinitionsTest.Bytes().s(1).b(1, 0).s(1).i(5).str("five").out.toByteArray());
		DefinitionsTest.put(configs, Js5ConfigType.DBROW, 1, new DefinitionsTest.Bytes().s(1).b(1, 0).s(2).i(6).str("six").i(5).str("again").out.toByteArray());
		DefinitionsTest.put(configs, Js5ConfigType.DBROW, 2, new DefinitionsTest.Bytes().s(2).b(0).out.toByteArray());
		if (Client.js5Manager == null) {
			Client.js5Manager = new Js5Manager(null, "localhost", 0);
		}
		// Only the configs archive is set here, replacing whatever config archive was installed
		// before.
		ArchiveLoader.set(DefinitionsTest.archive(Js5ArchiveIndex.CONFIGS, configs), null, null, null, null);
		script(109, 0, 0, new int[0][],
				0, 1 << 12 | 1, 0, 5, 0, 0, 7500, 0, 2, 30, 7501, 0, 2, 31,  // rows with 5 in column 0
				0, 1, 0, 1 << 12 | 2, 0, 1, 7502, 0, 4117, 0, 2, 32,          // row 1, tuple 1, element 1
				0, 0, 0, 1 << 12 | 1 << 4, 0, 0, 7502, 0, 2, 33,              // row 0, column 1: default
				0, 1, 7504, 0, 2, 34, 0, 2, 7505, 0, 2, 35, 21, 0);
		run(null, 109);

		assertEquals(2, varp(30));
		assertEquals(0, varp(31));
		assertEquals("again".length(), varp(32));
		assertEquals(7, varp(33));
		assertEquals(2, varp(34));
		assertEquals(2, varp(35));
	}

	@Test
	void soundVolumeOptionReadsBackWhatWasSet() throws IOException {
		// Op 3213 takes 3 and 50; op 3215 with 3 reads 50 back into varp 21, while
		// ClientSettings.effectVolume holds 64.
		script(108, 0, 0, new int[0][], 0, 3, 0, 50, 3213, 0, 0, 3, 3215, 0, 2, 21, 21, 0);
		run(null, 108);

		assertEquals(64, ClientSettings.effectVolume);
		assertEquals(50, varp(21));
	}

	@Test
	void consoleRunsADebugprocByItsGroupName() throws IOException {
		String[] names = new String[111];
		byte[][] groups = new byte[111][];
		names[110] = "hello";
		// Group 110, named hello, holds a script that stores 5 in varp 22.
		groups[110] = bytes(0, 0, new int[0][], 0, 5, 2, 22, 21, 0);
		Js5Archive[] archives = Client.archives;
		// A fresh archive array holds only the scripts archive; the old array goes back in finally
		// even if a command throws.
		Client.archives = new Js5Archive[Js5ArchiveIndex.values().length];
		Client.archives[Js5ArchiveIndex.SCRIPTS.getId()] = TestArchives.archive(Js5ArchiveIndex.SCRIPTS.getId(), names, groups);
		DeveloperConsole console = new DeveloperConsole();
		try {
			console.run("~hello");
			console.run("~nosuch");
		} finally {
			Client.archives = archives;
		}

		assertEquals(5, varp(22));
		assertEquals("Unknown command: ~nosuch", console.messages().get(2).getText());
	}

	@Test
	void unknownOpcodeEndsTheScript() throws IOException {
		// Op 3500 is unknown: the script stops there, so the store of 2 after it never runs and
		// varp 19 keeps the 1.
		script(107, 0, 0, new int[0][], 0, 1, 2, 19, 3500, 0, 0, 2, 2, 19, 21, 0);
		run(null, 107);

		assertEquals(1, varp(19));
	}
}
