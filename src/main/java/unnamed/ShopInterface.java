/*
 * Builds a shop window through the inherited builder, taking each component's id from
 * nextChildId() in call order and placing components with setPosition. A background sprite, an
 * item container, a rectangle with a five-option buy menu and a shop name label come first. Then
 * 50 item sprites and 50 text labels are laid out on one ten-column grid, 42 pixels apart across
 * and 50 down.
 */
package unnamed;

import com.fenrobex.Client;

public class ShopInterface extends InterfaceBuilder {

    public ShopInterface() {
        super(82000);
    }

    @Override
    public void buildShopInterface() {
        int shopStringID = 1913;
        int xOffset = 4;
        int yOffset = 28;
        int invStartX = 55;
        int invStartY = 85;
        int shopNameY = 16;
        final int AMOUNT_OF_SLOTS = 50;
        addSprite(nextChildId(), shopStringID);
        {
            final int scrollbarId = 40;
            setPosition(scrollbarId, 30);
            {
                addContainer(nextChildId(), 107, 108, true);
            }
        }

        final int INVENTORY_BACKGROUND = 37;
        {
            setPosition(464, INVENTORY_BACKGROUND);
            {
                // Menu entries for valuing an item or buying 1, 5, 10 or a chosen amount.
                final String[] options = {"Value", "Buy-1", "Buy-5", "Buy-10", "Buy-X"};
                addRectangle(nextChildId());
                addActionMenu(nextChildId(), 10, 10, 10, 19, options);
            }
        }

        /**
         * Shop name
         */
        {
            final int shopNameTextId = 62;
            setPosition(shopNameTextId, 65 + shopNameY);
            {
                addText(nextChildId(), "Shop Name");
            }
        }

        final int shopTextId = 262;
        setPosition(shopTextId, 40);
        {
            // Sprite slot for each of the 50 shop items, laid out in a 10-column grid
            for (int index = 0; index < AMOUNT_OF_SLOTS; index++) {
                int gridWidth = 10;

                // Slot 23 gives column 3 and row 2, so firstX is 140 and firstY is 136, and after
                // the offsets the sprite lands at x 177, y 201.
                int itemColum = index % gridWidth;
                int itemRow = (int) Math.floor(index / gridWidth);

                int firstX = itemColum * 42 + 14;
                int firstY = itemRow * 50 + 36;
                final int spriteId = -1;
                addSprite(nextChildId(), spriteId);
                setPosition(firstX - 14 - xOffset + invStartX, firstY - 8 - yOffset + invStartY + shopNameY);
            }
        }
        {
            // Text label for each slot in the same grid
            for (int index = 0; index < AMOUNT_OF_SLOTS; index++) {
                int gridWidth = 10;

                int itemColum = index % gridWidth;
                int itemRow = (int) Math.floor(index / gridWidth);

                int firstX = itemColum * 42 + 14;
                int firstY = itemRow * 50 + 36;

                // Each label starts empty, in white, with the default font.
                addStyledText(nextChildId(), "", new Font[]{Client.defaultFont}, 0, 0xFFFFFF, true, true);

                // Each label sits 32 pixels right of and 13 below its slot's sprite, so for slot
                // 23 it lands at x 209, y 214.
                setPosition(firstX + 18 - xOffset + invStartX, firstY - yOffset + invStartY + 5 + shopNameY);
            }
        }
    }
}
