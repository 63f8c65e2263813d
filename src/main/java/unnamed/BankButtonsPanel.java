/*
 * Builds screen 93065 from a background sprite, a 7 by 10 item container with Deposit actions, a 7
 * by 4 container with Withdraw actions and a close button; in build, each add call is followed by
 * a setPosition call.
 */
package unnamed;

public class BankButtonsPanel extends InterfaceBuilder
{
    public static final String[] potionNames = { "saradomin brew", "super restore", "potion", "flask" };
    public static final String[] depositOptions = { "Deposit-1", "Deposit-10", "Deposit-100", "Deposit-All", "Deposit-X" };
    public static final String[] emptySlots = { null, null, null, null, null };

    public BankButtonsPanel()
    {
        super(93065);
    }

    @Override
    public void build()
    {
        addSprite(nextChildId(), 2397);

        setPosition(80, 30);
        // The five labels are the same as depositOptions but are passed as a fresh array.
        addItemContainerWithActions(nextChildId(), 7, 10, 15, 3, false, true, true, new String[]{"Deposit-1", "Deposit-10", "Deposit-100", "Deposit-All", "Deposit-X"});

        setPosition(101, 160);
        addItemContainerWithActions(nextChildId(), 7, 4, 14, 0, false, true, true, new String[]{"Withdraw-1", "Withdraw-10", "Withdraw-100", "Withdraw-All", "Withdraw-X"});

        setPosition(150, 90);
        addCloseButton(nextChildId(), 107, 108, false);

        setPosition(404, 37);
    }
}
