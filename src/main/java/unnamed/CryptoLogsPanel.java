/*
 * Builds a fixed logs screen: two stacked header sprites, a title, an icon button and a search
 * field given a letters, digits and spaces pattern, then two scrolling containers that each get 50
 * placeholder rows. Each element is created on root and then placed either by the setPosition call
 * right after it or by moving it into a container slot through lastId().
 */
package unnamed;

public class CryptoLogsPanel extends BaseWidget {

    public CryptoLogsPanel() {
        super(CryptoInterfaceIds.cryptoLogsId);
    }

    @Override public void buildInterface() {

        setSprite(root(), CryptoInterfaceIds.logsTabSpriteA);
        setPosition(6, 15);

        setSprite(root(), CryptoInterfaceIds.logsTabSpriteB);
        setPosition(17, 25);

        addText(root(), "Crypto Logs", font, 2, 0xff8624, true, true);

        setPosition(251, 24);
        addIconButton(root(), 24, 25, false);

        setPosition(488, 24);
        addInputField(root(), 16, 0xeeeeee, "Search player", 125, 15, false, true, "[A-Za-z0-9 ]");

        setPosition(33, 57);
        // gridSize mirrors gridCount, so each container's capacity always equals the number of
        // rows its loop adds, slots 0 to 49.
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
        // Account rows step 15 from y 5 (2 + 3); the last row, i = 49, lands at y 740, within the
        // 1150 scroll height.
        for (int i = 0; i < gridCount; i++) {
            addText(root(), "Tundrafox: 69,420", font, 0, 0xff8624, false, true);
            // lastId() is read after addText, so it is expected to return the id of the text just
            // added.
            panelAccounts.addChild(slot++, lastId(), 4, 2 + rowY);
            rowY += 15;
        }

        Widget panelItems = createContainer(root());
        setPosition(183, 57);
        panelItems.width = 301;
        panelItems.height = 251;
        panelItems.scrollHeight = 1500;
        panelItems.setCapacity(gridSize);

        rowY = 3;
        slot = 0;
        // Wrapped entries step 25 and wrap at width 290; the last starts at y 5 + 49 * 25 = 1230,
        // below the 1500 scroll height.
        for (int i = 0; i < gridCount; i++) {
            addWrappedText(root(), "03-07-24 | 05:24PM: 69,420 $SCAPE from: Gambling with Marlows penis", font, 0, 0xff8624, false, true, 290);
            panelItems.addChild(slot++, lastId(), 4, 2 + rowY);
            rowY += 25;
        }

    }

}
