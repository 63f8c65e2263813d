package unnamed;

import com.fenrobex.model.settings.SettingData;

public class ClientSettings extends Widget {

    /**
     * Builds the client settings panel: a header and a button over a scroll area with one labelled
     * toggle row per SettingData value.
     */
    public static void buildSettingsInterface(HashLookup[] lookups) {
        Widget client_settings = addInterface(50290);

        addSprite(50291, 164);

        addText(50292, "Client settings", lookups, 0, 16750623);

        addButton(50293, 895, 895, true);

        client_settings.setChildCount(4);

        client_settings.setChild(0, 50291, 3, 42);

        client_settings.setChild(1, 50292, 11, 48);

        client_settings.setChild(2, 50293, 170, 48);

        // 50010 is the scroll container, which is built below. This slot only positions it inside
        // the panel.
        client_settings.setChild(3, 50010, 1, 60);

        Widget scroll = addTabInterface(50010);

        scroll.contentType = 0;
        scroll.actionType = 0;
        scroll.width = 165;
        scroll.height = 145;
        // Rows are 20 px apart and start at y = 5, so this fits every row. For example, 3 settings
        // give a scroll height of 65.
        scroll.scrollMax = SettingData.values().length * 20 + 5;

        int y = 5;

        int count = SettingData.values().length;
        // Two children per setting: the label and its toggle
        scroll.setChildCount(count * 2);

        int index = 0;

        for (int i = 0; i < count; i++) {

            // A null entry still gets a row, labelled "None", so the child count stays at count *
            // 2.
            SettingData data = SettingData.forOrdinal(i);

            String label = (data == null ? "None" : data.setting);

            // Label ids are 50301 + i and toggle ids are 50350 + i. With 49 or more settings the
            // two ranges overlap.
            addHoverText(50301 + i,
                    label,
                    "Toggle " + label,
                    lookups,
                    0,
                    0xd46e08,
                    false,
                    true,
                    168,
                    0xffffff);

            scroll.setChild(index++,
                    50301 + i,
                    30,
                    (y + 2));

            addToggleButton(50350 + i,
                    50300,
                    491,
                    641,
                    "Toggle " + label,
                    (900 + i),
                    0,
                    1);

            scroll.setChild(index++,
                    50350 + i,
                    12,
                    y - 1);


            y += 20;

        }

    }

}
