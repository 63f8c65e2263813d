/*
 * Lays out the forge screen from the origin (69, 14): background sprite, header, icon button,
 * coloured description, four item slots, a three-column stat table of names, values and boosts,
 * and a button with a label. Each block of text is built in its own loop, so its widgets are
 * created one after another. The console prints the id that each block is expected to start at.
 */
package unnamed;

public class ForgePanel extends BaseWidget {

    private static final int panelWidth = 375;
    private static final int panelHeight = 306;

    public ForgePanel() {
        super(ForgeInterfaceIds.forgeId);
    }

    @Override public void buildInterface() {
        var x = 69;
        var y = 14;

        setSprite(root(), ForgeInterfaceIds.forgeTabSpriteA);
        setPosition(x, y);
        addTextBox(root(), "Forge", font, 2, 0xff8624, true, 363, 23, 1, 1, 0);
        setPosition(x + 6, y + 6);
        addIconButton(root(), 24, 25, false);
        setPosition(x + 349, y + 10);
        addTextBox(root(), "<col=BED5FF>Combine materials</col> to create powerful gear. <col=A7FFAD>Experiment</col> with different combinations for <col=FFE1A7>unique bonuses</col>. Higher quality materials yield better stats. Keep an eye out for <col=C979F3>rare components</col>.", font, 1, 0xc8c8c8, true, 363, 61, 1, 1, 0);
        setPosition(x + 6, y + 35);
        // Printed before the first slot is added, lastId() + 1 is the id that slot takes if ids
        // are issued in sequence.
        System.out.println("items base:" + (lastId() + 1));
        // These nudge all four slots: x + 75 + 2 + 1 gives 147, and y + 96 + 2 - 2 gives 110.
        var xOffset = 1;
        var yOffset = 2;
        addSlot(root(), 1, 1, 0, 0);
        setPosition(x + 75 + 2 + xOffset, y + 96 + 2 - yOffset);
        addSlot(root(), 1, 1, 0, 0);
        setPosition(x + 130 + 2 + xOffset, y + 96 + 2 - yOffset);
        addSlot(root(), 1, 1, 0, 0);
        setPosition(x + 184 + 2 + xOffset, y + 96 + 2 - yOffset);
        addSlot(root(), 1, 1, 0, 0);
        setPosition(x + 266 + 2 + xOffset, y + 96 + 2 - yOffset);
        var statColumns = new String[]{"Attack", "Defence", "Other"};
        var totalWidth = 345 - 10;
        // Integer division 335 / 3 gives 111 and drops 2 pixels; the columns start at statsXO 7,
        // 118 and 229.
        var columnWidth = totalWidth / statColumns.length;
        for (var i = 0; i < statColumns.length; i++) {
            String column = statColumns[i];
            var statsXO = 7 + i * columnWidth;
            addTextBox(root(), column, font, 2, 0xffa900, true, columnWidth, 14, 0, 1, 0);
            // The headings land at x 89, 200 and 311, all at y 14 + 7 + 147 = 168.
            setPosition(x + 13 + statsXO, y + 7 + 147);
        }
        var progressNames = new String[]{"Stab:", "Slash:", "Crush:", "Magic:", "Range:"};
        System.out.println("Stats  names base:" + (lastId() + 1));
        // The loops run column first, then row, so within a block the widgets are created down one
        // column before the next: position base + 5 * column + row.
        for (var i = 0; i < statColumns.length; i++) {
            var statsXO = 7 + i * columnWidth;
            for (var j = 0; j < 5; j++) {
                addTextBox(root(), progressNames[j], font, 1, 0xecc578, true, columnWidth, 14, 0, 1, 0);
                // Rows step 14 from y 183 to 239 (14 + 22 + 147 + 4 * 14).
                setPosition(x + 13 + statsXO, y + 22 + 147 + (j * 14));
            }
        }
        System.out.println("Stats base:" + (lastId() + 1));
        for (var i = 0; i < statColumns.length; i++) {
            var statsXO = 7 + i * columnWidth;
            for (var j = 0; j < 5; j++) {
                addTextBox(root(), "0.0", font, 1, 0xffffff, true, columnWidth, 14, 0, 1, 0);
                // Values sit 42 pixels right of their labels (55 - 13).
                setPosition(x + 55 + statsXO, y + 22 + 147 + (j * 14));
            }
        }
        System.out.println("Boost base:" + (lastId() + 1));
        for (var i = 0; i < statColumns.length; i++) {
            var statsXO = 7 + i * columnWidth;
            for (var j = 0; j < 5; j++) {
                addTextBox(root(), "+2", font, 1, 0x79ea81, true, columnWidth, 14, 0, 1, 0);
                // Boosts sit 23 pixels right of the values; each of the three blocks adds 15
                // boxes, so with sequential ids the printed bases differ by 15.
                setPosition(x + 78 + statsXO, y + 22 + 147 + (j * 14));
            }
        }

        addTextWithIcon(root(), ForgeInterfaceIds.forgeTabSpriteC, ForgeInterfaceIds.forgeTabSpriteB, 172, 29, "Forge");
        setPosition(x + 101, y + 257);


        // The label box has the same 172 by 29 size and the same position (170, 271) as the button
        // above, so it lies exactly over it.
        addTextBox(root(), "Forge", font, 2, 0xff981f, true, 172, 29, 1, 1, 0);
        setPosition(x + 101, y + 257);

    }
}
