/*
 * Answers every address query with a fixed result: null for the path and author, and 0 for the
 * sheet, row and column.
 */
package emo.doors.object;

/**
 * Cell address.
 */
public class CellAddress {

    public String getSourcePath() {
        return null;
    }

    public String getAuthor() {
        return null;
    }

    public int getSheetIndex() {
        return 0;
    }

    public int getStartRow() {
        return 0;
    }

    public int getStartColumn() {
        return 0;
    }

}
