/*
 * Builds every interface panel once and checks the widgets they leave in the shared widget tables:
 * panel id ranges never overlap and chain on from each other, children sit at set offsets under
 * the right parent, settings get one row each, and two panels' handlers change their widgets as
 * expected. The tests read Widget.get, Widget.cache and Widget.widgets, expecting them filled once
 * buildPanels has run.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.Client;
import com.fenrobex.model.settings.SettingData;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PanelsTest {

	static InterfaceBuilder[] panels;

	@BeforeAll
	static void buildAtStart() {
		panels = InterfaceBuilder.buildPanels(Client.fonts);
	}

	@Test
	void panelsKeepTheirOwnIdsAndPlaceTheirChildren() {
		for (InterfaceBuilder a : panels) {
			for (InterfaceBuilder b : panels) {
				// Two panels' ranges from rootId to lastId must not overlap; each pair is checked
				// both ways, and a panel against itself is skipped.
				assertTrue(a == b || a.lastId() < b.rootId || b.lastId() < a.rootId,
						a.getClass().getSimpleName() + " and " + b.getClass().getSimpleName() + " share ids");
			}
		}
		// The first child is root + 1, and the root ids chain on from the panel before.
		assertEquals(FireOfExchangePanel.screenId - 1, panel(PrayerInterface.class).lastId());
		assertEquals(new SelectionPanel().rootId - 1, panel(FireOfExchangePanel.class).lastId());
		Widget fire = Widget.get(FireOfExchangePanel.screenId);
		// Only the first three children of the exchange screen are pinned down, by id and
		// position.
		assertArrayEquals(new int[] { 92178, 92179, 92180 }, java.util.Arrays.copyOf(fire.childIds, 3));
		assertArrayEquals(new int[] { 80, 217, 423 }, java.util.Arrays.copyOf(fire.childOffsetX, 3));
		assertArrayEquals(new int[] { 85, 95, 92 }, java.util.Arrays.copyOf(fire.childOffsetY, 3));
		Widget prayer = Widget.get(PrayerInterface.INTERFACE_ID);
		assertEquals(92108, prayer.childIds[0]);
		assertEquals(8, prayer.childOffsetX[0]);
		assertEquals(8, prayer.childOffsetY[0]);
		// Each prayer's glow names that prayer, as its button does; the six labels stand apart.
		for (int i = 0; i < 20; i++) {
			// Prayers take three ids each, the glow first and the button right after it.
			assertEquals(Widget.get(92108 + i * 3).tooltip, Widget.get(92109 + i * 3).tooltip);
		}
		int slots = prayer.childOffsetX.length;
		// The six labels are the last six children of the prayer root.
		assertArrayEquals(new int[] { 10, 30, 50, 87, 125, 164 }, java.util.Arrays.copyOfRange(prayer.childOffsetX, slots - 6, slots));
		// A container's children sit in its own slots, not on the root.
		Widget perkTab = Widget.get(94702);
		assertEquals(15 + 11 * 2, perkTab.childIds.length);
		assertEquals(94703, perkTab.childIds[0]);
		assertEquals(0, perkTab.childOffsetX[0]);
		assertEquals(10, perkTab.childOffsetY[0]);
	}

	/**
	 * Finds a built panel by exact class, so a subclass would not match.
	 */
	static InterfaceBuilder panel(Class<?> type) {
		for (InterfaceBuilder panel : panels) {
			if (panel.getClass() == type) {
				return panel;
			}
		}
		throw new AssertionError(type + " is not built at start");
	}

	@Test
	void settingsPanelHasOneRowPerSetting() {
		int settings = SettingData.values().length;
		Widget scroll = Widget.get(50010);
		// Two children per setting, and 20 pixels a row plus 5 of scroll height: 10 settings give
		// 20 children and 205.
		assertEquals(settings * 2, scroll.childIds.length);
		assertEquals(settings * 20 + 5, scroll.scrollHeight);
		// The second-last child is the last setting's entry, 50301 plus its index.
		assertEquals(50301 + settings - 1, scroll.childIds[settings * 2 - 2]);
	}

	@Test
	void accountStatsPageFollowsTheChosenButton() {
		// The four select buttons stand apart on the 190 px tab.
		int[] buttonX = java.util.Arrays.copyOfRange(Widget.cache[10220].childOffsetX, 1, 5);
		// Children 1 to 4 of widget 10220 are the buttons; their x offsets must be four different
		// values under 190.
		assertEquals(4, java.util.Arrays.stream(buttonX).filter(x -> x < 190).distinct().count());
		assertEquals(32571, Widget.cache[10220].childIds[5]);
		// Clicking button 10404 swaps child 5 from 32571 to 32541; resetting restores it and
		// leaves 10407 toggled, not 10404.
		AccountStatsPanel.handleSelectClick(10404);
		assertEquals(32541, Widget.cache[10220].childIds[5]);
		AccountStatsPanel.resetSelectSprite();
		assertEquals(32571, Widget.cache[10220].childIds[5]);
		assertTrue(Widget.cache[10407].toggled && !Widget.cache[10404].toggled);
	}

	@Test
	void pulseFadesTheFullBarOnlyWhileOpen() {
		Client.openInterfaceId = -1;
		// With no interface open the pulse leaves the bar's highlight at 0.
		PulsingInterface.tickPulse();
		assertEquals(0, Widget.widgets[75004].barHighlight);
		Client.openInterfaceId = 75000;
		PulsingInterface.tickPulse();
		assertEquals(151, Widget.widgets[75004].barHighlight);
		// Resets the open interface so later tests start with none.
		Client.openInterfaceId = -1;
	}
}
