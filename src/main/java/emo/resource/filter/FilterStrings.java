/*
 * Supplies localized filter texts as interface constants, each looked up by resource id through
 * MainApp.getResourceString. No initializer is a compile-time constant, so the first read of any
 * field initializes the interface and runs every lookup once, in declaration order. Later reads
 * return those stored strings.
 */
package emo.resource.filter;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface FilterStrings {

	/**
	 * Interface fields are implicitly public static final, so implementing classes can read these
	 * by simple name. If any lookup throws during initialization, the interface fails to load and
	 * no field here is readable.
	 */
	String allItem = MainApp.getResourceString(R.string.a0000_ALL_STR);
	String customItem = MainApp.getResourceString(R.string.a0000_CUSTOM_STR);
	String blankItem = MainApp.getResourceString(R.string.a0000_BLANK_STR);
	String nonBlankItem = MainApp.getResourceString(R.string.a0000_NO_BLANK_STR);
	/**
	 * Thirteen operator labels, suffixes 0 to 12, each equal to the number in its resource key.
	 * Keep that pairing when adding entries, because each field names its id directly.
	 */
	String compareOperator0 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR0);
	String compareOperator1 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR1);
	String compareOperator2 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR2);
	String compareOperator3 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR3);
	String compareOperator4 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR4);
	String compareOperator5 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR5);
	String compareOperator6 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR6);
	String compareOperator7 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR7);
	String compareOperator8 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR8);
	String compareOperator9 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR9);
	String compareOperator10 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR10);
	String compareOperator11 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR11);
	String compareOperator12 = MainApp.getResourceString(R.string.a0000_COMPARE_OPR12);
	String sortAscending = MainApp.getResourceString(R.string.a0000_SORT_ASCENDING);
	String sortDescending = MainApp.getResourceString(R.string.a0000_SORT_DECENDING);
}
