package emo.grid.selection;

import com.android.a.a.d.n.b;
import emo.core.model.table.TableModel;
import emo.core.text.model.Document;
import emo.kernel.table.view.TableNode;
import emo.simpletext.caret.EditorView;
import emo.wp.control.WPEditView;

/**
 * Table cell selection helpers.
 */
public class CellSelectionUtil {

    public static byte getDirectionAt(EditorView a0, long a1) {
        return 0;
    }

    public static boolean isInCellSelection(EditorView a0) {
        return false;
    }

    public static long[] getSelectedOffsets(EditorView a0) {
        return null;
    }

    public static boolean canSort(EditorView a0, boolean a1, TableModel a2) {
        return false;
    }

    /** the view of the table holding offset a1, as the page layout places it */
    public static TableNode findTableView(EditorView a0, long a1, boolean a2, b a3) {
        return a0.getUI().getRootView() instanceof emo.wp.embed.RootView ? ((emo.wp.embed.RootView) a0.getUI().getRootView()).getTableView(a1) : null;
    }

    public static Object findCellView(TableNode a0, long a1, boolean a2) {
        return null;
    }

    public static int getSelectionType(WPEditView a0, byte a1) {
        return 0;
    }

    public static byte getTextDirection(EditorView a0, long a1) {
        return 0;
    }

    /** Stand-in: cell selections are not widened; the selection is returned as given. */
    public static long[] adjustCellSelection(EditorView a0, long[] a1) {
        return a1;
    }

    public static void clear() {}

    public static boolean isTableSelected(WPEditView a0) {
        return false;
    }

    public static long[] getSelectedCells(WPEditView a0) {
        return null;
    }

    public static boolean canMerge(Document a0, long a1, long a2) {
        return false;
    }

    public static boolean isCellSelection(WPEditView a0) {
        return false;
    }

    public static int getSelectedCellCount(EditorView a0) {
        return 0;
    }

    public static void updateSelection(int x, int y, long offset, float zoom) {
    }

    public static int findOffset(EditorView a0, long a1, emo.simpletext.caret.FTState a2) {
        return -1;
    }

    /** Stand-in: table lines are not laid out, so no offset lies on one. */
    public static boolean isOnTableLine(emo.kit.text.editor.TextComponent a0, long a1) {
        return false;
    }
    /** whether the range start..end lies in a table (tables are not modelled in this stand-in) */
    public static boolean isInTable(Document a0, long a1, long a2) {
        return false;
    }

    /** whether [a2, a3) within the range [a4, a5) is a row or column object of a custom table (none here) */
    public static boolean isCellRange(Document a0, emo.core.text.view.ImageSource a1, long a2, long a3, long a4, long a5) {
        return false;
    }

    /** the table spanning offsets a1 to a2 */
    public static emo.core.model.table.TableModel findTable(Document a0, long a1, long a2) {
        return emo.formtable.util.CellLocator.findTable(a0, new long[]{a1, a2});
    }
}
