/*
 * Forwards each op range's call from the interpreter to one ScriptOpcodes group, passing the
 * opcode, the running script and the wide flag through unchanged and returning that group's status
 * as its own. The class keeps no state, so the forwarders can be called in any order and from any
 * range, and what an op does lives wholly in the ScriptOpcodes method it reaches. Nine ranges
 * never reach ScriptOpcodes and return the unknown status at once.
 */
package unnamed;

/**
 * The script op groups by range (see InterfaceManager.runScriptOpcode), each the ScriptOpcodes
 * group of its ops; a range the client has no ops in answers 2 (unknown).
 */
public class ScriptHandlers {

	/**
	 * The wide flag is handed on untouched, so only the ScriptOpcodes group decides what it
	 * changes for an op.
	 */
	public static int runSetOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeComponentSetPropertyOp(opcode, script, wide); }
	public static int runSetObjectOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeComponentSetObjectOp(opcode, script, wide); }
	public static int runSetActionOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeComponentActionOp(opcode, script, wide); }
	public static int runSetListenerOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeComponentScriptOp(opcode, script, wide); }
	/**
	 * Each getter range maps one to one onto a ScriptOpcodes component group, so changing a target
	 * here moves every op of that range to another group at once.
	 */
	public static int runGetPositionOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeComponentPosOp(opcode, script, wide); }
	public static int runGetPropertyOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeComponentGetPropertyOp(opcode, script, wide); }
	public static int runGetObjectOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeComponentGetObjectOp(opcode, script, wide); }
	public static int runGetActionOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeComponentGetActionOp(opcode, script, wide); }
	public static int runMiscComponentOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeComponentSendOp(opcode, script, wide); }
	public static int runActiveComponentOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeComponentLayoutOp(opcode, script, wide); }
	/**
	 * The if-prefixed ranges go to the ById and PosSafe groups rather than to the groups the
	 * forwarders above call, which keeps these two sets of getters separate.
	 */
	public static int runIfGetPositionOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeComponentPosSafeOp(opcode, script, wide); }
	public static int runIfGetPropertyOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeComponentGetPropertyByIdOp(opcode, script, wide); }
	public static int runIfGetObjectOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeComponentGetObjectByIdOp(opcode, script, wide); }
	public static int runIfGetActionOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeComponentGetActionByIdOp(opcode, script, wide); }
	public static int runClientOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeClientOp(opcode, script, wide); }
	public static int runSoundOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeSoundOp(opcode, script, wide); }
	public static int runGameStateOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeClientStateOp(opcode, script, wide); }
	public static int runEnumOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeEnumOp(opcode, script, wide); }
	/**
	 * This range and the three below answer 2 without touching the script or its operands, so
	 * every op in them counts as unknown to the caller.
	 */
	public static int runSocialOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runFriendOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runChatOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runClanOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runMathOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeMathOp(opcode, script, wide); }
	public static int runStringOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeStringOp(opcode, script, wide); }
	public static int runItemOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeItemOp(opcode, script, wide); }
	/**
	 * A forwarder's name need not match its group: input ops reach executeMiscOp here and time ops
	 * reach executeDisplayOp below, so trace an op by the call, not by the name.
	 */
	public static int runClientStringOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeClientStringOp(opcode, script, wide); }
	public static int runInputOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeMiscOp(opcode, script, wide); }
	public static int runCameraOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeCameraOp(opcode, script, wide); }
	public static int runSceneDetailOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeSceneDetailOp(opcode, script, wide); }
	public static int runViewportOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeViewportOp(opcode, script, wide); }
	public static int runTimeOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeDisplayOp(opcode, script, wide); }
	/**
	 * World map ops, like the player, extra, param and hook ranges below, are answered with 2
	 * directly.
	 */
	public static int runWorldMapOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runNpcOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeNpcOp(opcode, script, wide); }
	public static int runObjOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeObjOp(opcode, script, wide); }
	public static int runPlayerOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runExtraOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runRenderOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeRenderOp(opcode, script, wide); }
	public static int runParamOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	/**
	 * Misc ops reach executeMuteOp and database ops below reach executeDbTableOp, again by call
	 * rather than by name.
	 */
	public static int runMiscOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeMuteOp(opcode, script, wide); }
	public static int runDbOps(int opcode, ScriptContext script, boolean wide) { return ScriptOpcodes.executeDbTableOp(opcode, script, wide); }
	/**
	 * Any new forwarder keeps this same signature, an opcode, a script and a wide flag in and a
	 * status out, so it matches the others.
	 */
	public static int runHookOps(int opcode, ScriptContext script, boolean wide) { return 2; }
}
