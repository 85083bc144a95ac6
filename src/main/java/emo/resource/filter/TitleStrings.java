/*
 * Holds one localized title string, looked up once when first accessed.
 */
package emo.resource.filter;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface TitleStrings {
	
	String title1 = MainApp.getResourceString(R.string.a0000_TITLE_1);
	
}
