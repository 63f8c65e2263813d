/*
 * Builds the account creation screen: a background sprite, a Play Now text button, drop rate and
 * rank loss labels, a model, a scrolling list of game modes and a scrolling information box. The
 * list's children are filled in three passes: icons, then names, then Select buttons. Each pass
 * continues the child index where the previous one stopped, so the three counts must add up to the
 * number given to setChildCount.
 */
package unnamed;

public class GameModePanel extends InterfaceBuilder
{
    public GameModePanel()
    {
        super(GameModePanelIds.gameModePanelId);
    }

    @Override
    public void build()
    {
        addSprite(nextChildId(), 2237);
        setPosition(17, 17);
        addTextButton(nextChildId(), GameModePanelIds.playNowButtonId, GameModePanelIds.playNowSpriteId, "Play Now", 1, 0xff9933, "Play Now", false);

        setPosition(180, 282);
        addText(nextChildId(), "Account Creation", fonts, 2, 0xff8624, false, true);

        setPosition(210, 27);
        // Shifts the next four label positions 6 pixels to the right.
        int offset = 6;
        addText(nextChildId(), "Drop Rate: %", fonts, 0, 0xff9933, false, true);

        setPosition(357 + offset, 281);
        addText(nextChildId(), "15", fonts, 0, 0xccccff, false, true);

        setPosition(425 + offset, 281);
        addText(nextChildId(), "Rank Lost On Death: ", fonts, 0, 0xff9933, false, true);


        setPosition(357 + offset, 298);
        addText(nextChildId(), "Yes/No", fonts, 0, 0xe11010, false, true);

        setPosition(460 + offset, 298);
        addText(nextChildId(), "Gamemodes", fonts, 1, 0xffc333, true, true);

        setPosition(100, 60);
        addModel(nextChildId(), 1800);

        setPosition(360, 160);
        int[] gameModeSprites = {GameModePanelIds.pkerIconId, GameModePanelIds.trainedIconId};
        String[] gameModeNames = {"Pker", "Trained", "Ironman", "Ultimate Ironman", "Hardcore Ironman", "Group Ironman",
            "Realism", "Hardcore Realism"};


        // 15 icons + 8 names + 8 buttons = 31 children; a change to any pass must keep this total.
        int listHeight = 31;//number of children in the list
        int totalListRows = 15;//the total amount of rows to create
        Widget list = addScrollContainer(nextChildId());
        setPosition(0, 79);
        list.width = 157;
        list.height = 231;
        list.scrollHeight = 240;
        list.setChildCount(listHeight);
        int x_inc = 0, y_inc = 30, ctr = 0;
        for(int idx = 0; idx < totalListRows; idx++)
        {
            // With two icons, even rows get the pker icon and odd rows the trained icon.
            addSprite(nextChildId(), gameModeSprites[idx % gameModeSprites.length]);
            // As in the other two passes, only the last argument moves on, by 24 per row.
            list.setChild(ctr++, currentChildId(), y_inc, x_inc);
            x_inc = x_inc + 24;
        }
        // Names take child slots 15 to 22, right after the 15 icons.
        int x_inc_1 = 60, y_inc_1 = 5, ctr_1 = totalListRows;
        for(int idx = 0; idx < gameModeNames.length; idx++)
        {
            addText(nextChildId(), gameModeNames[idx % gameModeNames.length], fonts, 0, 0xffffff, false, true);
            list.setChild(ctr_1++, currentChildId(), x_inc_1, y_inc_1 + 2);
            y_inc_1 = y_inc_1 + 24;
        }

        // Buttons continue at slot 23 and end at 30, the last of the 31 slots.
        int x_inc_2 = 37, y_inc_2 = 0, ctr_2 = ctr_1;
        for(int idx = 0; idx < gameModeNames.length; idx++)
        {
            addSpriteButton(nextChildId(), "Select", new int[]{1145,1146});
                list.setChild(ctr_2++, currentChildId(), x_inc_2, y_inc_2 + 5);
            y_inc_2 = y_inc_2 + 24;
        }
        // Reuses both counters for the information box, which holds one child at index 0.
        listHeight = 1;
        totalListRows = 0;
        Widget infoList = addScrollContainer(nextChildId());
        setPosition(165, 59);
        infoList.width = 170;
        infoList.height = 217;
        infoList.scrollHeight = 0;
        infoList.setChildCount(listHeight);
        addWrappedText(nextChildId(), "Information Text", fonts, 1, 0xecc578, false, true, 148);
        infoList.setChild(totalListRows++, currentChildId(), 23, 5);
    }
}
