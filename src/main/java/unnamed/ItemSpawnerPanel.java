/*
 * Builds an item spawner screen: a background sprite, a scroll panel holding one item grid with
 * four withdraw options, an icon button, a search field with a letters, digits and spaces pattern,
 * and a title.
 */
package unnamed;

public class ItemSpawnerPanel extends BaseWidget {
    public static final int itemSpawnerId = 91208;

    public ItemSpawnerPanel() {
        super(itemSpawnerId);
    }

    @Override
    public void buildInterface() {

        // ydis lifts most elements by 3 pixels, for example the background to y 14.
        int ydis = 3;
        setSprite(root(), 2307);
        setPosition(17, 17 - ydis);

        Widget grid = createScrollPanel(root());
        setPosition(32, 78 - ydis);
        grid.width = 445;
        grid.height = 238;
        grid.scrollHeight = 2000;
        // Capacity 1 matches the single child, the item grid in slot 0 at y 10 - 3 = 7.
        grid.setCapacity(1);

        addItemGrid(
                root(),
                10,
                10,
                12,
                12,
                new String[]{"Withdraw-1", "Withdraw-5", "Withdraw-10", "Withdraw-X"});

        grid.addChild(0, lastId(), 0, 10 - ydis);

        addIconButton(root(), 142, 143, false);
        setPosition(475, 23 - ydis);

        addInputField(root(), 25, 0xeeeeee, "Search Item", 125, 15, false, true, "[A-Za-z0-9 ]");

        setPosition(38, 56);
        addText(root(), "Item Spawner", font, 2, 0xff8624, false, true);
        setPosition(224, 23);

    }
}
