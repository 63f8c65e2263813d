/*
 * Builds screen 92188 as a single item grid with a Select action, positioned at (16, 8).
 */
package unnamed;

public class SelectionPanel extends InterfaceBuilder
{

    public SelectionPanel() {
        super(92188);
    }

    @Override
    public void build() {
        addItemGridWithActions(nextChildId(), 0, 4, 7, 10, 4, 0, false, true, true, new String[]{"Select"});
        setPosition(16, 8);
    }
}
