/*
 * Builds a mystery box screen with three sprite buttons, a non-scrolling container of 50 reward
 * cells, and captions. Each cell adds four widgets to root and moves each into the next container
 * slot. Each widget is then read back from Widget.cache by lastId() and appended to the public
 * static rewardSlots list, where it stays reachable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MysteryBoxPanel extends BaseWidget {

    public MysteryBoxPanel() {
        super(86000);
    }

    /**
     * Only appended to here: cell k's widgets sit at indices 4k to 4k + 3, so cell 2's text is at
     * 11; building the panel again appends 200 more entries after the first 200.
     */
    public final static List<Widget> rewardSlots = new ArrayList<>();

    @Override
    public void buildInterface() {

        // mY moves the two lower buttons and the Spin button left by 9, for example View Rewards
        // to x 141.
        int mY = 9;

        setSprite(root(), 2262);
        setPosition(16, 35);

        addTextWithIcon(root(), 2260, 2261, 118, 32, "View Rewards");
        setPosition(150 - mY, 260);

        addTextWithIcon(root(), 2264, 2265, 118, 32, "Buy Boxes");
        setPosition(270 - mY, 260);

        addTextWithIcon(root(), 2267, 2266, 148, 42, "Spin");
        setPosition(195 - mY, 215);

        int idx = 0;
        Widget rewardsContainer = createContainer(root());
        setPosition(30, 0);
        rewardsContainer.width = 459;
        rewardsContainer.height = 217;
        rewardsContainer.scrollHeight = 0;
        // Capacity 200 equals 50 cells times four children, slots 0 to 199; scrollHeight is 0 and
        // height 217.
        rewardsContainer.setCapacity(200);
        int lX = 0;
        int lY = 143;
        // Cells share y 143 and step right by this value plus 1, so cell k starts at x k * (lXX +
        // 1).
        int lXX = ComponentUtils.getRowHeight(2338);

        for (int i = 0; i < 50; i++) {
            setSprite(root(), 2338);
            rewardsContainer.addChild(idx++, lastId(), lX, lY);
            // Stores the widget read from the cache at lastId() after the add, in slot order:
            // background, sprite, amount, name.
            final var pkpBackground = Widget.cache[lastId()];
            rewardSlots.add(pkpBackground);

            setSpriteAlt(root(), 2339);
            rewardsContainer.addChild(idx++, lastId(), lX, lY);
            final var pkpSprite = Widget.cache[lastId()];
            rewardSlots.add(pkpSprite);

            addSpacer(root());
            // The spacer sits 3 pixels into the cell, and the text below is offset (19, 39) within
            // it.
            rewardsContainer.addChild(idx++, lastId(), lX + 3, lY);
            final var pkpAmount = Widget.cache[lastId()];
            rewardSlots.add(pkpAmount);

            addText(root(), "0 PKP", font, 0, 0xffffff, true, true);
            rewardsContainer.addChild(idx++, lastId(), lX + 19, lY + 39);
            final var pkpName = Widget.cache[lastId()];
            rewardSlots.add(pkpName);

            lX += lXX + 1;
        }

        addText(root(), "Spin", font, 2, 0xff8624, false, true);
        setPosition(250, 229);

        addText(root(), "View Rewards", font, 0, 0xa9a9a9, false, true);
        setPosition(175, 270);

        addText(root(), "Buy Boxes", font, 0, 0xa9a9a9, false, true);
        setPosition(303, 270);

        addText(root(), "Mystery Box", font, 2, 0xff8624, false, true);
        setPosition(225, 45);

        addIconButton(root(), 107, 108, true);
        setPosition(475, 42);

        setSpriteAlt(root(), 2263);
        setPosition(257, 139);

        addWrappedText(root(), "Take a chance and spin the mystery box below! With a dash of luck, you might just hit the jackpot and score an item worth up to 7,500,000 PKP!",
                font, 0, 0xffff00, true, true, 338);
        setPosition(97, 93);

        addText(root(), "Feelin' Lucky?", font, 2, 0xff8624, false, true);
        setPosition(220, 75);

    }
}
