package emo.formtable.util;

import emo.core.model.table.TableModel;
import emo.kernel.table.view.TableNode;
import emo.simpletext.caret.EditorView;
import emo.table.view.FTView;

/**
 * Table cell finder: queryCell finds a cell in a table's view; the other lookups are stand-ins
 * that find nothing.
 */
public class CellFinder {

    public static TableNode findCellNode(TableModel a0, EditorView a1) {
        return null;
    }

    public static emo.core.layout.table.LayoutView getCellView(TableNode a0, long a1, boolean a2) {
        return null;
    }

    /** the cell view of table a0 holding offset a1 (with a2, the one ending at it) */
    public static Object queryCell(FTView a0, long a1, boolean a2) {
        for (emo.core.text.view.ImageSource r = a0.getChildView(); r != null; r = r.getNextView()) {
            for (emo.core.text.view.ImageSource c = r.getChildView(); c != null; c = c.getNextView()) {
                long s = c.getStartOffset(null), e = c.getEndOffset(null);
                if (c instanceof emo.table.view.CellView && (a2 ? s < a1 && a1 <= e : s <= a1 && a1 < e)) return c;
            }
        }
        return null;
    }

}
