package emo.table.control;

import com.android.a.a.ad;
import com.android.a.a.f_2;
import com.android.a.a.o;
import emo.core.text.model.Document;
import emo.core.text.view.ImageSource;
import emo.core.view.layout.Bounds;
import emo.grid.selection.CellSelectionUtil;
import emo.simpletext.caret.EditorView;

/**
 * Table selection.
 */
public class TableSelection {
    public static boolean isInTable(Document doc, long pos) {
        return CellSelectionUtil.isInTable(doc, pos, pos);
    }

    /** Fills the view's box, placed at (x, y) and scaled by zoom, with color; returns the filled rectangle. */
    public static ad paintHighlight(EditorView view, o g, long start, long end, Bounds pnt, ImageSource shape, float x, float y, float zoom, f_2 color) {
        ad r = new ad((int) ((x + shape.getX()) * zoom), (int) ((y + shape.getY()) * zoom), (int) (shape.getWidth() * zoom), (int) (shape.getHeight() * zoom));
        g.setColor(color);
        g.fillRect(r.a, r.b, r.c, r.d);
        return r;
    }
}
