package emo.ss.model.extend;

import emo.core.model.SheetArea;

/**
 * A block of cells on a sheet: first row and column and the counts.
 */
public class CellArea extends SheetArea {

    public int startRow, startCol, rowCount, colCount;

    /** the cells of the range on the sheet */
    public CellArea(emo.sheet.model.SheetModel sheet, emo.doors.CellRange r) {
        super(sheet);
        startRow = r.getStartRow();
        startCol = r.getStartColumn();
        rowCount = r.getEndRow() - r.getStartRow() + 1;
        colCount = r.getEndColumn() - r.getStartColumn() + 1;
    }
}
