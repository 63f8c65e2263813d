/*
 * Numeric ids for the game mode screen, its Play Now button and sprites, and the two list icons.
 */
package unnamed;

public class GameModePanelIds
{
    public static final int gameModePanelId = 83000;
    public static final int playNowButtonId = 2236;
    public static final int playNowSpriteId = 2235;
    public static final int playNowHoverId = 2237;
    public static final int pkerIconId = 2239;
    public static final int trainedIconId = 2238;

}
