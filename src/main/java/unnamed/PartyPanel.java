/*
 * Builds an instance manager screen: background sprite, titles, three sprite buttons, an item in a
 * one-row container, two scrolling lists of icon buttons with labels, captions, a duration control
 * with add and subtract buttons, an icon button and a final sprite. Both lists use the same
 * scheme: each entry adds two widgets, moved into consecutive container slots by lastId(). The row
 * step comes from the height of sprite 2518.
 */
package unnamed;

public class PartyPanel extends BaseWidget {

    public static final int partyId = 94000;
    public static final int partyTabSprite = 2513;

    public PartyPanel() {
        super(partyId);
    }

    @Override public void buildInterface() {

        setSprite(root(), partyTabSprite);
        setPosition(15, 15);

        addText(root(), "Instance Manager", font, 2, 0xff8624, false, true);

        setPosition(205, 25);
        addText(root(), "Beastiary", font, 2, 0xff8624, false, true);

        setPosition(50, 58);
        addText(root(), "Party", font, 2, 0xff8624, false, true);

        setPosition(407, 58);
        addTextWithIcon(root(), 2511, 2512, 134, 29, "Configuration");

        setPosition(357, 245);
        addTextWithIcon(root(), 2511, 2512, 134, 29, "Invite");

        setPosition(357, 280);
        addTextWithIcon(root(), 2510, 2509, 174, 29, "Create Instance");

        setPosition(178, 280);

        Widget panelBackground = createContainer(root());
        setPosition(180, 58);
        panelBackground.width = 170;
        panelBackground.height = 250;
        // Capacity 1 is enough for the single row added below.
        panelBackground.setCapacity(1);
        // The item is added to root, then placed as the container's only row by lastId().
        setItem(root(), 1050);
        panelBackground.addRow(lastId(), 22, 115);

        // scrollList is twice scrollListNum because each entry takes two slots, so 35 entries fill
        // slots 0 to 69.
        int scrollListNum = 35;
        int scrollList = 70;
        Widget panelNPCs = createContainer(root());
        setPosition(8, 78);
        panelNPCs.width = 147;
        panelNPCs.height = 155;
        panelNPCs.scrollHeight = 290;
        panelNPCs.setCapacity(scrollList);

        int lX = 20;
        int lY = 0;
        // Entries alternate between sprites 2518 and 2519 by i % 2, yet every row advances by the
        // height of 2518.
        int[] listSprs = new int[]{2518, 2519};
        int idx = 0;
        for (int i = 0; i < scrollListNum; i++) {
            addTextWithIcon(root(), 2520, listSprs[i % listSprs.length], 130, 24, "Npc Name");
            panelNPCs.addChild(idx++, lastId(), lX, lY);

            addText(root(), "Npc Name", font, 0, 0xffffff, false, true);
            // The label is moved 5 right and 6 down so it sits inside the 130 by 24 button it
            // covers.
            panelNPCs.addChild(idx++, lastId(), lX + 5, lY + 6);
            lY += ComponentUtils.getHeight(2518);
        }

        // Ten entries at two slots each fill the capacity of 20 exactly.
        int KickScrollListNum = 10;
        int KickScrollList = 20;
        Widget kickPanelNPCs = createContainer(root());
        setPosition(340, 78);
        kickPanelNPCs.width = 133;
        kickPanelNPCs.height = 160;
        kickPanelNPCs.scrollHeight = 220;
        kickPanelNPCs.setCapacity(KickScrollList);

        int[] KickListSprs = new int[]{2518, 2519};
        int KlX = 20;
        int KlY = 0;
        int KickIdx = 0;
        for (int i = 0; i < KickScrollListNum; i++) {
            addTextWithIcon(root(), 2520, KickListSprs[i % KickListSprs.length], 130, 24, "Kick Player");
            kickPanelNPCs.addChild(KickIdx++, lastId(), KlX, KlY);

            addText(root(), "Kick Player", font, 0, 0xffffff, false, true);
            kickPanelNPCs.addChild(KickIdx++, lastId(), KlX + 5, KlY + 6);
            KlY += ComponentUtils.getHeight(2518);
        }

        addText(root(), "Create Party", font, 1, 0xff8624, true, true);
        setPosition(425, 251);
        System.out.println("create party string: " + lastId());

        addText(root(), "Invite", font, 1, 0xff8624, false, true);
        setPosition(409, 286);

        addText(root(), "Create Instance", font, 1, 0xff8624, false, true);
        setPosition(220, 286);

        addText(root(), "500M", font, 1, 0x9feb9b, false, true);
        setPosition(80, 289);

        // With margin 0 and topOffset 50, Duration lands at (68, 240) and its value at (98, 260);
        // the add and subtract buttons sit either side of the value, at x 140 and 40 on y 259.
        int margin = 0;
        int topOffset = 50;
        addText(root(), "Duration", font, 3, 0xecc578, false, true);
        setPosition(68 - margin, 190 + topOffset);

        addText(root(), "60 Minutes", font, 0, 0xff8624, true, true);
        setPosition(98 - margin, 210 + topOffset);

        addTextWithIcon(root(), 2515, 2514, 15, 15, "Add");
        setPosition(140 - margin, 209 + topOffset);

        addTextWithIcon(root(), 2516, 2517, 15, 15, "Subtract");
        setPosition(40 - margin, 209 + topOffset);

        addIconButton(root(), 24, 25, true);
        setPosition(475, 24);

        setSprite(root(), 2120);
        setPosition(30, 58);
    }

}
