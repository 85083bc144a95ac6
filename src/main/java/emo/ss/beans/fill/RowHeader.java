package emo.ss.beans.fill;

import com.android.a.a.ad;

/**
 * Stand-in for the engine's RowHeader (row header).
 */
public class RowHeader {

    private final ad bounds = new ad();

    public ad getBounds() {
        return bounds;
    }

    /** paints the header part inside clip for the pane; the stand-in paints its background */
    public void paint(emo.commonkit.font.Canvas2 g, ad clip, int region) {
        g.setColor(ColumnHeader.HEADER_COLOR);
        g.fillRect(bounds.a, bounds.b, bounds.c, bounds.d);
    }

    /** A tap (no drag) on a selection of whole rows; the stand-in shows nothing for it. */
    public void onTouchUp(int x, int y, emo.doors.CellRange range) {
    }

}
