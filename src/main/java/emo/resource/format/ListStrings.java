/*
 * Collects list-formatting texts as string constants, each resolved by resource id through
 * MainApp.getResourceString. No initializer is a compile-time constant, so touching any field
 * initializes the whole interface. That runs all 104 lookups at once, in declaration order. If one
 * lookup throws, initialization fails with ExceptionInInitializerError, and later accesses raise
 * NoClassDefFoundError. Values are captured once, so a later change in what getResourceString
 * returns is not reflected in these fields.
 */
package emo.resource.format;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface ListStrings {
	
	/**
	 * Each field below is an independent lookup with no dependence on another field. Their order
	 * only fixes the order in which the lookups run during initialization.
	 */
	String bulleted = MainApp.getResourceString(R.string.a0000_BULLETED);
	String numbered = MainApp.getResourceString(R.string.a0000_NUMBERED);
	String outlineNumbered = MainApp.getResourceString(R.string.a0000_OUTLINENUMBERED);
	String indent = MainApp.getResourceString(R.string.a0000_INDENT_L);
	String tabFollow = MainApp.getResourceString(R.string.a0000_TABFOLLOW_L);
	String listTab = MainApp.getResourceString(R.string.a0000_LISTTAB);
	String numberFormat = MainApp.getResourceString(R.string.a0000_N_FORMAT);
	String numberStyle = MainApp.getResourceString(R.string.a0000_NUMSTYLE_L);
	String startAt = MainApp.getResourceString(R.string.a0000_STARTAT_L);
	String align = MainApp.getResourceString(R.string.a0000_ALIGN_L);
	String alignPosition = MainApp.getResourceString(R.string.a0000_ALIGNPOS_L);
	/**
	 * layoutData0 to layoutData2, and numberData0 to numberData2 further down, form two
	 * three-entry runs. In each run the field suffix equals the resource key suffix, so any
	 * index-based use must stay within 0 to 2.
	 */
	String layoutData0 = MainApp.getResourceString(R.string.a0000_LAYOUTDATA_0);
	String layoutData1 = MainApp.getResourceString(R.string.a0000_LAYOUTDATA_1);
	String layoutData2 = MainApp.getResourceString(R.string.a0000_LAYOUTDATA_2);
	String startLevel = MainApp.getResourceString(R.string.a0000_START_LEVEL);
	String numberData0 = MainApp.getResourceString(R.string.a0000_NUMBERDATA_0);
	String numberData1 = MainApp.getResourceString(R.string.a0000_NUMBERDATA_1);
	String numberData2 = MainApp.getResourceString(R.string.a0000_NUMBERDATA_2);
	String styleNone = MainApp.getResourceString(R.string.a0000_STYLENONE);
	
	/**
	 * nChar0 to nChar6 are seven entries keyed N_CHAR_0 through N_CHAR_6, so valid suffixes are 0
	 * to 6.
	 */
	String nChar0 = MainApp.getResourceString(R.string.a0000_N_CHAR_0);
	String nChar1 = MainApp.getResourceString(R.string.a0000_N_CHAR_1);
	String nChar2 = MainApp.getResourceString(R.string.a0000_N_CHAR_2);
	String nChar3 = MainApp.getResourceString(R.string.a0000_N_CHAR_3);
	String nChar4 = MainApp.getResourceString(R.string.a0000_N_CHAR_4);
	String nChar5 = MainApp.getResourceString(R.string.a0000_N_CHAR_5);
	String nChar6 = MainApp.getResourceString(R.string.a0000_N_CHAR_6);

	/**
	 * This run has eight entries, suffixes 0 to 7, one more than the nChar run. The two runs
	 * therefore cannot be walked with a shared upper bound.
	 */
	String nCharOther0 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_0);
	String nCharOther1 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_1);
	String nCharOther2 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_2);
	String nCharOther3 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_3);
	String nCharOther4 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_4);
	String nCharOther5 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_5);
	String nCharOther6 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_6);
	String nCharOther7 = MainApp.getResourceString(R.string.a0000_N_CHAR_OTHER_7);
	
	/**
	 * nCharSecond0 to nCharSecond6 use exactly the resource ids of nChar0 to nChar6, so each pair
	 * holds equal text. For example, nCharSecond3 and nChar3 both read N_CHAR_3. Editing the ids
	 * in one run leaves the other run unchanged, since each field names its id directly.
	 */
	String nCharSecond0 = MainApp.getResourceString(R.string.a0000_N_CHAR_0);
	String nCharSecond1 = MainApp.getResourceString(R.string.a0000_N_CHAR_1);
	String nCharSecond2 = MainApp.getResourceString(R.string.a0000_N_CHAR_2);
	String nCharSecond3 = MainApp.getResourceString(R.string.a0000_N_CHAR_3);
	String nCharSecond4 = MainApp.getResourceString(R.string.a0000_N_CHAR_4);
	String nCharSecond5 = MainApp.getResourceString(R.string.a0000_N_CHAR_5);
	String nCharSecond6 = MainApp.getResourceString(R.string.a0000_N_CHAR_6);

	/**
	 * The outlineText fields form a 7 by 9 grid. In outlineTextXY, X runs 0 to 6 and Y runs 0 to
	 * 8, matching the key OUTLINE_TEXT_X_Y, for 63 fields in all. For example, outlineText35 reads
	 * OUTLINE_TEXT_3_5. Rows are declared X first, then Y.
	 */
	String outlineText00 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_0);
	String outlineText01 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_1);
	String outlineText02 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_2);
	String outlineText03 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_3);
	String outlineText04 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_4);
	String outlineText05 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_5);
	String outlineText06 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_6);
	String outlineText07 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_7);
	String outlineText08 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_0_8);
	/**
	 * Second row, X = 1. The field name drops the underscores, so outlineText10 means row 1 column
	 * 0, not entry ten.
	 */
	String outlineText10 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_0);
	String outlineText11 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_1);
	String outlineText12 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_2);
	String outlineText13 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_3);
	String outlineText14 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_4);
	String outlineText15 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_5);
	String outlineText16 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_6);
	String outlineText17 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_7);
	String outlineText18 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_1_8);
	/**
	 * Row 2 follows the same nine-column pattern, with Y from 0 to 8 and no gaps.
	 */
	String outlineText20 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_0);
	String outlineText21 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_1);
	String outlineText22 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_2);
	String outlineText23 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_3);
	String outlineText24 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_4);
	String outlineText25 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_5);
	String outlineText26 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_6);
	String outlineText27 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_7);
	String outlineText28 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_2_8);
	String outlineText30 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_0);
	String outlineText31 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_1);
	String outlineText32 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_2);
	String outlineText33 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_3);
	String outlineText34 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_4);
	String outlineText35 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_5);
	String outlineText36 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_6);
	String outlineText37 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_7);
	String outlineText38 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_3_8);
	/**
	 * Taken in declaration order, row 4 starts at position 4 × 9 = 36. So outlineText40 is the
	 * 37th outline field and outlineText48 the 45th.
	 */
	String outlineText40 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_0);
	String outlineText41 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_1);
	String outlineText42 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_2);
	String outlineText43 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_3);
	String outlineText44 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_4);
	String outlineText45 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_5);
	String outlineText46 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_6);
	String outlineText47 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_7);
	String outlineText48 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_4_8);
	String outlineText50 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_0);
	String outlineText51 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_1);
	String outlineText52 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_2);
	String outlineText53 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_3);
	String outlineText54 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_4);
	String outlineText55 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_5);
	String outlineText56 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_6);
	String outlineText57 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_7);
	String outlineText58 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_5_8);
	String outlineText60 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_0);
	String outlineText61 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_1);
	String outlineText62 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_2);
	String outlineText63 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_3);
	String outlineText64 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_4);
	String outlineText65 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_5);
	String outlineText66 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_6);
	String outlineText67 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_7);
	/**
	 * outlineText68 is the last cell, row 6 column 8, at zero-based position 6 × 9 + 8 = 62 in
	 * declaration order, which gives the grid its 63 entries.
	 */
	String outlineText68 = MainApp.getResourceString(R.string.a0000_OUTLINE_TEXT_6_8);
	
}
