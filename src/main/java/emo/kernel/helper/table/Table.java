package emo.kernel.helper.table;

import emo.core.text.model.Document;

/**
 * Stand-in for the engine's Table (model).
 */
public class Table {

    public Cell getCell(long a0, Document a1) {
        return null;
    }

}
