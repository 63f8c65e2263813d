/*
 * Builds the tracker screen with the same header as the logs screen, three column headings, and
 * four scrolling containers that each get 50 placeholder text rows. Every container follows one
 * pattern: create on root, position, size, set capacity, then loop adding text to root and moving
 * it into the next slot by lastId(). The slot takes whatever lastId() returns at that moment, so
 * nothing may be added between a text and its addChild.
 */
package unnamed;

public class CryptoTrackerPanel extends BaseWidget {

    public CryptoTrackerPanel() {
        super(CryptoInterfaceIds.cryptoTrackerId);
    }

    @Override public void buildInterface() {

        setSprite(root(), CryptoInterfaceIds.trackerTabSpriteA);
        setPosition(6, 15);

        setSprite(root(), CryptoInterfaceIds.trackerTabSpriteB);
        setPosition(18, 23);

        addText(root(), "Crypto Tracker", font, 2, 0xff8624, true, true);

        setPosition(251, 24);
        addIconButton(root(), 24, 25, false);

        setPosition(488, 24);
        addInputField(root(), 16, 0xeeeeee, "Search player", 125, 15, false, true, "[A-Za-z0-9 ]");

        setPosition(35, 57);
        addText(root(), "Tax Statistics", font, 0, 0xff8624, true, true);

        setPosition(253, 60);
        addText(root(), "Statistics", font, 0, 0xff8624, true, true);

        setPosition(418, 60);
        addText(root(), "Expenditure", font, 0, 0xff8624, true, true);

        // Because each position follows its element, this places the Expenditure heading at (253,
        // 190), just above the container that starts at y 206.
        setPosition(253, 190);

        int gridCount = 50;
        // gridSize serves as the capacity of all four containers, and each is filled by a 50-step
        // loop.
        int gridSize = gridCount;

        Widget panelAccounts = createContainer(root());
        setPosition(23, 83);
        panelAccounts.width = 133;
        panelAccounts.height = 225;
        panelAccounts.scrollHeight = 1150;
        panelAccounts.setCapacity(gridSize);

        int rowY = 3;
        int slot = 0;
        for (int i = 0; i < gridCount; i++) {
            addText(root(), "Tundrafox: 69,420", font, 0, 0xff8624, false, true);
            panelAccounts.addChild(slot++, lastId(), 5, 2 + rowY);
            rowY += 15;
        }

        Widget panelStats1 = createContainer(root());
        setPosition(185, 76);
        panelStats1.width = 130;
        panelStats1.height = 102;
        // The stats boxes are only 102 high but keep the 1150 scroll height; 50 rows at step 15
        // end at y 740.
        panelStats1.scrollHeight = 1150;
        panelStats1.setCapacity(gridSize);

        rowY = 3;
        slot = 0;
        for (int i = 0; i < gridCount; i++) {
            addText(root(), "Tundrafox: 69,420", font, 0, 0xff8624, false, true);
            panelStats1.addChild(slot++, lastId(), 5, 2 + rowY);
            rowY += 15;
        }

        // The tall right column ends level with the account list: 76 + 232 = 308 and 83 + 225 =
        // 308.
        Widget panelStats2 = createContainer(root());
        setPosition(344, 76);
        panelStats2.width = 140;
        panelStats2.height = 232;
        panelStats2.scrollHeight = 1150;
        panelStats2.setCapacity(gridSize);

        rowY = 3;
        slot = 0;
        for (int i = 0; i < gridCount; i++) {
            addText(root(), "Tundrafox: 69,420", font, 0, 0xff8624, false, true);
            panelStats2.addChild(slot++, lastId(), 5, 2 + rowY);
            rowY += 15;
        }

        Widget panelStats3 = createContainer(root());
        // Sits below the first stats box, which ends at 76 + 102 = 178, leaving room for the
        // heading at y 190.
        setPosition(185, 206);
        panelStats3.width = 130;
        panelStats3.height = 102;
        panelStats3.scrollHeight = 1150;
        panelStats3.setCapacity(gridSize);

        rowY = 3;
        slot = 0;
        for (int i = 0; i < gridCount; i++) {
            addText(root(), "Tundrafox: 69,420", font, 0, 0xff8624, false, true);
            panelStats3.addChild(slot++, lastId(), 5, 2 + rowY);
            rowY += 15;
        }

    }
}
