/*
 * Builds a one-element select panel whose id is 500 past the forge id (89500), holding a button
 * menu with a single Select option placed at (16, 8).
 */
package unnamed;

public class ForgeSelectPanel extends BaseWidget {

    public ForgeSelectPanel() {
        super(ForgeInterfaceIds.forgeId + 500);
    }

    @Override public void buildInterface() {
        addButtonMenu(root(), 0, 4, 7, 10, 4, 0, false, true, true, new String[]{"Select"});
        setPosition(16, 8);
    }
}
