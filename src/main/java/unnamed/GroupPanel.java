/*
 * Builds a form-a-group screen: two backgrounds, five sprite buttons, header texts, a five-row
 * member list and button captions. Every position is worked out from a base x of 20, shifted by
 * xOff and yOff, plus a few spacing values. Each spacing variable only feeds this position
 * arithmetic, so changing one moves every element that uses it.
 */
package unnamed;

public class GroupPanel extends BaseWidget {

    public GroupPanel() {
        super(GroupInterfaceIds.groupId);
    }

    @Override
    public void buildInterface() {

        // x - xOff gives a left edge of 11 for the backgrounds and labels; the buttons add
        // buttonXOff, giving 12.
        int x = 20;
        int buttonXOff = 1;
        int dis = 10;
        int marg1 = 15;
        int gY = 2;
        int marg2 = 15;
        int xOff = 9;
        int yOff = 5;

        setSprite(root(), GroupInterfaceIds.groupSpriteC);
        setPosition(x - xOff, 50 + yOff);

        setSprite(root(), GroupInterfaceIds.groupSpriteD);
        setPosition(x - xOff, 90 + yOff);

        addTextWithIcon(root(), GroupInterfaceIds.groupSpriteF, GroupInterfaceIds.groupSpriteE, 172, 19, "Invite");
        // Invite button y: 180 - 10 - 2 + 5 = 173.
        setPosition(x + buttonXOff - xOff, 180 - dis - gY + yOff);

        addTextWithIcon(root(), GroupInterfaceIds.groupSpriteF, GroupInterfaceIds.groupSpriteE, 172, 19, "Group name");
        // Subtracting marg1 pulls this row up: 220 - 10 - 15 - 2 + 5 = 198.
        setPosition(x + buttonXOff - xOff, 220 - dis - marg1 - gY + yOff);

        addTextWithIcon(root(), GroupInterfaceIds.groupSpriteB, GroupInterfaceIds.groupSpriteA, 86, 19, "Cancel");
        // Cancel and Confirm share y 260 - 10 - 15 - 2 - 15 + 5 = 223.
        setPosition(x + buttonXOff - xOff, 260 - dis - marg1 - gY - marg2 + yOff);

        addTextWithIcon(root(), GroupInterfaceIds.groupSpriteB, GroupInterfaceIds.groupSpriteA, 86, 19, "Confirm");
        // Confirm's x adds the 86-pixel Cancel width instead of buttonXOff, giving 97.
        setPosition(x + 86 - xOff, 260 - dis - marg1 - gY - marg2 + yOff);

        addTextWithIcon(root(), GroupInterfaceIds.groupSpriteH, GroupInterfaceIds.groupSpriteG, 25, 25, "Refresh");
        setPosition(x + 150 - xOff, 6 + yOff);

        int headerXOff = 3;
        int headerYOff = 3;
        addText(root(), "Form A Group", font, 2, 0xff8624, false, true);
        setPosition(x + 42 - headerXOff - xOff, 10 - headerYOff + yOff);

        addText(root(), "Group Name Here", font, 0, 0x9bc4eb, false, true);
        setPosition(x + 42 - headerXOff - xOff, 25 - headerYOff + yOff);

        addText(root(), "00:00 UTC", font, 0, 0xecc578, true, true);
        // Works out to 20 + 116 - 9 - 13 + 35 = 149.
        setPosition(x + 116 - xOff - 13 + 35, 39 + yOff);

        addText(root(), "Group Leader", font, 0, 0xffffff, false, true);
        setPosition(x + 1 - xOff, 38 + yOff);

        addText(root(), "Group Members", font, 0, 0xffffff, false, true);
        setPosition(x + 1 - xOff, 78 + yOff);

        String[] markers = new String[]{"1", "2", "3", "4", "5"};
        String[] names = new String[]{"Brannock", "Player Two", "Player Three", "Player Four", "Player Five"};
        int yOffMember = 40;
        // The modulo never wraps, because the loop stops at markers.length and names has the same
        // length; the rows land at y 99, 113, 127, 141 and 155.
        for (int i = 0; i < markers.length; i++) {
            addText(root(), markers[i % markers.length], font, 0, 0xffffff, true, true);
            setPosition(x + 10 - xOff, 54 + yOffMember + yOff);

            addText(root(), names[i % names.length], font, 0, 0xecc578, false, true);
            setPosition(x + 25 - xOff, 54 + yOffMember + yOff);

            yOffMember += 14;
        }

        addText(root(), "Invite", font, 1, 0xff8624, false, true);
        setPosition(x + 68 - xOff, 171 + yOff);

        addText(root(), "Group Name", font, 1, 0xff8624, false, true);
        setPosition(x + 50 - xOff, 197 + yOff);

        addText(root(), "Cancel", font, 1, 0xe11010, false, true);
        setPosition(x + 23 - xOff, 221 + yOff);

        addText(root(), "Confirm", font, 1, 0x37b514, false, true);
        setPosition(x + 105 - xOff, 221 + yOff);

        addText(root(), "Brannock", font, 0, 0xecc578, false, true);
        // The leader's name goes at y 59, below the Group Leader label at 43 and above the member
        // list.
        setPosition(x + 24 - xOff, 54 + yOff);

    }

}
