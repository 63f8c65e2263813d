package unnamed;

import com.fenrobex.Client;

/**
 * The map regions (64 by 64 tiles) the loaded scene of 104 by 104 tiles covers.
 */
public class ZoneHelper {
	public static int getRegionCount() {
		int baseX = Client.gameClient.getBaseX(), baseY = Client.gameClient.getBaseY();
		// For example, with baseX 3200: (3303 >> 6) - (3200 >> 6) + 1 = 51 - 50 + 1 = 2 regions
		// across. Each axis spans 2 or 3, so the count is 4 to 9.
		return ((baseX + 103 >> 6) - (baseX >> 6) + 1) * ((baseY + 103 >> 6) - (baseY >> 6) + 1);
	}
}
