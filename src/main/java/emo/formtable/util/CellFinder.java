package emo.formtable.util;

import emo.core.model.table.TableModel;
import emo.kernel.table.view.TableNode;
import emo.simpletext.caret.EditorView;
import emo.table.view.FTView;

/**
 * Table cell finder.
 */
public class CellFinder {

    public static TableNode findCellNode(TableModel a0, EditorView a1) {
        return null;
    }

    public static emo.core.layout.table.LayoutView getCellView(TableNode a0, long a1, boolean a2) {
        return null;
    }

    public static Object queryCell(FTView a0, long a1, boolean a2) {
        return null;
    }

}
