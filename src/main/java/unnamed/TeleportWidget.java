/*
 * A 29 by 29 widget of type 29 with a single Teleport action, carrying a teleport id, its menu
 * options and a replaceable collection of list entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class TeleportWidget extends Widget {

    private final int teleportId;

    /**
     * Starts as an empty list; setEntries swaps in the caller's collection by reference, and
     * getEntries hands back that same collection.
     */
    private Collection<ListEntry> entries = new ArrayList<>();

    private final MenuOption[] options;

    public TeleportWidget(int id, int xPos, int yPos, int teleportId, MenuOption[] options,
                          String text) {
        super(id, xPos, yPos, 29, 29);
        type = 29;
        this.teleportId = teleportId;
        this.options = options;
        this.text = text;
        actions = new String[] { "Teleport" };
    }

    public int getTeleportId() {
        return teleportId;
    }

    public Collection<ListEntry> getEntries() {
        return entries;
    }

    public void setEntries(Collection<ListEntry> entries) {
        this.entries = entries;
    }

    public MenuOption[] getOptions() {
        return options;
    }

}
