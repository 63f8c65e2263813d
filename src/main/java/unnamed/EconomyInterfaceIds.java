/*
 * Holds the economy tracker's interface id and its two header sprite ids.
 */
package unnamed;

public class EconomyInterfaceIds {

    public final static int economyTrackerId = 91999;

    public final static int economyTabSpriteB = 2234;
    public final static int economyTabSpriteA = 2233;

}
