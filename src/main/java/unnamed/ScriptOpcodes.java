/*
 * Implements many script-interpreter opcodes as static execute methods. Each method owns a numeric
 * range and returns 1 when it handled the opcode, or 2 when the opcode is outside its range.
 * Arguments come off the shared ScriptState.intStack and stringStack by pre-decrementing intSp or
 * stringSp, and results are pushed by post-incrementing them, so each opcode's pop and push counts
 * and their order form its contract with scripts. Component opcodes pick their target either from
 * an id popped off the int stack (forms of 2000 and above, folded down by 1000) or by the wide
 * flag choosing InterfaceManager.selectedComponent over hoveredComponent. Static state kept
 * between calls includes the sine, cosine and bit-mask tables filled by the static initializer,
 * and a database result list with its iterator and source table, which opcodes 7500 and 7504 set
 * up and 7501, 7506 and 7507 read.
 */
package unnamed;

import com.fenrobex.Client;
import com.fenrobex.cache.interfaces.FillMode;
import com.fenrobex.cache.interfaces.GameOption;
import com.fenrobex.cache.interfaces.DeviceOption;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ScriptOpcodes {
	/**
	 * Holds the focused component shared by the text opcodes. Opcode 1140 clears it and may set it
	 * again, and 1141 clears it when hover is switched off on the component that currently holds
	 * focus.
	 */
	public static InterfaceCache interfaceCache = new InterfaceCache();
	/**
	 * Fixed-point sine lookup with 16384 steps per full turn. Each entry is the sine scaled by
	 * 16384 and truncated toward zero, so index 0 holds 0. The static initializer fills it, and
	 * sinFixed reads it after masking the angle.
	 */
	static final int[] SIN_TABLE = new int[16384];
	/**
	 * Cosine counterpart of SIN_TABLE, with the same angle units and scale. Index 0 holds 16384,
	 * the full-scale value, because cos(0) is exactly 1.
	 */
	static final int[] COS_TABLE = new int[16384];
	/**
	 * BIT_MASKS[n] holds the lowest n bits set, that is 2^n - 1, for n from 0 to 32. For example,
	 * index 5 holds 31 and index 32 holds -1 (all bits). bitMask, setBits, clearBits and opcode
	 * 4030 index it with a field width, so widths outside 0..32 raise
	 * ArrayIndexOutOfBoundsException.
	 */
	static int[] BIT_MASKS = new int[33];
	/**
	 * Iterator over currentList, advanced by opcode 7501. Every opcode that replaces or narrows
	 * currentList also recreates this iterator or sets it to null, so it never walks a stale list.
	 */
	static Iterator listIterator;
	/**
	 * Row ids from the most recent database index query (7500, 7504, 7508, 7510), or from a later
	 * narrowing by 7507 or 7509. It is null after a query that found nothing. Opcode 7506 reads it
	 * by position.
	 */
	static List currentList;
	/**
	 * Table id the current list came from, or -1 when there is no list. The static initializer and
	 * every query miss set -1. Opcodes 7507 and 7509 refuse to narrow a list whose table differs
	 * from this value.
	 */
	static int currentListSource;
	boolean dirty;
	static List cachedList;

	/**
	 * Reads a run of base-36 digit values that starts after as many characters as the literal
	 * "pattern" has, and stops at ':'. For example, "pattern3a:" gives {3, 10}. The result is null
	 * when there is no ':' before the end, when ':' comes first, when more than 8 values appear,
	 * or when any character is not 0-9 or a-z.
	 */
	static byte[] parseByteString(String input) {
		// Only the length of the literal is used, so the first seven characters of input are
		// skipped without being compared to it.
		int start = "pattern".length();
		int count = 0;
		byte[] result = new byte[8];
		while (true) {
			int index = count + start;
			// Running off the end without meeting ':' falls out of the loop to the final return
			// null.
			if (index >= input.length())
			    break;
			char c = input.charAt(index);
			if (c == ':') {
				// A ':' right after the skipped prefix means zero values, which counts as a
				// failure rather than an empty array.
				if (count == 0)
				    return null;
				byte[] trimmed = new byte[count];
				System.arraycopy(result, 0, trimmed, 0, count);
				return trimmed;
			}
			// The buffer holds at most 8 values. A ninth character before ':' rejects the whole
			// input instead of growing the buffer.
			if (result.length == count)
			    return null;
			char val;
			// '0'..'9' map to 0..9 and 'a'..'z' map to 10..35. Upper-case letters and any other
			// character reject the input.
			if (c >= '0' && c <= '9')
			    val = (char)(c - 48);
			else
			    if (c >= 'a' && c <= 'z')
			    val = (char)(c - (97 - 10));
			else
			    return null;
			// Values go into the 8-byte buffer in order. A successful parse copies only the filled
			// prefix into a right-sized array.
			result[count++] = (byte)val;
		}
		return null;
	}
	static {
		int accum;
		// Building masks by doubling accum relies on int overflow at the top. At i = 31 accum is
		// 2^31, which wraps to Integer.MIN_VALUE, so accum - 1 becomes Integer.MAX_VALUE. Doubling
		// then wraps accum to 0, and i = 32 stores 0 - 1 = -1, the mask with all 32 bits set.
		BIT_MASKS[0] = 0;
		accum = 2;
		for (int i = 1; i < 33; i++) {
		    BIT_MASKS[i] = accum - 1;
		    accum += accum;
		}
		// The scale is 2π divided by 16384, so table index t covers t / 16384 of a full turn.
		// Index 4096 is a quarter turn and index 8192 is a half turn. The loop stores each sine
		// and cosine times 16384, truncated toward zero by the int cast.
		double scale = 0.0003834951969714103;
		for (int t = 0; t < 16384; t++) {
		    SIN_TABLE[t] = (int)(16384.0D * Math.sin(t * scale));
		    COS_TABLE[t] = (int)(16384.0D * Math.cos(t * scale));
		}
		// -1 marks "no active database list" until a query succeeds.
		currentListSource = -1;
	}
	/**
	 * Handles only opcode 5015. Every other opcode returns 2 without touching the stacks.
	 */
	public static int executeClientStringOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 5015) {
			String name;
			// Both the player and its display name are checked, so a missing player or a player
			// without a name pushes an empty string instead of null.
			if (Client.localPlayer != null && Client.localPlayer.displayName != null)
			    name = Client.localPlayer.displayName;
			else
			    name = "";
			ScriptState.stringStack[ScriptState.stringSp++] = name;
			return 1;
		}
		return 2;
	}
	/**
	 * Item-definition queries from 4200 to 4217, plus 4210 to 4212, which load and read the
	 * TextInput character buffer. Each item query pops one item id, or an id and a slot, and
	 * pushes exactly one result. Opcodes outside this set return 2 without popping.
	 */
	public static int executeItemOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 4200) {
			// The item id is the only argument. Its name goes to the string stack, while the id
			// came from the int stack.
			int id = ScriptState.intStack[--ScriptState.intSp];
			ScriptState.stringStack[ScriptState.stringSp++] = ItemDefinition.get(id).name;
			return 1;
		}
		if (opcode == 4201) {
			// Both ints are popped at once. The id is the deeper value, pushed first by the
			// script, and the slot is on top.
			ScriptState.intSp -= 2;
			int id = ScriptState.intStack[ScriptState.intSp];
			int slot = ScriptState.intStack[ScriptState.intSp + 1];
			ItemDefinition def = ItemDefinition.get(id);
			// Slots are 1-based: slot 1 reads inventoryOptions[0] and slot 5 reads index 4. A slot
			// outside 1..5, or an empty entry, pushes "" so the string stack always grows by one.
			if (slot >= 1 && slot <= 5 && def.inventoryOptions[slot - 1] != null)
			    ScriptState.stringStack[ScriptState.stringSp++] = def.inventoryOptions[slot - 1];
			else
			    ScriptState.stringStack[ScriptState.stringSp++] = "";
			return 1;
		}
		if (opcode == 4202) {
			ScriptState.intSp -= 2;
			int id = ScriptState.intStack[ScriptState.intSp];
			int slot = ScriptState.intStack[ScriptState.intSp + 1];
			ItemDefinition def = ItemDefinition.get(id);
			// Same 1-based slot rule as 4201, applied to groundOptions. Any miss pushes "".
			if (slot >= 1 && slot <= 5 && def.groundOptions[slot - 1] != null)
			    ScriptState.stringStack[ScriptState.stringSp++] = def.groundOptions[slot - 1];
			else
			    ScriptState.stringStack[ScriptState.stringSp++] = "";
			return 1;
		}
		if (opcode == 4203) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			// Pushes the definition's value field as-is, with no scaling.
			ScriptState.intStack[ScriptState.intSp++] = ItemDefinition.get(id).value;
			return 1;
		}
		if (opcode == 4204) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			ScriptState.intStack[ScriptState.intSp++] = ItemDefinition.get(id).membersOnly ? 1 : 0;
			return 1;
		}
		if (opcode == 4205) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			ItemDefinition def = ItemDefinition.get(id);
			// Swaps in notedLink only when notedId is -1 and notedLink is set. Any other
			// combination pushes the popped id back unchanged, so the result is always a usable
			// item id.
			if (def.notedId == -1 && def.notedLink >= 0)
			    ScriptState.intStack[ScriptState.intSp++] = def.notedLink;
			else
			    ScriptState.intStack[ScriptState.intSp++] = id;
			return 1;
		}
		if (opcode == 4206) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			ItemDefinition def = ItemDefinition.get(id);
			// The opposite case of 4205: notedLink is pushed only when both notedId and notedLink
			// are non-negative. Otherwise the original id is pushed.
			if (def.notedId >= 0 && def.notedLink >= 0)
			    ScriptState.intStack[ScriptState.intSp++] = def.notedLink;
			else
			    ScriptState.intStack[ScriptState.intSp++] = id;
			return 1;
		}
		if (opcode == 4207) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			ScriptState.intStack[ScriptState.intSp++] = ItemDefinition.get(id).tradeable ? 1 : 0;
			return 1;
		}
		if (opcode == 4208) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			ItemDefinition def = ItemDefinition.get(id);
			// Same pattern as 4205, using the placeholder fields. placeholderLink is returned only
			// when placeholderId is -1 and the link is set; otherwise the id is returned
			// unchanged.
			if (def.placeholderId == -1 && def.placeholderLink >= 0)
			    ScriptState.intStack[ScriptState.intSp++] = def.placeholderLink;
			else
			    ScriptState.intStack[ScriptState.intSp++] = id;
			return 1;
		}
		if (opcode == 4209) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			ItemDefinition def = ItemDefinition.get(id);
			// Same pattern as 4206, using the placeholder fields. Both placeholderId and
			// placeholderLink must be non-negative for the link to replace the id.
			if (def.placeholderId >= 0 && def.placeholderLink >= 0)
			    ScriptState.intStack[ScriptState.intSp++] = def.placeholderLink;
			else
			    ScriptState.intStack[ScriptState.intSp++] = id;
			return 1;
		}
		if (opcode == 4210) {
			// The string and the flag come from different stacks, so each is a single pop. Only a
			// flag of exactly 1 selects the multiline mode.
			String input = ScriptState.stringStack[--ScriptState.stringSp];
			int multiline = ScriptState.intStack[--ScriptState.intSp];
			TextInput.setInput(input, multiline == 1);
			// Pushes the length TextInput reports after loading the text, so a script can loop
			// over it with 4211.
			ScriptState.intStack[ScriptState.intSp++] = TextInput.inputLength;
			return 1;
		}
		if (opcode == 4211) {
			// Returns -1 once the cursor reaches inputLength or when no buffer was loaded, which
			// gives scripts a loop end marker. Each successful read advances the cursor by one.
			if (TextInput.chars == null || TextInput.cursor >= TextInput.inputLength)
			    ScriptState.intStack[ScriptState.intSp++] = -1;
			else {
				char c = TextInput.chars[TextInput.cursor++];
				// Masking a char with 0xFFFF leaves its value unchanged, so the pushed code is
				// always in 0..65535, never negative.
				ScriptState.intStack[ScriptState.intSp++] = c & '\uFFFF';
			}
			return 1;
		}
		if (opcode == 4212) {
			// Rewinds the cursor so the next 4211 starts again from the first character. The
			// buffer itself is kept.
			TextInput.cursor = 0;
			return 1;
		}
		if (opcode == 4213) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			ItemDefinition def = ItemDefinition.get(id);
			// getCount's -1 passes through unchanged. Any other count is pushed one higher; for
			// example, a count of 4 pushes 5.
			int count = def.getCount();
			if (count == -1)
			    ScriptState.intStack[ScriptState.intSp++] = count;
			else
			    ScriptState.intStack[ScriptState.intSp++] = count + 1;
			return 1;
		}
		if (opcode == 4214) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			ScriptState.intStack[ScriptState.intSp++] = ItemDefinition.get(id).shopValue;
			return 1;
		}
		if (opcode == 4215) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			ScriptState.intStack[ScriptState.intSp++] = ItemDefinition.get(id).shopBuyValue;
			return 1;
		}
		if (opcode == 4216) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			ScriptState.intStack[ScriptState.intSp++] = ItemDefinition.get(id).shopRestock;
			return 1;
		}
		if (opcode == 4217) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			ItemDefinition def = ItemDefinition.get(id);
			ScriptState.intStack[ScriptState.intSp++] = def.weight;
			return 1;
		}
		return 2;
	}
	/**
	 * Client and world-state queries from 3300 to 3332. Several opcodes push constants 0 or 1
	 * without reading any state. Unlisted opcodes return 2.
	 */
	public static int executeClientStateOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 3300) {
			// Pushes the client's cycle counter, which scripts can compare across calls to measure
			// elapsed cycles.
			ScriptState.intStack[ScriptState.intSp++] = Client.cycle;
			return 1;
		}
		if (opcode == 3301) {
			// Container id is the deeper value and the slot is on top. InterfaceManager resolves
			// the item id in that slot.
			ScriptState.intSp -= 2;
			int containerId = ScriptState.intStack[ScriptState.intSp];
			int slot = ScriptState.intStack[ScriptState.intSp + 1];
			// The result reuses the lower of the two popped slots, so the net stack change is one
			// pop.
			ScriptState.intStack[ScriptState.intSp++] = InterfaceManager.getItemIdAt(containerId, slot);
			return 1;
		}
		if (opcode == 3302) {
			ScriptState.intSp -= 2;
			int containerId = ScriptState.intStack[ScriptState.intSp];
			int slot = ScriptState.intStack[ScriptState.intSp + 1];
			// Same argument order as 3301, but pushes the stack size at the slot instead of the
			// item id.
			ScriptState.intStack[ScriptState.intSp++] = InterfaceManager.getStackSizeAt(containerId, slot);
			return 1;
		}
		if (opcode == 3303) {
			ScriptState.intSp -= 2;
			int containerId = ScriptState.intStack[ScriptState.intSp];
			int itemId = ScriptState.intStack[ScriptState.intSp + 1];
			// Container id is deeper and the item id is on top. The pushed value is
			// InterfaceManager's count of that item in the container.
			ScriptState.intStack[ScriptState.intSp++] = InterfaceManager.countItem(containerId, itemId);
			return 1;
		}
		if (opcode == 3304) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			// The popped id is passed to InvDefinition.loadInv, and its stackable field is pushed
			// unchanged.
			ScriptState.intStack[ScriptState.intSp++] = InvDefinition.loadInv(id).stackable;
			return 1;
		}
		if (opcode == 3305) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			// The popped id indexes sceneFlags directly. Opcodes 3306 and 3307 do the same for
			// sceneOpacity and sceneOverlay.
			ScriptState.intStack[ScriptState.intSp++] = Client.gameClient.sceneFlags[id];
			return 1;
		}
		if (opcode == 3306) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			ScriptState.intStack[ScriptState.intSp++] = Client.gameClient.sceneOpacity[id];
			return 1;
		}
		if (opcode == 3307) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			ScriptState.intStack[ScriptState.intSp++] = Client.gameClient.sceneOverlay[id];
			return 1;
		}
		if (opcode == 3308) {
			int level = Client.gameClient.plane;
			// Player x and y are in units 128 times finer than the base offsets, so shifting right
			// by 7 converts them before adding getBaseX and getBaseY.
			int localX = Client.gameClient.getBaseX() + (Client.localPlayer.x >> 7);
			int localY = Client.gameClient.getBaseY() + (Client.localPlayer.y >> 7);
			// Packs the level into bits 28 and up, x into bits 14-27 and y into bits 0-13. For
			// example, level 1, x 3200 and y 3200 pack to 268435456 + 52428800 + 3200 = 320867456.
			// Opcodes 3309, 3311 and 3310 unpack it again.
			ScriptState.intStack[ScriptState.intSp++] = (localX << 14) + localY + (level << 28);
			return 1;
		}
		if (opcode == 3309) {
			int compressed = ScriptState.intStack[--ScriptState.intSp];
			// Extracts x from bits 14-27. For 320867456 this gives 3200.
			ScriptState.intStack[ScriptState.intSp++] = (compressed >> 14) & 16383;
			return 1;
		}
		if (opcode == 3310) {
			int compressed = ScriptState.intStack[--ScriptState.intSp];
			// Extracts the level with an arithmetic shift, so only bits 28-31 remain. For
			// 320867456 this gives 1.
			ScriptState.intStack[ScriptState.intSp++] = compressed >> 28;
			return 1;
		}
		if (opcode == 3311) {
			int compressed = ScriptState.intStack[--ScriptState.intSp];
			// Keeps the low 14 bits, which hold y. For 320867456 this gives 3200.
			ScriptState.intStack[ScriptState.intSp++] = compressed & 16383;
			return 1;
		}
		if (opcode == 3312) {
			ScriptState.intStack[ScriptState.intSp++] = 1;
			return 1;
		}
		if (opcode == 3313) {
			ScriptState.intSp -= 2;
			// The same lookups as 3301-3303, except that 32768 is added to the popped container id
			// before InterfaceManager is asked.
			int containerId = ScriptState.intStack[ScriptState.intSp] + 32768;
			int slot = ScriptState.intStack[ScriptState.intSp + 1];
			ScriptState.intStack[ScriptState.intSp++] = InterfaceManager.getItemIdAt(containerId, slot);
			return 1;
		}
		if (opcode == 3314) {
			ScriptState.intSp -= 2;
			int containerId = ScriptState.intStack[ScriptState.intSp] + 32768;
			int slot = ScriptState.intStack[ScriptState.intSp + 1];
			ScriptState.intStack[ScriptState.intSp++] = InterfaceManager.getStackSizeAt(containerId, slot);
			return 1;
		}
		if (opcode == 3315) {
			ScriptState.intSp -= 2;
			int containerId = ScriptState.intStack[ScriptState.intSp] + 32768;
			int itemId = ScriptState.intStack[ScriptState.intSp + 1];
			ScriptState.intStack[ScriptState.intSp++] = InterfaceManager.countItem(containerId, itemId);
			return 1;
		}
		if (opcode == 3316) {
			// Ranks below 2 are reported as 0, so only ranks of 2 or higher reach the script.
			if (Client.gameClient.getRank() >= 2)
			    ScriptState.intStack[ScriptState.intSp++] = Client.gameClient.getRank();
			else
			    ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3317) {
			ScriptState.intStack[ScriptState.intSp++] = Client.gameClient.cameraLevel;
			return 1;
		}
		if (opcode == 3318) {
			ScriptState.intStack[ScriptState.intSp++] = 1;
			return 1;
		}
		if (opcode == 3321) {
			ScriptState.intStack[ScriptState.intSp++] = Client.gameClient.loopCycle;
			return 1;
		}
		if (opcode == 3322) {
			ScriptState.intStack[ScriptState.intSp++] = Client.gameClient.cameraState;
			return 1;
		}
		if (opcode == 3323) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3324) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3325) {
			// Four ints are popped with level deepest, then x, y and the fourth value on top. They
			// are combined with the shifts below into one int.
			ScriptState.intSp -= 4;
			int level = ScriptState.intStack[ScriptState.intSp];
			int localX = ScriptState.intStack[ScriptState.intSp + 1];
			int localY = ScriptState.intStack[ScriptState.intSp + 2];
			int extra = ScriptState.intStack[ScriptState.intSp + 3];
			int compressed = extra + (localX << 14) + (localY << 28) + level;
			ScriptState.intStack[ScriptState.intSp++] = compressed;
			return 1;
		}
		if (opcode == 3326) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3327) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3331) {
			ScriptState.intStack[ScriptState.intSp++] = Client.gameClient.loopCycle;
			return 1;
		}
		if (opcode == 3332) {
			// Pops one int and pushes 0, so the int stack depth is unchanged.
			int unused = ScriptState.intStack[--ScriptState.intSp];
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		return 2;
	}
	/**
	 * Enum lookups. 3400 always yields a string; 3408 yields a string or an int depending on
	 * valueType. Both fall back to the enum's default when no key matches. 3411 pushes the entry
	 * count.
	 */
	public static int executeEnumOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 3400) {
			ScriptState.intSp -= 2;
			int typeId = ScriptState.intStack[ScriptState.intSp];
			int key = ScriptState.intStack[ScriptState.intSp + 1];
			EnumDefinition enumDefinition = EnumDefinition.load(typeId);
			// Linear scan over the parallel keys and stringVals arrays. With duplicate keys, the
			// first match wins.
			for (int i = 0; i < enumDefinition.entryCount; i++) {
				if (key == enumDefinition.keys[i]) {
					ScriptState.stringStack[ScriptState.stringSp++] = enumDefinition.stringVals[i];
					// Setting the local to null marks the hit, so the default below is skipped.
					// Exactly one string is pushed either way.
					enumDefinition = null;
					break;
				}
			}
			// Reached with a non-null definition only when no key matched, so the enum's default
			// string is pushed.
			if (enumDefinition != null)
			    ScriptState.stringStack[ScriptState.stringSp++] = enumDefinition.defaultString;
			return 1;
		}
		if (opcode == 3408) {
			ScriptState.intSp -= 4;
			int keyType = ScriptState.intStack[ScriptState.intSp];
			int valueType = ScriptState.intStack[ScriptState.intSp + 1];
			int typeId = ScriptState.intStack[ScriptState.intSp + 2];
			int key = ScriptState.intStack[ScriptState.intSp + 3];
			EnumDefinition enumDefinition = EnumDefinition.load(typeId);
			// The caller's declared key and value types must match the enum's own. On a mismatch,
			// a neutral value goes to the stack valueType selects and the lookup is skipped.
			if (keyType != enumDefinition.keyType || valueType != enumDefinition.valueType) {
				// A valueType of 115 sends the result to the string stack; every other value sends
				// it to the int stack. A type mismatch pushes the literal string "null" or the int
				// 0.
				if (valueType == 115)
				    ScriptState.stringStack[ScriptState.stringSp++] = "null";
				else
				    ScriptState.intStack[ScriptState.intSp++] = 0;
				return 1;
			}
			// Same first-match scan as 3400. The value comes from stringVals or intVals according
			// to valueType.
			for (int i = 0; i < enumDefinition.entryCount; i++) {
				if (key == enumDefinition.keys[i]) {
					if (valueType == 115)
					    ScriptState.stringStack[ScriptState.stringSp++] = enumDefinition.stringVals[i];
					else
					    ScriptState.intStack[ScriptState.intSp++] = enumDefinition.intVals[i];
					enumDefinition = null;
					break;
				}
			}
			// The default also goes to the stack valueType selects: defaultString or defaultInt.
			if (enumDefinition != null) {
				if (valueType == 115)
				    ScriptState.stringStack[ScriptState.stringSp++] = enumDefinition.defaultString;
				else
				    ScriptState.intStack[ScriptState.intSp++] = enumDefinition.defaultInt;
			}
			return 1;
		}
		if (opcode == 3411) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			EnumDefinition enumDefinition = EnumDefinition.load(id);
			// Pushes the value returned by the definition's size().
			ScriptState.intStack[ScriptState.intSp++] = enumDefinition.size();
			return 1;
		}
		return 2;
	}
	/**
	 * Handles no opcode; every call returns 2 and leaves both stacks untouched.
	 */
	public static int executeReservedOp1(int opcode, ScriptContext context, boolean wide) {
		return 2;
	}
	/**
	 * Handles no opcode; every call returns 2 and leaves both stacks untouched.
	 */
	public static int executeReservedOp2(int opcode, ScriptContext context, boolean wide) {
		return 2;
	}
	/**
	 * Maps a logarithmic script value to a linear one: 2 raised to (7 + scaleValue / 256). A value
	 * of 0 gives 128, 256 gives 256 and -256 gives 64, so each 256 steps doubles the result.
	 * viewportScale applies the reverse formula.
	 */
	static int fovFromScale(int scaleValue) {
	    float scale = scaleValue;
	    // The float division keeps fractional exponents. For example, 128 gives 2^7.5, about 181,
	    // before the int cast truncates it.
	    double factor = Math.pow(2.0D, 7.0F + scale / 256.0F);
	    return (int)factor;
	}
	/**
	 * Adds a leading '+' to non-negative values when signed is true: 42 becomes "+42" and 0
	 * becomes "+0". Negative values and unsigned calls go straight to Integer.toString, so -5
	 * stays "-5".
	 */
	public static String toSignedString(int value, boolean signed) {
		// Negative numbers already carry '-', and callers that do not want a sign get plain
		// digits, so only the positive signed case needs the custom formatter.
		if (!signed || value < 0)
		    return Integer.toString(value);
		return toRadixString(value, 10, signed);
	}
	/**
	 * Formats a non-negative value in the given radix with a leading '+' when positivePrefix is
	 * set; otherwise it defers to Integer.toString. A radix outside 2..36 throws
	 * IllegalArgumentException whose message is the radix. For example, 255 in radix 16 gives
	 * "+ff".
	 */
	static String toRadixString(int value, int radix, boolean positivePrefix) {
		if (radix < 2 || radix > 36)
		    throw new IllegalArgumentException("" + radix);
		if (!positivePrefix || value < 0)
		    return Integer.toString(value, radix);
		int digits;
		int temp;
		// digits starts at 2, one slot for '+' and one for the lowest digit, and grows once per
		// further digit. For 255 in radix 16, 255/16 is 15, which is non-zero, so digits becomes
		// 3.
		for (digits = 2, temp = value / radix; temp != 0; digits++)
		    temp /= radix;
		char[] chars = new char[digits];
		chars[0] = '+';
		// Fills digits from the right. Each step divides value by the radix and takes the
		// remainder as prev - value * radix, avoiding a separate % operation.
		for (int i = digits - 1; i > 0; i--) {
		    int prev = value;
		    value /= radix;
		    // Remainders of 10 and above become lower-case letters from 'a', so radix 16 uses 0-9
		    // and a-f.
		    int digit = prev - value * radix;
		    if (digit >= 10)
			chars[i] = (char) (digit + 97 - 10);
		    else
			chars[i] = (char) (digit + 48);
		}
		return new String(chars);
	}
	/**
	 * Returns 1, -1 or 0 by the sign of value. sign does exactly the same.
	 */
	public static int signum(int value) {
		if (value > 0)
		    return 1;
		if (value < 0)
		    return -1;
		return 0;
	}
	/**
	 * True for printable ASCII from space to '~', for U+00A0 to U+00FF, and for five specific code
	 * points. Everything else, including U+007F to U+009F not listed, is false. Opcode 4113
	 * exposes it to scripts.
	 */
	public static boolean isCp1252Char(char c) {
		if (c >= ' ' && c <= '~')
		    return true;
		if (c >= '\u00a0' && c <= '\u00ff')
		    return true;
		// These five characters lie outside the two ranges above but are accepted individually.
		if (c == '\u20ac' || c == '\u0152' || c == '\u2014' || c == '\u0153' || c == '\u0178')
		    return true;
		return false;
	}
	/**
	 * ORs ones into bits start through end inclusive. For example, value 0, start 4 and end 7
	 * gives bitMask(4) << 4 = 0xF0. The width end - start + 1 must be in 0..32 for the mask lookup
	 * to succeed.
	 */
	public static int setBits(int value, int start, int end) {
		return value | bitMask(end - start + 1) << start;
	}
	/**
	 * Returns a mask of the lowest high bits. Widths outside 0..32 throw
	 * ArrayIndexOutOfBoundsException from the table lookup.
	 */
	public static int bitMask(int high) {
		return BIT_MASKS[high];
	}
	/**
	 * Counts set bits in parallel, without a loop. Each step sums neighbouring groups twice as
	 * wide as the last: 2-bit, then 4-bit, then 8-bit counts, after which the shifts by 8 and 16
	 * add the bytes together. For example, 0xFF gives 8 and -1 gives 32.
	 */
	public static int bitCount(int value) {
		// The unsigned shift matters for negative inputs. A signed shift would drag copies of the
		// sign bit into the pair sums.
		value = value - ((value >>> 1) & 0x55555555);
		value = (value & 0x33333333) + ((value >>> 2) & 0x33333333);
		// Addition binds tighter than &, so the two nibble counts are added first and then masked
		// to keep each byte's total.
		value = value + (value >>> 4) & 0xf0f0f0f;
		value += value >>> 8;
		value += value >>> 16;
		// Only the low byte is meaningful after the folding adds; the highest possible count, 32,
		// fits easily.
		return value & 0xff;
	}
	/**
	 * Clears bits start through end inclusive. For example, value 0xFF with start 4 and end 7
	 * gives 0x0F. Width rules are the same as for setBits.
	 */
	public static int clearBits(int value, int start, int end) {
		return value & ~(bitMask(end - start + 1) << start);
	}
	/**
	 * Masking with 16383 wraps any int angle into table range, so 16384 reads the same entry as 0,
	 * and -1 reads entry 16383.
	 */
	public static int sinFixed(int angle) {
		return SIN_TABLE[angle & 16383];
	}
	/**
	 * Same wrap-around as sinFixed, applied to COS_TABLE.
	 */
	public static int cosFixed(int angle) {
		return COS_TABLE[angle & 16383];
	}
	/**
	 * Integer arithmetic, bit and angle opcodes from 4000 to 4036. For two-operand forms, a is the
	 * value pushed first (deeper) and b the one on top, so 4001 computes first minus second.
	 * Unlisted opcodes return 2.
	 */
	public static int executeMathOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 4000) {
			// Both operands are popped with one adjustment of intSp and then read upward from the
			// new top. The sum wraps on int overflow, following Java arithmetic.
			ScriptState.intSp -= 2;
			int a = ScriptState.intStack[ScriptState.intSp];
			int b = ScriptState.intStack[ScriptState.intSp + 1];
			ScriptState.intStack[ScriptState.intSp++] = a + b;
			return 1;
		}
		if (opcode == 4001) {
			ScriptState.intSp -= 2;
			int a = ScriptState.intStack[ScriptState.intSp];
			int b = ScriptState.intStack[ScriptState.intSp + 1];
			ScriptState.intStack[ScriptState.intSp++] = a - b;
			return 1;
		}
		if (opcode == 4002) {
			ScriptState.intSp -= 2;
			int a = ScriptState.intStack[ScriptState.intSp];
			int b = ScriptState.intStack[ScriptState.intSp + 1];
			ScriptState.intStack[ScriptState.intSp++] = a * b;
			return 1;
		}
		if (opcode == 4003) {
			ScriptState.intSp -= 2;
			int a = ScriptState.intStack[ScriptState.intSp];
			int b = ScriptState.intStack[ScriptState.intSp + 1];
			// Java integer division truncates toward zero, so -7 / 2 gives -3. A zero divisor
			// throws ArithmeticException.
			ScriptState.intStack[ScriptState.intSp++] = a / b;
			return 1;
		}
		if (opcode == 4004) {
			int limit = ScriptState.intStack[--ScriptState.intSp];
			// For a positive limit the result is in 0..limit-1. For example, limit 6 gives 0 to 5.
			ScriptState.intStack[ScriptState.intSp++] = (int) (Math.random() * limit);
			return 1;
		}
		if (opcode == 4005) {
			int limit = ScriptState.intStack[--ScriptState.intSp];
			// The inclusive variant: limit 6 gives 0 to 6, because Math.random() stays below 1.
			ScriptState.intStack[ScriptState.intSp++] = (int) (Math.random() * (limit + 1));
			return 1;
		}
		if (opcode == 4006) {
			ScriptState.intSp -= 5;
			int a = ScriptState.intStack[ScriptState.intSp];
			int b = ScriptState.intStack[ScriptState.intSp + 1];
			int c = ScriptState.intStack[ScriptState.intSp + 2];
			int d = ScriptState.intStack[ScriptState.intSp + 3];
			int e = ScriptState.intStack[ScriptState.intSp + 4];
			// Maps e from the range c..d onto a..b. For example, a=0, b=100, c=0, d=10 and e=5
			// gives 0 + 5*100/10 = 50. The multiplication happens before the division in int
			// arithmetic, and d equal to c throws ArithmeticException.
			ScriptState.intStack[ScriptState.intSp++] = a + (e - c) * (b - a) / (d - c);
			return 1;
		}
		if (opcode == 4007) {
			ScriptState.intSp -= 2;
			int a = ScriptState.intStack[ScriptState.intSp];
			int b = ScriptState.intStack[ScriptState.intSp + 1];
			// Adds b percent of a, truncated: a=200 and b=15 gives 200 + 3000/100 = 230.
			ScriptState.intStack[ScriptState.intSp++] = a + a * b / 100;
			return 1;
		}
		if (opcode == 4008) {
			ScriptState.intSp -= 2;
			int bitmap = ScriptState.intStack[ScriptState.intSp];
			int bitIndex = ScriptState.intStack[ScriptState.intSp + 1];
			// Sets one bit. The shift distance uses only the low five bits of bitIndex, so index
			// 32 acts as index 0.
			ScriptState.intStack[ScriptState.intSp++] = bitmap | 1 << bitIndex;
			return 1;
		}
		if (opcode == 4009) {
			ScriptState.intSp -= 2;
			int bitmap = ScriptState.intStack[ScriptState.intSp];
			int bitIndex = ScriptState.intStack[ScriptState.intSp + 1];
			// -1 - (1 << n) equals ~(1 << n), so this clears bit n and keeps the others. For
			// example, bitmap 7 with index 1 gives 5.
			ScriptState.intStack[ScriptState.intSp++] = bitmap & -1 - (1 << bitIndex);
			return 1;
		}
		if (opcode == 4010) {
			ScriptState.intSp -= 2;
			int bitmap = ScriptState.intStack[ScriptState.intSp];
			int bitIndex = ScriptState.intStack[ScriptState.intSp + 1];
			// Pushes 1 when bit bitIndex is set, otherwise 0.
			ScriptState.intStack[ScriptState.intSp++] = (bitmap & (1 << bitIndex)) != 0 ? 1 : 0;
			return 1;
		}
		if (opcode == 4011) {
			ScriptState.intSp -= 2;
			int a = ScriptState.intStack[ScriptState.intSp];
			int b = ScriptState.intStack[ScriptState.intSp + 1];
			// Java remainder takes the sign of a: -7 % 3 is -1. A zero b throws
			// ArithmeticException.
			ScriptState.intStack[ScriptState.intSp++] = a % b;
			return 1;
		}
		if (opcode == 4012) {
			ScriptState.intSp -= 2;
			int a = ScriptState.intStack[ScriptState.intSp];
			int b = ScriptState.intStack[ScriptState.intSp + 1];
			// A zero base pushes 0 for every exponent, including 0. Otherwise Math.pow is
			// truncated to int; for example, 2 and 10 give 1024, and results too large for an int
			// saturate at Integer.MAX_VALUE.
			if (a == 0)
			    ScriptState.intStack[ScriptState.intSp++] = 0;
			else
			    ScriptState.intStack[ScriptState.intSp++] = (int) Math.pow(a, b);
			return 1;
		}
		if (opcode == 4013) {
			ScriptState.intSp -= 2;
			int a = ScriptState.intStack[ScriptState.intSp];
			int b = ScriptState.intStack[ScriptState.intSp + 1];
			// A zero radicand pushes 0 before the root degree is examined.
			if (a == 0) {
				ScriptState.intStack[ScriptState.intSp++] = 0;
				return 1;
			}
			switch (b) {
				case 0:
					// A degree of 0 pushes Integer.MAX_VALUE instead of computing a 1/0 exponent.
					ScriptState.intStack[ScriptState.intSp++] = java.lang.Integer.MAX_VALUE;
					break;
				case 1:
					ScriptState.intStack[ScriptState.intSp++] = a;
					break;
				case 2:
					ScriptState.intStack[ScriptState.intSp++] = (int)Math.sqrt(a);
					break;
				case 3:
					ScriptState.intStack[ScriptState.intSp++] = (int)Math.cbrt(a);
					break;
				case 4:
					ScriptState.intStack[ScriptState.intSp++] = (int)Math.sqrt(Math.sqrt(a));
					break;
				default:
					// Other degrees use pow(a, 1/b), truncated. For example, a = 32 and b = 5
					// gives 2, or slightly below due to rounding before the truncation. The cases
					// above handle degrees 1 to 4 directly.
					ScriptState.intStack[ScriptState.intSp++] = (int)Math.pow(a, 1.0D / b);
					break;
			}
			return 1;
		}
		if (opcode == 4014) {
			ScriptState.intSp -= 2;
			int a = ScriptState.intStack[ScriptState.intSp];
			int b = ScriptState.intStack[ScriptState.intSp + 1];
			ScriptState.intStack[ScriptState.intSp++] = a & b;
			return 1;
		}
		if (opcode == 4015) {
			ScriptState.intSp -= 2;
			int a = ScriptState.intStack[ScriptState.intSp];
			int b = ScriptState.intStack[ScriptState.intSp + 1];
			ScriptState.intStack[ScriptState.intSp++] = a | b;
			return 1;
		}
		if (opcode == 4016) {
			ScriptState.intSp -= 2;
			int a = ScriptState.intStack[ScriptState.intSp];
			int b = ScriptState.intStack[ScriptState.intSp + 1];
			ScriptState.intStack[ScriptState.intSp++] = a < b ? a : b;
			return 1;
		}
		if (opcode == 4017) {
			ScriptState.intSp -= 2;
			int a = ScriptState.intStack[ScriptState.intSp];
			int b = ScriptState.intStack[ScriptState.intSp + 1];
			ScriptState.intStack[ScriptState.intSp++] = a > b ? a : b;
			return 1;
		}
		if (opcode == 4018) {
			ScriptState.intSp -= 3;
			long a = ScriptState.intStack[ScriptState.intSp];
			long b = ScriptState.intStack[ScriptState.intSp + 1];
			long c = ScriptState.intStack[ScriptState.intSp + 2];
			// Computes c * a / b with long operands, so the product cannot overflow before the
			// division. For example, a=3, b=4 and c=1000000000 gives 750000000, where an int
			// product of 3000000000 would have wrapped. The result is then cast back to int.
			ScriptState.intStack[ScriptState.intSp++] = (int) (c * a / b);
			return 1;
		}
		if (opcode == 4025) {
			int value = ScriptState.intStack[--ScriptState.intSp];
			value = bitCount(value);
			ScriptState.intStack[ScriptState.intSp++] = value;
			return 1;
		}
		if (opcode == 4026) {
			ScriptState.intSp -= 2;
			int a = ScriptState.intStack[ScriptState.intSp];
			int b = ScriptState.intStack[ScriptState.intSp + 1];
			// Shift binds tighter than ^, so this flips bit b of a.
			ScriptState.intStack[ScriptState.intSp++] = a ^ 1 << b;
			return 1;
		}
		if (opcode == 4027) {
			ScriptState.intSp -= 3;
			int value = ScriptState.intStack[ScriptState.intSp];
			int start = ScriptState.intStack[ScriptState.intSp + 1];
			int end = ScriptState.intStack[ScriptState.intSp + 2];
			// The value is deepest and end is on top. The three ints map to setBits(value, start,
			// end) in the order they were pushed.
			ScriptState.intStack[ScriptState.intSp++] = setBits(value, start, end);
			return 1;
		}
		if (opcode == 4028) {
			ScriptState.intSp -= 3;
			int value = ScriptState.intStack[ScriptState.intSp];
			int start = ScriptState.intStack[ScriptState.intSp + 1];
			int end = ScriptState.intStack[ScriptState.intSp + 2];
			ScriptState.intStack[ScriptState.intSp++] = clearBits(value, start, end);
			return 1;
		}
		if (opcode == 4029) {
			ScriptState.intSp -= 3;
			int value = ScriptState.intStack[ScriptState.intSp];
			int shift = ScriptState.intStack[ScriptState.intSp + 1];
			int bits = 31 - ScriptState.intStack[ScriptState.intSp + 2];
			// Extracts bits shift through end as an unsigned field. Shifting left by 31 - end
			// drops the higher bits, then the unsigned shift by that amount plus shift brings the
			// field down. For example, value 240, shift 4 and end 7: bits = 24, 240 << 24 =
			// 0xF0000000, and >>> 28 gives 15.
			ScriptState.intStack[ScriptState.intSp++] = value << bits >>> bits + shift;
			return 1;
		}
		if (opcode == 4030) {
			ScriptState.intSp -= 4;
			int dest = ScriptState.intStack[ScriptState.intSp];
			int value = ScriptState.intStack[ScriptState.intSp + 1];
			int start = ScriptState.intStack[ScriptState.intSp + 2];
			int end = ScriptState.intStack[ScriptState.intSp + 3];
			// Replaces bits start through end of dest with value. The old bits are cleared first
			// so the OR below cannot mix old and new.
			int cleared = clearBits(dest, start, end);
			int mask = bitMask(end - start + 1);
			// A value larger than the field is capped to the field's all-ones mask. For example,
			// 20 into bits 0..3 stores 15.
			if (value > mask)
			    value = mask;
			ScriptState.intStack[ScriptState.intSp++] = cleared | value << start;
			return 1;
		}
		if (opcode == 4032) {
			// Replaces the top of the stack in place with its fixed-point sine; the stack depth
			// stays the same.
			ScriptState.intStack[ScriptState.intSp - 1] = sinFixed(ScriptState.intStack[ScriptState.intSp - 1]);
			return 1;
		}
		if (opcode == 4033) {
			ScriptState.intStack[ScriptState.intSp - 1] = cosFixed(ScriptState.intStack[ScriptState.intSp - 1]);
			return 1;
		}
		if (opcode == 4034) {
			ScriptState.intSp -= 2;
			// y is the deeper operand and x the one on top. The result is in the
			// 16384-steps-per-turn units of SIN_TABLE.
			int yAngle = atan2Fixed(ScriptState.intStack[ScriptState.intSp], ScriptState.intStack[ScriptState.intSp + 1]);
			ScriptState.intStack[ScriptState.intSp++] = yAngle;
			return 1;
		}
		if (opcode == 4035) {
			// Replaces the top in place. Math.abs leaves Integer.MIN_VALUE negative, since its
			// positive counterpart does not fit in an int.
			ScriptState.intStack[ScriptState.intSp - 1] = Math.abs(ScriptState.intStack[ScriptState.intSp - 1]);
			return 1;
		}
		if (opcode == 4036) {
			String input = ScriptState.stringStack[--ScriptState.stringSp];
			int result = -1;
			// Pushes -1 for any string that isInteger rejects, so an input of "-1" and a
			// non-number give the same result.
			if (isInteger(input))
			    result = parseInt(input);
			ScriptState.intStack[ScriptState.intSp++] = result;
			return 1;
		}
		return 2;
	}
	/**
	 * Validates in radix 10 by delegating to ScriptContext.isInteger. Opcodes 3104 and 4036 check
	 * with it before calling parseInt, which throws on bad input.
	 */
	public static boolean isInteger(CharSequence s) {
	    return ScriptContext.isInteger(s, 10, true);
	}
	/**
	 * Radix-10 wrapper around parseIntRadix. It throws NumberFormatException on bad input, so
	 * callers check with isInteger first.
	 */
	public static int parseInt(CharSequence string) {
	    return parseIntRadix(string, 10, true);
	}
	/**
	 * Parses an optional leading '-' or '+' followed by digits and letters valued 0..35, each
	 * below radix. An empty string, a lone sign, or any bad character throws
	 * NumberFormatException. A radix outside 2..36 throws IllegalArgumentException. For example,
	 * "-12" in radix 10 gives -12.
	 */
	public static int parseIntRadix(CharSequence string, int radix, boolean isSigned) {
		if (radix < 2 || radix > 36)
		    throw new IllegalArgumentException("" + radix);
		boolean negative = false;
		boolean hasDigits = false;
		int result = 0;
		int length = string.length();
		for (int i = 0; i < length; i++) {
			char c = string.charAt(i);
			// A sign is accepted only as the first character. A '-' anywhere later reaches the
			// digit mapping and throws.
			if (i == 0) {
				if (c == '-') {
					negative = true;
					continue;
				}
				if (c == '+')
				    continue;
			}
			int oldResult;
			int digitVal;
			if (c >= '0' && c <= '9')
			    digitVal = c - '0';
			else
			    if (c >= 'A' && c <= 'Z')
				digitVal = c - 'A' + 10;
			else
			    if (c >= 'a' && c <= 'z')
				digitVal = c - 'a' + 10;
			else
			    throw new NumberFormatException();
			// A digit too large for the radix is rejected; for example, 'a' in radix 10 throws.
			if (digitVal >= radix)
			    throw new NumberFormatException();
			// Negative numbers are built by subtracting digits from the start. This lets
			// "-2147483648" parse, even though its positive magnitude does not fit in an int.
			if (negative)
			    digitVal = -digitVal;
			oldResult = result;
			result = result * radix + digitVal;
			// Dividing the new result by the radix must give back the previous value. For
			// "2147483648", 214748364 * 10 + 8 wraps to -2147483648, whose quotient is -214748364,
			// so the parse throws. For "-2147483648" the quotient matches and the parse succeeds.
			if (result / radix != oldResult)
			    throw new NumberFormatException();
			hasDigits = true;
		}
		// A string with only a sign, or an empty one, never sets hasDigits and is rejected here.
		if (!hasDigits)
		    throw new NumberFormatException();
		return result;
	}
	/**
	 * The factor is 16384 / (2π), turning radians into table steps. Masking with 16383 wraps
	 * negative angles up. For example, y=1 and x=0 gives π/2, which is 4096; y=-1 and x=0 gives
	 * -4096, which wraps to 12288.
	 */
	public static int atan2Fixed(int y, int x) {
		return (int)Math.round(Math.atan2(y, x) * 2607.5945876176133D) & 16383;
	}
	/**
	 * Returns 1, -1 or 0 by the sign of value. Opcode 4107 uses it to reduce a comparator result
	 * to one of those three values.
	 */
	public static int sign(int value) {
		if (value > 0)
		    return 1;
		if (value < 0)
		    return -1;
		return 0;
	}
	/**
	 * String opcodes from 4100 to 4123. Strings and ints come from separate stacks, so an opcode
	 * taking both pops one from each, and their relative order does not matter. Unlisted opcodes
	 * return 2.
	 */
	public static int executeStringOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 4100) {
			String str = ScriptState.stringStack[--ScriptState.stringSp];
			int value = ScriptState.intStack[--ScriptState.intSp];
			// Appends the number in plain decimal: "Level " and 5 give "Level 5".
			ScriptState.stringStack[ScriptState.stringSp++] = str + value;
			return 1;
		}
		if (opcode == 4101) {
			ScriptState.stringSp -= 2;
			// s1 was pushed first, so it ends up on the left.
			String s1 = ScriptState.stringStack[ScriptState.stringSp];
			String s2 = ScriptState.stringStack[ScriptState.stringSp + 1];
			ScriptState.stringStack[ScriptState.stringSp++] = s1 + s2;
			return 1;
		}
		if (opcode == 4102) {
			String str = ScriptState.stringStack[--ScriptState.stringSp];
			int value = ScriptState.intStack[--ScriptState.intSp];
			// Non-negative numbers gain a '+' through toSignedString: "Score " and 5 give "Score
			// +5", while -5 gives "Score -5".
			ScriptState.stringStack[ScriptState.stringSp++] = str + toSignedString(value, true);
			return 1;
		}
		if (opcode == 4103) {
			String str = ScriptState.stringStack[--ScriptState.stringSp];
			ScriptState.stringStack[ScriptState.stringSp++] = str.toLowerCase();
			return 1;
		}
		if (opcode == 4104) {
			int days = ScriptState.intStack[--ScriptState.intSp];
			// The popped day count is shifted by a fixed 11745 days and multiplied by the
			// milliseconds per day, 86400000, giving a time since the Java epoch. The long
			// arithmetic keeps large day counts from overflowing.
			long time = days + 11745L;
			time *= 86400000L;
			ScriptState.calendar.setTime(new Date(time));
			int d = ScriptState.calendar.get(Calendar.DAY_OF_MONTH);
			int m = ScriptState.calendar.get(Calendar.MONTH);
			int y = ScriptState.calendar.get(Calendar.YEAR);
			// Formats as day, month name and year joined by '-'. ScriptState.monthNames is indexed
			// by Calendar.MONTH, which counts from 0.
			ScriptState.stringStack[ScriptState.stringSp++] = d + "-" + ScriptState.monthNames[m] + "-" + y;
			return 1;
		}
		if (opcode == 4105) {
			ScriptState.stringSp -= 2;
			String a = ScriptState.stringStack[ScriptState.stringSp];
			String b = ScriptState.stringStack[ScriptState.stringSp + 1];
			// Picks the second (top) string when a local player exists with a non-zero teamFlag;
			// otherwise it picks the first, deeper string.
			if (Client.localPlayer != null && Client.localPlayer.teamFlag != 0)
			    ScriptState.stringStack[ScriptState.stringSp++] = b;
			else
			    ScriptState.stringStack[ScriptState.stringSp++] = a;
			return 1;
		}
		if (opcode == 4106) {
			int value = ScriptState.intStack[--ScriptState.intSp];
			ScriptState.stringStack[ScriptState.stringSp++] = Integer.toString(value);
			return 1;
		}
		if (opcode == 4107) {
			ScriptState.stringSp -= 2;
			String a = ScriptState.stringStack[ScriptState.stringSp];
			String b = ScriptState.stringStack[ScriptState.stringSp + 1];
			// Reduces the comparator's arbitrary int to -1, 0 or 1 before pushing.
			ScriptState.intStack[ScriptState.intSp++] = sign(CompareUtil.compare(a, b, ComparatorHolder.defaultComparator));
			return 1;
		}
		if (opcode == 4108) {
			String text = ScriptState.stringStack[--ScriptState.stringSp];
			ScriptState.intSp -= 2;
			int width = ScriptState.intStack[ScriptState.intSp];
			int fontId = ScriptState.intStack[ScriptState.intSp + 1];
			// Loads font data by id each time and measures the text against it. Nothing
			// is cached between calls.
			byte[] fontData = ArchiveLoader.fontArchive.getFileData(fontId, 0);
			Font lookup = new Font(fontData);
			ScriptState.intStack[ScriptState.intSp++] = lookup.getLineCount(text, width);
			return 1;
		}
		if (opcode == 4109) {
			String text = ScriptState.stringStack[--ScriptState.stringSp];
			ScriptState.intSp -= 2;
			int width = ScriptState.intStack[ScriptState.intSp];
			int fontId = ScriptState.intStack[ScriptState.intSp + 1];
			byte[] fontData = ArchiveLoader.fontArchive.getFileData(fontId, 0);
			Font lookup = new Font(fontData);
			// Same argument layout as 4108, but pushes the widest line's width for text wrapped to
			// width instead of the line count.
			ScriptState.intStack[ScriptState.intSp++] = lookup.getMaxLineWidth(text, width);
			return 1;
		}
		if (opcode == 4110) {
			ScriptState.stringSp -= 2;
			String a = ScriptState.stringStack[ScriptState.stringSp];
			String b = ScriptState.stringStack[ScriptState.stringSp + 1];
			int condition = ScriptState.intStack[--ScriptState.intSp];
			// Only a condition of exactly 1 picks the first, deeper string; any other value picks
			// the second.
			if (condition == 1)
			    ScriptState.stringStack[ScriptState.stringSp++] = a;
			else
			    ScriptState.stringStack[ScriptState.stringSp++] = b;
			return 1;
		}
		if (opcode == 4111) {
			String input = ScriptState.stringStack[--ScriptState.stringSp];
			ScriptState.stringStack[ScriptState.stringSp++] = TextEncoder.encode(input);
			return 1;
		}
		if (opcode == 4112) {
			String prefix = ScriptState.stringStack[--ScriptState.stringSp];
			int value = ScriptState.intStack[--ScriptState.intSp];
			// The int is cast to char, keeping its low 16 bits. For example, "a" and 66 give "aB".
			ScriptState.stringStack[ScriptState.stringSp++] = prefix + (char) value;
			return 1;
		}
		if (opcode == 4113) {
			int value = ScriptState.intStack[--ScriptState.intSp];
			ScriptState.intStack[ScriptState.intSp++] = isCp1252Char((char) value) ? 1 : 0;
			return 1;
		}
		if (opcode == 4114) {
			int value = ScriptState.intStack[--ScriptState.intSp];
			// The popped int is cast to char before TextComponent's test. Opcodes 4115 and 4116
			// test the same way for digits and spaces.
			ScriptState.intStack[ScriptState.intSp++] = TextComponent.isLetter((char) value) ? 1 : 0;
			return 1;
		}
		if (opcode == 4115) {
			int value = ScriptState.intStack[--ScriptState.intSp];
			ScriptState.intStack[ScriptState.intSp++] = TextComponent.isDigit((char) value) ? 1 : 0;
			return 1;
		}
		if (opcode == 4116) {
			int value = ScriptState.intStack[--ScriptState.intSp];
			ScriptState.intStack[ScriptState.intSp++] = TextComponent.isSpace((char) value) ? 1 : 0;
			return 1;
		}
		if (opcode == 4117) {
			String str = ScriptState.stringStack[--ScriptState.stringSp];
			// A null string counts as length 0 instead of failing.
			if (str != null)
			    ScriptState.intStack[ScriptState.intSp++] = str.length();
			else
			    ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 4118) {
			String str = ScriptState.stringStack[--ScriptState.stringSp];
			ScriptState.intSp -= 2;
			int start = ScriptState.intStack[ScriptState.intSp];
			int end = ScriptState.intStack[ScriptState.intSp + 1];
			// The start index is deeper and the end index on top; the end is exclusive. Indexes
			// outside the string throw StringIndexOutOfBoundsException.
			ScriptState.stringStack[ScriptState.stringSp++] = str.substring(start, end);
			return 1;
		}
		if (opcode == 4119) {
			String str = ScriptState.stringStack[--ScriptState.stringSp];
			StringBuilder sb = new StringBuilder(str.length());
			// A single flag, not a counter, tracks whether the scan is inside a tag. "<b>Hi</b>"
			// becomes "Hi", and in "<a<b>c" the first '>' ends the tag, leaving "c".
			boolean depth = false;
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				// '<' starts skipping and '>' ends it. Both brackets are dropped, and a '>'
				// outside a tag is dropped too.
				if (c == '<')
				    depth = true;
				else
				    if (c == '>')
				    depth = false;
				else
				    if (!depth)
				    sb.append(c);
			}
			ScriptState.stringStack[ScriptState.stringSp++] = sb.toString();
			return 1;
		}
		if (opcode == 4120) {
			String str = ScriptState.stringStack[--ScriptState.stringSp];
			int search = ScriptState.intStack[--ScriptState.intSp];
			// The int is searched as a character code, and -1 is pushed when it does not occur.
			ScriptState.intStack[ScriptState.intSp++] = str.indexOf(search);
			return 1;
		}
		if (opcode == 4121) {
			ScriptState.stringSp -= 2;
			String str = ScriptState.stringStack[ScriptState.stringSp];
			String search = ScriptState.stringStack[ScriptState.stringSp + 1];
			int after = ScriptState.intStack[--ScriptState.intSp];
			// Searches for the top string inside the deeper one, starting at the popped index; the
			// result is -1 when it is not found.
			ScriptState.intStack[ScriptState.intSp++] = str.indexOf(search, after);
			return 1;
		}
		if (opcode == 4122) {
			String str = ScriptState.stringStack[--ScriptState.stringSp];
			ScriptState.stringStack[ScriptState.stringSp++] = str.toUpperCase();
			return 1;
		}
		if (opcode == 4123) {
			// Pops three strings and pushes nothing.
			ScriptState.stringSp -= 3;
			String s1 = ScriptState.stringStack[ScriptState.stringSp];
			String s2 = ScriptState.stringStack[ScriptState.stringSp + 1];
			String s3 = ScriptState.stringStack[ScriptState.stringSp + 2];
			return 1;
		}
		return 2;
	}
	/**
	 * Mode opcodes from 5306 to 5310. 5306 and 5308 both push getCurrentMode().
	 */
	public static int executeMiscOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 5306) {
			ScriptState.intStack[ScriptState.intSp++] = Client.gameClient.getCurrentMode();
			return 1;
		}
		if (opcode == 5307) {
			int mode = ScriptState.intStack[--ScriptState.intSp];
			// Only modes 1 and 2 reach setMode. Any other value is still popped but ignored.
			if (mode == 1 || mode == 2)
			    Client.gameClient.setMode(mode);
			return 1;
		}
		if (opcode == 5308) {
			ScriptState.intStack[ScriptState.intSp++] = Client.gameClient.getCurrentMode();
			return 1;
		}
		// 5309 and 5310 each pop one int and push nothing.
		if (opcode == 5309) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			return 1;
		}
		if (opcode == 5310) {
			ScriptState.intSp--;
			return 1;
		}
		return 2;
	}
	/**
	 * Camera target and view-mode opcodes. 5504 writes the target, 5505 and 5506 read it back, and
	 * 5530 and 5531 set and read Client.viewMode.
	 */
	public static int executeCameraOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 5504) {
			ScriptState.intSp -= 2;
			int x = ScriptState.intStack[ScriptState.intSp];
			int y = ScriptState.intStack[ScriptState.intSp + 1];
			// While the camera is locked, both values are still popped but the target stays
			// unchanged.
			if (!Client.gameClient.cameraLocked) {
				Client.gameClient.cameraTargetX = x;
				Client.gameClient.cameraTargetY = y;
			}
			return 1;
		}
		if (opcode == 5505) {
			ScriptState.intStack[ScriptState.intSp++] = Client.gameClient.cameraTargetX;
			return 1;
		}
		if (opcode == 5506) {
			ScriptState.intStack[ScriptState.intSp++] = Client.gameClient.cameraTargetY;
			return 1;
		}
		if (opcode == 5530) {
			int mode = ScriptState.intStack[--ScriptState.intSp];
			// Negative modes are stored as 0; other values are stored unchanged.
			if (mode < 0)
			    mode = 0;
			Client.viewMode = mode;
			return 1;
		}
		if (opcode == 5531) {
			ScriptState.intStack[ScriptState.intSp++] = Client.viewMode;
			return 1;
		}
		return 2;
	}
	public static int executeSceneDetailOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 5630) {
			// Sets sceneDetail to 250 without reading either stack.
			Client.gameClient.sceneDetail = 250;
			return 1;
		}
		return 2;
	}
	/**
	 * Display and definition-parameter opcodes from 6500 to 6527. Several push fixed results:
	 * 6501, 6502, 6506 and 6511 each push the same record of four ints and two strings. Unlisted
	 * opcodes return 2.
	 */
	public static int executeDisplayOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 6500) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		// The record is -1, 0, "", 0, 0, "". The ints land on the int stack in the order -1, 0, 0,
		// 0, and the two empty strings on the string stack, so a reader must pop each stack
		// separately.
		if (opcode == 6501) {
			ScriptState.intStack[ScriptState.intSp++] = -1;
			ScriptState.intStack[ScriptState.intSp++] = 0;
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			ScriptState.intStack[ScriptState.intSp++] = 0;
			ScriptState.intStack[ScriptState.intSp++] = 0;
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			return 1;
		}
		if (opcode == 6502) {
			ScriptState.intStack[ScriptState.intSp++] = -1;
			ScriptState.intStack[ScriptState.intSp++] = 0;
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			ScriptState.intStack[ScriptState.intSp++] = 0;
			ScriptState.intStack[ScriptState.intSp++] = 0;
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			return 1;
		}
		if (opcode == 6506) {
			// Pops one id first, then pushes the same fixed record as 6501.
			int id = ScriptState.intStack[--ScriptState.intSp];
			Object unused = null;
			ScriptState.intStack[ScriptState.intSp++] = -1;
			ScriptState.intStack[ScriptState.intSp++] = 0;
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			ScriptState.intStack[ScriptState.intSp++] = 0;
			ScriptState.intStack[ScriptState.intSp++] = 0;
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			return 1;
		}
		if (opcode == 6507) {
			// Pops four ints and pushes nothing.
			ScriptState.intSp -= 4;
			int a = ScriptState.intStack[ScriptState.intSp];
			boolean flag1 = ScriptState.intStack[ScriptState.intSp + 1] == 1;
			int b = ScriptState.intStack[ScriptState.intSp + 2];
			boolean flag2 = ScriptState.intStack[ScriptState.intSp + 3] == 1;
			return 1;
		}
		if (opcode == 6511) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			ScriptState.intStack[ScriptState.intSp++] = -1;
			ScriptState.intStack[ScriptState.intSp++] = 0;
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			ScriptState.intStack[ScriptState.intSp++] = 0;
			ScriptState.intStack[ScriptState.intSp++] = 0;
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			return 1;
		}
		if (opcode == 6512) {
			boolean state = ScriptState.intStack[--ScriptState.intSp] == 1;
			Client2.chatsDisabled = state;
			return 1;
		}
		if (opcode == 6513) {
			ScriptState.intSp -= 2;
			int npcId = ScriptState.intStack[ScriptState.intSp];
			int resourceId = ScriptState.intStack[ScriptState.intSp + 1];
			// Definition parameter lookup. The entity id is deeper and the parameter id on top.
			// ParamDefinition decides whether the value is a string or an int, and its default is
			// passed on for definitions that lack the parameter. 6514 and 6516 both read
			// ObjectDefinition2.
			ParamDefinition info = ParamDefinition.loadParam(resourceId);
			if (info.isString())
			    ScriptState.stringStack[ScriptState.stringSp++] = NpcDefinition.load(npcId).getStringParam(resourceId, info.defaultStr);
			else
			    ScriptState.intStack[ScriptState.intSp++] = NpcDefinition.load(npcId).getIntParam(resourceId, info.defaultInt);
			return 1;
		}
		if (opcode == 6514) {
			ScriptState.intSp -= 2;
			int objectId = ScriptState.intStack[ScriptState.intSp];
			int resourceId = ScriptState.intStack[ScriptState.intSp + 1];
			ParamDefinition info = ParamDefinition.loadParam(resourceId);
			if (info.isString())
			    ScriptState.stringStack[ScriptState.stringSp++] = ObjectDefinition2.getDefinition(objectId).getParamString(resourceId, info.defaultStr);
			else
			    ScriptState.intStack[ScriptState.intSp++] = ObjectDefinition2.getDefinition(objectId).getParamInt(resourceId, info.defaultInt);
			return 1;
		}
		if (opcode == 6515) {
			ScriptState.intSp -= 2;
			int itemId = ScriptState.intStack[ScriptState.intSp];
			int resourceId = ScriptState.intStack[ScriptState.intSp + 1];
			ParamDefinition info = ParamDefinition.loadParam(resourceId);
			if (info.isString())
			    ScriptState.stringStack[ScriptState.stringSp++] = ItemDefinition.get(itemId).getParamString(resourceId, info.defaultStr);
			else
			    ScriptState.intStack[ScriptState.intSp++] = ItemDefinition.get(itemId).getParam(resourceId, info.defaultInt);
			return 1;
		}
		if (opcode == 6516) {
			ScriptState.intSp -= 2;
			int locId = ScriptState.intStack[ScriptState.intSp];
			int resourceId = ScriptState.intStack[ScriptState.intSp + 1];
			ParamDefinition info = ParamDefinition.loadParam(resourceId);
			if (info.isString())
			    ScriptState.stringStack[ScriptState.stringSp++] = ObjectDefinition2.getDefinition(locId).getParamString(resourceId, info.defaultStr);
			else
			    ScriptState.intStack[ScriptState.intSp++] = ObjectDefinition2.getDefinition(locId).getParamInt(resourceId, info.defaultInt);
			return 1;
		}
		if (opcode == 6518) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 6519) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 6520) {
			return 1;
		}
		if (opcode == 6521) {
			return 1;
		}
		// 6522 and 6523 each pop one string and one int and push nothing.
		if (opcode == 6522) {
			ScriptState.stringSp--;
			ScriptState.intSp--;
			return 1;
		}
		if (opcode == 6523) {
			ScriptState.stringSp--;
			ScriptState.intSp--;
			return 1;
		}
		if (opcode == 6524) {
			ScriptState.intStack[ScriptState.intSp++] = -1;
			return 1;
		}
		if (opcode == 6525) {
			ScriptState.intStack[ScriptState.intSp++] = 1;
			return 1;
		}
		if (opcode == 6526) {
			ScriptState.intStack[ScriptState.intSp++] = 1;
			return 1;
		}
		if (opcode == 6527) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		return 2;
	}
	/**
	 * Viewport geometry opcodes from 6200 to 6223. Setters clamp their inputs into short fields
	 * and replace non-positive results with defaults; getters push the stored values. Unlisted
	 * opcodes return 2.
	 */
	public static int executeViewportOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 6200) {
			ScriptState.intSp -= 2;
			// Each scale goes through fovFromScale and is then cast to short. A scale of 2304
			// gives 2^16 = 65536, which casts to 0 and is replaced by 256. A scale of 0 gives 128.
			Client.viewportFovX = (short)fovFromScale(ScriptState.intStack[ScriptState.intSp]);
			if (Client.viewportFovX <= 0)
			    Client.viewportFovX = 256;
			Client.viewportFovY = (short)fovFromScale(ScriptState.intStack[ScriptState.intSp + 1]);
			if (Client.viewportFovY <= 0)
			    Client.viewportFovY = 256;
			return 1;
		}
		if (opcode == 6201) {
			ScriptState.intSp -= 2;
			// Width and height are truncated to short. A non-positive result falls back to 256 for
			// width and 320 for height.
			Client.viewportWidth = (short)ScriptState.intStack[ScriptState.intSp];
			if (Client.viewportWidth <= 0)
			    Client.viewportWidth = 256;
			Client.viewportHeight = (short)ScriptState.intStack[ScriptState.intSp + 1];
			if (Client.viewportHeight <= 0)
			    Client.viewportHeight = 320;
			return 1;
		}
		if (opcode == 6202) {
			ScriptState.intSp -= 4;
			// Minimums below 1 become 1. A non-positive maximum becomes 32767, the largest short,
			// and a maximum below its minimum is raised to it. For example, min 50 and max 20
			// store max 50.
			Client.viewportMinX = (short)ScriptState.intStack[ScriptState.intSp];
			if (Client.viewportMinX <= 0)
			    Client.viewportMinX = 1;
			Client.viewportMaxX = (short)ScriptState.intStack[ScriptState.intSp + 1];
			if (Client.viewportMaxX <= 0)
			    Client.viewportMaxX = 32767;
			else
			    if (Client.viewportMaxX < Client.viewportMinX)
			    Client.viewportMaxX = Client.viewportMinX;
			Client.viewportMinY = (short)ScriptState.intStack[ScriptState.intSp + 2];
			if (Client.viewportMinY <= 0)
			    Client.viewportMinY = 1;
			Client.viewportMaxY = (short)ScriptState.intStack[ScriptState.intSp + 3];
			if (Client.viewportMaxY <= 0)
			    Client.viewportMaxY = 32767;
			else
			    if (Client.viewportMaxY < Client.viewportMinY)
			    Client.viewportMaxY = Client.viewportMinY;
			return 1;
		}
		if (opcode == 6203) {
			// With a clicked component, the viewport is recomputed from its width and height
			// before its position is pushed. Without one, -1 is pushed twice. Either way two ints
			// are pushed.
			if (InterfaceManager.clickedComponent != null) {
				Client.updateViewport(0, 0, InterfaceManager.clickedComponent.width, InterfaceManager.clickedComponent.height, false);
				ScriptState.intStack[ScriptState.intSp++] = Client.viewportX;
				ScriptState.intStack[ScriptState.intSp++] = Client.viewportY;
			} else {
				ScriptState.intStack[ScriptState.intSp++] = -1;
				ScriptState.intStack[ScriptState.intSp++] = -1;
			}
			return 1;
		}
		if (opcode == 6204) {
			ScriptState.intStack[ScriptState.intSp++] = Client.viewportWidth;
			ScriptState.intStack[ScriptState.intSp++] = Client.viewportHeight;
			return 1;
		}
		if (opcode == 6205) {
			// Converts the stored values back to script scale with viewportScale; this happens for
			// X first, then Y.
			ScriptState.intStack[ScriptState.intSp++] = viewportScale(Client.viewportFovX);
			ScriptState.intStack[ScriptState.intSp++] = viewportScale(Client.viewportFovY);
			return 1;
		}
		if (opcode == 6220) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 6221) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 6222) {
			ScriptState.intStack[ScriptState.intSp++] = CameraState.cameraX;
			return 1;
		}
		if (opcode == 6223) {
			ScriptState.intStack[ScriptState.intSp++] = CameraState.cameraY;
			return 1;
		}
		return 2;
	}
	/**
	 * Computes 256 * (log(v) / logBase - 7). With logBase equal to the natural log of 2, this is
	 * the inverse of fovFromScale: 256 maps to 256 and 128 maps to 0. A value of 0 gives log 0,
	 * whose infinite result the int cast turns into Integer.MIN_VALUE.
	 */
	static int viewportScale(int scaleValue) {
		return (int)(256.0D * (Math.log(scaleValue) / ScriptState.logBase - 7.0D));
	}
	/**
	 * NPC definition opcodes 6754, 6764 and 6765. Name and combat level fall back to "" and 0 when
	 * the definition load returns null.
	 */
	public static int executeNpcOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 6754) {
			NpcDefinition def = NpcDefinition.load(ScriptState.intStack[--ScriptState.intSp]);
			ScriptState.stringStack[ScriptState.stringSp++] = (def != null) ? def.name : "";
			return 1;
		}
		if (opcode == 6764) {
			ScriptState.intSp -= 2;
			// The NPC id is deeper and the head-icon index on top. Two ints are pushed: archive
			// first, then sprite.
			NpcDefinition def = NpcDefinition.load(ScriptState.intStack[ScriptState.intSp]);
			int value = ScriptState.intStack[ScriptState.intSp + 1];
			ScriptState.intStack[ScriptState.intSp++] = def.getHeadIconArchive(value);
			ScriptState.intStack[ScriptState.intSp++] = def.getHeadIconSprite(value);
			return 1;
		}
		if (opcode == 6765) {
			NpcDefinition def = NpcDefinition.load(ScriptState.intStack[--ScriptState.intSp]);
			// 6765 mirrors 6754's null check, pushing 0 instead of failing.
			ScriptState.intStack[ScriptState.intSp++] = def != null ? def.combatLevel : 0;
			return 1;
		}
		return 2;
	}
	public static int executeReservedOp4(int opcode, ScriptContext context, boolean wide) {
		return 2;
	}
	public static int executeReservedOp3_2(int opcode, ScriptContext context, boolean wide) {
		return 2;
	}
	public static int executeObjOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 6809) {
			// Pushes the object definition's name, or "" when the definition is null.
			ObjectDefinition2 def = ObjectDefinition2.getDefinition(ScriptState.intStack[--ScriptState.intSp]);
			ScriptState.stringStack[ScriptState.stringSp++] = (def != null) ? def.name : "";
			return 1;
		}
		return 2;
	}
	public static int executeRenderOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 7108) {
			// Pushes 1 when the game client reports a renderer, otherwise 0.
			ScriptState.intStack[ScriptState.intSp++] = Client.gameClient.hasRenderer ? 1 : 0;
			return 1;
		}
		return 2;
	}
	public static int executeReservedOp5(int opcode, ScriptContext context, boolean wide) {
		return 2;
	}
	/**
	 * Handles component setter opcodes. Opcodes of 2000 and above take an explicit component id
	 * from the int stack and are folded down by 1000 so that both forms share the branches below.
	 * Below 2000, the wide flag chooses between the current and the previous component.
	 */
	public static int executeComponentSetObjectOp(int opcode, ScriptContext context, boolean wide) {
		Component component;
		// The explicit-id form pops the component id before any argument, so the id is the last
		// value a script pushes.
		if (opcode >= 2000) {
			opcode -= 1000;
			int componentId = ScriptState.intStack[--ScriptState.intSp];
			component = InterfaceManager.interfaceLoader.get(componentId);
		} else {
			component = wide ? InterfaceManager.selectedComponent : InterfaceManager.hoveredComponent;
		}
		// Marking happens before the opcode is examined. An opcode this method then returns 2 for
		// has still marked the component, and in the 2000+ form has already popped its id.
		InterfaceManager.markComponentDirty(component);
		if (opcode == 1200 || opcode == 1205 || opcode == 1212) {
			// The item id is deeper and the quantity on top. The item's model view settings are
			// copied onto the component so it shows the item as the definition specifies.
			ScriptState.intSp -= 2;
			int itemId = ScriptState.intStack[ScriptState.intSp];
			int stackSize = ScriptState.intStack[ScriptState.intSp + 1];
			component.itemId = itemId;
			component.itemQuantity = stackSize;
			ItemDefinition itemDef = ItemDefinition.get(itemId);
			component.modelZoom = itemDef.modelZoom;
			component.modelAngleX = itemDef.modelRotationX;
			component.modelAngleY = itemDef.modelRotationY;
			component.modelOffsetX = itemDef.modelOffsetX;
			component.modelOffsetY = itemDef.modelOffsetY;
			component.modelZoomScale = itemDef.modelZoomScale;
			// 1205 always stores 0. Otherwise 1212 or a members-only item stores 1, and everything
			// else stores 2; for example, 1200 with a non-members item gives 2. The
			// non-short-circuit | evaluates both sides but gives the same truth value as ||.
			if (opcode == 1205)
			    component.textureId = 0;
			else
			    if (opcode == 1212 | itemDef.membersOnly)
			    component.textureId = 1;
			else
			    component.textureId = 2;
			// Zoom scale is rescaled against a 32 baseline. For example, zoomDivisor 64 halves a
			// scale of 400 to 200. zoomDivisor takes priority, and rawWidth is used only when
			// zoomDivisor is not positive.
			if (component.zoomDivisor > 0)
			    component.modelZoomScale = component.modelZoomScale * 32 / component.zoomDivisor;
			else
			    if (component.rawWidth > 0)
			    component.modelZoomScale = component.modelZoomScale * 32 / component.rawWidth;
			return 1;
		}
		// 1201, 1202 and 1108 set actionKind to 2, 3 and 1. Only 1201 and 1108 also pop an
		// argument into actionArg.
		if (opcode == 1201) {
			component.actionKind = 2;
			component.actionArg = ScriptState.intStack[--ScriptState.intSp];
			return 1;
		}
		if (opcode == 1202) {
			component.actionKind = 3;
			return 1;
		}
		if (opcode == 1207) {
			// Pops one int as a flag and stores nothing.
			boolean flag = ScriptState.intStack[--ScriptState.intSp] == 1;
			return 1;
		}
		if (opcode == 1208) {
			int spriteId = ScriptState.intStack[--ScriptState.intSp];
			// 1208, 1209 and 1210 pop their ints and then throw RuntimeException when the
			// component has no name. Otherwise they change nothing.
			if (component.name == null)
			    throw new RuntimeException("");
			return 1;
		}
		if (opcode == 1209) {
			ScriptState.intSp -= 2;
			int targetId = ScriptState.intStack[ScriptState.intSp];
			int targetType = ScriptState.intStack[ScriptState.intSp + 1];
			if (component.name == null)
			    throw new RuntimeException("");
			return 1;
		}
		if (opcode == 1210) {
			int spriteId = ScriptState.intStack[--ScriptState.intSp];
			if (component.name == null)
			    throw new RuntimeException("");
			return 1;
		}
		return 2;
	}
	public static int executeComponentLayoutOp(int opcode, ScriptContext context, boolean wide) {
		Component component;
		// componentId stays -1 for the wide-flag form. The redraw checks below depend on that to
		// run only for the explicit-id form.
		int componentId = -1;
		if (opcode >= 2000) {
			opcode -= 1000;
			componentId = ScriptState.intStack[--ScriptState.intSp];
			component = InterfaceManager.interfaceLoader.get(componentId);
		} else {
			component = wide ? InterfaceManager.selectedComponent : InterfaceManager.hoveredComponent;
		}
		if (opcode == 1000) {
			// Pops four ints: rawX deepest, then rawY, then the two alignment values on top. The
			// component is marked and laid out again at once.
			ScriptState.intSp -= 4;
			component.rawX = ScriptState.intStack[ScriptState.intSp];
			component.rawY = ScriptState.intStack[ScriptState.intSp + 1];
			component.xAlignment = ScriptState.intStack[ScriptState.intSp + 2];
			component.yAlignment = ScriptState.intStack[ScriptState.intSp + 3];
			InterfaceManager.markComponentDirty(component);
			InterfaceManager.layoutComponent(component);
			// For an explicit id naming a type 0 component, the tree is redrawn as well.
			// componentId >> 16 picks the interfaceLoader.components entry for the id's upper 16
			// bits.
			if (componentId != -1 && component.type == 0)
			    InterfaceManager.redrawComponentTree(InterfaceManager.interfaceLoader.components[componentId >> 16], component, false);
			return 1;
		}
		if (opcode == 1001) {
			ScriptState.intSp -= 4;
			component.rawWidth = ScriptState.intStack[ScriptState.intSp];
			component.rawHeight = ScriptState.intStack[ScriptState.intSp + 1];
			component.widthMode = ScriptState.intStack[ScriptState.intSp + 2];
			component.heightMode = ScriptState.intStack[ScriptState.intSp + 3];
			InterfaceManager.markComponentDirty(component);
			InterfaceManager.layoutComponent(component);
			if (componentId != -1 && component.type == 0)
			    InterfaceManager.redrawComponentTree(InterfaceManager.interfaceLoader.components[componentId >> 16], component, false);
			return 1;
		}
		if (opcode == 1003) {
			boolean hidden = ScriptState.intStack[--ScriptState.intSp] == 1;
			// Marks the component only when visibility actually changes, so repeated calls with
			// the same value cost nothing.
			if (hidden != component.hidden) {
				component.hidden = hidden;
				InterfaceManager.markComponentDirty(component);
			}
			return 1;
		}
		if (opcode == 1005) {
			// 1005 and 1006 store their flags without marking the component.
			component.hasAction = ScriptState.intStack[--ScriptState.intSp] == 1;
			return 1;
		}
		if (opcode == 1006) {
			component.hasAltAction = ScriptState.intStack[--ScriptState.intSp] == 1;
			return 1;
		}
		return 2;
	}
	public static int executeComponentSetPropertyOp(int opcode, ScriptContext context, boolean wide) {
		Component component;
		// Same target selection as the other component setters. componentId stays -1 unless an
		// explicit id was popped, which gates the redraw in 1120.
		int componentId = -1;
		if (opcode >= 2000) {
			opcode -= 1000;
			componentId = ScriptState.intStack[--ScriptState.intSp];
			component = InterfaceManager.interfaceLoader.get(componentId);
		} else {
			component = wide ? InterfaceManager.selectedComponent : InterfaceManager.hoveredComponent;
		}
		if (opcode == 1100) {
			ScriptState.intSp -= 2;
			int x = ScriptState.intStack[ScriptState.intSp];
			int y = ScriptState.intStack[ScriptState.intSp + 1];
			// Type 12 components route scrolling through their text component and are marked
			// changed only when that call reports a change. Other types clamp scrollX to [0,
			// scrollWidth - width] and scrollY to [0, scrollHeight - height].
			if (component.type == 12) {
				TextComponent textComponent = component.getTextComponent();
				if (textComponent != null && textComponent.setScrollPosition(x, y))
				    InterfaceManager.markComponentDirty(component);
			} else {
				component.scrollX = x;
				// The upper clamp runs first and the lower clamp second. If content is narrower
				// than the component, scrollWidth - width is negative, so the value ends at 0
				// rather than going negative.
				if (component.scrollX > component.scrollWidth - component.width)
				    component.scrollX = component.scrollWidth - component.width;
				if (component.scrollX < 0)
				    component.scrollX = 0;
				component.scrollY = y;
				if (component.scrollY > component.scrollHeight - component.height)
				    component.scrollY = component.scrollHeight - component.height;
				if (component.scrollY < 0)
				    component.scrollY = 0;
				InterfaceManager.markComponentDirty(component);
			}
			return 1;
		}
		if (opcode == 1101) {
			// 1101 to 1107 each pop one int, store it, and mark the component. 1102 and 1107 store
			// only whether the int equals 1.
			component.fontId = ScriptState.intStack[--ScriptState.intSp];
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1102) {
			component.filled = ScriptState.intStack[--ScriptState.intSp] == 1;
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1103) {
			component.spriteId = ScriptState.intStack[--ScriptState.intSp];
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1104) {
			component.textureId2 = ScriptState.intStack[--ScriptState.intSp];
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1105) {
			component.transparency = ScriptState.intStack[--ScriptState.intSp];
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1106) {
			component.spriteAngle = ScriptState.intStack[--ScriptState.intSp];
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1107) {
			component.transparent = ScriptState.intStack[--ScriptState.intSp] == 1;
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1108) {
			// Same pattern as 1201, with actionKind 1, but this setter also marks the component.
			component.actionKind = 1;
			component.actionArg = ScriptState.intStack[--ScriptState.intSp];
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1109) {
			// Six ints are popped with offsetX deepest and modelZoomScale on top. They must be
			// pushed in that field order.
			ScriptState.intSp -= 6;
			component.modelOffsetX = ScriptState.intStack[ScriptState.intSp];
			component.modelOffsetY = ScriptState.intStack[ScriptState.intSp + 1];
			component.modelZoom = ScriptState.intStack[ScriptState.intSp + 2];
			component.modelAngleX = ScriptState.intStack[ScriptState.intSp + 3];
			component.modelAngleY = ScriptState.intStack[ScriptState.intSp + 4];
			component.modelZoomScale = ScriptState.intStack[ScriptState.intSp + 5];
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1110) {
			int index = ScriptState.intStack[--ScriptState.intSp];
			// Switching to a different index also zeroes dragX and dragY. Setting the index
			// already in place does nothing, not even a mark.
			if (index != component.activeIndex) {
				component.activeIndex = index;
				component.dragX = 0;
				component.dragY = 0;
				InterfaceManager.markComponentDirty(component);
			}
			return 1;
		}
		if (opcode == 1111) {
			component.noClick = ScriptState.intStack[--ScriptState.intSp] == 1;
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1112) {
			String text = ScriptState.stringStack[--ScriptState.stringSp];
			// For type 12, text goes to the text component when it already holds text, otherwise
			// to the component's own field, and the component is always marked. Other types change
			// and mark only when the text differs.
			if (component.type == 12) {
				TextComponent textComponent = component.getTextComponent();
				if (textComponent != null && textComponent.hasText())
				    textComponent.setText(text);
				else
				    component.text = text;
				InterfaceManager.markComponentDirty(component);
			} else if (!text.equals(component.text)) {
				component.text = text;
				InterfaceManager.markComponentDirty(component);
			}
			return 1;
		}
		if (opcode == 1113) {
			component.textStyle = ScriptState.intStack[--ScriptState.intSp];
			// The style is stored on every component. Type 12 components also have their text
			// component re-apply it.
			if (component.type == 12) {
				TextComponent textComponent = component.getTextComponent();
				if (textComponent != null)
				    textComponent.applyTextStyle();
			}
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1114) {
			// Three ints are always popped. Type 12 components with a text component use them as
			// bounds x, bounds y and padding; type 12 without one discards them; other types store
			// them as the three text offsets.
			ScriptState.intSp -= 3;
			if (component.type == 12) {
				TextComponent textComponent = component.getTextComponent();
				if (textComponent != null) {
					int boundsX = ScriptState.intStack[ScriptState.intSp];
					int boundsY = ScriptState.intStack[ScriptState.intSp + 1];
					textComponent.setTextBounds(boundsX, boundsY);
					int padding = ScriptState.intStack[ScriptState.intSp + 2];
					textComponent.setTextPadding(padding);
				}
			} else {
				component.textOffsetX = ScriptState.intStack[ScriptState.intSp];
				component.textOffsetY = ScriptState.intStack[ScriptState.intSp + 1];
				component.textOffsetZ = ScriptState.intStack[ScriptState.intSp + 2];
			}
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1115) {
			component.textShadowed = ScriptState.intStack[--ScriptState.intSp] == 1;
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1116) {
			component.cornerRadius = ScriptState.intStack[--ScriptState.intSp];
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1117) {
			component.outlineWidth = ScriptState.intStack[--ScriptState.intSp];
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1118) {
			component.wrapText = ScriptState.intStack[--ScriptState.intSp] == 1;
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1119) {
			component.centerText = ScriptState.intStack[--ScriptState.intSp] == 1;
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1120) {
			ScriptState.intSp -= 2;
			// Width is deeper and height on top. The explicit-id form on a type 0 component also
			// redraws its tree, as in 1000.
			component.scrollWidth = ScriptState.intStack[ScriptState.intSp];
			component.scrollHeight = ScriptState.intStack[ScriptState.intSp + 1];
			InterfaceManager.markComponentDirty(component);
			if (componentId != -1 && component.type == 0)
			    InterfaceManager.redrawComponentTree(InterfaceManager.interfaceLoader.components[componentId >> 16], component, false);
			return 1;
		}
		if (opcode == 1121) {
			// The component's id and child index are passed to sendToServer, and the component is
			// remembered in waitingComponent.
			InterfaceManager.sendToServer(component.id, component.childIndex);
			InterfaceManager.waitingComponent = component;
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1122) {
			component.sequenceIndex = ScriptState.intStack[--ScriptState.intSp];
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1123) {
			component.color = ScriptState.intStack[--ScriptState.intSp];
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1124) {
			component.spriteShadow = ScriptState.intStack[--ScriptState.intSp];
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1125) {
			int fillMode = ScriptState.intStack[--ScriptState.intSp];
			// The popped ordinal is looked up among FillMode's values. An unknown ordinal leaves
			// the old mode in place and skips the mark.
			FillMode fillModeObj = (FillMode) ArrayUtils.findByOrdinal(FillMode.FillMode_values(), fillMode);
			if (fillModeObj != null) {
				component.fillMode = fillModeObj;
				InterfaceManager.markComponentDirty(component);
			}
			return 1;
		}
		if (opcode == 1126) {
			// 1126 and 1127 store their flags without marking the component.
			component.noRedraw = ScriptState.intStack[--ScriptState.intSp] == 1;
			return 1;
		}
		if (opcode == 1127) {
			component.clickDisabled = ScriptState.intStack[--ScriptState.intSp] == 1;
			return 1;
		}
		if (opcode == 1129) {
			component.tooltip = ScriptState.stringStack[--ScriptState.stringSp];
			InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1130) {
			String key = ScriptState.stringStack[--ScriptState.stringSp];
			// Only the key is popped; ScriptParams.defaults and 0L supply the remaining arguments.
			component.setParam(key, ScriptParams.defaults, 0L);
			return 1;
		}
		if (opcode == 1131) {
			ScriptState.intSp -= 2;
			int sizeX = ScriptState.intStack[ScriptState.intSp];
			int sizeY = ScriptState.intStack[ScriptState.intSp + 1];
			component.setSizeXY(sizeX, sizeY);
			return 1;
		}
		if (opcode == 1132) {
			String key = ScriptState.stringStack[--ScriptState.stringSp];
			int value = ScriptState.intStack[--ScriptState.intSp];
			component.setVar(key, value);
			return 1;
		}
		if (opcode == 1133) {
			// Decrementing and then reading at intSp pops one value. The value is consumed even
			// when the component has no var data, so the stack stays balanced.
			ScriptState.intSp--;
			ComponentVarData data = component.getVarData();
			if (data != null) {
				data.placeholderColor = ScriptState.intStack[ScriptState.intSp];
				InterfaceManager.markComponentDirty(component);
			}
			return 1;
		}
		if (opcode == 1134) {
			ScriptState.intSp--;
			ComponentVarData data = component.getVarData();
			if (data != null) {
				data.xAlignment = ScriptState.intStack[ScriptState.intSp];
				InterfaceManager.markComponentDirty(component);
			}
			return 1;
		}
		if (opcode == 1135) {
			// The string is popped unconditionally. It is stored as cancelText only when the
			// component has a text component.
			ScriptState.stringSp--;
			TextComponent textComponent = component.getTextComponent();
			if (textComponent != null)
			    component.cancelText = ScriptState.stringStack[ScriptState.stringSp];
			return 1;
		}
		if (opcode == 1136) {
			ScriptState.intSp--;
			ComponentVarData data = component.getVarData();
			if (data != null) {
				data.yAlignment = ScriptState.intStack[ScriptState.intSp];
				InterfaceManager.markComponentDirty(component);
			}
			return 1;
		}
		if (opcode == 1137) {
			ScriptState.intSp--;
			TextComponent textComponent = component.getTextComponent();
			if (textComponent != null)
			    if (textComponent.setFont(ScriptState.intStack[ScriptState.intSp]))
				InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1138) {
			ScriptState.intSp--;
			TextComponent textComponent = component.getTextComponent();
			if (textComponent != null && textComponent.setColor(ScriptState.intStack[ScriptState.intSp]))
			    InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1139) {
			ScriptState.intSp--;
			TextComponent textComponent = component.getTextComponent();
			if (textComponent != null && textComponent.setStyle(ScriptState.intStack[ScriptState.intSp]))
			    InterfaceManager.markComponentDirty(component);
			return 1;
		}
		if (opcode == 1140) {
			boolean focused = ScriptState.intStack[--ScriptState.intSp] == 1;
			// Focus is cleared before the text component is examined, so the clear happens even
			// when the component has no text component or setActive reports no change.
			interfaceCache.clearFocus();
			TextComponent textComponent = component.getTextComponent();
			// Focus is recorded only when focusing and setActive reports a change. Unfocusing
			// leaves the focus cleared from the line above.
			if (textComponent != null && textComponent.setActive(focused)) {
				if (focused)
				    interfaceCache.setFocus(component);
				InterfaceManager.markComponentDirty(component);
			}
			return 1;
		}
		if (opcode == 1141) {
			boolean hovered = ScriptState.intStack[--ScriptState.intSp] == 1;
			// Turning hover off on the component that holds focus also drops focus and marks it.
			// Other components keep focus untouched.
			if (!hovered && interfaceCache.getFocus() == component) {
				interfaceCache.clearFocus();
				InterfaceManager.markComponentDirty(component);
			}
			TextComponent textComponent = component.getTextComponent();
			if (textComponent != null)
			    textComponent.setHoverable(hovered);
			return 1;
		}
		if (opcode == 1142) {
			ScriptState.intSp -= 2;
			TextComponent textComponent = component.getTextComponent();
			if (textComponent != null) {
				int minScrollX = ScriptState.intStack[ScriptState.intSp];
				int minScrollY = ScriptState.intStack[ScriptState.intSp + 1];
				// 1142 takes separate x and y ranges, while 1143 uses a single popped value for
				// both. Each marks only when setScrollRange reports a change.
				if (textComponent.setScrollRange(minScrollX, minScrollY))
				    InterfaceManager.markComponentDirty(component);
			}
			return 1;
		}
		if (opcode == 1143) {
			ScriptState.intSp--;
			TextComponent textComponent = component.getTextComponent();
			if (textComponent != null) {
				int scrollRange = ScriptState.intStack[ScriptState.intSp];
				if (textComponent.setScrollRange(scrollRange, scrollRange))
				    InterfaceManager.markComponentDirty(component);
			}
			return 1;
		}
		if (opcode == 1144) {
			ScriptState.intSp--;
			TextComponent textComponent = component.getTextComponent();
			if (textComponent != null) {
				// Line height and spacing (1147) always mark the component when a text component
				// exists. Max lines and anchor (1145, 1146) never mark it.
				textComponent.setLineHeight(ScriptState.intStack[ScriptState.intSp]);
				InterfaceManager.markComponentDirty(component);
			}
			return 1;
		}
		if (opcode == 1145) {
			ScriptState.intSp--;
			TextComponent textComponent = component.getTextComponent();
			if (textComponent != null)
			    textComponent.setMaxLines(ScriptState.intStack[ScriptState.intSp]);
			return 1;
		}
		if (opcode == 1146) {
			ScriptState.intSp--;
			TextComponent textComponent = component.getTextComponent();
			if (textComponent != null)
			    textComponent.setAnchor(ScriptState.intStack[ScriptState.intSp]);
			return 1;
		}
		if (opcode == 1147) {
			ScriptState.intSp--;
			TextComponent textComponent = component.getTextComponent();
			if (textComponent != null) {
				textComponent.setSpacing(ScriptState.intStack[ScriptState.intSp]);
				InterfaceManager.markComponentDirty(component);
			}
			return 1;
		}
		if (opcode == 1148) {
			ScriptState.intSp -= 2;
			ComponentList list = component.getListComponent();
			// Two ints are popped whether or not a list exists. The deeper one goes to setValue's
			// first argument. 1149 casts its first value to char for setChar.
			if (list != null)
			    list.setValue(ScriptState.intStack[ScriptState.intSp], ScriptState.intStack[ScriptState.intSp + 1]);
			return 1;
		}
		if (opcode == 1149) {
			ScriptState.intSp -= 2;
			ComponentList list = component.getListComponent();
			if (list != null)
			    list.setChar((char) ScriptState.intStack[ScriptState.intSp], ScriptState.intStack[ScriptState.intSp + 1]);
			return 1;
		}
		if (opcode == 1150) {
			String key = ScriptState.stringStack[--ScriptState.stringSp];
			component.applyParam(key, ScriptParams.defaults);
			return 1;
		}
		return 2;
	}
	/**
	 * Example: 2048 (only bit 11 set) gives 1, and bits above 16 are discarded.
	 */
	public static int extractTargetFlags(int packedInfo) {
		// The target flags occupy 6 bits starting at bit 11.
		return (packedInfo >> 11) & 63;
	}
	public static int executeComponentSendOp(int opcode, ScriptContext context, boolean wide) {
		int param;
		Component component = null;
		if (opcode == 1927 || opcode == 2927) {
			// Re-queuing is refused once ScriptState.callDepth reaches 10. The new callback
			// carries callDepth + 1, so each queued generation counts one deeper.
			if (ScriptState.callDepth >= 10)
			    throw new RuntimeException();
			if (opcode >= 2000)
			    component = InterfaceManager.interfaceLoader.get(ScriptState.intStack[--ScriptState.intSp]);
			else
			    component = wide ? InterfaceManager.selectedComponent : InterfaceManager.hoveredComponent;
			// A component with no stat handler queues nothing.
			if (component.onStat == null)
			    return 1;
			// The callback bundles the component with its onStat argument array and joins
			// InterfaceManager.primaryScriptEvents instead of running at once.
			ComponentCallback callback = new ComponentCallback();
			callback.component = component;
			callback.args = component.onStat;
			callback.depth = ScriptState.callDepth + 1;
			InterfaceManager.primaryScriptEvents.add(callback);
			return 1;
		}
		if (opcode == 1928) {
			Component component2 = wide ? InterfaceManager.selectedComponent : InterfaceManager.hoveredComponent;
			param = ScriptState.intStack[--ScriptState.intSp];
			// Only parameters 1 to 10 are accepted; anything else throws. The event carries the
			// current component's id, child index and item id. 1928 is not folded and always uses
			// the wide-flag component.
			if (param < 1 || param > 10)
			    throw new RuntimeException();
			PendingEvent evt = new PendingEvent(param, component2.id, component2.childIndex, component2.itemId);
			ScriptState.pendingEvents.add(evt);
			return 1;
		}
		if (opcode == 2928) {
			// Pops component id (deepest), slot, then parameter. The event uses the popped slot
			// instead of a child index, and the item id of the component looked up by that id.
			ScriptState.intSp -= 3;
			int componentId = ScriptState.intStack[ScriptState.intSp];
			int slot = ScriptState.intStack[ScriptState.intSp + 1];
			param = ScriptState.intStack[ScriptState.intSp + 2];
			if (param < 1 || param > 10)
			    throw new RuntimeException();
			PendingEvent evt2 = new PendingEvent(param, componentId, slot, InterfaceManager.interfaceLoader.get(componentId).itemId);
			ScriptState.pendingEvents.add(evt2);
			return 1;
		}
		return 2;
	}
	public static int executeComponentGetActionOp(int opcode, ScriptContext context, boolean wide) {
		// Every action query uses the wide-flag component. The by-id forms live in
		// executeComponentGetActionByIdOp.
		Component component = wide ? InterfaceManager.selectedComponent : InterfaceManager.hoveredComponent;
		if (opcode == 1800) {
			// Pushes the 6-bit target flags cut from the component's click mask.
			ScriptState.intStack[ScriptState.intSp++] = extractTargetFlags(InterfaceManager.getClickMask(component));
			return 1;
		}
		if (opcode == 1801) {
			int index = ScriptState.intStack[--ScriptState.intSp];
			// Action indexes are 1-based: index 1 reads actions[0]. A missing array, an index past
			// the end or a null entry pushes "".
			index--;
			if (component.actions != null && index < component.actions.length && component.actions[index] != null)
			    ScriptState.stringStack[ScriptState.stringSp++] = component.actions[index];
			else
			    ScriptState.stringStack[ScriptState.stringSp++] = "";
			return 1;
		}
		if (opcode == 1802) {
			if (component.opBase == null)
			    ScriptState.stringStack[ScriptState.stringSp++] = "";
			else
			    ScriptState.stringStack[ScriptState.stringSp++] = component.opBase;
			return 1;
		}
		return 2;
	}
	public static int executeComponentGetObjectOp(int opcode, ScriptContext context, boolean wide) {
		// Object queries read the wide-flag component. Every opcode except 1708 and 1709 pushes
		// exactly one int.
		Component component = wide ? InterfaceManager.selectedComponent : InterfaceManager.hoveredComponent;
		if (opcode == 1700) {
			ScriptState.intStack[ScriptState.intSp++] = component.itemId;
			return 1;
		}
		if (opcode == 1701) {
			// The quantity is meaningful only when an item is present. An itemId of -1 pushes 0
			// regardless of the stored quantity.
			if (component.itemId != -1)
			    ScriptState.intStack[ScriptState.intSp++] = component.itemQuantity;
			else
			    ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 1702) {
			ScriptState.intStack[ScriptState.intSp++] = component.childIndex;
			return 1;
		}
		if (opcode == 1707) {
			// isVisible() is collapsed to 1 or 0.
			ScriptState.intStack[ScriptState.intSp++] = component.isVisible() ? 1 : 0;
			return 1;
		}
		if (opcode == 1708)
		    return pushComponentInt(component);
		if (opcode == 1709)
		    return pushComponentString(component);
		return 2;
	}
	/**
	 * Both paths consume one string key and leave one string, so the string stack depth is
	 * unchanged. Only type 11 components do a real lookup.
	 */
	static int pushComponentString(Component component) {
		if (component.type != 11) {
			// Overwrites the key at the top in place with "", which has the same effect as popping
			// it and pushing "".
			ScriptState.stringStack[ScriptState.stringSp - 1] = "";
			return 1;
		}
		String id = ScriptState.stringStack[--ScriptState.stringSp];
		ScriptState.stringStack[ScriptState.stringSp++] = component.lookupString(id);
		return 1;
	}
	/**
	 * Consumes a string key and pushes an int: the component's lookup for type 11, or -1 for any
	 * other type.
	 */
	static int pushComponentInt(Component component) {
		if (component.type != 11) {
			// The key is dropped unread so the string stack stays balanced.
			ScriptState.stringSp--;
			ScriptState.intStack[ScriptState.intSp++] = -1;
			return 1;
		}
		String id = ScriptState.stringStack[--ScriptState.stringSp];
		ScriptState.intStack[ScriptState.intSp++] = component.lookupInt(id);
		return 1;
	}
	public static int executeComponentGetPropertyOp(int opcode, ScriptContext context, boolean wide) {
		// Property reads for the wide-flag component. Text-component values fall back to 0 or ""
		// when the component has none, so each opcode always pushes once.
		Component component = wide ? InterfaceManager.selectedComponent : InterfaceManager.hoveredComponent;
		if (opcode == 1600) {
			ScriptState.intStack[ScriptState.intSp++] = component.scrollX;
			return 1;
		}
		if (opcode == 1601) {
			ScriptState.intStack[ScriptState.intSp++] = component.scrollY;
			return 1;
		}
		if (opcode == 1602) {
			// Type 12 components with a text component report its text part's name; otherwise the
			// component's own text field is pushed.
			if (component.type == 12) {
				TextComponent textComponent = component.getTextComponent();
				if (textComponent != null) {
					ScriptState.stringStack[ScriptState.stringSp++] = textComponent.getTextPart().getName();
					return 1;
				}
			}
			ScriptState.stringStack[ScriptState.stringSp++] = component.text;
			return 1;
		}
		if (opcode == 1603) {
			ScriptState.intStack[ScriptState.intSp++] = component.scrollWidth;
			return 1;
		}
		if (opcode == 1604) {
			ScriptState.intStack[ScriptState.intSp++] = component.scrollHeight;
			return 1;
		}
		if (opcode == 1605) {
			ScriptState.intStack[ScriptState.intSp++] = component.modelZoomScale;
			return 1;
		}
		if (opcode == 1606) {
			ScriptState.intStack[ScriptState.intSp++] = component.modelZoom;
			return 1;
		}
		if (opcode == 1607) {
			ScriptState.intStack[ScriptState.intSp++] = component.modelAngleY;
			return 1;
		}
		if (opcode == 1608) {
			ScriptState.intStack[ScriptState.intSp++] = component.modelAngleX;
			return 1;
		}
		if (opcode == 1609) {
			ScriptState.intStack[ScriptState.intSp++] = component.spriteId;
			return 1;
		}
		if (opcode == 1610) {
			ScriptState.intStack[ScriptState.intSp++] = component.spriteShadow;
			return 1;
		}
		if (opcode == 1611) {
			ScriptState.intStack[ScriptState.intSp++] = component.fontId;
			return 1;
		}
		if (opcode == 1612) {
			ScriptState.intStack[ScriptState.intSp++] = component.color;
			return 1;
		}
		if (opcode == 1613) {
			// Pushes fillMode's rsOrdinal(), the same numbering that 1125's ordinal lookup
			// accepts.
			ScriptState.intStack[ScriptState.intSp++] = component.fillMode.rsOrdinal();
			return 1;
		}
		if (opcode == 1614) {
			ScriptState.intStack[ScriptState.intSp++] = component.clickDisabled ? 1 : 0;
			return 1;
		}
		if (opcode == 1617) {
			ComponentVarData data = component.getVarData();
			ScriptState.intStack[ScriptState.intSp++] = (data != null) ? data.placeholderColor : 0;
			return 1;
		}
		if (opcode == 1618) {
			ComponentVarData data = component.getVarData();
			ScriptState.intStack[ScriptState.intSp++] = (data != null) ? data.xAlignment : 0;
			return 1;
		}
		if (opcode == 1619) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.stringStack[ScriptState.stringSp++] = textComponent != null ? textComponent.getPlaceholderPart().getName() : "";
			return 1;
		}
		if (opcode == 1620) {
			ComponentVarData data = component.getVarData();
			ScriptState.intStack[ScriptState.intSp++] = (data != null) ? data.yAlignment : 0;
			return 1;
		}
		if (opcode == 1621) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getLineCount() : 0;
			return 1;
		}
		if (opcode == 1622) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getMaxWidth() : 0;
			return 1;
		}
		if (opcode == 1623) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getMaxHeight() : 0;
			return 1;
		}
		if (opcode == 1624) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null && textComponent.isScrollable() ? 1 : 0;
			return 1;
		}
		if (opcode == 1625) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null && textComponent.hasText() ? 1 : 0;
			return 1;
		}
		if (opcode == 1626) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.stringStack[ScriptState.stringSp++] = textComponent != null ? textComponent.getSelectedPart().getName() : "";
			return 1;
		}
		if (opcode == 1627) {
			TextComponent textComponent = component.getTextComponent();
			int cursorStart = textComponent != null ? textComponent.getCursorStart() : 0;
			int cursorEnd = textComponent != null ? textComponent.getCursorEnd() : 0;
			// Selection ends are pushed smallest first, so a selection dragged backwards still
			// gives start before end.
			ScriptState.intStack[ScriptState.intSp++] = Math.min(cursorStart, cursorEnd);
			ScriptState.intStack[ScriptState.intSp++] = Math.max(cursorStart, cursorEnd);
			return 1;
		}
		if (opcode == 1628) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getCursorEnd() : 0;
			return 1;
		}
		if (opcode == 1629) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getPadX() : 0;
			return 1;
		}
		if (opcode == 1630) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getPadY() : 0;
			return 1;
		}
		if (opcode == 1631) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getSpaceX() : 0;
			return 1;
		}
		if (opcode == 1632) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getSpaceY() : 0;
			return 1;
		}
		if (opcode == 1633) {
			ComponentList list = component.getListComponent();
			// Replaces the int on top in place: the popped index becomes the list's value. Without
			// a list the result is 0.
			ScriptState.intStack[ScriptState.intSp - 1] = list != null ? list.getValue(ScriptState.intStack[ScriptState.intSp - 1]) : 0;
			return 1;
		}
		if (opcode == 1634) {
			ComponentList list = component.getListComponent();
			ScriptState.intStack[ScriptState.intSp - 1] = list != null ? list.getChar((char) ScriptState.intStack[ScriptState.intSp - 1]) : 0;
			return 1;
		}
		return 2;
	}
	public static int executeComponentPosOp(int opcode, ScriptContext context, boolean wide) {
		// Geometry reads for the wide-flag component. Each opcode pushes one int.
		Component component = wide ? InterfaceManager.selectedComponent : InterfaceManager.hoveredComponent;
		if (opcode == 1500) {
			ScriptState.intStack[ScriptState.intSp++] = component.x;
			return 1;
		}
		if (opcode == 1501) {
			ScriptState.intStack[ScriptState.intSp++] = component.y;
			return 1;
		}
		if (opcode == 1502) {
			ScriptState.intStack[ScriptState.intSp++] = component.width;
			return 1;
		}
		if (opcode == 1503) {
			ScriptState.intStack[ScriptState.intSp++] = component.height;
			return 1;
		}
		if (opcode == 1504) {
			ScriptState.intStack[ScriptState.intSp++] = component.hidden ? 1 : 0;
			return 1;
		}
		if (opcode == 1505) {
			// 1505 pushes scrollHeight, not a position.
			ScriptState.intStack[ScriptState.intSp++] = component.scrollHeight;
			return 1;
		}
		return 2;
	}
	public static int executeComponentScriptOp(int opcode, ScriptContext context, boolean wide) {
		Component component;
		// Hook registration. After the optional component id, the int stack holds the script id,
		// then the int arguments, then any trigger ids followed by their count on top.
		if (opcode >= 2000) {
			opcode -= 1000;
			int componentId = ScriptState.intStack[--ScriptState.intSp];
			component = InterfaceManager.interfaceLoader.get(componentId);
		} else {
			component = wide ? InterfaceManager.selectedComponent : InterfaceManager.hoveredComponent;
		}
		int[] retrigIds = null;
		// The signature string is popped first. Each character describes one argument, and a
		// trailing 'Y' says a trigger id list follows.
		String typeString = ScriptState.stringStack[--ScriptState.stringSp];
		// The length check keeps an empty signature from being read at index -1; an empty string
		// means no arguments and no triggers.
		if (typeString.length() > 0 && typeString.charAt(typeString.length() - 1) == 'Y') {
			// The count sits on top of the trigger ids. The ids were pushed in order, so popping
			// fills the array from its last slot down.
			int retrigCount = ScriptState.intStack[--ScriptState.intSp];
			// A count of 0 or less pops no ids and leaves the trigger array null.
			if (retrigCount > 0) {
				retrigIds = new int[retrigCount];
				while (retrigCount-- > 0)
				    retrigIds[retrigCount] = ScriptState.intStack[--ScriptState.intSp];
			}
			// The 'Y' is removed so the argument loop sees only argument type characters.
			typeString = typeString.substring(0, typeString.length() - 1);
		}
		// Slot 0 is reserved for the script id, and the arguments fill slots 1 upward.
		Object[] args = new Object[typeString.length() + 1];
		// Arguments are popped last-first because the final argument was pushed last. 's' reads
		// the string stack; every other type character reads the int stack. For example, "is" pops
		// the string into slot 2, then the int into slot 1.
		for (int i = args.length - 1; i >= 1; i--) {
			if (typeString.charAt(i - 1) == 's')
			    args[i] = ScriptState.stringStack[--ScriptState.stringSp];
			else
			    args[i] = new Integer(ScriptState.intStack[--ScriptState.intSp]);
		}
		// The script id sits beneath all arguments and is popped last.
		int scriptId = ScriptState.intStack[--ScriptState.intSp];
		// A script id of -1 stores null, which clears the handler while still consuming its
		// arguments.
		if (scriptId != -1)
		    args[0] = new Integer(scriptId);
		else
		    args = null;
		// Each opcode stores the argument array into one hook field. Only 1407, 1414 and 1415 keep
		// the trigger ids; for the others the ids are popped and dropped.
		if (opcode == 1400)
		    component.onLoad = args;
		else if (opcode == 1401)
		    component.onClick = args;
		else if (opcode == 1402)
		    component.onHold = args;
		else if (opcode == 1403)
		    component.onRelease = args;
		else if (opcode == 1404)
		    component.onDrag = args;
		else if (opcode == 1405)
		    component.onDragComplete = args;
		else if (opcode == 1406)
		    component.onTimer = args;
		else if (opcode == 1407) {
		    component.onVarTransmit = args;
		    component.varTransmitTriggers = retrigIds;
		} else if (opcode == 1408)
		    component.onInvTransmit = args;
		else if (opcode == 1409)
		    component.onStatTransmit = args;
		else if (opcode == 1410)
		    component.onMouseOver = args;
		else if (opcode == 1411)
		    component.onMouseLeave = args;
		else if (opcode == 1412)
		    component.onTargetLeave = args;
		else if (opcode == 1414) {
		    component.onScroll = args;
		    component.onScrollIds = retrigIds;
		} else if (opcode == 1415) {
		    component.onChatTransmit = args;
		    component.onChatIds = retrigIds;
		} else if (opcode == 1416)
		    component.onFocusChange = args;
		else if (opcode == 1417)
		    component.onKey = args;
		else if (opcode == 1418)
		    component.onMouseEnter = args;
		else if (opcode == 1419)
		    component.onTargetEnter = args;
		else if (opcode == 1420)
		    component.onTargetOn = args;
		else if (opcode == 1421)
		    component.onTargetUpdate = args;
		else if (opcode == 1422)
		    component.onStockTransmit = args;
		else if (opcode == 1423)
		    component.onTargetOff = args;
		else if (opcode == 1424)
		    component.onEnter = args;
		else if (opcode == 1425)
		    component.onTargetClick = args;
		else if (opcode == 1426)
		    component.onTargetHold = args;
		else if (opcode == 1427)
		    component.onStat = args;
		else if (opcode == 1428)
		    component.onVarTransmit3 = args;
		else if (opcode == 1429)
		    component.onClickAlt = args;
		else if (opcode == 1430)
		    component.onKeyEnter = args;
		else if (opcode == 1431)
		    component.onTargetDrag = args;
		else if (opcode == 1434)
		    component.onTargetDragComplete = args;
		else if (opcode == 1435)
		    component.onTargetTimer = args;
		else if (opcode >= 1436 && opcode <= 1439) {
			// Extra handlers 1436..1439 are stored only if the component has an extra block.
			// Without one, they are dropped silently but hasHooks is still set.
			ComponentExtra extra = component.getExtra();
			if (extra != null) {
				if (opcode == 1436)
				    extra.extraA = args;
				else
				    if (opcode == 1437)
				    extra.extraB = args;
				else
				    if (opcode == 1438)
				    extra.extraC = args;
				else
				    if (opcode == 1439)
				    extra.extraD = args;
			}
		} else {
			// Unknown opcodes return before hasHooks is set. By then the arguments have already
			// been popped.
			return 2;
		}
		// Every stored hook, including a cleared one, sets hasHooks.
		component.hasHooks = true;
		return 1;
	}
	public static int executeComponentPosSafeOp(int opcode, ScriptContext context, boolean wide) {
		// Pops the component id for every opcode, including those this method returns 2 for.
		try {
			int componentId = ScriptState.intStack[--ScriptState.intSp];
			Component component = InterfaceManager.interfaceLoader.get(componentId);
			if (opcode == 2500) {
				ScriptState.intStack[ScriptState.intSp++] = component.x;
				return 1;
			}
			if (opcode == 2501) {
				ScriptState.intStack[ScriptState.intSp++] = component.y;
				return 1;
			}
			if (opcode == 2502) {
				ScriptState.intStack[ScriptState.intSp++] = component.width;
				return 1;
			}
			if (opcode == 2503) {
				ScriptState.intStack[ScriptState.intSp++] = component.height;
				return 1;
			}
			if (opcode == 2504) {
				ScriptState.intStack[ScriptState.intSp++] = component.hidden ? 1 : 0;
				return 1;
			}
			if (opcode == 2505) {
				ScriptState.intStack[ScriptState.intSp++] = component.scrollHeight;
				return 1;
			}
			return 2;
		} catch (Exception ignored) {
			return 1;
		}
	}
	public static int executeComponentGetPropertyByIdOp(int opcode, ScriptContext context, boolean wide) {
		// The id is popped before the opcode is checked, so an unhandled opcode still consumes it.
		// The branches mirror 1600-1634 for an explicit component.
		int componentId = ScriptState.intStack[--ScriptState.intSp];
		Component component = InterfaceManager.interfaceLoader.get(componentId);
		if (opcode == 2600) {
			ScriptState.intStack[ScriptState.intSp++] = component.scrollX;
			return 1;
		}
		if (opcode == 2601) {
			ScriptState.intStack[ScriptState.intSp++] = component.scrollY;
			return 1;
		}
		if (opcode == 2602) {
			ScriptState.stringStack[ScriptState.stringSp++] = component.text;
			return 1;
		}
		if (opcode == 2603) {
			ScriptState.intStack[ScriptState.intSp++] = component.scrollWidth;
			return 1;
		}
		if (opcode == 2604) {
			ScriptState.intStack[ScriptState.intSp++] = component.scrollHeight;
			return 1;
		}
		if (opcode == 2605) {
			ScriptState.intStack[ScriptState.intSp++] = component.modelZoomScale;
			return 1;
		}
		if (opcode == 2606) {
			ScriptState.intStack[ScriptState.intSp++] = component.modelZoom;
			return 1;
		}
		if (opcode == 2607) {
			ScriptState.intStack[ScriptState.intSp++] = component.modelAngleY;
			return 1;
		}
		if (opcode == 2608) {
			ScriptState.intStack[ScriptState.intSp++] = component.modelAngleX;
			return 1;
		}
		if (opcode == 2609) {
			ScriptState.intStack[ScriptState.intSp++] = component.spriteId;
			return 1;
		}
		if (opcode == 2610) {
			ScriptState.intStack[ScriptState.intSp++] = component.spriteShadow;
			return 1;
		}
		if (opcode == 2611) {
			ScriptState.intStack[ScriptState.intSp++] = component.fontId;
			return 1;
		}
		if (opcode == 2612) {
			ScriptState.intStack[ScriptState.intSp++] = component.color;
			return 1;
		}
		if (opcode == 2613) {
			ScriptState.intStack[ScriptState.intSp++] = component.fillMode.rsOrdinal();
			return 1;
		}
		if (opcode == 2614) {
			ScriptState.intStack[ScriptState.intSp++] = component.clickDisabled ? 1 : 0;
			return 1;
		}
		if (opcode == 2617) {
			ComponentVarData data = component.getVarData();
			ScriptState.intStack[ScriptState.intSp++] = (data != null) ? data.placeholderColor : 0;
			return 1;
		}
		if (opcode == 2618) {
			ComponentVarData data = component.getVarData();
			ScriptState.intStack[ScriptState.intSp++] = (data != null) ? data.xAlignment : 0;
			return 1;
		}
		if (opcode == 2619) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.stringStack[ScriptState.stringSp++] = textComponent != null ? textComponent.getPlaceholderPart().getName() : "";
			return 1;
		}
		if (opcode == 2620) {
			ComponentVarData data = component.getVarData();
			ScriptState.intStack[ScriptState.intSp++] = (data != null) ? data.yAlignment : 0;
			return 1;
		}
		if (opcode == 2621) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getLineCount() : 0;
			return 1;
		}
		if (opcode == 2622) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getMaxWidth() : 0;
			return 1;
		}
		if (opcode == 2623) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getMaxHeight() : 0;
			return 1;
		}
		if (opcode == 2624) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null && textComponent.isScrollable() ? 1 : 0;
			return 1;
		}
		if (opcode == 2625) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null && textComponent.hasText() ? 1 : 0;
			return 1;
		}
		if (opcode == 2626) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.stringStack[ScriptState.stringSp++] = textComponent != null ? textComponent.getSelectedPart().getName() : "";
			return 1;
		}
		if (opcode == 2627) {
			TextComponent textComponent = component.getTextComponent();
			int cursorStart = textComponent != null ? textComponent.getCursorStart() : 0;
			int cursorEnd = textComponent != null ? textComponent.getCursorEnd() : 0;
			ScriptState.intStack[ScriptState.intSp++] = Math.min(cursorStart, cursorEnd);
			ScriptState.intStack[ScriptState.intSp++] = Math.max(cursorStart, cursorEnd);
			return 1;
		}
		if (opcode == 2628) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getCursorEnd() : 0;
			return 1;
		}
		if (opcode == 2629) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getPadX() : 0;
			return 1;
		}
		if (opcode == 2630) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getPadY() : 0;
			return 1;
		}
		if (opcode == 2631) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getSpaceX() : 0;
			return 1;
		}
		if (opcode == 2632) {
			TextComponent textComponent = component.getTextComponent();
			ScriptState.intStack[ScriptState.intSp++] = textComponent != null ? textComponent.getSpaceY() : 0;
			return 1;
		}
		if (opcode == 2633) {
			ComponentList list = component.getListComponent();
			ScriptState.intStack[ScriptState.intSp - 1] = list != null ? list.getValue(ScriptState.intStack[ScriptState.intSp - 1]) : 0;
			return 1;
		}
		if (opcode == 2634) {
			ComponentList list = component.getListComponent();
			ScriptState.intStack[ScriptState.intSp - 1] = list != null ? list.getChar((char) ScriptState.intStack[ScriptState.intSp - 1]) : 0;
			return 1;
		}
		return 2;
	}
	public static int executeComponentGetObjectByIdOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 2700) {
			// 2700 and 2701 match 1700 and 1701 but look the component up by a popped id.
			Component desc = InterfaceManager.interfaceLoader.get(ScriptState.intStack[--ScriptState.intSp]);
			ScriptState.intStack[ScriptState.intSp++] = desc.itemId;
			return 1;
		}
		if (opcode == 2701) {
			Component desc = InterfaceManager.interfaceLoader.get(ScriptState.intStack[--ScriptState.intSp]);
			if (desc.itemId != -1)
			    ScriptState.intStack[ScriptState.intSp++] = desc.itemQuantity;
			else
			    ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 2702) {
			int key = ScriptState.intStack[--ScriptState.intSp];
			// Pushes 1 when InterfaceManager.openInterfaces holds an entry for the popped key,
			// otherwise 0.
			ComponentCache cache = (ComponentCache) InterfaceManager.openInterfaces.get(key);
			if (cache != null)
			    ScriptState.intStack[ScriptState.intSp++] = 1;
			else
			    ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 2706) {
			ScriptState.intStack[ScriptState.intSp++] = InterfaceManager.mainInterfaceId;
			return 1;
		}
		if (opcode == 2707) {
			Component desc = InterfaceManager.interfaceLoader.get(ScriptState.intStack[--ScriptState.intSp]);
			ScriptState.intStack[ScriptState.intSp++] = desc.isVisible() ? 1 : 0;
			return 1;
		}
		if (opcode == 2708)
		    return pushComponentInt(InterfaceManager.interfaceLoader.get(ScriptState.intStack[--ScriptState.intSp]));
		if (opcode == 2709)
		    return pushComponentString(InterfaceManager.interfaceLoader.get(ScriptState.intStack[--ScriptState.intSp]));
		return 2;
	}
	public static int executeComponentGetActionByIdOp(int opcode, ScriptContext context, boolean wide) {
		// The id is popped before the opcode is checked; the branches match 1800-1802.
		int componentId = ScriptState.intStack[--ScriptState.intSp];
		Component component = InterfaceManager.interfaceLoader.get(componentId);
		if (opcode == 2800) {
			ScriptState.intStack[ScriptState.intSp++] = extractTargetFlags(InterfaceManager.getClickMask(component));
			return 1;
		}
		if (opcode == 2801) {
			int index = ScriptState.intStack[--ScriptState.intSp];
			index--;
			if (component.actions != null && index < component.actions.length && component.actions[index] != null)
			    ScriptState.stringStack[ScriptState.stringSp++] = component.actions[index];
			else
			    ScriptState.stringStack[ScriptState.stringSp++] = "";
			return 1;
		}
		if (opcode == 2802) {
			if (component.opBase == null)
			    ScriptState.stringStack[ScriptState.stringSp++] = "";
			else
			    ScriptState.stringStack[ScriptState.stringSp++] = component.opBase;
			return 1;
		}
		return 2;
	}
	/**
	 * The unsigned shift keeps the top 20 bits as a non-negative table id. For example, 0x5000
	 * gives 5.
	 */
	public static int extractTableId(int packedInfo) {
		return packedInfo >>> 12;
	}
	public static int executeReservedOp6(int opcode, ScriptContext context, boolean wide) {
		return 2;
	}
	/**
	 * Bits from 4 upward, masked by DbMasks.columnMask, select the column index.
	 */
	public static int extractTupleField(int packedInfo) {
		return packedInfo >>> 4 & DbMasks.columnMask;
	}
	/**
	 * The low field is stored one higher than the tuple index, so a stored 0 yields -1. Opcode
	 * 7502 treats that as "every field of the tuple".
	 */
	public static int extractTupleIndex(int packedInfo) {
		return (packedInfo & DbMasks.tupleMask) - 1;
	}
	/**
	 * Default for a missing int-like column value: 0 for type ids 0 and 1, -1 for all others.
	 */
	public static int defaultIntOfType(int value) {
		return (value == 0 || value == 1) ? 0 : -1;
	}
	/**
	 * Turns a type id into a BaseVarType by ordinal and pops one value of that base type.
	 */
	static Object popValueOf(int typeId) {
		return popValueOfType((BaseVarType) ArrayUtils.findByOrdinal(BaseVarType.getAll(), typeId));
	}
	static Object popValueOfType(BaseVarType type) {
		// A null type, from an unknown type id, fails with IllegalStateException instead of
		// popping anything.
		if (type == null)
		    throw new IllegalStateException("popValueOfType() failure - null baseVarType");
		// Base type 0 pops an int and base type 2 pops a string. Every other base type throws
		// without popping.
		switch (type.baseType) {
			case 0:
				return ScriptState.intStack[--ScriptState.intSp];
			case 2:
				return ScriptState.stringStack[--ScriptState.stringSp];
			default:
				throw new IllegalStateException("popValueOfType() failure - unsupported type");
		}
	}
	public static int executeDbTableOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 7500 || opcode == 7508) {
			// The top int is the value's type id. The value itself is popped next from whichever
			// stack that type selects, and the packed column key comes after it.
			int keyValue = ScriptState.intStack[--ScriptState.intSp];
			Object value = popValueOf(keyValue);
			keyValue = ScriptState.intStack[--ScriptState.intSp];
			// The low bits of the key, minus one, pick which tuple field the index searches.
			int index = extractTupleIndex(keyValue);
			DbIndex indexData = DbIndex.lookup(keyValue);
			if (indexData == null)
			    throw new RuntimeException();
			// currentList becomes the matching row ids, or null. The branches below keep the
			// iterator and source table consistent with it.
			currentList = indexData.find(value, index);
			if (currentList != null) {
				currentListSource = extractTableId(keyValue);
				listIterator = currentList.iterator();
				// 7500 pushes the match count. 7508 sets up the same state but pushes nothing.
				if (opcode == 7500)
				    ScriptState.intStack[ScriptState.intSp++] = currentList.size();
			} else {
				// A miss clears the iterator and source so later 7501 calls return -1 and 7507
				// refuses to narrow.
				currentListSource = -1;
				listIterator = null;
				if (opcode == 7500)
				    ScriptState.intStack[ScriptState.intSp++] = 0;
			}
			return 1;
		}
		if (opcode == 7501) {
			// Returns the next row id, or -1 once the list is exhausted or when no query
			// succeeded.
			if (listIterator != null && listIterator.hasNext())
			    ScriptState.intStack[ScriptState.intSp++] = (Integer) listIterator.next();
			else
			    ScriptState.intStack[ScriptState.intSp++] = -1;
			return 1;
		}
		if (opcode == 7502) {
			// Pops row id (deepest), packed column key, then tuple row index. The key supplies
			// table id, column index and tuple field.
			ScriptState.intSp -= 3;
			int rowId = ScriptState.intStack[ScriptState.intSp];
			int columnKey = ScriptState.intStack[ScriptState.intSp + 1];
			int tupleRow = ScriptState.intStack[ScriptState.intSp + 2];
			int tableId = extractTableId(columnKey);
			int columnIndex = extractTupleField(columnKey);
			int tupleId = extractTupleIndex(columnKey);
			DbRowStore rowStore = DbRowStore.getRowStore(rowId);
			DbTable table = DbTable.get(tableId);
			int[] columnTypes = table.columnTypes[columnIndex];
			int tupleStartIndex = 0;
			int tupleEndIndex = columnTypes.length;
			// A tuple field of 0 or more restricts output to that one field; -1 keeps the whole
			// range of field types. An index past the field count throws with both numbers in the
			// message.
			if (tupleId >= 0) {
				if (tupleId >= tupleEndIndex)
				    throw new RuntimeException("Tuple index out-of-bounds. Requested: " + tupleId + ", Max: " + tupleEndIndex);
				tupleStartIndex = tupleId;
				tupleEndIndex = tupleId + 1;
			}
			Object[] columnValues = rowStore.getColumn(columnIndex);
			// A row without its own values falls back to the table's defaults for that column,
			// when the table has any.
			if (columnValues == null && table.defaultValues != null)
			    columnValues = table.defaultValues[columnIndex];
			// With no values at all, each selected field pushes a blank of its type: "" for
			// strings, or defaultIntOfType for ints.
			if (columnValues == null) {
				for (int i = tupleStartIndex; i < tupleEndIndex; i++) {
					int columnType = columnTypes[i];
					if (ScriptVarTypes.baseTypeOf(columnType) == BaseVarType.STRING)
					    ScriptState.stringStack[ScriptState.stringSp++] = "";
					else
					    ScriptState.intStack[ScriptState.intSp++] = defaultIntOfType(columnType);
				}
				return 1;
			}
			// Values are stored flat, one tuple after another, so the tuple count is the array
			// length divided by the field count.
			int totalRows = columnValues.length / columnTypes.length;
			if (tupleRow >= 0 && tupleRow < totalRows) {
				for (int i = tupleStartIndex; i < tupleEndIndex; i++) {
					// Field i of tuple r lives at i + r * fieldCount. For example, with 3 fields,
					// tuple 2 and field 1 read index 7.
					int columnOffset = i + tupleRow * columnTypes.length;
					int columnType = columnTypes[i];
					if (ScriptVarTypes.baseTypeOf(columnType) == BaseVarType.STRING)
					    ScriptState.stringStack[ScriptState.stringSp++] = (String) columnValues[columnOffset];
					else
					    ScriptState.intStack[ScriptState.intSp++] = (Integer) columnValues[columnOffset];
				}
				return 1;
			}
			// A tuple row outside 0..totalRows-1 throws RuntimeException after nothing has been
			// pushed.
			throw new RuntimeException();
		}
		if (opcode == 7503) {
			ScriptState.intSp -= 2;
			int rowId = ScriptState.intStack[ScriptState.intSp];
			int columnKey = ScriptState.intStack[ScriptState.intSp + 1];
			int result = 0;
			int tableId = extractTableId(columnKey);
			int columnIndex = extractTupleField(columnKey);
			DbRowStore rowStore = DbRowStore.getRowStore(rowId);
			DbTable table = DbTable.get(tableId);
			int[] columnTypes = table.columnTypes[columnIndex];
			Object[] columnValues = rowStore.getColumn(columnIndex);
			if (columnValues == null && table.defaultValues != null)
			    columnValues = table.defaultValues[columnIndex];
			// Pushes the number of tuples in the column, counting table defaults when the row has
			// none, and 0 when neither exists.
			if (columnValues != null)
			    result = columnValues.length / columnTypes.length;
			ScriptState.intStack[ScriptState.intSp++] = result;
			return 1;
		}
		if (opcode == 7504 || opcode == 7510) {
			int tableId = ScriptState.intStack[--ScriptState.intSp];
			DbIndex indexData = DbIndex.get(tableId);
			if (indexData == null)
			    throw new RuntimeException();
			// Queries the whole index with key 0, field 0. Here the source is set to the raw
			// popped value, not to an extracted table type. A miss clears the source and the
			// iterator, as 7500 does.
			currentList = indexData.find(0, 0);
			int result = 0;
			if (currentList != null) {
				currentListSource = tableId;
				listIterator = currentList.iterator();
				result = currentList.size();
			} else {
				currentListSource = -1;
				listIterator = null;
			}
			if (opcode == 7504)
			    ScriptState.intStack[ScriptState.intSp++] = result;
			return 1;
		}
		if (opcode == 7505) {
			// Pushes the table id stored on the row.
			int id = ScriptState.intStack[--ScriptState.intSp];
			DbRowStore rowStore = DbRowStore.getRowStore(id);
			ScriptState.intStack[ScriptState.intSp++] = rowStore.tableId;
			return 1;
		}
		if (opcode == 7506) {
			int index = ScriptState.intStack[--ScriptState.intSp];
			int row = -1;
			// Random access by position into the current list. It does not move the 7501 iterator
			// and gives -1 for a bad index or a missing list.
			if (currentList != null && index >= 0 && index < currentList.size())
			    row = (Integer) currentList.get(index);
			ScriptState.intStack[ScriptState.intSp++] = row;
			return 1;
		}
		if (opcode == 7507 || opcode == 7509) {
			int keyValue = ScriptState.intStack[--ScriptState.intSp];
			Object value = popValueOf(keyValue);
			keyValue = ScriptState.intStack[--ScriptState.intSp];
			DbIndex index = DbIndex.lookup(keyValue);
			if (index == null)
			    throw new RuntimeException();
			// The key's table must match the table the current list came from; otherwise this
			// throws.
			if (extractTableId(keyValue) != currentListSource)
			    throw new RuntimeException();
			if (currentList == null || currentList.isEmpty())
			    throw new RuntimeException();
			int fieldIndex = extractTupleIndex(keyValue);
			List subset = index.find(value, fieldIndex);
			// The current list is copied into a new LinkedList before narrowing, so retainAll and
			// clear change only the copy, never the list object an earlier find returned.
			currentList = new LinkedList(currentList);
			// Keeps only rows that also match the new condition. A null subset means nothing
			// matches, which empties the list.
			if (subset != null)
			    currentList.retainAll(subset);
			else
			    currentList.clear();
			// The iterator restarts over the narrowed list. 7507 pushes its size; 7509 pushes
			// nothing.
			listIterator = currentList.iterator();
			if (opcode == 7507)
			    ScriptState.intStack[ScriptState.intSp++] = currentList.size();
			return 1;
		}
		return 2;
	}
	public static int executeMuteOp(int opcode, ScriptContext context, boolean wide) {
		// Pops one int, compares it to 1, and passes the flag on.
		if (opcode == 7463) {
			boolean flag = ScriptState.intStack[--ScriptState.intSp] == 1;
			handleFlag(flag);
			return 1;
		}
		return 2;
	}
	static void handleFlag(boolean flag) {
	}
	/**
	 * Starts or restarts an animation on state. Asking for the sequence already playing restarts
	 * it according to its restartMode; a different sequence replaces the current one only if its
	 * priority is at least as high.
	 */
	static void updateAnimSequence(AnimState state, int sequenceId, int frameDelay) {
		// Same sequence, not -1: restartMode 1 rewinds frame, cycle, delay and loop count; mode 2
		// resets only the loop count; any other mode leaves the animation running untouched.
		if (state.sequenceId == sequenceId && sequenceId != -1) {
			int mode = SequenceDefinition.load(sequenceId).restartMode;
			if (mode == 1) {
				state.frame = 0;
				state.frameCycle = 0;
				state.delay = frameDelay;
				state.loops = 0;
			}
			if (mode == 2)
			    state.loops = 0;
		} else if (sequenceId == -1 || state.sequenceId == -1 || SequenceDefinition.load(sequenceId).priority >= SequenceDefinition.load(state.sequenceId).priority) {
			state.sequenceId = sequenceId;
			state.frame = 0;
			state.frameCycle = 0;
			state.delay = frameDelay;
			state.loops = 0;
			state.pause = 0;
		}
	}
	public static int executeSoundOp(int opcode, ScriptContext context, boolean wide) {
		// Sound, audio option and ambient opcodes from 3181 to 3222. Unlisted opcodes return 2.
		if (opcode == 3200) {
			ScriptState.intSp -= 3;
			int soundId = ScriptState.intStack[ScriptState.intSp];
			int volume = ScriptState.intStack[ScriptState.intSp + 1];
			int gap = ScriptState.intStack[ScriptState.intSp + 2];
			SoundManager.queueSoundEffect(soundId, volume, gap);
			return 1;
		}
		if (opcode == 3201) {
			ScriptState.intSp -= 5;
			int soundId = ScriptState.intStack[ScriptState.intSp];
			int volume = ScriptState.intStack[ScriptState.intSp + 1];
			int occurMin = ScriptState.intStack[ScriptState.intSp + 2];
			int occurMax = ScriptState.intStack[ScriptState.intSp + 3];
			int chance = ScriptState.intStack[ScriptState.intSp + 4];
			// 3201 passes a one-element id list. 3221 passes area id then sound id in the same
			// kind of list.
			ArrayList ids = new ArrayList();
			ids.add(soundId);
			addSoundFilter(ids, volume, occurMin, occurMax, chance);
			return 1;
		}
		if (opcode == 3202) {
			ScriptState.intSp -= 2;
			int soundId = ScriptState.intStack[ScriptState.intSp];
			int value = ScriptState.intStack[ScriptState.intSp + 1];
			handleOp3202(soundId, value);
			return 1;
		}
		// Option setters. One int (the new value) is popped first. 3212/3213/3209 then pop an
		// option id, while the other opcodes use a fixed option. The game option NONE marks
		// "not a game option", which sends handling to the device switch.
		if (opcode == 3212 || opcode == 3213 || opcode == 3209 || opcode == 3181 || opcode == 3203 || opcode == 3205 || opcode == 3207) {
			DeviceOption deviceOption = DeviceOption.NONE;
			GameOption gameOption = GameOption.NONE;
			// The new value is popped before the option id, so scripts push the option id first
			// and the value last.
			int mode = ScriptState.intStack[--ScriptState.intSp];
			if (opcode == 3212) {
				int id = ScriptState.intStack[--ScriptState.intSp];
				deviceOption = (DeviceOption) ArrayUtils.findByOrdinal(DeviceOption.getAll(), id);
				if (deviceOption == null)
				    throw new RuntimeException(String.format("Unrecognized device option %d", id));
			}
			if (opcode == 3213) {
				int id = ScriptState.intStack[--ScriptState.intSp];
				gameOption = (GameOption) ArrayUtils.findByOrdinal(GameOption.getAll(), id);
				if (gameOption == null)
				    throw new RuntimeException(String.format("Unrecognized game option %d", id));
			}
			// The same id is tried as a device option first and only then as a game option, so an
			// id valid in both resolves to the device option.
			if (opcode == 3209) {
				int id = ScriptState.intStack[--ScriptState.intSp];
				deviceOption = (DeviceOption) ArrayUtils.findByOrdinal(DeviceOption.getAll(), id);
				if (deviceOption == null) {
					gameOption = (GameOption) ArrayUtils.findByOrdinal(GameOption.getAll(), id);
					if (gameOption == null)
					    throw new RuntimeException(String.format("Unrecognized client option %d", id));
				}
			} else if (opcode == 3181)
			    deviceOption = DeviceOption.BRIGHTNESS;
			else if (opcode == 3203)
			    gameOption = GameOption.MUSIC_VOLUME;
			else if (opcode == 3205)
			    gameOption = GameOption.EFFECT_VOLUME;
			else if (opcode == 3207)
			    gameOption = GameOption.AMBIENT_VOLUME;
			// A game option of NONE means the request is for a device option. Device ids 1 to 4
			// are accepted and 5 sets brightness; any other device id throws.
			if (gameOption == GameOption.NONE) {
				switch (deviceOption.id) {
					case 1:
					case 2:
					case 3:
						break;
					case 4:
						if (mode < 0) {
							int clamped = 0;
						}
						break;
					case 5:
						// Brightness takes the popped value as a 0..100 percent.
						// setBrightnessLevel clamps it.
						setBrightnessLevel(mode);
						break;
					default:
						String msg = String.format("Unkown device option: %s.", deviceOption.toString());
						throw new RuntimeException(msg);
				}
			} else {
				switch (gameOption.id) {
					case 1:
						break;
					case 2: {
						// Percentages are clamped to 0..100 and scaled to 0..255 for music. For
						// example, 50 gives round(127.5) = 128.
						int round = Math.round(Math.min(Math.max(mode, 0), 100) * 255 / 100.0F);
						Client.gameClient.setMusicVolume(round);
						break;
					}
					case 3:
						// Effect and ambient volumes scale to 0..127 instead. For example, 50
						// gives round(63.5) = 64.
						SoundManager.setEffectVolume(Math.round(Math.min(Math.max(mode, 0), 100) * 127 / 100.0F));
						break;
					case 4:
						SoundManager.setAmbientVolume(Math.round(Math.min(Math.max(mode, 0), 100) * 127 / 100.0F));
						break;
					default:
						String msg = String.format("Unkown game option: %s.", gameOption.toString());
						throw new RuntimeException(msg);
				}
			}
			return 1;
		}
		// Getters matching the setters above, each pushing one value. Option ids are popped only
		// for 3214, 3215 and 3210, which tries device then game option like 3209.
		if (opcode == 3214 || opcode == 3215 || opcode == 3210 || opcode == 3182 || opcode == 3204 || opcode == 3206 || opcode == 3208) {
			int value;
			DeviceOption deviceOption = DeviceOption.NONE;
			GameOption gameOption = GameOption.NONE;
			if (opcode == 3214) {
				int id = ScriptState.intStack[--ScriptState.intSp];
				deviceOption = (DeviceOption) ArrayUtils.findByOrdinal(DeviceOption.getAll(), id);
				if (deviceOption == null)
				    throw new RuntimeException(String.format("Unrecognized device option %d", id));
			}
			if (opcode == 3215) {
				int id = ScriptState.intStack[--ScriptState.intSp];
				gameOption = (GameOption) ArrayUtils.findByOrdinal(GameOption.getAll(), id);
				if (gameOption == null)
				    throw new RuntimeException(String.format("Unrecognized game option %d", id));
			}
			if (opcode == 3210) {
				int id = ScriptState.intStack[--ScriptState.intSp];
				deviceOption = (DeviceOption) ArrayUtils.findByOrdinal(DeviceOption.getAll(), id);
				if (deviceOption == null) {
					gameOption = (GameOption) ArrayUtils.findByOrdinal(GameOption.getAll(), id);
					if (gameOption == null)
					    throw new RuntimeException(String.format("Unrecognized client option %d", id));
				}
			} else if (opcode == 3182)
			    deviceOption = DeviceOption.BRIGHTNESS;
			else if (opcode == 3204)
			    gameOption = GameOption.MUSIC_VOLUME;
			else if (opcode == 3206)
			    gameOption = GameOption.EFFECT_VOLUME;
			else if (opcode == 3208)
			    gameOption = GameOption.AMBIENT_VOLUME;
			if (gameOption == GameOption.NONE) {
				switch (deviceOption.id) {
					case 1:
						value = 0;
						break;
					case 2:
						value = 0;
						break;
					case 3:
						value = 0;
						break;
					case 4:
						value = 0;
						break;
					case 5:
						value = getDefaultDeviceValue();
						break;
					default:
						String msg = String.format("Unkown device option: %s.", deviceOption.toString());
						throw new RuntimeException(msg);
				}
			} else {
				switch (gameOption.id) {
					case 1:
						value = 0;
						break;
					case 2:
						// Converts back to percent. The stored 128 gives round(50.2) = 50, so the
						// value set through 3203 reads back as the same percent.
						value = Math.round(ClientSettings.musicVolume * 100 / 255.0F);
						break;
					case 3:
						value = Math.round(ClientSettings.effectVolume * 100 / 127.0F);
						break;
					case 4:
						value = Math.round(ClientSettings.ambientVolume * 100 / 127.0F);
						break;
					default:
						String msg = String.format("Unkown game option: %s.", gameOption.toString());
						throw new RuntimeException(msg);
				}
			}
			// Pre-incrementing intSp and then writing at intSp - 1 is an ordinary push.
			ScriptState.intStack[++ScriptState.intSp - 1] = value;
			return 1;
		}
		if (opcode == 3211)
		    return 1;
		if (opcode == 3216) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			int enabled = 0;
			// The result is 1 only for a known device option other than the NONE placeholder.
			// Unknown ids give 0 rather than throwing.
			DeviceOption option = (DeviceOption) ArrayUtils.findByOrdinal(DeviceOption.getAll(), id);
			if (option != null)
			    enabled = option != DeviceOption.NONE ? 1 : 0;
			ScriptState.intStack[++ScriptState.intSp - 1] = enabled;
			return 1;
		}
		if (opcode == 3218) {
			int id = ScriptState.intStack[--ScriptState.intSp];
			int enabled = 0;
			// 3216 and 3218 push 1 for a recognised option other than NONE, and 0 for unknown ids
			// instead of throwing.
			GameOption option = (GameOption) ArrayUtils.findByOrdinal(GameOption.getAll(), id);
			if (option != null)
			    enabled = option != GameOption.NONE ? 1 : 0;
			ScriptState.intStack[++ScriptState.intSp - 1] = enabled;
			return 1;
		}
		// Pushes the option's allowed range, minimum first, then maximum. Unknown ids throw.
		if (opcode == 3217 || opcode == 3219) {
			DeviceOption deviceOption = DeviceOption.NONE;
			GameOption gameOption = GameOption.NONE;
			int minValue = 1;
			int maxValue = 1;
			if (opcode == 3217) {
				int id = ScriptState.intStack[--ScriptState.intSp];
				deviceOption = (DeviceOption) ArrayUtils.findByOrdinal(DeviceOption.getAll(), id);
				if (deviceOption == null)
				    throw new RuntimeException(String.format("Unrecognized device option %d", id));
			}
			if (opcode == 3219) {
				int id = ScriptState.intStack[--ScriptState.intSp];
				gameOption = (GameOption) ArrayUtils.findByOrdinal(GameOption.getAll(), id);
				if (gameOption == null)
				    throw new RuntimeException(String.format("Unrecognized game option %d", id));
			}
			if (gameOption == GameOption.NONE) {
				switch (deviceOption.id) {
					case 1:
						minValue = 0;
						maxValue = 1;
						break;
					case 2:
						minValue = 0;
						maxValue = 1;
						break;
					case 3:
						minValue = 0;
						maxValue = 1;
						break;
					case 4:
						minValue = 0;
						// Device option 4 has an open upper bound of Integer.MAX_VALUE. Brightness
						// and the three volumes use 0..100.
						maxValue = Integer.MAX_VALUE;
						break;
					case 5:
						minValue = 0;
						maxValue = 100;
						break;
					default:
						String msg = String.format("Unkown device option: %s.", deviceOption.toString());
						throw new RuntimeException(msg);
				}
			} else {
				switch (gameOption.id) {
					case 1:
						minValue = 0;
						maxValue = 1;
						break;
					case 2:
						minValue = 0;
						maxValue = 100;
						break;
					case 3:
						minValue = 0;
						maxValue = 100;
						break;
					case 4:
						minValue = 0;
						maxValue = 100;
						break;
					default:
						String msg = String.format("Unkown game option: %s.", gameOption.toString());
						throw new RuntimeException(msg);
				}
			}
			ScriptState.intStack[ScriptState.intSp++] = minValue;
			ScriptState.intStack[ScriptState.intSp++] = maxValue;
			return 1;
		}
		if (opcode == 3220) {
			ScriptState.intSp -= 2;
			int soundId = ScriptState.intStack[ScriptState.intSp];
			int value = ScriptState.intStack[ScriptState.intSp + 1];
			handleOp3220(soundId, value);
			return 1;
		}
		if (opcode == 3221) {
			// Pops six ints with area id deepest, then sound id, volume, occurrence minimum,
			// occurrence maximum and chance on top.
			ScriptState.intSp -= 6;
			int areaId = ScriptState.intStack[ScriptState.intSp];
			int soundId = ScriptState.intStack[ScriptState.intSp + 1];
			int volume = ScriptState.intStack[ScriptState.intSp + 2];
			int occurMin = ScriptState.intStack[ScriptState.intSp + 3];
			int occurMax = ScriptState.intStack[ScriptState.intSp + 4];
			int chance = ScriptState.intStack[ScriptState.intSp + 5];
			ArrayList ids = new ArrayList();
			ids.add(areaId);
			ids.add(soundId);
			addSoundFilter(ids, volume, occurMin, occurMax, chance);
			return 1;
		}
		if (opcode == 3222) {
			ScriptState.intSp -= 4;
			int areaId = ScriptState.intStack[ScriptState.intSp];
			int locId = ScriptState.intStack[ScriptState.intSp + 1];
			int soundType = ScriptState.intStack[ScriptState.intSp + 2];
			int extra = ScriptState.intStack[ScriptState.intSp + 3];
			handleOp3222(areaId, locId, soundType, extra);
			return 1;
		}
		return 2;
	}
	static void handleOp3202(int soundId, int value) {
	}
	static void addSoundFilter(ArrayList list, int volume, int occurMin, int occurMax, int chance) {
	}
	public static void handleOp3220(int soundId, int value) {
	}
	public static void handleOp3222(int areaId, int locId, int soundType, int jingle) {
	}
	/**
	 * General client opcodes from 3100 to 3189. Many only adjust the stacks, popping their
	 * arguments and pushing fixed 0, -1 or "" results, so stack depths stay as scripts expect.
	 * Unlisted opcodes return 2.
	 */
	public static int executeClientOp(int opcode, ScriptContext context, boolean wide) {
		if (opcode == 3100) {
			String message = ScriptState.stringStack[--ScriptState.stringSp];
			// The popped string is the message text; 0 and an empty string fill addMessage's other
			// two arguments.
			Client.gameClient.addMessage(message, 0, "");
			return 1;
		}
		if (opcode == 3101) {
			ScriptState.intSp -= 2;
			int sequenceId = ScriptState.intStack[ScriptState.intSp];
			int frameDelay = ScriptState.intStack[ScriptState.intSp + 1];
			// The sequence id is deeper and the frame delay on top. updateAnimSequence's priority
			// rules decide whether the player's current animation is replaced.
			updateAnimSequence(Client.localPlayer, sequenceId, frameDelay);
			return 1;
		}
		if (opcode == 3103) {
			// The pause request is raised only while ScriptState.isBlocked is false; otherwise the
			// opcode does nothing.
			if (!ScriptState.isBlocked)
			    ScriptState.wantsPause = true;
			return 1;
		}
		if (opcode == 3104) {
			String input = ScriptState.stringStack[--ScriptState.stringSp];
			int value = 0;
			// A string that is not an integer sets category 0 instead of throwing.
			if (isInteger(input))
			    value = parseInt(input);
			Client.chatManager.setCategory(value);
			return 1;
		}
		if (opcode == 3105) {
			String message = ScriptState.stringStack[--ScriptState.stringSp];
			Client.chatManager.addFriend(message);
			return 1;
		}
		if (opcode == 3106) {
			String message = ScriptState.stringStack[--ScriptState.stringSp];
			Client.chatManager.removeFriend(message);
			return 1;
		}
		if (opcode == 3107) {
			int value = ScriptState.intStack[--ScriptState.intSp];
			String name = ScriptState.stringStack[--ScriptState.stringSp];
			return 1;
		}
		if (opcode == 3108) {
			ScriptState.intSp -= 3;
			int clickX = ScriptState.intStack[ScriptState.intSp];
			int clickY = ScriptState.intStack[ScriptState.intSp + 1];
			int componentId = ScriptState.intStack[ScriptState.intSp + 2];
			// Drag argument order on the stack is clickX, clickY, then component id.
			InterfaceManager.beginDrag(InterfaceManager.interfaceLoader.get(componentId), clickX, clickY);
			return 1;
		}
		if (opcode == 3109) {
			ScriptState.intSp -= 2;
			int clickX = ScriptState.intStack[ScriptState.intSp];
			int clickY = ScriptState.intStack[ScriptState.intSp + 1];
			InterfaceManager.beginDrag(wide ? InterfaceManager.selectedComponent : InterfaceManager.hoveredComponent, clickX, clickY);
			return 1;
		}
		if (opcode == 3110) {
			boolean muted = ScriptState.intStack[--ScriptState.intSp] == 1;
			Client2.soundMuted = muted;
			return 1;
		}
		if (opcode == 3111) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3112) {
			return 1;
		}
		if (opcode == 3113) {
			String channelName = ScriptState.stringStack[--ScriptState.stringSp];
			// The int is passed on as a boolean that is true only for 1. The last argument to
			// ChatHandler.handle is fixed at false.
			int channelId = ScriptState.intStack[--ScriptState.intSp];
			ChatHandler.handle(channelName, channelId == 1, false);
			return 1;
		}
		if (opcode == 3115) {
			int sortOrder = ScriptState.intStack[--ScriptState.intSp];
			Client.chatManager.setSortOrder(sortOrder);
			return 1;
		}
		// Pops one int and two strings and pushes nothing.
		if (opcode == 3116) {
			int value = ScriptState.intStack[--ScriptState.intSp];
			ScriptState.stringSp -= 2;
			String modkey = ScriptState.stringStack[ScriptState.stringSp];
			String text = ScriptState.stringStack[ScriptState.stringSp + 1];
			if (modkey.length() > 500)
			    return 1;
			if (text.length() > 500)
			    return 1;
			return 1;
		}
		if (opcode == 3117) {
			ScriptState.intSp--;
			return 1;
		}
		if (opcode == 3118) {
			boolean hidden = ScriptState.intStack[--ScriptState.intSp] == 1;
			Client2.chatHidden = hidden;
			return 1;
		}
		if (opcode == 3119) {
			boolean blocked = ScriptState.intStack[--ScriptState.intSp] == 1;
			Client2.pmBlocked = blocked;
			return 1;
		}
		if (opcode == 3120) {
			if (ScriptState.intStack[--ScriptState.intSp] == 1)
			    Client2.optionFlags |= 1;
			else
			    Client2.optionFlags &= ~1;
			return 1;
		}
		if (opcode == 3121) {
			if (ScriptState.intStack[--ScriptState.intSp] == 1)
			    Client2.optionFlags |= 2;
			else
			    Client2.optionFlags &= ~2;
			return 1;
		}
		if (opcode == 3122) {
			if (ScriptState.intStack[--ScriptState.intSp] == 1)
			    Client2.optionFlags |= 4;
			else
			    Client2.optionFlags &= ~4;
			return 1;
		}
		if (opcode == 3123) {
			if (ScriptState.intStack[--ScriptState.intSp] == 1)
			    Client2.optionFlags |= 8;
			else
			    Client2.optionFlags &= ~8;
			return 1;
		}
		if (opcode == 3124) {
			Client2.optionFlags = 0;
			return 1;
		}
		if (opcode == 3125) {
			boolean friendsOnly = ScriptState.intStack[--ScriptState.intSp] == 1;
			Client2.friendsOnly = friendsOnly;
			return 1;
		}
		if (opcode == 3126) {
			boolean disabled = ScriptState.intStack[--ScriptState.intSp] == 1;
			Client2.tradeDisabled = disabled;
			return 1;
		}
		if (opcode == 3127) {
			boolean disabled = ScriptState.intStack[--ScriptState.intSp] == 1;
			Client2.duelDisabled = disabled;
			return 1;
		}
		if (opcode == 3128) {
			ScriptState.intStack[ScriptState.intSp++] = Client2.duelDisabled ? 1 : 0;
			return 1;
		}
		if (opcode == 3129) {
			ScriptState.intSp -= 2;
			Client.lastClickX = ScriptState.intStack[ScriptState.intSp];
			Client.lastClickY = ScriptState.intStack[ScriptState.intSp + 1];
			return 1;
		}
		if (opcode == 3130) {
			ScriptState.intSp -= 2;
			return 1;
		}
		if (opcode == 3131) {
			ScriptState.intSp--;
			return 1;
		}
		if (opcode == 3132) {
			ScriptState.intStack[ScriptState.intSp++] = CameraState.cameraX;
			ScriptState.intStack[ScriptState.intSp++] = CameraState.cameraY;
			return 1;
		}
		if (opcode == 3133) {
			ScriptState.intSp--;
			return 1;
		}
		if (opcode == 3134) {
			return 1;
		}
		if (opcode == 3135) {
			ScriptState.intSp -= 2;
			return 1;
		}
		if (opcode == 3136) {
			// 3136 and 3137 set hover modes 3 and 2 together with a popped group; 3138 and 3139
			// set modes 0 and 1 without popping.
			InterfaceManager.hoverMode = 3;
			InterfaceManager.hoverGroup = ScriptState.intStack[--ScriptState.intSp];
			return 1;
		}
		if (opcode == 3137) {
			InterfaceManager.hoverMode = 2;
			InterfaceManager.hoverGroup = ScriptState.intStack[--ScriptState.intSp];
			return 1;
		}
		if (opcode == 3138) {
			InterfaceManager.hoverMode = 0;
			return 1;
		}
		if (opcode == 3139) {
			InterfaceManager.hoverMode = 1;
			return 1;
		}
		if (opcode == 3140) {
			InterfaceManager.hoverMode = 3;
			// The current or previous component is chosen by the same wide flag used elsewhere.
			// The component's id becomes the pending target in mode 3.
			InterfaceManager.hoverGroup = wide ? InterfaceManager.selectedComponent.id : InterfaceManager.hoveredComponent.id;
			return 1;
		}
		if (opcode == 3141) {
			int value = ScriptState.intStack[--ScriptState.intSp] == 1 ? 1 : 0;
			return 1;
		}
		if (opcode == 3142) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3143) {
			int value = ScriptState.intStack[--ScriptState.intSp] == 1 ? 1 : 0;
			return 1;
		}
		if (opcode == 3144) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3145) {
			return 1;
		}
		if (opcode == 3146) {
			int value = ScriptState.intStack[--ScriptState.intSp] == 1 ? 1 : 0;
			return 1;
		}
		if (opcode == 3147) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3148) {
			return 1;
		}
		if (opcode == 3149) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3150) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3151) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3152) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3153) {
			ScriptState.intStack[ScriptState.intSp++] = Client.gameClient.scrollLimit;
			return 1;
		}
		if (opcode == 3154) {
			ScriptState.intStack[ScriptState.intSp++] = ZoneHelper.getRegionCount();
			return 1;
		}
		if (opcode == 3155) {
			ScriptState.stringSp--;
			return 1;
		}
		if (opcode == 3156) {
			return 1;
		}
		if (opcode == 3157) {
			ScriptState.intSp -= 2;
			return 1;
		}
		if (opcode == 3158) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3159) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3160) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3161) {
			ScriptState.intSp--;
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3162) {
			ScriptState.intSp--;
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3163) {
			ScriptState.stringSp--;
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3164) {
			ScriptState.intSp--;
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			return 1;
		}
		if (opcode == 3165) {
			ScriptState.intSp--;
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3166) {
			ScriptState.intSp -= 2;
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3167) {
			ScriptState.intSp -= 2;
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		// Pops two ints and pushes nine empty strings.
		if (opcode == 3168) {
			ScriptState.intSp -= 2;
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			ScriptState.stringStack[ScriptState.stringSp++] = "";
			return 1;
		}
		if (opcode == 3169) {
			return 1;
		}
		if (opcode == 3170) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3171) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3172) {
			ScriptState.intSp--;
			return 1;
		}
		if (opcode == 3173) {
			ScriptState.intSp--;
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3174) {
			ScriptState.intSp--;
			return 1;
		}
		if (opcode == 3175) {
			ScriptState.intStack[ScriptState.intSp++] = 0;
			return 1;
		}
		if (opcode == 3176) {
			return 1;
		}
		if (opcode == 3177) {
			return 1;
		}
		if (opcode == 3178) {
			ScriptState.stringSp--;
			return 1;
		}
		if (opcode == 3179) {
			return 1;
		}
		if (opcode == 3180) {
			ScriptState.stringSp--;
			return 1;
		}
		// Takes the popped value as a 0..100 percent through setBrightnessLevel. executeSoundOp
		// also lists 3181 and routes it to the same setter.
		if (opcode == 3181) {
			setBrightnessLevel(ScriptState.intStack[--ScriptState.intSp]);
			return 1;
		}
		if (opcode == 3182) {
			ScriptState.intStack[ScriptState.intSp++] = getDefaultDeviceValue();
			return 1;
		}
		if (opcode == 3189) {
			int unused = ScriptState.intStack[--ScriptState.intSp];
			return 1;
		}
		return 2;
	}
	static final int getDefaultDeviceValue() {
		return 0;
	}
	/**
	 * Turns a 0..100 setting into a brightness factor and applies it to both Display and the
	 * current DisplayImpl. Afterwards ItemDefinition.spriteCache is cleared, so later lookups
	 * cannot return sprites cached under the old factor.
	 */
	static final void setBrightnessLevel(int value) {
        // The value is clamped to 0..100, then 0.5 + (100 - v) / 200 is computed. 100 gives 0.5,
        // 50 gives 0.75 and 0 gives 1.0, so higher settings give a smaller factor.
        float brightness = 0.5F + (100 - Math.max(Math.min(value, 100), 0)) / 200.0F;
        Display.setBrightness(brightness);
        ((DisplayImpl) Display.current.impl).setBrightness(brightness);
        ItemDefinition.spriteCache.clear();
    }
	public static int executeComponentActionOp(int opcode, ScriptContext context, boolean wide) {
		// Records whether an explicit id was popped, because 1350 reads a different argument
		// layout in that case.
		boolean hasExplicitId = false;
		Component component;
		if (opcode >= 2000) {
			opcode -= 1000;
			int componentId = ScriptState.intStack[--ScriptState.intSp];
			component = InterfaceManager.interfaceLoader.get(componentId);
			hasExplicitId = true;
		} else {
			component = wide ? InterfaceManager.selectedComponent : InterfaceManager.hoveredComponent;
		}
		if (opcode == 1300) {
			// The 1-based slot 1..10 becomes index 0..9. An out-of-range slot still pops the
			// string, so the string stack stays balanced.
			int i = ScriptState.intStack[--ScriptState.intSp] - 1;
			if (i >= 0 && i <= 9)
			    component.setAction(i, ScriptState.stringStack[--ScriptState.stringSp]);
			else
			    ScriptState.stringSp--;
			return 1;
		}
		if (opcode == 1301) {
			ScriptState.intSp -= 2;
			int componentId = ScriptState.intStack[ScriptState.intSp];
			int childIndex = ScriptState.intStack[ScriptState.intSp + 1];
			// Pops a component id and a child index. The child they name becomes this component's
			// dragParentFallback.
			component.dragParentFallback = InterfaceManager.interfaceLoader.getChild(componentId, childIndex);
			return 1;
		}
		if (opcode == 1302) {
			component.noScrollReset = ScriptState.intStack[--ScriptState.intSp] == 1;
			return 1;
		}
		if (opcode == 1303) {
			component.dragZoneSize = ScriptState.intStack[--ScriptState.intSp];
			return 1;
		}
		if (opcode == 1304) {
			component.dragThreshold = ScriptState.intStack[--ScriptState.intSp];
			return 1;
		}
		if (opcode == 1305) {
			try {
				component.opBase = ScriptState.stringStack[--ScriptState.stringSp];
			} catch (Exception ignore) {}
			return 1;
		}
		if (opcode == 1306) {
			component.targetVerb = ScriptState.stringStack[--ScriptState.stringSp];
			return 1;
		}
		if (opcode == 1307) {
			component.actions = null;
			return 1;
		}
		if (opcode == 1308) {
			component.hasActionFlag = ScriptState.intStack[--ScriptState.intSp] == 1;
			return 1;
		}
		if (opcode == 1309) {
			ScriptState.intSp--;
			return 1;
		}
		if (opcode == 1354) {
			ScriptState.intSp--;
			int i = ScriptState.intStack[ScriptState.intSp] - 1;
			if (i >= 0 && i <= 9)
			    InterfaceManager.blockKeyBinding(component, i);
			else
			    throw new RuntimeException();
			return 1;
		}
		if (opcode == 1355) {
			InterfaceManager.blockKeyBinding(component, 10);
			return 1;
		}
		if (opcode == 1353) {
			// The delay is on top and the initial delay beneath it. 1353 applies them to the fixed
			// binding index 10.
			int delay = ScriptState.intStack[--ScriptState.intSp];
			int initialDelay = ScriptState.intStack[--ScriptState.intSp];
			InterfaceManager.setKeyRepeatDelays(component, 10, delay, initialDelay);
			return 1;
		}
		if (opcode == 1350) {
			byte[] keyCodes = null;
			byte[] modifiers = null;
			// The implicit form always pops 10 ints, read as up to 5 (key code, modifiers)
			// pairs. The first pair with a negative key code ends the list. For example,
			// 3 2 5 1 -1 ... gives two pairs. The explicit-id form takes exactly one pair.
			if (!hasExplicitId) {
				ScriptState.intSp -= 10;
				int i;
				for (i = 0; i < 10; i += 2) {
					if (ScriptState.intStack[i + ScriptState.intSp] < 0)
					    break;
				}
				// Pairs are copied back to front into arrays of i/2 entries. Values are truncated
				// to bytes. If the first key code is negative, both arrays stay null.
				if (i > 0) {
					keyCodes = new byte[i / 2];
					modifiers = new byte[i / 2];
					i -= 2;
					for (; i >= 0; i -= 2) {
						keyCodes[i / 2] = (byte) ScriptState.intStack[i + ScriptState.intSp];
						modifiers[i / 2] = (byte) ScriptState.intStack[i + ScriptState.intSp + 1];
					}
				}
			} else {
				ScriptState.intSp -= 2;
				keyCodes = new byte[]{(byte) ScriptState.intStack[ScriptState.intSp]};
				modifiers = new byte[]{(byte) ScriptState.intStack[ScriptState.intSp + 1]};
			}
			// The 1-based binding slot sits beneath the key pairs and is popped last. Slot 1..10
			// becomes index 0..9; anything else throws after the pairs were consumed.
			int i = ScriptState.intStack[--ScriptState.intSp] - 1;
			if (i >= 0 && i <= 9)
			    InterfaceManager.setKeyBinding(component, i, keyCodes, modifiers);
			else
			    throw new RuntimeException();
			return 1;
		}
		if (opcode == 1351) {
			ScriptState.intSp -= 2;
			// 1351 binds exactly one key code and modifier pair to index 10, truncating both to
			// bytes.
			byte keyCode = (byte) ScriptState.intStack[ScriptState.intSp];
			byte modifiers = (byte) ScriptState.intStack[ScriptState.intSp + 1];
			InterfaceManager.setKeyBinding(component, 10, new byte[]{keyCode}, new byte[]{modifiers});
			return 1;
		}
		if (opcode == 1352) {
			ScriptState.intSp -= 3;
			// Pops slot (deepest), delay, then initial delay. The 1-based slot must be 1..10 or
			// the opcode throws.
			int i = ScriptState.intStack[ScriptState.intSp] - 1;
			int delay = ScriptState.intStack[ScriptState.intSp + 1];
			int initialDelay = ScriptState.intStack[ScriptState.intSp + 2];
			if (i >= 0 && i <= 9)
			    InterfaceManager.setKeyRepeatDelays(component, i, delay, initialDelay);
			else
			    throw new RuntimeException();
			return 1;
		}
		return 2;
	}
	static final void handleOpStringInt(String name, int value) {
	}
	static final void checkNotEmpty(String value) {
		if (!value.equals("")) {
		}
	}
	static final void resetState() {
	}
	static final void handleOpString(String message) {
	}
	public static int executeReservedOp7(int opcode, ScriptContext context, boolean wide) {
		return 2;
	}
	static void handleOpScriptRef(int scriptId, ComponentCallback scriptRef, boolean exec) {
	}
	public static int executeReservedOp8(int opcode, ScriptContext context, boolean wide) {
		return 2;
	}
	/**
	 * Returns 1 for every opcode without touching either stack. The other reserved handlers in
	 * this class return 2.
	 */
	public static int executeReservedOp9(int opcode, ScriptContext context, boolean wide) {
		return 1;
	}
}
