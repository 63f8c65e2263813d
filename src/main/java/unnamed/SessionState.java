package unnamed;

/**
 * What the server has told the client about the player's session that interfaces show.
 */
public class SessionState {

	/** The item id of the equipped weapon, -1 when none is. */
	public static int equippedWeaponId = -1;
}
