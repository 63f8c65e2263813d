/*
 * Named integer constants whose names repeat their values; they span from 607 to 124338, and the
 * names carry no meaning beyond the number.
 */
package unnamed;

public class WidgetIds {
    /**
     * Entries are in no numeric order, so finding a value means searching the whole list.
     */
    public static final int ID_30054 = 30054;
    public static final int ID_13215 = 13215;
    public static final int ID_30227 = 30227;
    public static final int ID_30186 = 30186;
    public static final int ID_30222 = 30222;
    public static final int ID_16459 = 16459;
    public static final int ID_30185 = 30185;
    public static final int ID_14525 = 14525;
    /**
     * 16451 to 16456 is not contiguous: 16453 has no constant.
     */
    public static final int ID_16451 = 16451;
    public static final int ID_16452 = 16452;
    public static final int ID_16454 = 16454;
    public static final int ID_16455 = 16455;
    public static final int ID_16456 = 16456;
    public static final int ID_3269 = 3269;
    public static final int ID_6949 = 6949;
    /**
     * Values in this block are three or four digits, far below the five-digit entries around them.
     */
    public static final int ID_619 = 619;
    public static final int ID_16475 = 16475;
    public static final int ID_964 = 964;
    public static final int ID_30000 = 30000;
    public static final int ID_30011 = 30011;
    public static final int ID_30010 = 30010;
    public static final int ID_2396 = 2396;
    public static final int ID_607 = 607;
    public static final int ID_608 = 608;
    public static final int ID_2996 = 2996;
    public static final int ID_28409 = 28409;
    public static final int ID_28551 = 28551;
    public static final int ID_30022 = 30022;
    public static final int ID_30021 = 30021;
    public static final int ID_30026 = 30026;
    public static final int ID_30024 = 30024;
    /**
     * From here on many values have six digits, so they do not fit in 16 bits; keep them as int.
     */
    public static final int ID_120769 = 120769;
    public static final int ID_113740 = 113740;
    public static final int ID_123659 = 123659;
    public static final int ID_30027 = 30027;
    /**
     * Same value as ID_30027, so the two constants are interchangeable in any comparison.
     */
    public static final int ID_30027_ALT = 30027;
    public static final int ID_118355 = 118355;
    public static final int ID_118349 = 118349;
    public static final int ID_118353 = 118353;
    public static final int ID_120147 = 120147;
    public static final int ID_120151 = 120151;
    public static final int ID_120155 = 120155;
    public static final int ID_118357 = 118357;
    public static final int ID_118351 = 118351;
    public static final int ID_121777 = 121777;
    public static final int ID_121365 = 121365;
    public static final int ID_120771 = 120771;
    public static final int ID_121462 = 121462;
    public static final int ID_121539 = 121539;
    public static final int ID_121464 = 121464;
    /**
     * Three values that step down by 3: 121793, 121790, 121787.
     */
    public static final int ID_121793 = 121793;
    public static final int ID_121790 = 121790;
    public static final int ID_121787 = 121787;
    public static final int ID_121547 = 121547;
    public static final int ID_121549 = 121549;
    public static final int ID_121551 = 121551;
    /**
     * Three values that step by 2: 121557, 121559, 121561.
     */
    public static final int ID_121557 = 121557;
    public static final int ID_121559 = 121559;
    public static final int ID_121561 = 121561;
    public static final int ID_119780 = 119780;
    public static final int ID_124338 = 124338;
    /**
     * Last constant; the list is not sorted, so a new entry can go anywhere without changing
     * meaning.
     */
    public static final int ID_120171 = 120171;
}
