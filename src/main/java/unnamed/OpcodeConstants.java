/*
 * Declares named int constants, one per opcode number, each equal to the number in its name, from
 * 0 up to 7510, in strictly ascending order with gaps between them. The class holds no state and
 * has no methods, so nothing depends on call order, and code uses it only by reading the fields.
 * Each field is public static final with a literal initializer, which makes it a compile-time
 * constant: javac copies the value into every class that refers to it, and the value can serve as
 * a switch case label. Changing a value here therefore takes effect in those classes only after
 * they are recompiled. OpcodeReader in the same package tests the literals 0 and 2 rather than
 * these fields, so editing OPCODE_0 or OPCODE_2 leaves its end-of-list and flag tests as they are.
 */
package unnamed;

/**
 * Holds only static constants; with no declared constructor Java supplies a public no-argument
 * one, and an instance carries nothing the static fields do not already give. No two fields share
 * a value, so every one of them can appear as a case label in a single switch without a
 * duplicate-label compile error.
 */
public class OpcodeConstants {
	//region Opcodes
	public static final int OPCODE_0 = 0;
	/**
	 * OPCODE_0 just above is the value that OpcodeReader.readOpcodes treats as the end of a list:
	 * on reading 0 it returns before calling handleOpcode, so a handler written for 0 would never
	 * be reached through that loop.
	 */
	public static final int OPCODE_1 = 1;
	/**
	 * Value 2 is the only one OpcodeReader.handleOpcode acts on, setting flagged to true; it
	 * consumes no further bytes for it, so the next readUnsignedByte call in readOpcodes takes the
	 * following byte as the next opcode, and every other nonzero value is skipped the same way
	 * with no operand read.
	 */
	public static final int OPCODE_2 = 2;
	public static final int OPCODE_3 = 3;
	/**
	 * The unbroken run 0 to 3 stops here: there is no field for 4 or 5, so a loop or range test
	 * over 0..10 would meet two values with no name in this class.
	 */
	public static final int OPCODE_6 = 6;
	public static final int OPCODE_7 = 7;
	public static final int OPCODE_8 = 8;
	public static final int OPCODE_9 = 9;
	public static final int OPCODE_10 = 10;
	/**
	 * After 10 the values jump to 21, and below 100 the fields are spaced irregularly: 21, 25, 27,
	 * then 31 to 40 without a break, 42 to 50, then 60, 74 and 76, so 41 and 51 to 59 have no
	 * constant.
	 */
	public static final int OPCODE_21 = 21;
	public static final int OPCODE_25 = 25;
	public static final int OPCODE_27 = 27;
	public static final int OPCODE_31 = 31;
	public static final int OPCODE_32 = 32;
	public static final int OPCODE_33 = 33;
	public static final int OPCODE_34 = 34;
	public static final int OPCODE_35 = 35;
	public static final int OPCODE_36 = 36;
	public static final int OPCODE_37 = 37;
	public static final int OPCODE_38 = 38;
	public static final int OPCODE_39 = 39;
	public static final int OPCODE_40 = 40;
	public static final int OPCODE_42 = 42;
	public static final int OPCODE_43 = 43;
	public static final int OPCODE_44 = 44;
	public static final int OPCODE_45 = 45;
	public static final int OPCODE_46 = 46;
	public static final int OPCODE_47 = 47;
	public static final int OPCODE_48 = 48;
	public static final int OPCODE_49 = 49;
	public static final int OPCODE_50 = 50;
	public static final int OPCODE_60 = 60;
	public static final int OPCODE_74 = 74;
	public static final int OPCODE_76 = 76;
	/**
	 * Only 100, 101 and 102 are declared in the hundreds, followed by 200 and 201; nothing exists
	 * between 202 and 999.
	 */
	public static final int OPCODE_100 = 100;
	public static final int OPCODE_101 = 101;
	public static final int OPCODE_102 = 102;
	public static final int OPCODE_200 = 200;
	public static final int OPCODE_201 = 201;
	/**
	 * The 1000 block holds 1000, 1001, 1003, 1005, 1006 and then groups at 1100, 1200, 1300, 1350,
	 * 1400, 1500, 1600, 1700, 1800 and 1927; the 2000 block further down repeats this layout with
	 * 1000 added to each value.
	 */
	public static final int OPCODE_1000 = 1000;
	public static final int OPCODE_1001 = 1001;
	public static final int OPCODE_1003 = 1003;
	public static final int OPCODE_1005 = 1005;
	public static final int OPCODE_1006 = 1006;
	/**
	 * Runs 1100 to 1121 without a break, then only 1123, 1126 and 1127, so a test such as value >=
	 * 1100 && value <= 1127 would also admit 1122, 1124 and 1125, which have no field.
	 */
	public static final int OPCODE_1100 = 1100;
	public static final int OPCODE_1101 = 1101;
	public static final int OPCODE_1102 = 1102;
	public static final int OPCODE_1103 = 1103;
	public static final int OPCODE_1104 = 1104;
	public static final int OPCODE_1105 = 1105;
	public static final int OPCODE_1106 = 1106;
	public static final int OPCODE_1107 = 1107;
	public static final int OPCODE_1108 = 1108;
	public static final int OPCODE_1109 = 1109;
	public static final int OPCODE_1110 = 1110;
	public static final int OPCODE_1111 = 1111;
	public static final int OPCODE_1112 = 1112;
	public static final int OPCODE_1113 = 1113;
	public static final int OPCODE_1114 = 1114;
	public static final int OPCODE_1115 = 1115;
	public static final int OPCODE_1116 = 1116;
	public static final int OPCODE_1117 = 1117;
	public static final int OPCODE_1118 = 1118;
	public static final int OPCODE_1119 = 1119;
	public static final int OPCODE_1120 = 1120;
	public static final int OPCODE_1121 = 1121;
	public static final int OPCODE_1123 = 1123;
	public static final int OPCODE_1126 = 1126;
	public static final int OPCODE_1127 = 1127;
	public static final int OPCODE_1200 = 1200;
	public static final int OPCODE_1201 = 1201;
	public static final int OPCODE_1202 = 1202;
	public static final int OPCODE_1205 = 1205;
	public static final int OPCODE_1212 = 1212;
	public static final int OPCODE_1300 = 1300;
	public static final int OPCODE_1301 = 1301;
	public static final int OPCODE_1302 = 1302;
	public static final int OPCODE_1303 = 1303;
	public static final int OPCODE_1304 = 1304;
	public static final int OPCODE_1305 = 1305;
	public static final int OPCODE_1306 = 1306;
	public static final int OPCODE_1307 = 1307;
	public static final int OPCODE_1350 = 1350;
	public static final int OPCODE_1351 = 1351;
	public static final int OPCODE_1352 = 1352;
	public static final int OPCODE_1353 = 1353;
	public static final int OPCODE_1354 = 1354;
	public static final int OPCODE_1355 = 1355;
	/**
	 * Covers 1400 to 1429 except 1413 and 1426, so the 1400 band has 28 fields rather than 30.
	 */
	public static final int OPCODE_1400 = 1400;
	public static final int OPCODE_1401 = 1401;
	public static final int OPCODE_1402 = 1402;
	public static final int OPCODE_1403 = 1403;
	public static final int OPCODE_1404 = 1404;
	public static final int OPCODE_1405 = 1405;
	public static final int OPCODE_1406 = 1406;
	public static final int OPCODE_1407 = 1407;
	public static final int OPCODE_1408 = 1408;
	public static final int OPCODE_1409 = 1409;
	public static final int OPCODE_1410 = 1410;
	public static final int OPCODE_1411 = 1411;
	public static final int OPCODE_1412 = 1412;
	public static final int OPCODE_1414 = 1414;
	public static final int OPCODE_1415 = 1415;
	public static final int OPCODE_1416 = 1416;
	public static final int OPCODE_1417 = 1417;
	public static final int OPCODE_1418 = 1418;
	public static final int OPCODE_1419 = 1419;
	public static final int OPCODE_1420 = 1420;
	public static final int OPCODE_1421 = 1421;
	public static final int OPCODE_1422 = 1422;
	public static final int OPCODE_1423 = 1423;
	public static final int OPCODE_1424 = 1424;
	public static final int OPCODE_1425 = 1425;
	public static final int OPCODE_1427 = 1427;
	public static final int OPCODE_1428 = 1428;
	public static final int OPCODE_1429 = 1429;
	public static final int OPCODE_1500 = 1500;
	public static final int OPCODE_1501 = 1501;
	public static final int OPCODE_1502 = 1502;
	public static final int OPCODE_1503 = 1503;
	public static final int OPCODE_1504 = 1504;
	public static final int OPCODE_1505 = 1505;
	/**
	 * Runs 1600 to 1609, then 1611, 1612 and 1614; 1610 and 1613 are absent.
	 */
	public static final int OPCODE_1600 = 1600;
	public static final int OPCODE_1601 = 1601;
	public static final int OPCODE_1602 = 1602;
	public static final int OPCODE_1603 = 1603;
	public static final int OPCODE_1604 = 1604;
	public static final int OPCODE_1605 = 1605;
	public static final int OPCODE_1606 = 1606;
	public static final int OPCODE_1607 = 1607;
	public static final int OPCODE_1608 = 1608;
	public static final int OPCODE_1609 = 1609;
	public static final int OPCODE_1611 = 1611;
	public static final int OPCODE_1612 = 1612;
	public static final int OPCODE_1614 = 1614;
	public static final int OPCODE_1700 = 1700;
	public static final int OPCODE_1701 = 1701;
	public static final int OPCODE_1702 = 1702;
	public static final int OPCODE_1800 = 1800;
	public static final int OPCODE_1801 = 1801;
	public static final int OPCODE_1802 = 1802;
	public static final int OPCODE_1927 = 1927;
	public static final int OPCODE_1928 = 1928;
	/**
	 * Every value from here to 2928 equals a value from the 1000 block plus 1000, for example 1414
	 * plus 1000 gives 2414, with the single exception noted at OPCODE_2706; adding or removing a
	 * field in one block leaves the other block unchanged unless it is edited too.
	 */
	public static final int OPCODE_2000 = 2000;
	public static final int OPCODE_2001 = 2001;
	public static final int OPCODE_2003 = 2003;
	public static final int OPCODE_2005 = 2005;
	public static final int OPCODE_2006 = 2006;
	public static final int OPCODE_2100 = 2100;
	public static final int OPCODE_2101 = 2101;
	public static final int OPCODE_2102 = 2102;
	public static final int OPCODE_2103 = 2103;
	public static final int OPCODE_2104 = 2104;
	public static final int OPCODE_2105 = 2105;
	public static final int OPCODE_2106 = 2106;
	public static final int OPCODE_2107 = 2107;
	public static final int OPCODE_2108 = 2108;
	public static final int OPCODE_2109 = 2109;
	public static final int OPCODE_2110 = 2110;
	public static final int OPCODE_2111 = 2111;
	public static final int OPCODE_2112 = 2112;
	public static final int OPCODE_2113 = 2113;
	public static final int OPCODE_2114 = 2114;
	public static final int OPCODE_2115 = 2115;
	public static final int OPCODE_2116 = 2116;
	public static final int OPCODE_2117 = 2117;
	public static final int OPCODE_2118 = 2118;
	public static final int OPCODE_2119 = 2119;
	public static final int OPCODE_2120 = 2120;
	public static final int OPCODE_2121 = 2121;
	public static final int OPCODE_2123 = 2123;
	public static final int OPCODE_2126 = 2126;
	public static final int OPCODE_2127 = 2127;
	public static final int OPCODE_2200 = 2200;
	public static final int OPCODE_2201 = 2201;
	public static final int OPCODE_2202 = 2202;
	public static final int OPCODE_2205 = 2205;
	public static final int OPCODE_2212 = 2212;
	public static final int OPCODE_2300 = 2300;
	public static final int OPCODE_2301 = 2301;
	public static final int OPCODE_2302 = 2302;
	public static final int OPCODE_2303 = 2303;
	public static final int OPCODE_2304 = 2304;
	public static final int OPCODE_2305 = 2305;
	public static final int OPCODE_2306 = 2306;
	public static final int OPCODE_2307 = 2307;
	public static final int OPCODE_2350 = 2350;
	public static final int OPCODE_2351 = 2351;
	public static final int OPCODE_2352 = 2352;
	public static final int OPCODE_2353 = 2353;
	public static final int OPCODE_2354 = 2354;
	public static final int OPCODE_2355 = 2355;
	public static final int OPCODE_2400 = 2400;
	public static final int OPCODE_2401 = 2401;
	public static final int OPCODE_2402 = 2402;
	public static final int OPCODE_2403 = 2403;
	public static final int OPCODE_2404 = 2404;
	public static final int OPCODE_2405 = 2405;
	public static final int OPCODE_2406 = 2406;
	public static final int OPCODE_2407 = 2407;
	public static final int OPCODE_2408 = 2408;
	public static final int OPCODE_2409 = 2409;
	public static final int OPCODE_2410 = 2410;
	public static final int OPCODE_2411 = 2411;
	public static final int OPCODE_2412 = 2412;
	public static final int OPCODE_2414 = 2414;
	public static final int OPCODE_2415 = 2415;
	public static final int OPCODE_2416 = 2416;
	public static final int OPCODE_2417 = 2417;
	public static final int OPCODE_2418 = 2418;
	public static final int OPCODE_2419 = 2419;
	public static final int OPCODE_2420 = 2420;
	public static final int OPCODE_2421 = 2421;
	public static final int OPCODE_2422 = 2422;
	public static final int OPCODE_2423 = 2423;
	public static final int OPCODE_2424 = 2424;
	public static final int OPCODE_2425 = 2425;
	public static final int OPCODE_2427 = 2427;
	public static final int OPCODE_2428 = 2428;
	public static final int OPCODE_2429 = 2429;
	public static final int OPCODE_2500 = 2500;
	public static final int OPCODE_2501 = 2501;
	public static final int OPCODE_2502 = 2502;
	public static final int OPCODE_2503 = 2503;
	public static final int OPCODE_2504 = 2504;
	public static final int OPCODE_2505 = 2505;
	public static final int OPCODE_2600 = 2600;
	public static final int OPCODE_2601 = 2601;
	public static final int OPCODE_2602 = 2602;
	public static final int OPCODE_2603 = 2603;
	public static final int OPCODE_2604 = 2604;
	public static final int OPCODE_2605 = 2605;
	public static final int OPCODE_2606 = 2606;
	public static final int OPCODE_2607 = 2607;
	public static final int OPCODE_2608 = 2608;
	public static final int OPCODE_2609 = 2609;
	public static final int OPCODE_2611 = 2611;
	public static final int OPCODE_2612 = 2612;
	public static final int OPCODE_2614 = 2614;
	public static final int OPCODE_2700 = 2700;
	public static final int OPCODE_2701 = 2701;
	public static final int OPCODE_2702 = 2702;
	/**
	 * 2706 is the one value in the 2000 block with no partner 1000 lower, since the 1700 group
	 * stops at 1702.
	 */
	public static final int OPCODE_2706 = 2706;
	public static final int OPCODE_2800 = 2800;
	public static final int OPCODE_2801 = 2801;
	public static final int OPCODE_2802 = 2802;
	public static final int OPCODE_2927 = 2927;
	public static final int OPCODE_2928 = 2928;
	/**
	 * The 3100 band does not follow the 1000 and 2000 layout: it runs 3100, 3101, 3103 to 3113,
	 * 3115 to 3119, 3125 to 3128, 3132 to 3135 and 3141 to 3145, so 3102 and 3114 are missing even
	 * though 1102 and 2102 exist.
	 */
	public static final int OPCODE_3100 = 3100;
	public static final int OPCODE_3101 = 3101;
	public static final int OPCODE_3103 = 3103;
	public static final int OPCODE_3104 = 3104;
	public static final int OPCODE_3105 = 3105;
	public static final int OPCODE_3106 = 3106;
	public static final int OPCODE_3107 = 3107;
	public static final int OPCODE_3108 = 3108;
	public static final int OPCODE_3109 = 3109;
	public static final int OPCODE_3110 = 3110;
	public static final int OPCODE_3111 = 3111;
	public static final int OPCODE_3112 = 3112;
	public static final int OPCODE_3113 = 3113;
	public static final int OPCODE_3115 = 3115;
	public static final int OPCODE_3116 = 3116;
	public static final int OPCODE_3117 = 3117;
	public static final int OPCODE_3118 = 3118;
	public static final int OPCODE_3119 = 3119;
	public static final int OPCODE_3125 = 3125;
	public static final int OPCODE_3126 = 3126;
	public static final int OPCODE_3127 = 3127;
	public static final int OPCODE_3128 = 3128;
	public static final int OPCODE_3132 = 3132;
	public static final int OPCODE_3133 = 3133;
	public static final int OPCODE_3134 = 3134;
	public static final int OPCODE_3135 = 3135;
	public static final int OPCODE_3141 = 3141;
	public static final int OPCODE_3142 = 3142;
	public static final int OPCODE_3143 = 3143;
	public static final int OPCODE_3144 = 3144;
	public static final int OPCODE_3145 = 3145;
	public static final int OPCODE_3200 = 3200;
	public static final int OPCODE_3201 = 3201;
	public static final int OPCODE_3202 = 3202;
	/**
	 * Runs 3300 to 3318 and then 3321 to 3325; 3319 and 3320 are absent.
	 */
	public static final int OPCODE_3300 = 3300;
	public static final int OPCODE_3301 = 3301;
	public static final int OPCODE_3302 = 3302;
	public static final int OPCODE_3303 = 3303;
	public static final int OPCODE_3304 = 3304;
	public static final int OPCODE_3305 = 3305;
	public static final int OPCODE_3306 = 3306;
	public static final int OPCODE_3307 = 3307;
	public static final int OPCODE_3308 = 3308;
	public static final int OPCODE_3309 = 3309;
	public static final int OPCODE_3310 = 3310;
	public static final int OPCODE_3311 = 3311;
	public static final int OPCODE_3312 = 3312;
	public static final int OPCODE_3313 = 3313;
	public static final int OPCODE_3314 = 3314;
	public static final int OPCODE_3315 = 3315;
	public static final int OPCODE_3316 = 3316;
	public static final int OPCODE_3317 = 3317;
	public static final int OPCODE_3318 = 3318;
	public static final int OPCODE_3321 = 3321;
	public static final int OPCODE_3322 = 3322;
	public static final int OPCODE_3323 = 3323;
	public static final int OPCODE_3324 = 3324;
	public static final int OPCODE_3325 = 3325;
	/**
	 * The 3400 band is sparse, holding only 3400, 3408 and 3411.
	 */
	public static final int OPCODE_3400 = 3400;
	public static final int OPCODE_3408 = 3408;
	public static final int OPCODE_3411 = 3411;
	/**
	 * Runs 3600 to 3627 with only 3610 missing.
	 */
	public static final int OPCODE_3600 = 3600;
	public static final int OPCODE_3601 = 3601;
	public static final int OPCODE_3602 = 3602;
	public static final int OPCODE_3603 = 3603;
	public static final int OPCODE_3604 = 3604;
	public static final int OPCODE_3605 = 3605;
	public static final int OPCODE_3606 = 3606;
	public static final int OPCODE_3607 = 3607;
	public static final int OPCODE_3608 = 3608;
	public static final int OPCODE_3609 = 3609;
	public static final int OPCODE_3611 = 3611;
	public static final int OPCODE_3612 = 3612;
	public static final int OPCODE_3613 = 3613;
	public static final int OPCODE_3614 = 3614;
	public static final int OPCODE_3615 = 3615;
	public static final int OPCODE_3616 = 3616;
	public static final int OPCODE_3617 = 3617;
	public static final int OPCODE_3618 = 3618;
	public static final int OPCODE_3619 = 3619;
	public static final int OPCODE_3620 = 3620;
	public static final int OPCODE_3621 = 3621;
	public static final int OPCODE_3622 = 3622;
	public static final int OPCODE_3623 = 3623;
	public static final int OPCODE_3624 = 3624;
	public static final int OPCODE_3625 = 3625;
	public static final int OPCODE_3626 = 3626;
	public static final int OPCODE_3627 = 3627;
	/**
	 * Runs 3800 to 3822 with only 3808 missing.
	 */
	public static final int OPCODE_3800 = 3800;
	public static final int OPCODE_3801 = 3801;
	public static final int OPCODE_3802 = 3802;
	public static final int OPCODE_3803 = 3803;
	public static final int OPCODE_3804 = 3804;
	public static final int OPCODE_3805 = 3805;
	public static final int OPCODE_3806 = 3806;
	public static final int OPCODE_3807 = 3807;
	public static final int OPCODE_3809 = 3809;
	public static final int OPCODE_3810 = 3810;
	public static final int OPCODE_3811 = 3811;
	public static final int OPCODE_3812 = 3812;
	public static final int OPCODE_3813 = 3813;
	public static final int OPCODE_3814 = 3814;
	public static final int OPCODE_3815 = 3815;
	public static final int OPCODE_3816 = 3816;
	public static final int OPCODE_3817 = 3817;
	public static final int OPCODE_3818 = 3818;
	public static final int OPCODE_3819 = 3819;
	public static final int OPCODE_3820 = 3820;
	public static final int OPCODE_3821 = 3821;
	public static final int OPCODE_3822 = 3822;
	/**
	 * Runs 3850 to 3861 without a break; 3890 after it stands alone.
	 */
	public static final int OPCODE_3850 = 3850;
	public static final int OPCODE_3851 = 3851;
	public static final int OPCODE_3852 = 3852;
	public static final int OPCODE_3853 = 3853;
	public static final int OPCODE_3854 = 3854;
	public static final int OPCODE_3855 = 3855;
	public static final int OPCODE_3856 = 3856;
	public static final int OPCODE_3857 = 3857;
	public static final int OPCODE_3858 = 3858;
	public static final int OPCODE_3859 = 3859;
	public static final int OPCODE_3860 = 3860;
	public static final int OPCODE_3861 = 3861;
	public static final int OPCODE_3890 = 3890;
	/**
	 * Runs 3903 to 3926 with only 3909 missing; 3900 to 3902 have no field.
	 */
	public static final int OPCODE_3903 = 3903;
	public static final int OPCODE_3904 = 3904;
	public static final int OPCODE_3905 = 3905;
	public static final int OPCODE_3906 = 3906;
	public static final int OPCODE_3907 = 3907;
	public static final int OPCODE_3908 = 3908;
	public static final int OPCODE_3910 = 3910;
	public static final int OPCODE_3911 = 3911;
	public static final int OPCODE_3912 = 3912;
	public static final int OPCODE_3913 = 3913;
	public static final int OPCODE_3914 = 3914;
	public static final int OPCODE_3915 = 3915;
	public static final int OPCODE_3916 = 3916;
	public static final int OPCODE_3917 = 3917;
	public static final int OPCODE_3918 = 3918;
	public static final int OPCODE_3919 = 3919;
	public static final int OPCODE_3920 = 3920;
	public static final int OPCODE_3921 = 3921;
	public static final int OPCODE_3922 = 3922;
	public static final int OPCODE_3923 = 3923;
	public static final int OPCODE_3924 = 3924;
	public static final int OPCODE_3925 = 3925;
	public static final int OPCODE_3926 = 3926;
	/**
	 * Runs 4000 to 4015, then 4018, then 4025 to 4029, so 4016, 4017 and 4019 to 4024 have no
	 * field.
	 */
	public static final int OPCODE_4000 = 4000;
	public static final int OPCODE_4001 = 4001;
	public static final int OPCODE_4002 = 4002;
	public static final int OPCODE_4003 = 4003;
	public static final int OPCODE_4004 = 4004;
	public static final int OPCODE_4005 = 4005;
	public static final int OPCODE_4006 = 4006;
	public static final int OPCODE_4007 = 4007;
	public static final int OPCODE_4008 = 4008;
	public static final int OPCODE_4009 = 4009;
	public static final int OPCODE_4010 = 4010;
	public static final int OPCODE_4011 = 4011;
	public static final int OPCODE_4012 = 4012;
	public static final int OPCODE_4013 = 4013;
	public static final int OPCODE_4014 = 4014;
	public static final int OPCODE_4015 = 4015;
	public static final int OPCODE_4018 = 4018;
	public static final int OPCODE_4025 = 4025;
	public static final int OPCODE_4026 = 4026;
	public static final int OPCODE_4027 = 4027;
	public static final int OPCODE_4028 = 4028;
	public static final int OPCODE_4029 = 4029;
	/**
	 * Runs 4100 to 4121 without a break, and the 4200 band below runs 4200 to 4212 without a
	 * break.
	 */
	public static final int OPCODE_4100 = 4100;
	public static final int OPCODE_4101 = 4101;
	public static final int OPCODE_4102 = 4102;
	public static final int OPCODE_4103 = 4103;
	public static final int OPCODE_4104 = 4104;
	public static final int OPCODE_4105 = 4105;
	public static final int OPCODE_4106 = 4106;
	public static final int OPCODE_4107 = 4107;
	public static final int OPCODE_4108 = 4108;
	public static final int OPCODE_4109 = 4109;
	public static final int OPCODE_4110 = 4110;
	public static final int OPCODE_4111 = 4111;
	public static final int OPCODE_4112 = 4112;
	public static final int OPCODE_4113 = 4113;
	public static final int OPCODE_4114 = 4114;
	public static final int OPCODE_4115 = 4115;
	public static final int OPCODE_4116 = 4116;
	public static final int OPCODE_4117 = 4117;
	public static final int OPCODE_4118 = 4118;
	public static final int OPCODE_4119 = 4119;
	public static final int OPCODE_4120 = 4120;
	public static final int OPCODE_4121 = 4121;
	public static final int OPCODE_4200 = 4200;
	public static final int OPCODE_4201 = 4201;
	public static final int OPCODE_4202 = 4202;
	public static final int OPCODE_4203 = 4203;
	public static final int OPCODE_4204 = 4204;
	public static final int OPCODE_4205 = 4205;
	public static final int OPCODE_4206 = 4206;
	public static final int OPCODE_4207 = 4207;
	public static final int OPCODE_4208 = 4208;
	public static final int OPCODE_4209 = 4209;
	public static final int OPCODE_4210 = 4210;
	public static final int OPCODE_4211 = 4211;
	public static final int OPCODE_4212 = 4212;
	/**
	 * Runs 5000 to 5005, 5008 to 5010, 5015 to 5023, then 5030 and 5031; the fields up to 5630
	 * after that come in small groups: 5306 to 5309, 5504 to 5506, 5530, 5531 and 5630.
	 */
	public static final int OPCODE_5000 = 5000;
	public static final int OPCODE_5001 = 5001;
	public static final int OPCODE_5002 = 5002;
	public static final int OPCODE_5003 = 5003;
	public static final int OPCODE_5004 = 5004;
	public static final int OPCODE_5005 = 5005;
	public static final int OPCODE_5008 = 5008;
	public static final int OPCODE_5009 = 5009;
	public static final int OPCODE_5010 = 5010;
	public static final int OPCODE_5015 = 5015;
	public static final int OPCODE_5016 = 5016;
	public static final int OPCODE_5017 = 5017;
	public static final int OPCODE_5018 = 5018;
	public static final int OPCODE_5019 = 5019;
	public static final int OPCODE_5020 = 5020;
	public static final int OPCODE_5021 = 5021;
	public static final int OPCODE_5022 = 5022;
	public static final int OPCODE_5023 = 5023;
	public static final int OPCODE_5030 = 5030;
	public static final int OPCODE_5031 = 5031;
	public static final int OPCODE_5306 = 5306;
	public static final int OPCODE_5307 = 5307;
	public static final int OPCODE_5308 = 5308;
	public static final int OPCODE_5309 = 5309;
	public static final int OPCODE_5504 = 5504;
	public static final int OPCODE_5505 = 5505;
	public static final int OPCODE_5506 = 5506;
	public static final int OPCODE_5530 = 5530;
	public static final int OPCODE_5531 = 5531;
	public static final int OPCODE_5630 = 5630;
	/**
	 * Runs 6200 to 6205 without a break.
	 */
	public static final int OPCODE_6200 = 6200;
	public static final int OPCODE_6201 = 6201;
	public static final int OPCODE_6202 = 6202;
	public static final int OPCODE_6203 = 6203;
	public static final int OPCODE_6204 = 6204;
	public static final int OPCODE_6205 = 6205;
	/**
	 * The 6500 band is broken into 6500 to 6502, 6506, 6507, 6512 to 6516, 6518, 6519, 6521 and
	 * 6524 to 6526.
	 */
	public static final int OPCODE_6500 = 6500;
	public static final int OPCODE_6501 = 6501;
	public static final int OPCODE_6502 = 6502;
	public static final int OPCODE_6506 = 6506;
	public static final int OPCODE_6507 = 6507;
	public static final int OPCODE_6512 = 6512;
	public static final int OPCODE_6513 = 6513;
	public static final int OPCODE_6514 = 6514;
	public static final int OPCODE_6515 = 6515;
	public static final int OPCODE_6516 = 6516;
	public static final int OPCODE_6518 = 6518;
	public static final int OPCODE_6519 = 6519;
	public static final int OPCODE_6521 = 6521;
	public static final int OPCODE_6524 = 6524;
	public static final int OPCODE_6525 = 6525;
	public static final int OPCODE_6526 = 6526;
	/**
	 * The 6600 band starts at 6601 with no 6600, and holds 6601 to 6614, 6616, 6617, 6621, 6622,
	 * 6628 to 6637, 6639, 6640, 6693 to 6697 and 6699, so a range test from 6601 to 6699 would
	 * admit many values with no name here.
	 */
	public static final int OPCODE_6601 = 6601;
	public static final int OPCODE_6602 = 6602;
	public static final int OPCODE_6603 = 6603;
	public static final int OPCODE_6604 = 6604;
	public static final int OPCODE_6605 = 6605;
	public static final int OPCODE_6606 = 6606;
	public static final int OPCODE_6607 = 6607;
	public static final int OPCODE_6608 = 6608;
	public static final int OPCODE_6609 = 6609;
	public static final int OPCODE_6610 = 6610;
	public static final int OPCODE_6611 = 6611;
	public static final int OPCODE_6612 = 6612;
	public static final int OPCODE_6613 = 6613;
	public static final int OPCODE_6614 = 6614;
	public static final int OPCODE_6616 = 6616;
	public static final int OPCODE_6617 = 6617;
	public static final int OPCODE_6621 = 6621;
	public static final int OPCODE_6622 = 6622;
	public static final int OPCODE_6628 = 6628;
	public static final int OPCODE_6629 = 6629;
	public static final int OPCODE_6630 = 6630;
	public static final int OPCODE_6631 = 6631;
	public static final int OPCODE_6632 = 6632;
	public static final int OPCODE_6633 = 6633;
	public static final int OPCODE_6634 = 6634;
	public static final int OPCODE_6635 = 6635;
	public static final int OPCODE_6636 = 6636;
	public static final int OPCODE_6637 = 6637;
	public static final int OPCODE_6639 = 6639;
	public static final int OPCODE_6640 = 6640;
	public static final int OPCODE_6693 = 6693;
	public static final int OPCODE_6694 = 6694;
	public static final int OPCODE_6695 = 6695;
	public static final int OPCODE_6696 = 6696;
	public static final int OPCODE_6697 = 6697;
	public static final int OPCODE_6699 = 6699;
	/**
	 * Runs 7500 to 7510 without a break and is the highest band declared.
	 */
	public static final int OPCODE_7500 = 7500;
	public static final int OPCODE_7501 = 7501;
	public static final int OPCODE_7502 = 7502;
	public static final int OPCODE_7503 = 7503;
	public static final int OPCODE_7504 = 7504;
	public static final int OPCODE_7505 = 7505;
	public static final int OPCODE_7506 = 7506;
	public static final int OPCODE_7507 = 7507;
	public static final int OPCODE_7508 = 7508;
	public static final int OPCODE_7509 = 7509;
	/**
	 * 7510 is the largest value, since each line's value is greater than the one before; a field
	 * with a larger value placed after this line keeps that ascending order.
	 */
	public static final int OPCODE_7510 = 7510;
	//endregion
}
