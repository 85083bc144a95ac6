/*
 * Holds two localized strings, both resolved together on first access to either field.
 */
package emo.resource.format;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface FormatStrings {

	String currency = MainApp.getResourceString(R.string.a0000_CURRENCY);
	String dateFormat = MainApp.getResourceString(R.string.a0000_DATEFORMAT);
}
