/*
 * Holds the interface ids of the two crypto panels and the two header sprites that each panel
 * places first.
 */
package unnamed;

public class CryptoInterfaceIds {

    public final static int cryptoTrackerId = 90000;
    public final static int cryptoLogsId = 91000;

    public final static int trackerTabSpriteA = 2231;
    public final static int logsTabSpriteA = 2233;

    public final static int trackerTabSpriteB = 2232;
    public final static int logsTabSpriteB = 2234;

}
