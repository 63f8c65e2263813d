/*
 * Checks rights lookups: id 3 gives the moderator crown, id 7 gives PLAYER, -1 gives no crown, and
 * game-mode id 3 gives PKER.
 */
package com.fenrobex.util.status;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class RightsTest {

	@Test
	void rightsIdsGiveTheirChatCrowns() {
		assertEquals(ChatCrown.MODERATOR, PlayerRights.get(3).getCrown());
		assertEquals(PlayerRights.PLAYER, PlayerRights.get(7));
		assertNull(PlayerRights.get(-1).getCrown());
		assertEquals(ChatCrown.PKER, GameModeRights.getRights().get(3).getCrown());
	}
}
