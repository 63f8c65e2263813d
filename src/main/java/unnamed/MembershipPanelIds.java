/*
 * Numeric ids shared by the two membership rank screens: header, gem and deposit sprites, two
 * button ids, and both screen ids.
 */
package unnamed;

public class MembershipPanelIds {
    public static final int depositSpriteId = 2245;
    public static final int headerSpriteId = 2242;
    public static final int gemSpriteIdA = 2243;
    public static final int gemSpriteIdB = 2244;
    public static final int depositButtonId = 2240;
    public static final int playNowButtonId = 2241;

    public static final int membershipPanelId = 84000;
    public static final int membershipLitePanelId = 76070;
}
