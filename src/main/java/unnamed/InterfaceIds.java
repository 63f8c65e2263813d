/*
 * Named integer constants whose names repeat their values, all in the 15001 to 15228 range.
 */
package unnamed;

public class InterfaceIds {
    /**
     * Not in numeric order; the order of declaration carries no meaning.
     */
    public static final int ID_15016 = 15016;
    public static final int ID_15019 = 15019;
    public static final int ID_15001 = 15001;
    public static final int ID_15002 = 15002;
    public static final int ID_15003 = 15003;
    public static final int ID_15005 = 15005;
    public static final int ID_15008 = 15008;
    public static final int ID_15017 = 15017;
    public static final int ID_15182 = 15182;
    public static final int ID_15228 = 15228;
    public static final int ID_15216 = 15216;
    public static final int ID_15217 = 15217;
    public static final int ID_15218 = 15218;
}
