package emo.ss.beans.fill;

/**
 * Stand-in for the engine's ColumnHeader (column header painter).
 */
public class ColumnHeader {

    /** A tap (no drag) on a selection of whole columns; the stand-in shows nothing for it. */
    public void onTouchUp(int x, emo.doors.CellRange range) {
    }
}
