/*
 * The two panel ids equal the literals the transaction and user panels pass to super; the rest are
 * ids those panels pass to addIcon.
 */
package unnamed;

public class WalletPanelIds {
    public static final int transactionPanelId = 85000;
    public static final int userPanelId = 87000;
    public static final int transactionTitleId = 2220;
    public static final int userTitleId = 2224;
    public static final int transactionRowIdA = 2223;
    public static final int transactionRowIdB = 2221;
    public static final int userRowIdA = 2225;
    public static final int userRowIdB = 2226;
}
