package emo.formtable.util;

import emo.core.model.table.TableModel;
import emo.core.text.model.Document;

/**
 * Table cell locator: findTable finds the table of cell paragraphs at an offset; the other
 * lookups are stand-ins that find nothing.
 */
public class CellLocator {

    /** the table holding offset a0: its cell paragraphs from its cell (0, 0)'s first up to the next paragraph outside it or the next table's first cell; null outside tables */
    public static TableModel findTable(long a0, Document a1) {
        emo.wp.model.AttributeSetter as = (emo.wp.model.AttributeSetter) a1.getAttributeStyleManager();
        if (as == null || a0 < 0 || a0 >= a1.getLength(0) || as.getCell(a1.getParagraph(a0).getAttributes()) < 0) return null;
        long s = a1.getParagraph(a0).getStartOffset(a1), e = s;
        for (int cell; s > 0 && ((cell = as.getCell(a1.getParagraph(s).getAttributes())) > 0 ? as.getCell(a1.getParagraph(s - 1).getAttributes()) >= 0
                : as.getCell(a1.getParagraph(s - 1).getAttributes()) == cell); ) s = a1.getParagraph(s - 1).getStartOffset(a1);
        int rows = 0, cols = 0;
        for (int cell; e < a1.getLength(0) && (cell = as.getCell(a1.getParagraph(e).getAttributes())) >= 0 && (e == s || cell > 0 || cell == as.getCell(a1.getParagraph(e - 1).getAttributes())); e = a1.getParagraph(e).getEndOffset(a1)) {
            int span = as.getCellSpan(a1.getParagraph(e).getAttributes());
            rows = Math.max(rows, (cell >> 8) + (span >> 8));
            cols = Math.max(cols, (cell & 255) + (span & 255));
        }
        return new TableModel(s, e, rows, cols);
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
