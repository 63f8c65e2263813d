/*
 * Builds a perk-tree screen from one background sprite and three side-by-side scrolling
 * containers, one per tree, each filled from the coordinate and icon tables held in the fields.
 * buildPerkMenu lays out each container in three stages: hover buttons placed by hand at chosen
 * slot rows, connector sprites among them, then a loop that puts a badge sprite and a "0" text
 * beside every slot row. Each tree keeps its own child index counter. The child count set on each
 * container is computed up front to match the number of setChild calls that follow. The offsetX
 * and offsetY values of 5 are shared by all three trees.
 */
package unnamed;

public class PerkTreeInterface extends InterfaceBuilder {

	// slayer
	final int[][] slayerSlotCoords = {
			{5, 15}, {48, 15}, {48, 65}, {5, 65}, {91, 15}, {48, 163}, {91, 163}, {91, 114}, {5, 114},  {5, 163}, {48, 212}
	};
	/**
	 * Each row holds two sprite ids that are passed together to addHoverButton. Rows are picked by
	 * explicit index in buildPerkMenu and do not follow the order of slayerSlotCoords, so for
	 * example row 4 is drawn at slot row 0.
	 */
	final int[][] slayerIconIds = {
			{2579, 2544}, {2615, 2614}, {2572, 2537}, {2591, 2556}, {2577, 2542}, {2590, 2555}, {2574, 2539}, {2575, 2540}, {2612, 2609}, {2613, 2610}, {2611, 2608}
	};
	/**
	 * Each offset is subtracted once from these positions, so {60, 35} lands at (55, 30), while
	 * the hunter and magic connectors subtract each offset twice.
	 */
	int[][] slayerConnectorCoords = {
			{60, 35}, {60, 102}, {18, 84}, {104, 50}
	};

	// hunter
	int[][] hunterSlotCoords = {
			{5, 15}, {48, 15}, {48, 65}, {5, 114}, {91, 15}, {91, 65}, {48, 65}, {91, 114}, {91, 163}, {48, 163}, {48, 212}
	};
	/**
	 * Holds ten icon rows, one per hunter button, while hunterSlotCoords has eleven rows, and the
	 * badge loop and size2 follow that longer table.
	 */
	int[][] hunterIconIds = {
			{2573, 2538}, {2580, 2545}, {2578, 2543}, {2634, 2629}, {2630, 2621}, {2633, 2624}, {2631, 2622}, {2632, 2623}, {2635, 2625}, {2637, 2627}
	};
	/**
	 * Used with offsetX and offsetY subtracted twice, so {23, 57} becomes (13, 47).
	 */
	int[][] hunterConnectorCoords = {
			{23, 57}, {109, 88}, {65, 107}
	};

	// magic
	int[][] magicSlotCoords = {
			{48, 15}, {48, 65}, {5, 65}, {5, 114}, {5, 212}, {91, 15}, {91, 65}, {91, 114}, {91, 163}, {91, 212}
	};
	/**
	 * Ten rows, matching the ten magicSlotCoords rows, but paired with them by explicit index
	 * rather than by position, e.g. row 6 is drawn at slot row 5.
	 */
	int[][] magicIconIds = {
			{2584, 2549}, {2588, 2553}, {2583, 2548}, {2589, 2554}, {2582, 2547}, {2648, 2639}, {2571, 2536}, {2649, 2640}, {2651, 2642}, {2656, 2646}
	};
	/**
	 * Both offsets are subtracted twice here as well, so {65, 40} is placed at (55, 30).
	 */
	int[][] magicConnectorCoords = {
			{23, 156}, {109, 88}, {65, 40}
	};
	
	public PerkTreeInterface() {
		super(94700);
	}

