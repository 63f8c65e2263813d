/*
 * Links each game mode to the chat crown it displays, and lets a mode be found by its ordinal
 * through a map filled once when the enum loads.
 */
package com.fenrobex.util.status;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a game mode rights value.
 */
public enum GameModeRights {
	TRAINED(ChatCrown.TRAINED),
	REALISM(ChatCrown.REALISM),
	HC_REALISM(ChatCrown.HC_REALISM),
	/**
	 * NORMAL shows the PKER crown rather than a crown of its own name.
	 */
	NORMAL(ChatCrown.PKER),
	;

	GameModeRights(final ChatCrown crown) {
		this.crown = crown;
	}

	private final ChatCrown crown;
	public final static GameModeRights[] VALUES = GameModeRights.values();
	private static final Map<Integer, GameModeRights> RIGHTS = new HashMap<>();

	/*
	 * Maps each ordinal to its constant.
	 */
	static {
		for (GameModeRights rights : VALUES) {
			RIGHTS.put(rights.ordinal(), rights);
		}
	}

	public ChatCrown getCrown() {
		return crown;
	}

	public static GameModeRights[] getVALUES() {
		return VALUES;
	}

	/**
	 * Keys run 0 to 3 in declaration order, so a lookup of any other key on this map returns null.
	 */
	public static Map<Integer, GameModeRights> getRights() {
		return RIGHTS;
	}

}
