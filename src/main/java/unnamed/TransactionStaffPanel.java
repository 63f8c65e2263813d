/*
 * Lays out interface 85000 as a title and sprite toggle, a scrolling list of 50 transaction rows,
 * four stacked action buttons, and text for a user, a total and a wallet address. Each list
 * component is attached to the container through lastId() straight after it is added, so add then
 * addChild must stay paired.
 */
package unnamed;

public class TransactionStaffPanel extends InterfaceBuilder {

    public TransactionStaffPanel() {
        super(85000);
    }

    @Override
    public void buildInterface() {
        addIcon(currentId(), WalletPanelIds.transactionTitleId);
        setPosition(15, 15);
        addText(currentId(), "Transactions staff panel", font, 2, 0xff8624, false, true);
        setPosition(168, 24);
        addSpriteToggle(currentId(), 24, 25, true);
        setPosition(478, 23);

        int rows = 50;
        // Each row adds two children, a stripe sprite and a clickable name, so 50 rows fill
        // exactly 100 slots and idx runs 0 to 99.
        int capacity = rows * 2;
        Widget scroll = addContainer(currentId());
        setPosition(23, 58);
        scroll.width = 267;
        scroll.height = 181;
        // Matches the row pitch: 50 rows times 23 pixels is 1150.
        scroll.scrollHeight = 1150;
        scroll.setCapacity(capacity);
        int[] ids = new int[]{WalletPanelIds.transactionRowIdA, WalletPanelIds.transactionRowIdB};
        int y = 3;
        int childY = 0;
        int idx = 0;
        for (int r = 0; r < rows; r++) {
            // Even rows use transactionRowIdA and odd rows transactionRowIdB.
            addIcon(currentId(), ids[r % ids.length]);
            scroll.addChild(idx++, lastId(), 6, y - 3);
            y += 23;
            addClickableText(currentId(), "Name", "View", font, 0, 0xff9b00, false, true, 150);
            // y and childY both grow by 23 per row, so row r's sprite sits at 23r and its text 5
            // pixels lower; for r = 2 that is 46 and 51.
            scroll.addChild(idx++, lastId(), 10, childY + 5);
            childY += 23;
        }

        // The four buttons share sprites 2218 and 2219 and form a column at x 316, 34 pixels
        // apart.
        addActionButton(currentId(), 2218, 2219, "Accept", 1, 0xff9933, "Accept", false);
        setPosition(316, 132);

        addActionButton(currentId(), 2218, 2219, "Decline", 1, 0xff9933, "Decline & Burn Tokens", false);
        setPosition(316, 166);

        addActionButton(currentId(), 2218, 2219, "Cancel Request", 1, 0xff9933, "Cancel Request", false);
        setPosition(316, 200);

        addActionButton(currentId(), 2218, 2219, "Copy Wallet Address", 1, 0xff9933, "Copy Wallet Address", false);
        setPosition(316, 234);

        addText(currentId(), "Username", font, 2, 0xff8624, true, true);
        setPosition(400, 55);

        addTextButton(currentId(), "<u>View Tracking", "View Tracking", font, 1, 0xff9040, true, true, 90);
        setPosition(360, 280);

        addText(currentId(), "Total: 1234 $SCAPE", font, 0, 0xff9040, false, true);
        setPosition(33, 246);

        addText(currentId(), "Your wallet address:", font, 0, 0xff9040, true, true);
        setPosition(165, 266);

        addText(currentId(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890", font, 0, 0xffff00, true, true);
        setPosition(165, 283);

        addTextButton(currentId(), "<col=ff9040><u>Click here to change your wallet", "Change Wallet", font, 0, 0xff9040, true, true, 180);
        setPosition(81, 299);

        addText(currentId(), "<col=ffffff>1,000</col> SCAPE", font, 1, 0xff8624, true, true);
        setPosition(400, 75);
    }
}
