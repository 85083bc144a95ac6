/*
 * Loads the localized default texts for slide placeholders: header, footer, date, title, subtitle
 * and eight body strings. Each is read once through MainApp.getResourceString when the interface
 * initializes.
 */
package emo.resource.slide;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface PlaceholderTexts {
	public String headerText = MainApp.getResourceString(R.string.a0000_HEADER_1);
	public String footerText = MainApp.getResourceString(R.string.a0000_FOOTER_1);
	/**
	 * ChangeHistoryStrings also has a dateText that reads a different key, so a class implementing
	 * both interfaces must qualify this name.
	 */
	public String dateText = MainApp.getResourceString(R.string.a0000_DATE_1);
	public String titleText = MainApp.getResourceString(R.string.a0000_TITLE_STRING);
	public String subtitleText = MainApp.getResourceString(R.string.a0000_SUBTITLE_STRING);
	/**
	 * The eight body strings are separate fields with separate keys, not an array, so callers pick
	 * one by name.
	 */
	public String bodyText1 = MainApp.getResourceString(R.string.a0000_BODY_STRING_1);
	public String bodyText2 = MainApp.getResourceString(R.string.a0000_BODY_STRING_2);
	public String bodyText3 = MainApp.getResourceString(R.string.a0000_BODY_STRING_3);
	public String bodyText4 = MainApp.getResourceString(R.string.a0000_BODY_STRING_4);
	public String bodyText5 = MainApp.getResourceString(R.string.a0000_BODY_STRING_5);
	public String bodyText6 = MainApp.getResourceString(R.string.a0000_BODY_STRING_6);
	public String bodyText7 = MainApp.getResourceString(R.string.a0000_BODY_STRING_7);
	public String bodyText8 = MainApp.getResourceString(R.string.a0000_BODY_STRING_8);
}
