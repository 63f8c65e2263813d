package com.fenrobex.js5.util;

/**
 * The groups of a config archive, by kind. Groups 5 (inventories) and 32 (hitsplats, base
 * animation sets) are named by number in the files.
 */
public enum Js5ConfigType {
	/**
	 * The ids have gaps (5 and 13 are absent), so use getId, never the ordinal, as the group
	 * number.
	 */
	UNDERLAY(1),
	OVERLAY(2),
	ENUM(3),
	OBJECT(4),
	NPC(6),
	ITEM(7),
	PARAMS(8),
	SEQUENCE(9),
	STRUCT(10),
	VARBIT(11),
	VARPLAYER(12),
	DBROW(14),
	DBTABLE(15);

	private final int id;

	Js5ConfigType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
