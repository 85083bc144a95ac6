package emo.ss.beans.fill;

import com.android.a.a.ad;

/**
 * Stand-in for the engine's RowHeader (row header).
 */
public class RowHeader {

    public ad getBounds() {
        return null;
    }

    /** A tap (no drag) on a selection of whole rows; the stand-in shows nothing for it. */
    public void onTouchUp(int x, int y, emo.doors.CellRange range) {
    }

}
