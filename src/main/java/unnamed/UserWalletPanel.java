/*
 * Lays out interface 87000: Deposit and Withdraw buttons, a heading and sprite toggle, four column
 * headers over a scrolling 50-row history list, and the user's wallet address with a change link.
 * Each history component is attached to the container through lastId() immediately after it is
 * added, so that pairing must be kept.
 */
package unnamed;

public class UserWalletPanel extends InterfaceBuilder {

    public UserWalletPanel() {
        super(87000);
    }

    @Override
    public void buildInterface() {
        addIcon(currentId(), WalletPanelIds.userTitleId);
        setPosition(15, 15);

        addActionButton(currentId(), 2227, 2228, "Deposit", 0, 0xff9933, "Deposit", false);
        setPosition(23, 22);
        addActionButton(currentId(), 2227, 2228, "Withdraw", 0, 0xff9933, "Withdraw", false);
        setPosition(97, 22);



        addText(currentId(), "User Panel", font, 2, 0xff8624, true, true);
        setPosition(251, 24);
        addSpriteToggle(currentId(), 24, 25, true);
        setPosition(478, 23);

        addText(currentId(), "Type", font, 0, 0xff9040, true, true);
        setPosition(85, 61);
        addText(currentId(), "Amount", font, 0, 0xff9040, true, true);
        setPosition(200, 61);
        addText(currentId(), "Wallet", font, 0, 0xff9040, true, true);
        setPosition(315, 61);
        addText(currentId(), "Status", font, 0, 0xff9040, true, true);
        setPosition(430, 61);

        int rows = 50;
        // Five children per row, a stripe sprite and four text cells, give 250 slots, with idx
        // ending at 249.
        int capacity = rows * 5;
        Widget history = addContainer(currentId());
        setPosition(23, 78);
        history.width = 450;
        history.height = 184;
        // Rows take 21 pixels each, 1050 in total for 50 rows.
        history.scrollHeight = 1051;
        history.setCapacity(capacity);
        int[] ids = new int[]{WalletPanelIds.userRowIdA, WalletPanelIds.userRowIdB};
        int y = 3;
        int childY = 0;
        int idx = 0;
        for (int r = 0; r < rows; r++) {
            // alternating row sprite
            addIcon(currentId(), ids[r % ids.length]);
            // Even rows use userRowIdA, odd rows userRowIdB.
            history.addChild(idx++, lastId(), 6, y - 3);
            y += 21;

            // type
            addText(currentId(), "Name", font, 0, 0xffc333, true, true);
            // Child x values 62, 177, 292 and 407 are the header x positions 85, 200, 315 and 430
            // minus the container's x of 23, so each cell lines up under its header; every text
            // cell sits 5 pixels below its row's top.
            history.addChild(idx++, lastId(), 62, childY + 5);

            // transfer amount
            addText(currentId(), "5000 SCAPE", font, 0, 0x37b514, true, true);
            history.addChild(idx++, lastId(), 177, childY + 5);

            // wallet address
            addText(currentId(), "Wallet", font, 0, 0xa9a9a9, true, true);
            history.addChild(idx++, lastId(), 292, childY + 5);

            // wallet status
            addText(currentId(), "APPROVED", font, 0, 0x37b514, true, true);
            history.addChild(idx++, lastId(), 407, childY + 5);
            childY += 21;
        }

        addText(currentId(), "Your wallet address:", font, 0, 0xff9040, true, true);
        setPosition(251, 266);

        addText(currentId(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890", font, 0, 0xffff00, true, true);
        setPosition(251, 283);

        addTextButton(currentId(), "Click here to change your wallet", "Change Wallet", font, 0, 0xFFFFFF, true, true, 180);
        setPosition(164, 299);
    }
}
