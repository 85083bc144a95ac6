package emo.kernel.helper.table;

import emo.core.text.model.Document;

/**
 * The text table model (TableModel is one).
 */
public class Table {

    public Cell getCell(long a0, Document a1) {
        return null;
    }

}
