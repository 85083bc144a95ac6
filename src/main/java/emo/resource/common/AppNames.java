/*
 * Loads localized app names and two related labels, each read once through
 * MainApp.getResourceString when the interface initializes.
 */
package emo.resource.common;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface AppNames {
	public String spreadsheetText = MainApp.getResourceString(R.string.a0000_TEXT_SPREADSHEET);
	public String wordText = MainApp.getResourceString(R.string.a0000_TEXT_WORD);
	public String presentationText = MainApp.getResourceString(R.string.a0000_TEXT_PRESENTATION);
	/**
	 * Reads the same a0000_SHEET key as ChangeHistoryStrings.sheetText, so both fields hold
	 * identical text.
	 */
	public String sheetText = MainApp.getResourceString(R.string.a0000_SHEET);
	public String undoMoveAppText = MainApp.getResourceString(R.string.a0000_UNDO_MOVE_APP);
}
