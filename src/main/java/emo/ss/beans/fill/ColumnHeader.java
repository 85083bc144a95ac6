package emo.ss.beans.fill;

/**
 * Stand-in for the engine's ColumnHeader (column header painter).
 */
public class ColumnHeader {

    /** header background */
    public static final com.android.a.a.f_2 HEADER_COLOR = new com.android.a.a.f_2(248, 249, 250);
    /** header background of selected rows or columns */
    public static final com.android.a.a.f_2 SELECTED_COLOR = new com.android.a.a.f_2(211, 227, 253);
    /** header grid lines */
    public static final com.android.a.a.f_2 GRID_COLOR = new com.android.a.a.f_2(196, 199, 197);

    private final com.android.a.a.ad bounds = new com.android.a.a.ad();

    public com.android.a.a.ad getBounds() {
        return bounds;
    }

    /** paints the header part inside clip for the pane; the stand-in paints its background */
    public void paint(emo.commonkit.font.Canvas2 g, com.android.a.a.ad clip, int region) {
        g.setColor(HEADER_COLOR);
        g.fillRect(bounds.a, bounds.b, bounds.c, bounds.d);
    }

    /** A tap (no drag) on a selection of whole columns; the stand-in shows nothing for it. */
    public void onTouchUp(int x, emo.doors.CellRange range) {
    }
}
