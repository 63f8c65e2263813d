package com.fenrobex.util.status;

/**
 * The crown shown beside a name in chat, given by the player's rights or game mode.
 */
public enum ChatCrown {
	YOUTUBER,
	SUPPORT,
	MODERATOR,
	ADMINISTRATOR,
	DEVELOPER,
	OWNER,
	TRAINED,
	REALISM,
	HC_REALISM,
	PKER,
}
