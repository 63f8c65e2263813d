package unnamed;

/**
 * The script op groups by range (see InterfaceManager.runScriptOpcode). Until the ops come with
 * the scripts (issue 13: each is a ScriptOpcodes.executeXxx), every group answers 2 (unknown).
 */
public class ScriptHandlers {

	/** The target flags of a click mask: bits 11 to 16. */
	public static int getTargetFlags(int clickMask) {
		return clickMask >> 11 & 63;
	}

	public static int runSetOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runSetObjectOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runSetActionOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runSetListenerOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runGetPositionOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runGetPropertyOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runGetObjectOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runGetActionOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runMiscComponentOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runActiveComponentOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runIfGetPositionOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runIfGetPropertyOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runIfGetObjectOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runIfGetActionOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runClientOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runSoundOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runGameStateOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runEnumOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runSocialOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runFriendOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runChatOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runClanOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runMathOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runStringOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runItemOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runChatLogOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runInputOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runCameraOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runLoginOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runSettingsOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runTimeOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runWorldMapOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runNpcOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runDbOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runPlayerOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runExtraOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runTableOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runParamOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runMiscOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runCustomOps(int opcode, ScriptContext script, boolean wide) { return 2; }
	public static int runHookOps(int opcode, ScriptContext script, boolean wide) { return 2; }
}