	/**
	 * Each add call is followed by a setChild that attaches lastId(), so each pair has to stay
	 * together and in order for every widget to land at its intended position.
	 */
	@Override
	public void buildPerkMenu() {
		// background
		addBackground(nextId(), 2619);
		setPosition(8, 35);
		
		// slayer
		int size = 15 + slayerSlotCoords.length * 2;
		Widget tab = addContainer(nextId());
		// The three tabs sit at x 23, 190 and 358 with the same y of 42, and at width 132 each
		// this leaves gaps of 35 and 36 pixels between them.
		setPosition(23, 42);
		tab.width = 132;
		tab.height = 256;
		// scrollHeight (300) is larger than height (256), so the tab scrolls by 44 pixels. That
		// leaves room for the lowest slots at y = 212 plus their badge.
		tab.scrollHeight = 300;
		// 15 counts the eleven hand-placed buttons and four connectors, and each of the eleven
		// slot rows adds a badge and a text, giving 15 + 22 = 37 children; adding or removing a
		// hand-placed child means changing this constant.
		tab.setChildCount(size);

		// index is the next free child slot of tab and every setChild call advances it, so after
		// the hand-placed part it is 15 and the loop fills slots 15 to 36.
		int index = 0;
		// Buttons are shifted up and left by these offsets, connectors by one or two times them,
		// and badges and texts down and right.
		int offsetY = 5;
		int offsetX = 5;
			
		//top icon
		addHoverButton(nextId(), slayerIconIds[4][0], slayerIconIds[4][1], 38, 38, "Slayers Apprentice");
		// A button at slot {5, 15} is drawn at (0, 10), the slot minus both offsets.
		tab.setChild(index++, lastId(), slayerSlotCoords[0][0] - offsetX, slayerSlotCoords[0][1] - offsetY);
		//first icon
		addHoverButton(nextId(), slayerIconIds[5][0], slayerIconIds[5][1], 38, 38, "Slayers Diety");
		tab.setChild(index++, lastId(), slayerSlotCoords[5][0] - offsetX, slayerSlotCoords[5][1] - offsetY);
		//first conn
		addSprite(nextId(), 2606);
		tab.setChild(index++, lastId(), slayerConnectorCoords[1][0] - offsetX, slayerConnectorCoords[1][1] - offsetY);
		//mdidle icon
		addHoverButton(nextId(), slayerIconIds[2][0], slayerIconIds[2][1], 38, 38, "Diecide");
		tab.setChild(index++, lastId(), slayerSlotCoords[2][0] - offsetX, slayerSlotCoords[2][1] - offsetY);
		//mdidle conn
		addSprite(nextId(), 2607);
		tab.setChild(index++, lastId(), slayerConnectorCoords[0][0] - offsetX, slayerConnectorCoords[0][1] - offsetY);
		//second icon
		addHoverButton(nextId(), slayerIconIds[1][0], slayerIconIds[1][1], 38, 38, "Slayers Associate");
		tab.setChild(index++, lastId(), slayerSlotCoords[1][0] - offsetX, slayerSlotCoords[1][1] - offsetY);
		//sixth
		addHoverButton(nextId(), slayerIconIds[7][0], slayerIconIds[7][1], 38, 38, "Vampyristic");
		tab.setChild(index++, lastId(), slayerSlotCoords[7][0] - offsetX, slayerSlotCoords[7][1] - offsetY);
		//ninth
		addHoverButton(nextId(), slayerIconIds[9][0], slayerIconIds[9][1], 38, 38, "Recondition");
		// Icon row 9 goes to slot row 8 here, and the next button pairs icon row 0 with slot row
		// 10.
		tab.setChild(index++, lastId(), slayerSlotCoords[8][0] - offsetX, slayerSlotCoords[8][1] - offsetY);
		//thrid conn
		addSprite(nextId(), 2607);
		tab.setChild(index++, lastId(), slayerConnectorCoords[2][0] - offsetX, slayerConnectorCoords[2][1] - offsetY);
		//knight
		addHoverButton(nextId(), slayerIconIds[0][0], slayerIconIds[0][1], 38, 38, "Knighthood");
		tab.setChild(index++, lastId(), slayerSlotCoords[10][0] - offsetX, slayerSlotCoords[10][1] - offsetY);
		//fourth conn
		addSprite(nextId(), 2606);
		tab.setChild(index++, lastId(), slayerConnectorCoords[3][0] - offsetX, slayerConnectorCoords[3][1] - offsetY);
		//thrid icon
		addHoverButton(nextId(), slayerIconIds[3][0], slayerIconIds[3][1], 38, 38, "Berserker");
		tab.setChild(index++, lastId(), slayerSlotCoords[4][0] - offsetX, slayerSlotCoords[4][1] - offsetY);
		//fifth
		addHoverButton(nextId(), slayerIconIds[6][0], slayerIconIds[6][1], 38, 38, "Bloodlust");
		tab.setChild(index++, lastId(), slayerSlotCoords[6][0] - offsetX, slayerSlotCoords[6][1] - offsetY);
		//9
		addHoverButton(nextId(), slayerIconIds[8][0], slayerIconIds[8][1], 38, 38, "Clarity");
		tab.setChild(index++, lastId(), slayerSlotCoords[9][0] - offsetX, slayerSlotCoords[9][1] - offsetY);
		//final
		addHoverButton(nextId(), slayerIconIds[10][0], slayerIconIds[10][1], 38, 38, "Revitalize");
		// This last button fills slot row 3, so all eleven slayer slot rows now carry a button.
		tab.setChild(index++, lastId(), slayerSlotCoords[3][0] - offsetX, slayerSlotCoords[3][1] - offsetY);
				
		// Runs over every slot row regardless of which button sits there, so badge positions
		// follow slayerSlotCoords alone.
		for (int slot = 0; slot < slayerSlotCoords.length; slot++) {
			//background
			addSprite(nextId(), 2620);
			// The badge is moved right by 20 and down by 17 from the slot point; for slot {5, 15}
			// that is (25, 32), inside the 38 by 38 button drawn at (0, 10).
			tab.setChild(index++, lastId(), slayerSlotCoords[slot][0] + offsetX + 15, slayerSlotCoords[slot][1] + offsetY + 12);
			//points needed
			addText(nextId(), "0", fonts, 0,
					16777215, true, true);
			// The text sits 8 right of and 4 below its badge, so for slot {5, 15} it lands at (33,
			// 36).
			tab.setChild(index++, lastId(), slayerSlotCoords[slot][0] + offsetX + 23, slayerSlotCoords[slot][1] + offsetY + 16);
		}
		
		
		// hunter
				int size2 = 13 + hunterSlotCoords.length * 2;
				Widget tab2 = addContainer(nextId());
				setPosition(190, 42);
				tab2.width = 132;
				tab2.height = 256;
				tab2.scrollHeight = 300;
				// 13 covers ten buttons and three connectors, and the eleven slot rows add 22
				// badge and text children, 35 in total.
				tab2.setChildCount(size2);

				// A separate counter starting at 0 because tab2 has its own child list, while
				// offsetX and offsetY are reused from the slayer tab.
				int index2 = 0;
				
					
				//top icon
				addHoverButton(nextId(), hunterIconIds[0][0], hunterIconIds[0][1], 38, 38, "Scavenger");
				// The first hunter button uses icon row 0 but slot row 3, so it is drawn at (0,
				// 109).
				tab2.setChild(index2++, lastId(), hunterSlotCoords[3][0] - offsetX, hunterSlotCoords[3][1] - offsetY);
				//first
				addHoverButton(nextId(), hunterIconIds[1][0], hunterIconIds[1][1], 38, 38, "Last Stand");
				tab2.setChild(index2++, lastId(), hunterSlotCoords[1][0] - offsetX, hunterSlotCoords[1][1] - offsetY);
				//second
				addHoverButton(nextId(), hunterIconIds[8][0], hunterIconIds[8][1], 38, 38, "Cardiac");
				tab2.setChild(index2++, lastId(), hunterSlotCoords[9][0] - offsetX, hunterSlotCoords[9][1] - offsetY);
				//conn
				addSprite(nextId(), 2606);
				// Subtracting each offset twice puts {65, 107} at (55, 97), the same point the
				// slayer tab uses for its connector at {60, 102}.
				tab2.setChild(index2++, lastId(), hunterConnectorCoords[2][0] - offsetX - offsetX, hunterConnectorCoords[2][1] - offsetY - offsetY);
				//third icon
				addHoverButton(nextId(), hunterIconIds[2][0], hunterIconIds[2][1], 38, 38, "Deadshot");
				tab2.setChild(index2++, lastId(), hunterSlotCoords[0][0] - offsetX, hunterSlotCoords[0][1] - offsetY);
				//third
				addHoverButton(nextId(), hunterIconIds[3][0], hunterIconIds[3][1], 38, 38, "Precision");
				tab2.setChild(index2++, lastId(), hunterSlotCoords[4][0] - offsetX, hunterSlotCoords[4][1] - offsetY);
				//third conn
				addSprite(nextId(), 2606);
				tab2.setChild(index2++, lastId(), hunterConnectorCoords[0][0] - offsetX - offsetX, hunterConnectorCoords[0][1] - offsetY - offsetY);
				//fourth
				addHoverButton(nextId(), hunterIconIds[5][0], hunterIconIds[5][1], 38, 38, "Piecing Bleed");
				tab2.setChild(index2++, lastId(), hunterSlotCoords[6][0] - offsetX, hunterSlotCoords[6][1] - offsetY);
				//5
				addHoverButton(nextId(), hunterIconIds[6][0], hunterIconIds[6][1], 38, 38, "Toxologist");
				tab2.setChild(index2++, lastId(), hunterSlotCoords[7][0] - offsetX, hunterSlotCoords[7][1] - offsetY);
				//second conn
				addSprite(nextId(), 2607);
				tab2.setChild(index2++, lastId(), hunterConnectorCoords[1][0] - offsetX - offsetX, hunterConnectorCoords[1][1] - offsetY - offsetY);
				//4
				addHoverButton(nextId(), hunterIconIds[4][0], hunterIconIds[4][1], 38, 38, "Triple Threat");
				tab2.setChild(index2++, lastId(), hunterSlotCoords[5][0] - offsetX, hunterSlotCoords[5][1] - offsetY);
				//6
				addHoverButton(nextId(), hunterIconIds[7][0], hunterIconIds[7][1], 38, 38, "Poison Dart");
				tab2.setChild(index2++, lastId(), hunterSlotCoords[8][0] - offsetX, hunterSlotCoords[8][1] - offsetY);
				//7
				addHoverButton(nextId(), hunterIconIds[9][0], hunterIconIds[9][1], 38, 38, "Explosive Shot");
				// Slot row 10 at {48, 212} puts this button at (43, 207), the lowest one in this
				// tab.
				tab2.setChild(index2++, lastId(), hunterSlotCoords[10][0] - offsetX, hunterSlotCoords[10][1] - offsetY);
							
						
						
				// Uses the eleven hunterSlotCoords rows, not the ten icon rows, matching the
				// length used in size2.
				for (int slot2 = 0; slot2 < hunterSlotCoords.length; slot2++) {
					//background
					addSprite(nextId(), 2620);
					tab2.setChild(index2++, lastId(), hunterSlotCoords[slot2][0] + offsetX + 15, hunterSlotCoords[slot2][1] + offsetY + 12);
					//points needed
					addText(nextId(), "0", fonts, 0,
							16777215, true, true);
					tab2.setChild(index2++, lastId(), hunterSlotCoords[slot2][0] + offsetX + 23, hunterSlotCoords[slot2][1] + offsetY + 16);
				}
				
				
				// magic
				int size3 = 13 + magicSlotCoords.length * 2;
				Widget tab3 = addContainer(nextId());
				setPosition(358, 42);
				tab3.width = 132;
				tab3.height = 256;
				tab3.scrollHeight = 300;
				// 13 covers ten buttons and three connectors, and the ten slot rows add 20 badge
				// and text children, 33 in total.
				tab3.setChildCount(size3);

				int index3 = 0;
				
					
				//top icon
				addHoverButton(nextId(), magicIconIds[1][0], magicIconIds[1][1], 38, 38, "Gravity Grasp");
				tab3.setChild(index3++, lastId(), magicSlotCoords[1][0] - offsetX, magicSlotCoords[1][1] - offsetY);
				//first
				addHoverButton(nextId(), magicIconIds[2][0], magicIconIds[2][1], 38, 38, "Radiant");
				tab3.setChild(index3++, lastId(), magicSlotCoords[2][0] - offsetX, magicSlotCoords[2][1] - offsetY);
				//second
				addHoverButton(nextId(), magicIconIds[4][0], magicIconIds[4][1], 38, 38, "Borealis");
				tab3.setChild(index3++, lastId(), magicSlotCoords[4][0] - offsetX, magicSlotCoords[4][1] - offsetY);
				//conn first
				addSprite(nextId(), 2606);
				// As in the hunter tab, both offsets are subtracted twice, so {23, 156} goes to
				// (13, 146).
				tab3.setChild(index3++, lastId(), magicConnectorCoords[0][0] - offsetX - offsetX, magicConnectorCoords[0][1] - offsetY - offsetY);
				//third icon
				addHoverButton(nextId(), magicIconIds[3][0], magicIconIds[3][1], 38, 38, "Celestial Cascade");
				tab3.setChild(index3++, lastId(), magicSlotCoords[3][0] - offsetX, magicSlotCoords[3][1] - offsetY);
				//icon fourth
				addHoverButton(nextId(), magicIconIds[6][0], magicIconIds[6][1], 38, 38, "Soul Drain");
				// Icon row 6 is drawn at slot row 5 here and, two buttons later, icon row 5 at
				// slot row 6.
				tab3.setChild(index3++, lastId(), magicSlotCoords[5][0] - offsetX, magicSlotCoords[5][1] - offsetY);
				//icon 5
				addHoverButton(nextId(), magicIconIds[7][0], magicIconIds[7][1], 38, 38, "Runic Surge");
				tab3.setChild(index3++, lastId(), magicSlotCoords[7][0] - offsetX, magicSlotCoords[7][1] - offsetY);
				//conn
				addSprite(nextId(), 2607);
				tab3.setChild(index3++, lastId(), magicConnectorCoords[1][0] - offsetX - offsetX, magicConnectorCoords[1][1] - offsetY - offsetY);
				//icon 6
				addHoverButton(nextId(), magicIconIds[5][0], magicIconIds[5][1], 38, 38, "Illusionary");
				tab3.setChild(index3++, lastId(), magicSlotCoords[6][0] - offsetX, magicSlotCoords[6][1] - offsetY);
				//icon 8
				addHoverButton(nextId(), magicIconIds[8][0], magicIconIds[8][1], 38, 38, "Venomous Veil");
				tab3.setChild(index3++, lastId(), magicSlotCoords[8][0] - offsetX, magicSlotCoords[8][1] - offsetY);
				//icon9
				addHoverButton(nextId(), magicIconIds[9][0], magicIconIds[9][1], 38, 38, "Necrotic Nova");
				tab3.setChild(index3++, lastId(), magicSlotCoords[9][0] - offsetX, magicSlotCoords[9][1] - offsetY);
				//conn 10
				addSprite(nextId(), 2607);
				tab3.setChild(index3++, lastId(), magicConnectorCoords[2][0] - offsetX - offsetX, magicConnectorCoords[2][1] - offsetY - offsetY);
				//icon10
				addHoverButton(nextId(), magicIconIds[0][0], magicIconIds[0][1], 38, 38, "Blighted Blessing");
				// Icon row 0 fills slot row 0 last, after which all ten magic slot rows carry a
				// button.
				tab3.setChild(index3++, lastId(), magicSlotCoords[0][0] - offsetX, magicSlotCoords[0][1] - offsetY);
				
						
				// These badges and texts fill children 13 to 32 of tab3.
				for (int slot3 = 0; slot3 < magicSlotCoords.length; slot3++) {
					//background
					addSprite(nextId(), 2620);
					tab3.setChild(index3++, lastId(), magicSlotCoords[slot3][0] + offsetX + 15, magicSlotCoords[slot3][1] + offsetY + 12);
					//points needed
					addText(nextId(), "0", fonts, 0,
							16777215, true, true);
					// For the lowest slots at y = 212 the text lands at y = 233.
					tab3.setChild(index3++, lastId(), magicSlotCoords[slot3][0] + offsetX + 23, magicSlotCoords[slot3][1] + offsetY + 16);
				}
	}
	
	
	
}
