package emo.formtable.util;

import emo.core.model.table.TableModel;
import emo.core.text.model.Document;

/**
 * Table cell locator.
 */
public class CellLocator {

    public static TableModel findTable(long a0, Document a1) {
        return null;
    }

    public static boolean isCellEnd(long a0, Document a1) {
        return false;
    }

    public static boolean isCellBoundary(TableModel a0, long a1, Document a2) {
        return false;
    }

    public static boolean isCellStart(TableModel a0, long a1, Document a2) {
        return false;
    }

    public static boolean isTableBoundary(Document a0, long a1) {
        return false;
    }

    public static boolean isTableStart(long a0, Document a1) {
        return false;
    }

    public static boolean canDeleteRange(TableModel a0, long a1, long a2, Document a3) {
        return false;
    }

    public static boolean isInSameCell(long a0, long a1, Document a2) {
        return false;
    }

    public static boolean isRowEnd(long a0, Document a1) {
        return false;
    }

    public static TableModel findTable(Document a0, long[] a1) {
        return null;
    }

}
