/*
 * Loads one localized text for inserting slides from a file, read once.
 */
package emo.resource.slide;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface InsertSlideStrings {
	public String insertFileSlideText = MainApp.getResourceString(R.string.a0000_INSERT_FILE_SLIDE);
}
