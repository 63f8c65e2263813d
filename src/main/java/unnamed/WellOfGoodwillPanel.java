/*
 * Lays out interface 94500 with a background, sprite toggle and title, a grid of six bonus cards,
 * and a Donate button below the grid. Each card is a sprite button labelled with its bonus, an
 * icon nudged into place per card, and a bar.
 */
package unnamed;

public class WellOfGoodwillPanel extends InterfaceBuilder {

    public static final int wellPanelId = 94500;

    public WellOfGoodwillPanel() {
        super(wellPanelId);
    }

    @Override
    public void buildInterface() {
        addIcon(currentId(), 2530);
        setPosition(30, 50);
        addSpriteToggle(currentId(), 2062, 2063, false);
        setPosition(463, 59);
        addText(currentId(), "Well of Goodwill", font, 2, 0xff981f, false, true);
        setPosition(205, 59);

        String[] stats = new String[]{
                "2x Experience",
                "2x Votes",
                "2x Slayer Points",
                "2x Drops",
                "2x Blood Money",
                "2x Drop Rate"
        };

        int[] ids = new int[]{2524, 2525, 2526, 2527, 2528, 2529};

        int sx = 41, sy = 90;
        int oldX = sx;

        // The grid step is sprite 2532's size plus a 5 pixel gap in each direction.
        int width = ComponentUtils.getWidth(2532), height = ComponentUtils.getHeight(2532);
        for (int i = 0; i < stats.length; i++) {
            addSpriteButton(currentId(), 2532, 2531, 142, 72, stats[i]);
            setPosition(sx, sy);
            addIcon(currentId(), ids[i]);

            int offsetX = 15;
            int offsetY = 10;
            // Icon x offset per card: 34 for cards 0 and 4, 15 for card 1, 36 for card 2, 14 for
            // card 3 and 28 for card 5.
            if(i == 0) offsetX = (offsetX * 2) + 4;
            else if(i == 2) offsetX = (offsetX * 2) + 6;
            else if(i == 3) offsetX = 14;
            else if(i == 4) offsetX = (offsetX * 2) + 4;
            else if(i == 5) offsetX = (offsetX * 2) - 2;

            setPosition(sx + offsetX, sy + offsetY);
            addBar(currentId(), width - 13, 20, 85, 0, 0);
            setPosition(sx + 6, sy + 45);

            sx += width + 5;

            // three boxes per row
            if ((i + 1) % 3 == 0) {
                // After cards 2 and 5, x returns to 41 and y drops one row, so sy ends two rows
                // below 90, where the Donate button goes.
                sx = oldX;
                sy += height + 5;
            }
        }

        addSpriteButton(currentId(), 2535, 2534, 436, 29, "Donate");
        setPosition(41,sy);
        addText(currentId(), "Donate", font, 2, 0xff981f, false, true);
        setPosition(235, sy + 7);
    }
}
