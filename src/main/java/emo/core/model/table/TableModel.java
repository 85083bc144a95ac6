package emo.core.model.table;

import emo.core.table.model.TableCell;
import emo.core.text.model.Document;

/**
 * Stand-in for the engine's TableModel (table model).
 */
public class TableModel extends emo.kernel.helper.table.Table {

    public TableCell getCell(long a0, Document a1) {
        return null;
    }

    public TableRow getRow(long a0, Document a1) {
        return null;
    }

    public int getStartOffset() {
        return 0;
    }

    public int getRowCount() {
        return 0;
    }

    public int getColCount() {
        return 0;
    }

    protected TableAttr tableAttr = new TableAttr();

    public TableAttr getTableAttr() {
        return tableAttr;
    }

}
