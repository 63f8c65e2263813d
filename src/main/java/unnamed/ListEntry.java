/*
 * Immutable id, name and description for one list row, plus a selected flag that starts false and
 * is the only field that can change after construction.
 */
package unnamed;

public class ListEntry {

    private final int identifier;
    private final String name;
    private final String description;
    private boolean selected;

    public ListEntry(final int identifier, final String name, final String description
    ) {
        this.identifier = identifier;
        this.name = name;
        this.description = description;
    }


    public int getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


}
