package emo.core.model.table;

import emo.core.table.model.TableCell;
import emo.core.text.model.Document;

/**
 * The engine's TableModel of a text table: the run of cell paragraphs from its first cell to its
 * last (CellLocator.findTable), with its start and end offsets and its row and column counts.
 * The cell and row lookups are stand-ins that find nothing.
 */
public class TableModel extends emo.kernel.helper.table.Table {

    public TableCell getCell(long a0, Document a1) {
        return null;
    }

    public TableRow getRow(long a0, Document a1) {
        return null;
    }

    protected long start, end;
    protected int rows, cols;

    public TableModel() { }

    /** the table of the cells from offset start to end (exclusive), rows by cols */
    public TableModel(long start, long end, int rows, int cols) {
        this.start = start;
        this.end = end;
        this.rows = rows;
        this.cols = cols;
    }

    public int getStartOffset() {
        return (int) start;
    }

    public long getEndOffset() {
        return end;
    }

    public int getRowCount() {
        return rows;
    }

    public int getColCount() {
        return cols;
    }

    protected TableAttr tableAttr = new TableAttr();

    public TableAttr getTableAttr() {
        return tableAttr;
    }

}
