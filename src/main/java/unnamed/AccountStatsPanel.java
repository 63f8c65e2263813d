/*
 * Builds a tabbed account-statistics panel in which tab 10220 holds a background sprite, four
 * radio buttons and a content slot (child 5) whose widget id is swapped when a button is chosen.
 * buildPanel first builds the main tab and its three sub-widgets, then the 16-child label page
 * 32571, and last registers interface 29465. Clicks go to handleSelectClick, which sends the four
 * button ids on to setSelectSprite. resetSelectSprite re-selects button 10407 and its page, which
 * is also the page child 5 starts with.
 */
package unnamed;

public class AccountStatsPanel extends Widget {

    public static void buildPanel(Font[] fonts) {
        buildMainTab(fonts);
        buildLabels(fonts);
        showPanel(fonts);
    }

    /**
     * Only ids 10404 to 10407 reach setSelectSprite and any other id is ignored, which keeps the
     * index computed there inside the four-entry array.
     */
    public static void handleSelectClick(int selectId) {
        switch (selectId) {
            case 10404 :
            case 10405 :
            case 10406 :
            case 10407 :
                setSelectSprite(selectId);
                break;
            default :
                break;
        }
    }

    public static void setSelectSprite(int selectId) {
        int index = selectId - 10404; // Map 10404-10407 to 0-3
        // Array order pairs each button with a page: 10404 shows 32541, 10405 shows 32551, 10406
        // shows 32561 and 10407 shows 32571. For example, 10406 gives index 2 and so 32561.
        int[] sprites = { 32541, 32551, 32561, 32571 };
        // Child slot 5 of the main tab holds the page shown for the selected button
        cache[ 10220].childIds[5] = sprites[index];
    }

    public static void resetSelectSprite() {
        activate(cache[ 10407]);
        setSelectSprite( 10407);
    }

    public static void buildMainTab(Font[] fonts) {
        Widget mainTab = addTabInterface(10220);
        addSprite(80140, 2028);
        // Each radio button's last argument lists the other three button ids, so the four are tied
        // together as one group.
        addRadioButton(10407, "Select", 1916, 1917, 1918, 1918, false,  new int[] { 10404, 10405, 10406 });
        addRadioButton(10404, "Select", 1919, 1920, 1921, 1921, false,  new int[] { 10407, 10405, 10406 });
        addRadioButton(10405, "Select", 1922, 1923, 1924, 1924, false,  new int[] { 10407, 10404, 10406 });
        addRadioButton(10406, "Select", 1925, 1926, 1927, 1927, false,  new int[] { 10407, 10404, 10405 });
        // Six slots are allocated, so setChild indices must stay within 0 to 5. Slot 5 starts on
        // 32571, the page built later by buildLabels and the same page resetSelectSprite restores.
        mainTab.allocateChildren(6);
        mainTab.setChild(0, 80140, 0, 23);
        mainTab.setChild(1, 10407, 7, 4);
        mainTab.setChild(2, 10404, 97, 3);
        mainTab.setChild(3, 10405, 142, 3);
        mainTab.setChild(4, 10406, 52, 3);
        mainTab.setChild(5, 32571, 0, 12);
        // These three pages are the other targets of setSelectSprite, filled by the three builders
        // called below.
        Widget statsWidget = addInterface(32541);
        Widget tabWidget = addInterface(32551);
        Widget headerWidget = addInterface(32561);
        buildStatsSection(statsWidget);
        initTab(tabWidget, fonts);
        buildHeader(headerWidget, fonts);
        
    }


    public static void initTab(Widget widget, Font[] fonts) {
          // The page has one child, interface 29465, offset 20 down; showPanel registers 29465 as
          // a tab interface.
          setChildren(1, widget);
          setBounds(29465, 0, 20, 0, widget);
    }

    public static void buildStatsSection(Widget widget) {
        // The count passed to setChildren bounds the child index given as the last argument of
        // setBounds, here 0 to 2.
        setChildren(3, widget);
        addSprite(32542, 1915);
        setBounds(32542, 3, 31, 0, widget);
        setBounds(639, 0, 35, 1, widget);
        setBounds(640, 5, 14, 2, widget);
        // Widget 639's height is set directly on its cache entry, after it is placed as child 1.
        cache[639].height = 205;
    }

    public static void showPanel(Font[] fonts) {
        addTabInterface(29465);
    }

    public static void buildLabels(Font[] fonts) {
        Widget tab = addTabInterface(32571);
        // Sixteen slots are filled by the setBounds calls below with indices 0 to 15. Elements
        // such as 78904 and 78903 are created out of order, but each slot comes from its setBounds
        // index.
        setChildren(16, tab);
        addSprite(32119, 1932);
        addText(32580, "Name", fonts, 2, 16750623, false, true);
        addText(32572, "Combat level:", fonts, 0, 16750623, false, true);
        addText(32573, "total level:", fonts, 0, 16750623, false, true);
        addText(32574, "total exp:", fonts, 0, 16750623, false, true);
        addTextButton(78900, "Select", 2018, 2019, "", fonts, 1, 16750623, 16777215, false);
        addText(32575, "quests completed amt", fonts, 0, 16750623, true, true);
        addTextButton(78901, "Select", 2020, 2021, "", fonts, 1, 16750623, 16777215, false);
        addText(32576, "collection log amt", fonts, 0, 16750623, true, true);
        addTextButton(78902, "Select", 2022, 2023, "", fonts, 1, 16750623, 16777215, false);
        addText(32577, "combat achievement amt", fonts, 0, 16750623, true, true);
        addTextButton(78904, "Select", 2026, 2027, "", fonts, 1, 16750623, 16777215, false);
        addTextButton(78903, "Select", 2024, 2025, "", fonts, 1, 16750623, 16777215, false);
        addClickableText(32590, "npc drops amt", "Select", fonts, 0, 16750623, true, true, 40);
        addText(32578, "Time played: Click to reveal.", fonts, 0, 16750623, true, true);
        addText(94155, "Some fkin \\n text here", fonts, 0, 16750899, true, true);
        setBounds(32119, 4, 32, 0, tab);
        // The five text buttons form a grid at x 4 or 97, with rows at y 106, 162 and 218.
        setBounds(78900, 4, 106, 1, tab);
        setBounds(78901, 97, 106, 2, tab);
        setBounds(78902, 4, 162, 3, tab);
        setBounds(78903, 97, 162, 4, tab);
        setBounds(78904, 4, 218, 5, tab);
        setBounds(32572, 55, 55, 6, tab);
        setBounds(32573, 148, 55, 7, tab);
        setBounds(32574, 116, 85, 8, tab);
        setBounds(32575, 80, 140, 9, tab);
        setBounds(32576, 173, 140, 10, tab);
        setBounds(32577, 80, 196, 11, tab);
        setBounds(32578, 100, 226, 12, tab);
        setBounds(32580, 68, 13, 13, tab);
        setBounds(32590, 150, 196, 14, tab);
        setBounds(94155, 50, 110, 15, tab);
    }
    public static void buildHeader(Widget widget, Font[] fonts) {
        setChildren(1, widget);
        // The page has a single child, 12650, placed at the widget's origin.
        setBounds(12650, 0, 0, 0, widget);
    }

}
