/*
 * Named integer constants whose names just repeat their values; the names carry no meaning beyond
 * the number.
 */
package unnamed;

public class IdConstants {
    /**
     * This first block is not in numeric order and mixes values from 152 to 594.
     */
    public static final int ID_292 = 292;
    public static final int ID_294 = 294;
    public static final int ID_152 = 152;
    public static final int ID_153 = 153;
    public static final int ID_173 = 173;
    public static final int ID_287 = 287;
    public static final int ID_288 = 288;
    public static final int ID_289 = 289;
    public static final int ID_290 = 290;
    public static final int ID_291 = 291;
    public static final int ID_207 = 207;
    public static final int ID_293 = 293;
    public static final int ID_594 = 594;

    /**
     * Values from 295 to 336 with gaps, for example no 300 to 309 and no 321 to 324.
     */
    public static final int ID_295 = 295;
    public static final int ID_296 = 296;
    public static final int ID_297 = 297;
    public static final int ID_298 = 298;
    public static final int ID_299 = 299;
    public static final int ID_310 = 310;
    public static final int ID_311 = 311;
    public static final int ID_312 = 312;
    public static final int ID_313 = 313;
    public static final int ID_314 = 314;
    public static final int ID_315 = 315;
    public static final int ID_316 = 316;
    public static final int ID_317 = 317;
    public static final int ID_320 = 320;
    public static final int ID_318 = 318;
    public static final int ID_319 = 319;
    public static final int ID_325 = 325;
    public static final int ID_326 = 326;
    public static final int ID_327 = 327;
    public static final int ID_328 = 328;
    public static final int ID_329 = 329;
    public static final int ID_330 = 330;
    public static final int ID_333 = 333;
    public static final int ID_334 = 334;
    public static final int ID_335 = 335;
    public static final int ID_336 = 336;

    /**
     * Values from 1123 to 1146, not all contiguous and not in order.
     */
    public static final int ID_1123 = 1123;
    public static final int ID_1124 = 1124;
    public static final int ID_1125 = 1125;
    public static final int ID_1133 = 1133;
    public static final int ID_1140 = 1140;
    public static final int ID_1142 = 1142;
    public static final int ID_1145 = 1145;
    public static final int ID_1146 = 1146;
    /**
     * Same value as ID_1125, so the two constants are interchangeable in any comparison or switch
     * over values.
     */
    public static final int ID_1125_ALT = 1125;
    public static final int ID_1126 = 1126;
    public static final int ID_1127 = 1127;
    public static final int ID_1128 = 1128;
    public static final int ID_1129 = 1129;
    public static final int ID_1130 = 1130;
    public static final int ID_1131 = 1131;
    public static final int ID_1132 = 1132;
}
