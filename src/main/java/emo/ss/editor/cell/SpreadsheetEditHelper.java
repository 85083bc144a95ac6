package emo.ss.editor.cell;

import emo.simpletext.layout.TextLayout;
import emo.ss.editor.cell.view.SpreadsheetEditView;

/**
 * Static helpers.
 */
public class SpreadsheetEditHelper {

    /** the line layout of the cell editor at offset (stand-in: the cell editor lays out no lines) */
    public static TextLayout getEditLayout(SpreadsheetEditView view, long offset, boolean atFront) {
        return null;
    }
}
