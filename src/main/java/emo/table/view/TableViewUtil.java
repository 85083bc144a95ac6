package emo.table.view;

import emo.core.view.layout.Bounds;
import emo.grid.selection.CellSelectionUtil;
import emo.kernel.table.view.TableNode;
import emo.simpletext.caret.EditorView;
import emo.wp.embed.LayoutUtil;

/**
 * Static helpers.
 */
public class TableViewUtil {
    /** Puts the absolute bounds of the table view into out and returns it. */
    public static Bounds getCellBounds(EditorView editor, float x, float y, FTView view, Bounds out) {
        out.reset();
        LayoutUtil.getAbsoluteBounds(view, out);
        return out;
    }

    public static TableNode findTableView(EditorView editor, long pos, boolean bias) {
        return CellSelectionUtil.findTableView(editor, pos, bias, null);
    }
}
