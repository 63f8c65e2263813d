/*
 * Builds screen 92999 as a battle pass view: a purchase button, header and timer texts, a progress
 * bar with level and experience labels, and three groups of reward cells. Each cell is a hover
 * button with a Claim Reward action, a transparent sprite at alpha 90 and an overlay sprite, and
 * cells in the two horizontal rows also get an item slot. Values such as the timer, 3/58 and Level
 * 8 are fixed strings in this code.
 */
package unnamed;

public class BattlepassPanel extends InterfaceBuilder
{

    public BattlepassPanel() {
        super(92999);
    }

    @Override
    public void build() {
        addSprite(nextChildId(), 2375);

        setPosition(15, 30);
        addHoverButton(nextChildId(), 2380, 2379, 152, 26, "Purchase");

        setPosition(230, 77);
        addText(nextChildId(), "Purchase Premium Pass", fonts, 1, 0xffffff, false, true);

        setPosition(239, 82);
        // Places three Lvl. 10 labels down a column at x 30, stepping y by 74: y 75, 149 and 223.
        int x = 30;
        int y = 75;
        for(int i = 0; i < 3; i++) {
            addText(nextChildId(), "Lvl. 10", fonts, 0, 0xffffff, false, true);
            setPosition(x, y);
            y += 74;
        }

        addText(nextChildId(), "Time Left", fonts, 2, 0xff8624, false, true);
        setPosition(110, 75);
        addText(nextChildId(), "06:23:43", fonts, 0, 0xecc578, false, true);

        setPosition(110, 90);
        addOverlaySprite(nextChildId(), 2374);

        setPosition(172, 75);
        addText(nextChildId(), "Claimed", fonts, 2, 0xff8624, false, true);

        setPosition(437, 75);
        addText(nextChildId(), "3/58", fonts, 0, 0xecc578, true, true);

        setPosition(475, 90);
        addText(nextChildId(), "Battlepass", fonts, 2, 0xff8624, false, true);

        setPosition(230, 40);
        addCloseButton(nextChildId(), 107, 108, false);

        setPosition(473, 37);
        addProgressBar(nextChildId(), 312, 16, 85, 0, 0);

        setPosition(175, 273);
        addText(nextChildId(), "350/500 Exp left until next level.", fonts, 1, 0xffffff, true, true);

        setPosition(330, 274);
        addText(nextChildId(), "Level 8", fonts, 1, 0x000000, true, true);

        setPosition(140, 273);
        // The first reward row starts at (180, 121) and moves right by the width of sprite 2385
        // plus one pixel for each of its five cells.
        int x2 = 180;
        int y2 = 121;
        for(int i = 0; i < 5; i++) {
            addHoverButton(nextChildId(), 2385, 2378, SpriteLoader.getWidth(2385), SpriteLoader.getHeight(2385), "Claim Reward");
            setPosition(x2, y2);
            addItemSlot(nextChildId());
            // The item slot sits 9 right and 7 down from the cell's corner; the overlay sprite
            // sits 14 right and 12 down.
            setPosition(x2 + 9, y2 + 7);
            addTransparentSprite(nextChildId(), 2386, 90);
            setPosition(x2, y2);
            addOverlaySprite(nextChildId(), 2376);
            setPosition(x2 + 14, y2 + 12);
            x2 += SpriteLoader.getWidth(2385) + 1;
        }

        int x3 = 180;
        int y3 = 186;
        for(int i = 0; i < 5; i++) {
            addHoverButton(nextChildId(), 2384, 2383, SpriteLoader.getWidth(2384), SpriteLoader.getHeight(2384), "Claim Reward");
            setPosition(x3, y3);
            addItemSlot(nextChildId());
            // 14 - 7 gives the same 7-pixel drop as the first row.
            setPosition(x3 + 9, y3 + 14 - 7);
            addTransparentSprite(nextChildId(), 2386, 90);
            setPosition(x3, y3);
            addOverlaySprite(nextChildId(), 2376);
            setPosition(x3 + 14, y3 + 12);
            x3 += SpriteLoader.getWidth(2385) + 1;
        }

        // The third group runs down from (40, 90), stepping y by the height of sprite 2385 plus
        // 26, and has no item slot.
        int x4 = 40;
        int y4 = 90;
        for(int i = 0; i < 3; i++) {
            addHoverButton(nextChildId(), 2384, 2383, SpriteLoader.getWidth(2384), SpriteLoader.getHeight(2384), "Claim Reward");
            setPosition(x4, y4);
            addTransparentSprite(nextChildId(), 2386, 90);
            setPosition(x4, y4);
            addOverlaySprite(nextChildId(), 2376);
            setPosition(x4 + 14, y4 + 12);
            y4 += SpriteLoader.getHeight(2385) + 26;
        }
    }
}
