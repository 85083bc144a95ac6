/*
 * Loads the localized texts for a change history listing: column labels, change-type names, pieces
 * of the change and move messages, a history title and punctuation marks. All fields are
 * implicitly static and final. They are read once, in declaration order, on first access, so they
 * keep the resource text in force at that moment.
 */
package emo.resource.tracking;

import com.document.office360.base.R;

import emo.main.MainApp;

public interface ChangeHistoryStrings {
	public String actionNumber = MainApp.getResourceString(R.string.a0000_ACTIONNUMBER);
	/**
	 * dateText and authorText share simple names with PlaceholderTexts.dateText and
	 * LetterTexts.authorText but read other keys, so a class implementing both interfaces must
	 * qualify them.
	 */
	public String dateText = MainApp.getResourceString(R.string.a0000_DATE_2);
	public String timeText = MainApp.getResourceString(R.string.a0000_TIME_2);
	public String authorText = MainApp.getResourceString(R.string.a0000_AUTHOR);
	public String changeText = MainApp.getResourceString(R.string.a0000_CHANGE);
	public String sheetText = MainApp.getResourceString(R.string.a0000_SHEET);
	public String rangeText = MainApp.getResourceString(R.string.a0000_RANGE);
	public String newValue = MainApp.getResourceString(R.string.a0000_NEWVALUE);
	public String oldValue = MainApp.getResourceString(R.string.a0000_OLDVALUE);

	/**
	 * Each of the six change types below reads its own key: cell change, range move, and insert
	 * and delete for both rows and columns.
	 */
	public String cellChange = MainApp.getResourceString(R.string.a0000_CELLCHANGE);
	public String rangeMove = MainApp.getResourceString(R.string.a0000_RANGEMOVE);
	public String rowInsert = MainApp.getResourceString(R.string.a0000_ROWINSERT);
	public String rowDelete = MainApp.getResourceString(R.string.a0000_ROWDELETE);
	public String columnInsert = MainApp.getResourceString(R.string.a0000_COLUMNINSERT);
	public String columnDelete = MainApp.getResourceString(R.string.a0000_COLUMNDELETE);

	/**
	 * Singular and plural forms are separate fields, movedCell versus movedCells and toCell versus
	 * toCells. The caller picks the form, because nothing here pluralizes the text.
	 */
	public String changedCell = MainApp.getResourceString(R.string.a0000_CHANGEDCELL);
	public String fromText = MainApp.getResourceString(R.string.a0000_FROM);
	public String toText = MainApp.getResourceString(R.string.a0000_TO);
	public String movedCell = MainApp.getResourceString(R.string.a0000_MOVEDCELL);
	public String movedCells = MainApp.getResourceString(R.string.a0000_MOVEDCELLS);
	public String toCell = MainApp.getResourceString(R.string.a0000_TOCELL);
	public String toCells = MainApp.getResourceString(R.string.a0000_TOCELLS);
	public String endString1 = MainApp.getResourceString(R.string.a0000_ENDSTRING1);
	public String endString2 = MainApp.getResourceString(R.string.a0000_ENDSTRING2);
	public String endString3 = MainApp.getResourceString(R.string.a0000_ENDSTRING3);
	public String blackText = MainApp.getResourceString(R.string.a0000_BLACK_2);

	/**
	 * Sheet, column and row moves each get a moved text and a to text, matching the movedCell and
	 * toCell pair above.
	 */
	public String sheetMove = MainApp.getResourceString(R.string.a0000_SHEETMOVE);
	public String movedSheet = MainApp.getResourceString(R.string.a0000_MOVEDSHEET);
	public String toSheet = MainApp.getResourceString(R.string.a0000_TOSHEET);
	public String movedColumn = MainApp.getResourceString(R.string.a0000_MOVEDCOLUMN);
	public String toColumn = MainApp.getResourceString(R.string.a0000_TOCOLUMN);
	public String movedRow = MainApp.getResourceString(R.string.a0000_MOVEDROW);
	public String toRow = MainApp.getResourceString(R.string.a0000_TOROW);

	public String historyText = MainApp.getResourceString(R.string.a0000_HISTORY);

	/**
	 * Comma, dot and right quote come from resources rather than char literals, so the punctuation
	 * in a message follows whichever resources were loaded.
	 */
	public String commaText = MainApp.getResourceString(R.string.a0000_COMMA);
	public String dotText = MainApp.getResourceString(R.string.a0000_DOT);
	public String rightQuotText = MainApp.getResourceString(R.string.a0000_RIGHT_QUOT);
}
