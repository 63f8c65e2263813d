/*
 * Holds the forge interface id, which is also the base for the select panel's id, and three sprite
 * ids.
 */
package unnamed;

public class ForgeInterfaceIds {

    public final static int forgeId = 89000;

    public final static int forgeTabSpriteA = 2275;
    public final static int forgeTabSpriteB = 2276;
    public final static int forgeTabSpriteC = 2277;

}
