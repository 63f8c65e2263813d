/*
 * Builds screen 92177 for exchanging an item: a header sprite with a title, an exit button, a
 * Confirm hover button, a one-slot item container and label texts, two of which start as 0 in red.
 * After the last child is added, it prints the current child id to standard output.
 */
package unnamed;

public class FireOfExchangePanel extends InterfaceBuilder
{
    public static final int screenId = 92177;
    public static final int confirmSpriteId = 2309, confirmHoverSpriteId = 2310;
    public static final int headerSpriteId = 2308;

    public FireOfExchangePanel()
    {
        super(screenId);
    }

    @Override
    public void build()
    {
        addSprite(nextChildId(), headerSpriteId);
        setPosition(80, 85);
        addText(nextChildId(), "Fire Of Exchange", fonts, 2, 0xff8624, false, true);

        setPosition(217, 95);
        addExitButton(nextChildId(), 107, 108, false);

        setPosition(423, 92);

        addHoverButton(nextChildId(), confirmSpriteId, confirmHoverSpriteId, 158, 29, "Confirm");

        setPosition(276, 205);
        // Both dimensions are 1, which gives a single slot.
        addItemContainer(nextChildId(), 1, 1, 5, 3);

        setPosition(162, 144);
        addText(nextChildId(), "Sacrifice", fonts, 2, 0xecc578, false, true);

        setPosition(326, 212);
        addText(nextChildId(), "Exchange Value:",  fonts, 2, 0xff8624, false, true);

        setPosition(127, 188);
        addText(nextChildId(), "0",  fonts, 2, 0xe11010, true, true);

        setPosition(177, 210);
        addText(nextChildId(), "Total FoE Received:", fonts, 2, 0xff8624, false, true);

        setPosition(295, 135);
        addText(nextChildId(), "0",  fonts, 2, 0xe11010, true, true);

        setPosition(355, 160);

        // Printed after the final addText, so the id shown follows that last value text.
        System.out.println("total energy string: " + currentChildId());
    }
}
