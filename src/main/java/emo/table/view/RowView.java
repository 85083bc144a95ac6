package emo.table.view;

import emo.core.table.view.CellComponent;
import emo.core.text.view.ImageSource;
import emo.kernel.table.view.TableNode;

/**
 * Stand-in for the engine's RowView (table row view): its children are the row's cells.
 */
public class RowView extends TableNode {
    public CellComponent getCellAt(int index) {
        ImageSource v = getChildView();
        for (int i = 0; v != null && i < index; i++) {
            v = v.getNextView();
        }
        return v instanceof CellComponent ? (CellComponent) v : null;
    }
}
