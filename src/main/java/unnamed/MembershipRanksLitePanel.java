/*
 * Builds screen 76070, a rank selection view: a header sprite, Deposit and Play Now text buttons,
 * titles, a close button, a scrolling list of seven ranks and a scrolling information box. Both
 * text buttons pass the same two ids and differ only in label and action text. The rank list is
 * filled in three passes of seven rows: gem icons, colored names, then Select buttons.
 */
package unnamed;

public class MembershipRanksLitePanel extends InterfaceBuilder
{
    public MembershipRanksLitePanel()
    {
        super(MembershipPanelIds.membershipLitePanelId);
    }

    @Override
    public void build()
    {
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
            // Gems alternate between the two ids, so Ruby, Emerald, Dragonstone and Zenyte get gem
            // A and the others get gem B.
            addSprite(nextChildId(), rankSprites[idx % rankSprites.length]);
            list.setChild(ctr++, currentChildId(), x_inc, y_inc);
            // Rows fall every 25 pixels, so the seventh icon sits at y 150, inside the scroll
            // height of 180.
            y_inc = y_inc + 25;
        }
        int x_inc_1 = 50, y_inc_1 = 5, ctr_1 = totalListRows;
        int list2 = totalListRows;
        for(int idx = 0; idx < rankNames.length; idx++)
        {
            // Each name takes the color at the same index in rankColors, for example Ruby 0xe11010
            // and Zenyte 0xff8624.
            addText(nextChildId(), rankNames[idx % rankNames.length], fonts, 0, rankColors[idx % rankColors.length], false, true);
            list.setChild(ctr_1++, currentChildId(), x_inc_1 - 5, y_inc_1 + 2);
            y_inc_1 = y_inc_1 + 25;
        }

        // list2 + list1 = 14, so buttons take slots 14 to 20, after the names in 7 to 13.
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
        // A scroll height of 1500 gives the wrapped text far more room than the box's visible 208
        // pixels.
        infoList.scrollHeight = 1500;
        infoList.setChildCount(listHeight);
        addWrappedText(nextChildId(), "Information here", fonts, 0, 0xff9933, false, true, 150);
        infoList.addChild(currentChildId(), 20, 3);
    }
}
