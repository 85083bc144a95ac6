/*
 * Loads the navigation error messages and a heading label as localized text. Each field is
 * implicitly public static final and is filled by one MainApp.getResourceString call when the
 * interface is first initialized.
 */
package emo.resource.calc;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface NavigationStrings {
	public String noEntryFoundError = MainApp.getResourceString(R.string.a0000_NO_ENTRY_FOUND_ERROR);
	public String noTocEntryFoundError = MainApp.getResourceString(R.string.a0000_NO_TOC_ENTRY_FOUND_ERROR);

	public String heading = MainApp.getResourceString(R.string.a0000_HEADING);
	public String bookmarkError = MainApp.getResourceString(R.string.a0000_BOOKMARK_ERROR);
	public String tocError = MainApp.getResourceString(R.string.a0000_TOC_ERROR);
	public String indexError = MainApp.getResourceString(R.string.a0000_INDEX_ERROR);
}
