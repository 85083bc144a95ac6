package emo.ss.beans.fill;

import com.android.a.a.f_2;

import emo.commonkit.CellUtils;
import emo.commonkit.font.Canvas2;
import emo.ss.action.SheetView;

/**
 * The column header of a sheet view: the letters of the visible columns over their cells, with
 * the header grid lines.
 */
public class ColumnHeader {

    /** header background */
    public static final f_2 HEADER_COLOR = new f_2(248, 249, 250);
    /** header background of selected rows or columns */
    public static final f_2 SELECTED_COLOR = new f_2(211, 227, 253);
    /** header grid lines */
    public static final f_2 GRID_COLOR = new f_2(196, 199, 197);

    private final com.android.a.a.ad bounds = new com.android.a.a.ad();
    private final SheetView view;

    public ColumnHeader(SheetView view) {
        this.view = view;
    }

    public com.android.a.a.ad getBounds() {
        return bounds;
    }

    /** paints the header part inside clip for the pane */
    public void paint(Canvas2 g, com.android.a.a.ad clip, int region) {
        g.setColor(HEADER_COLOR);
        g.fillRect(bounds.a, bounds.b, bounds.c, bounds.d);
        for (int c = view.getFirstVisibleColumn(region); c <= view.getLastVisibleColumn(region); c++) {
            int x = bounds.a + view.getColumnX(region, c, false), w = view.getColumnWidth(c);
            header(g, CellUtils.getColumnName(c), x, bounds.b, w, bounds.d);
        }
        // the frozen columns (the sheet's freeze pane) keep their headers at the left
        for (int c = 0, x = 0; x < view.getSplitX(); x += view.getColumnWidth(c++)) {
            g.setColor(HEADER_COLOR);
            g.fillRect(bounds.a + x, bounds.b, view.getColumnWidth(c), bounds.d);
            header(g, CellUtils.getColumnName(c), bounds.a + x, bounds.b, view.getColumnWidth(c), bounds.d);
        }
    }

    /** a header cell: its label centred, its right and bottom grid lines */
    static void header(Canvas2 g, String label, int x, int y, int w, int h) {
        if (w <= 0 || h <= 0) return;
        g.setColor(GRID_COLOR);
        g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
        g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
        g.setColor(f_2.g);
        g.setFont(CellUtils.createFont("Arial", 0, h * 0.55f));
        int tw = g.getFontMetrics().stringWidth(label);
        g.drawString(label, x + (w - tw) / 2, y + h * 3 / 4);
    }

    /** A tap (no drag) on a selection of whole columns; nothing is shown for it. */
    public void onTouchUp(int x, emo.doors.CellRange range) {
    }
}
