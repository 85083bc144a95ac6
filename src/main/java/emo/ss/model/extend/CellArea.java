package emo.ss.model.extend;

import emo.core.model.SheetArea;

/**
 * A block of cells on a sheet: first row and column and the counts.
 */
public class CellArea extends SheetArea {

    public int startRow, startCol, rowCount, colCount;
}
