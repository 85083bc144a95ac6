package emo.ss1.format;

import emo.buffer.CellAttribute;
import emo.core.sheet.SheetLibrary;
import emo.sheet.model.SheetModel;

/**
 * Format lookup.
 */
public class FormatLookup {

    /** the attributes of the cell (its format among them); null when it has none */
    public static CellAttribute getCellAttribute(SheetLibrary lib, SheetModel sheet, int row, int column) {
        return sheet.getCellAttribute(row, column);
    }
}
