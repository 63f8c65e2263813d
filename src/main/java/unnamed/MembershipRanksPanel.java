/*
 * Builds screen 84000, the same rank selection view as the lite screen but with a transparent
 * backdrop beneath the header. Its contents are the deposit and play buttons, titles, a close
 * button, a scrolling list of seven gem ranks with colored names and Select buttons, and a
 * scrolling information box. The list is filled in three passes that share one child index range,
 * so the pass sizes must add up to the declared child count.
 */
package unnamed;

public class MembershipRanksPanel extends InterfaceBuilder
{
    public MembershipRanksPanel()
    {
        super(MembershipPanelIds.membershipPanelId);
    }

    @Override
    public void build()
    {
        // The deposit sprite at alpha 90, placed at (17, 17), is the one child the lite screen
        // lacks.
        addTransparentSprite(nextChildId(), MembershipPanelIds.depositSpriteId, 90);
        setPosition(17, 17);
        addSprite(nextChildId(), MembershipPanelIds.headerSpriteId);

        setPosition(85, 38);
        addTextButton(nextChildId(), MembershipPanelIds.playNowButtonId, MembershipPanelIds.depositButtonId, "Deposit", 1, 0xff9933, "Deposit", false);

        setPosition(96, 225);
        addTextButton(nextChildId(), MembershipPanelIds.playNowButtonId, MembershipPanelIds.depositButtonId, "Play Now", 1, 0xff9933, "Play Now", false);

        setPosition(96, 260);
        addText(nextChildId(), "Member Benefits", fonts, 2, 0xff9933, false, true);

        setPosition(210, 48);
        addText(nextChildId(), "Holder Ranks", fonts, 1, 0xffc333, false, true);

        setPosition(132, 82);
        addCloseButton(nextChildId(), 24, 25, true);

        setPosition(408, 47);
        int[] rankSprites = {MembershipPanelIds.gemSpriteIdA, MembershipPanelIds.gemSpriteIdB};
        String[] rankNames = {"Ruby", "Sapphire", "Emerald", "Diamond", "Dragonstone", "Onyx", "Zenyte"};
        int[] rankColors = {0xe11010, 0x9bc4eb, 0x9feb9b, 0xffffff, 0xccccff, 0x454545, 0xff8624};

        // 7 icons + 7 names + 7 buttons = 21 children.
        int listHeight = 21;//number of children in the list
        int totalListRows = 7;//the total amount of rows to create
        Widget list = addScrollContainer(nextChildId());
        setPosition(82, 100);
        list.width = 143;
        list.height = 120;
        list.scrollHeight = 180;
        list.setChildCount(listHeight);
        int x_inc = 16, y_inc = 0, ctr = 0;
        int list1 = totalListRows;
        for(int idx = 0; idx < totalListRows; idx++)
        {
            // Gems alternate between the two ids, so even rows use gem A and odd rows gem B.
            addSprite(nextChildId(), rankSprites[idx % rankSprites.length]);
            list.setChild(ctr++, currentChildId(), x_inc, y_inc);
            // Rows are 25 pixels apart, so the seventh icon sits at y 150, within the scroll
            // height of 180.
            y_inc = y_inc + 25;
        }
        int x_inc_1 = 50, y_inc_1 = 5, ctr_1 = totalListRows;
        int list2 = totalListRows;
        for(int idx = 0; idx < rankNames.length; idx++)
        {
            // Each name is colored by the rankColors entry at the same index, for example Sapphire
            // 0x9bc4eb.
            addText(nextChildId(), rankNames[idx % rankNames.length], fonts, 0, rankColors[idx % rankColors.length], false, true);
            list.setChild(ctr_1++, currentChildId(), x_inc_1 - 5, y_inc_1 + 2);
            y_inc_1 = y_inc_1 + 25;
        }

        // list2 + list1 = 14, so buttons fill slots 14 to 20, after the names in 7 to 13.
        int x_inc_2 = 25, y_inc_2 = 5, ctr_2 = list2 + list1;
        for(int idx = 0; idx < rankNames.length; idx++)
        {
            addSpriteButton(nextChildId(), "Select", new int[]{1145,1146});
            list.setChild(ctr_2++, currentChildId(), x_inc_2, y_inc_2);
            y_inc_2 = y_inc_2 + 25;
        }
        listHeight = 1;
        Widget infoList = addScrollContainer(nextChildId());
        setPosition(233, 80);
        infoList.width = 171;
        infoList.height = 208;
        // The scroll height of 1500 is far larger than the box's visible 208 pixels, leaving room
        // for long text.
        infoList.scrollHeight = 1500;
        infoList.setChildCount(listHeight);
        addWrappedText(nextChildId(), "Information here", fonts, 0, 0xff9933, false, true, 150);
        infoList.addChild(currentChildId(), 20, 3);
    }
}
