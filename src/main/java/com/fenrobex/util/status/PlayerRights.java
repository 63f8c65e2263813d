/*
 * Links each rank to its chat crown and turns a stored numeric id back into a rank by its ordinal.
 */
package com.fenrobex.util.status;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a player rights value.
 */
public enum PlayerRights {
	/**
	 * PLAYER has no crown, so getCrown returns null for it.
	 */
	PLAYER(null),
	YOUTUBER(ChatCrown.YOUTUBER),
	SUPPORT(ChatCrown.SUPPORT),
	MODERATOR(ChatCrown.MODERATOR),
	ADMINISTRATOR(ChatCrown.ADMINISTRATOR),
	DEVELOPER(ChatCrown.DEVELOPER),
	OWNER(ChatCrown.OWNER),
	;

	PlayerRights(final ChatCrown crown) {
		this.crown = crown;
	}

	private final ChatCrown crown;
	private static final Map<Integer, PlayerRights> RIGHTS = new HashMap<>();

	/*
	 * Maps each ordinal to its constant.
	 */
	static {
		for (PlayerRights rights : PlayerRights.values()) {
			RIGHTS.put(rights.ordinal(), rights);
		}
	}

	public ChatCrown getCrown() {
		return crown;
	}

	/**
	 * Ids are ordinals, so reordering constants changes which rank an id resolves to; ids outside
	 * 0 to 6 fall back to PLAYER.
	 */
	public static PlayerRights get(int id) {
		return RIGHTS.getOrDefault(id, PlayerRights.PLAYER);
	}
}
