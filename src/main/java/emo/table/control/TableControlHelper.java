package emo.table.control;

import emo.core.text.model.Document;
import emo.formtable.util.CellLocator;

/**
 * Helpers for the table control.
 */
public class TableControlHelper {
    /** While set, no table control is shown or hit. */
    public static boolean suspended;

    /** Whether the table control may be shown for the caret at pos: pos must lie in a table. */
    public static boolean canShowControl(Document doc, long pos) {
        return doc != null && CellLocator.findTable(pos, doc) != null;
    }
}
