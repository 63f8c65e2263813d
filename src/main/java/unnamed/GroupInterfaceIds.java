/*
 * Holds the group panel id and eight sprite ids, which the panel uses as two backgrounds (C, D)
 * and as pairs for its buttons (F/E, B/A, H/G).
 */
package unnamed;

public class GroupInterfaceIds {

    public static final int groupId = 76102;

    public static final int groupSpriteA = 2281;
    public static final int groupSpriteB = 2280;

    public static final int groupSpriteC = 2282;
    public static final int groupSpriteD = 2283;

    public static final int groupSpriteE = 2286;
    public static final int groupSpriteF = 2287;

    public static final int groupSpriteG = 2285;
    public static final int groupSpriteH = 2284;

}
