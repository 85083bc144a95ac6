/*
 * Provides three localized format strings, each fetched once through MainApp.getResourceString
 * when any field of the interface is first read.
 */
package emo.resource.format;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface BarDateStrings {

	String barDateFormat = MainApp.getResourceString(R.string.a0000_BAR_DATE_FORMAT);
	String barTimeDateFormat = MainApp.getResourceString(R.string.a0000_BAR_TIME_DATE_FORMAT);
	String barTimeFormat = MainApp.getResourceString(R.string.a0000_BAR_TIME_FORMAT);
}
