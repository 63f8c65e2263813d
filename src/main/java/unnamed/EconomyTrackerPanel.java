/*
 * Builds the economy tracker with the logs screen's header and two-container layout. The account
 * rows carry a View action, and the entries are fixed-size text boxes instead of wrapped text.
 */
package unnamed;

public class EconomyTrackerPanel extends BaseWidget {

    public EconomyTrackerPanel() {
        super(EconomyInterfaceIds.economyTrackerId);
    }

    @Override public void buildInterface() {

        setSprite(root(), EconomyInterfaceIds.economyTabSpriteA);
        setPosition(6, 15);

        setSprite(root(), EconomyInterfaceIds.economyTabSpriteB);
        setPosition(17, 25);

        addText(root(), "Economy Tracker", font, 2, 0xff8624, true, true);

        setPosition(251, 24);
        addIconButton(root(), 24, 25, false);

        setPosition(488, 24);
        addInputField(root(), 16, 0xeeeeee, "Search player", 125, 15, false, true, "[A-Za-z0-9 ]");

        setPosition(33, 57);

        int gridCount = 50;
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
            // Each account row offers a View action; rows step 15 from y 5, as in the logs panel.
            addTextWithAction(root(), "Tundrafox: 69,420", "View", font, 0, 0xff8624, false, true, 130);
            panelAccounts.addChild(slot++, lastId(), 4, 2 + rowY);
            rowY += 15;
        }

        Widget panelItems = createContainer(root());
        setPosition(183, 57);
        panelItems.width = 301;
        panelItems.height = 251;
        panelItems.scrollHeight = 1700;
        panelItems.setCapacity(gridSize);

        rowY = 3;
        slot = 0;
        for (int i = 0; i < gridCount; i++) {
            // Boxes are 303 by 32 and rows step 34, leaving a 2-pixel gap; the last row starts at
            // y 5 + 49 * 34 = 1671, against a scroll height of 1700.
            addTextBox(root(), "03-07-24 | 05:24PM: 69,420 $SCAPE from: Gambling with Marlows penis", font, 0, 0xff8624, true, 303, 32, 0, 0, 16);
            panelItems.addChild(slot++, lastId(), 4, 2 + rowY);
            rowY += 34;
        }

    }

}
