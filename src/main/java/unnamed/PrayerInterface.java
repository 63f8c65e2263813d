/*
 * Builds the prayer tab as child widgets of interface 92107. Twenty prayer buttons are laid out in
 * rows of five, and each gets a glow layer whose offset getButtonSize looks up from its config id
 * pair. Names, sprites and the per-prayer numbers passed to the glow come from parallel arrays
 * indexed by the same counter. Child ids come from nextChildId, and each setChildPosition call
 * follows the add it places, so reordering the calls changes which child lands where. Two sprites,
 * a text button and six "0%" labels are added below the grid.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public class PrayerInterface extends BaseWidget {

    /**
     * Passed to the BaseWidget constructor as the id of the whole tab.
     */
    public static final int INTERFACE_ID = 92107;

    /**
     * Row k holds the pair (1197 + k, 1217 + k), the same pair the build loop uses on pass k. This
     * is how getButtonSize finds the right row.
     */
    public static final int[][] ALTERNATE_IDS = new int[][]{{1197, 1217}, {1198, 1218}, {1199, 1219}, {1200, 1220},
            {1201, 1221}, {1202, 1222}, {1203, 1223}, {1204, 1224}, {1205, 1225}, {1206, 1226},
            {1207, 1227}, {1208, 1228}, {1209, 1229}, {1210, 1230}, {1211, 1231}, {1212, 1232},
            {1213, 1233}, {1214, 1234}, {1215, 1235}, {1216, 1236}};

    public static final int[] PRAYER_SPRITES = new int[]{
            83, 84, 85, 700, 701, 86, 87, 88, 89, 90, 91, 702, 703, 92, 93, 94, 95, 96, 97, 704, 705};

    /**
     * Indexed by the same pos as PRAYER_NAMES and PRAYER_SPRITES, so an entry must be added or
     * removed in all three together. Each value is passed to addPrayerGlow for that prayer.
     */
    public static final int[] PRAYER_DRAIN_COSTS = new int[]{49, 49, 51, 53, 55, 58, 61, 64, 67, 70, 73, 75, 77, 79, 81, 83, 85,
            88, 91, 94};

    public static final String[] PRAYER_NAMES = new String[]{"Protect Item", "Sap Warrior", "Sap Ranger", "Sap Mage",
            "Sap Spirit", "Berserker", "Deflect Summoning", "Deflect Magic", "Deflect Missiles", "Deflect Melee",
            "Leech Attack", "Leech Ranged", "Leech Magic", "Leech Defence", "Leech Strength", "Leech Energy",
            "Leech Special Attack", "Wrath", "Soul Split", "Turmoil"};

    public PrayerInterface() {
        super(INTERFACE_ID);
    }

    @Override
    public void buildPrayerInterface() {

        // Each prayer uses two config ids that advance together: configId from 1197 and
        // altConfigId from 1217.
        int startingID = 1197;
        int startingIDalt = 1217;
        int end = 1217;
        int endIDalt = 1237;

        int middleButtonWidth = 34;
        int middleButtonHeigth = 34;
        int startPosX = 25;
        int startPosY = 25;
        // Columns are xDif_next + precX = 35 apart, and rows are rowDif + lastPrayY = 40 apart.
        int xDif_next = 25;

        int rowDif = 35;
        int lastPrayY = 5;
        int rowHigh = 5;


        int precX = 10;

        int pos = 0;
        int count = 0;

        int curX = startPosX;
        int curY = startPosY;
        int width = 0;
        int height = 0;

        int posOff1 = 17;
        int posOff2 = 17;

        int altConfigId = startingIDalt;
        // altConfigId runs from 1217 to 1236, so this loop ends after 20 passes. That keeps pos
        // inside the 20-entry name and cost arrays even though the configId bound would allow 21.
        for (int configId = startingID; configId <= end && altConfigId < endIDalt; configId++, altConfigId++) {

            addPrayer(nextChildId(), "Activate <col=ffb000>" + PRAYER_NAMES[pos], middleButtonWidth,
                    middleButtonHeigth, 0x96, 1, -1, configId, altConfigId, 1, PRAYER_SPRITES[pos], currentChildId());
            // With the offsets of 17, the buttons sit at x = 8, 43, 78, 113, 148 and y = 8, 48,
            // 88, 128, in four rows of five.
            setChildPosition(curX - posOff1, curY - posOff2);

            addPrayerGlow(nextChildId(), 1, -1, PRAYER_DRAIN_COSTS[pos], configId, altConfigId, "Activate <col=ffb000>" + PRAYER_NAMES[pos], nextChildId(), 2, 0);

            // The glow sits at the button position plus this offset. For the first prayer, 1197
            // gives (6, 2), so it is drawn at (14, 10).
            ButtonSize size = getButtonSize(configId, ALTERNATE_IDS, altConfigId, width, height);
            setChildPosition(curX - posOff1 + size.width, curY + size.height - posOff2);

            pos++;
            count++;

            // Start a new row after every rowHigh prayers
            if (count % rowHigh == 0) {
                curX = startPosX;
                // curY grows by 40, so the next row starts 40 pixels lower, and curX goes back to
                // the first column.
                curY += rowDif + lastPrayY;
            } else {
                curX += xDif_next + precX;
            }
        }

        int adjustX = 5;
        // Both values are used as y coordinates: sprite 1195 goes to (0, 239) and sprite 1194 to
        // (0, 195).
        int propertiesWidth = 244 - adjustX;
        int listWidth = 200 - adjustX;
        int i, startX, dif;
        dif = 0;
        startX = 10;

        addChildSprite(nextChildId(), 1195);
        setChildPosition(0, propertiesWidth);

        addChildSprite(nextChildId(), 1194);
        setChildPosition(0, listWidth);


        int button_x = 130;
        int button_y = 25;
        int buttonOffsetX = 0;
        addTextButton(nextChildId(), "Show stat adjustments.", "Select", lookups,
                0, 0xff981f, false, true, button_x);

        // Puts the text button at (38, 243), which is below the labels at y = 225.
        setChildPosition(buttonOffsetX + 38, button_y - adjustX + 223);

        for (i = 0; i < 6; i++) {
            addTextLabel(nextChildId(),
                    "0%",
                    lookups,
                    0,
                    0xff8624,
                    false, true);

            // All labels share y = 225. dif is set after a label has been placed, for the next
            // label, so the six labels sit at x = 10, 30, 50, 87, 125 and 164, inside the tab.
            setChildPosition(startX + dif, button_y + 205 - adjustX);
            // Each label offset is built from posOff1, so changing the prayer button offset also
            // moves these labels. The last pass, i = 5, sets no new offset because no label
            // follows it.
            if (i == 0) {
                dif = posOff1 + 3;
            } else if (i == 1) {
                dif = posOff1 + 23;
            } else if (i == 2) {
                dif = posOff1 + 60;
            } else if (i == 3) {
                dif = posOff1 + 98;
            } else if (i == 4) {
                dif = posOff1 + 137;
            }
        }


    }

    // Offset of the second layer of a prayer button, looked up by its ids
    @NotNull
    private ButtonSize getButtonSize(int configId, int[][] ALTERNATE_IDS, int altConfigId, int width,
                                     int height) {
        // width and height start from the caller's values, 0 here, and are kept when no pair
        // matches. Every check runs and a later match would overwrite an earlier one, but the pair
        // from pass k matches only row k.
        if (configId == ALTERNATE_IDS[0][0] || altConfigId == ALTERNATE_IDS[0][1]) {
            width = 6;
            height = 2;
        }

        if (configId == ALTERNATE_IDS[1][0] || altConfigId == ALTERNATE_IDS[1][1]) {
            width = 6;
            height = 5;
        }

        if (configId == ALTERNATE_IDS[2][0] || altConfigId == ALTERNATE_IDS[2][1]) {
            width = 5;
            height = 5;
        }

        if (configId == ALTERNATE_IDS[3][0] || altConfigId == ALTERNATE_IDS[3][1]) {
            width = 6;
            height = 4;
        }

        if (configId == ALTERNATE_IDS[4][0] || altConfigId == ALTERNATE_IDS[4][1]) {
            width = 6;
            height = 5;
        }

        if (configId == ALTERNATE_IDS[5][0] || altConfigId == ALTERNATE_IDS[5][1]) {
            width = 8;
            height = 2;
        }

        if (configId == ALTERNATE_IDS[6][0] || altConfigId == ALTERNATE_IDS[6][1]) {
            width = 4;
            height = 2;
        }

        if (configId == ALTERNATE_IDS[7][0] || altConfigId == ALTERNATE_IDS[7][1]) {
            width = 4;
            height = 2;
        }

        if (configId == ALTERNATE_IDS[8][0] || altConfigId == ALTERNATE_IDS[8][1]) {
            width = 4;
            height = 2;
        }

        if (configId == ALTERNATE_IDS[9][0] || altConfigId == ALTERNATE_IDS[9][1]) {
            width = 4;
            height = 2;
        }

        if (configId == ALTERNATE_IDS[10][0] || altConfigId == ALTERNATE_IDS[10][1]) {
            width = 4;
            height = 4;
        }

        if (configId == ALTERNATE_IDS[11][0] || altConfigId == ALTERNATE_IDS[11][1]) {
            width = 5;
            height = 4;
        }

        if (configId == ALTERNATE_IDS[12][0] || altConfigId == ALTERNATE_IDS[12][1]) {
            width = 4;
            height = 4;
        }

        if (configId == ALTERNATE_IDS[13][0] || altConfigId == ALTERNATE_IDS[13][1]) {
            width = 7;
            height = 4;
        }

        if (configId == ALTERNATE_IDS[14][0] || altConfigId == ALTERNATE_IDS[14][1]) {
            width = 5;
            height = 4;
        }

        if (configId == ALTERNATE_IDS[15][0] || altConfigId == ALTERNATE_IDS[15][1]) {
            width = 5;
            height = 4;
        }

        if (configId == ALTERNATE_IDS[16][0] || altConfigId == ALTERNATE_IDS[16][1]) {
            width = 7;
            height = 4;
        }

        if (configId == ALTERNATE_IDS[17][0] || altConfigId == ALTERNATE_IDS[17][1]) {
            width = 9;
            height = 4;
        }

        if (configId == ALTERNATE_IDS[18][0] || altConfigId == ALTERNATE_IDS[18][1]) {
            width = 6;
            height = 4;
        }

        if (configId == ALTERNATE_IDS[19][0] || altConfigId == ALTERNATE_IDS[19][1]) {
            width = 3;
            height = 6;
        }

        // Rows 6 to 9 all give (4, 2). Row 19 gives (3, 6), which is the only case where height is
        // larger than width.
        return new ButtonSize(width, height);
    }

    /**
     * An immutable pair of pixel offsets that getButtonSize returns and the build loop adds to the
     * button position.
     */
    static class ButtonSize {
        public final int width;
        public final int height;

        public ButtonSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
