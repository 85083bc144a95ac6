package emo.ss.beans.fill;

import com.android.a.a.ad;

import emo.commonkit.font.Canvas2;
import emo.ss.action.SheetView;

/**
 * The row header of a sheet view: the numbers of the visible rows beside their cells.
 */
public class RowHeader {

    private final ad bounds = new ad();
    private final SheetView view;

    public RowHeader(SheetView view) {
        this.view = view;
    }

    public ad getBounds() {
        return bounds;
    }

    /** paints the header part inside clip for the pane */
    public void paint(Canvas2 g, ad clip, int region) {
        g.setColor(ColumnHeader.HEADER_COLOR);
        g.fillRect(bounds.a, bounds.b, bounds.c, bounds.d);
        for (int r = view.getFirstVisibleRow(region); r <= view.getLastVisibleRow(region); r++) {
            ColumnHeader.header(g, String.valueOf(r + 1), bounds.a, bounds.b + view.getRowY(region, r, false), bounds.c, view.getRowHeight(r));
        }
        // the frozen rows (the sheet's freeze pane) keep their headers at the top
        for (int r = 0, y = 0; y < view.getSplitY(); y += view.getRowHeight(r++)) {
            g.setColor(ColumnHeader.HEADER_COLOR);
            g.fillRect(bounds.a, bounds.b + y, bounds.c, view.getRowHeight(r));
            ColumnHeader.header(g, String.valueOf(r + 1), bounds.a, bounds.b + y, bounds.c, view.getRowHeight(r));
        }
    }

    /** A tap (no drag) on a selection of whole rows; nothing is shown for it. */
    public void onTouchUp(int x, int y, emo.doors.CellRange range) {
    }

}
