package emo.ss.beans.selection;

import java.util.Vector;

/**
 * Change record of a RangeSelectionModel, handed to its SelectionListeners. A change holds a type
 * (1 active cell, 2 ranges, 4 removal, 8 refresh, plus view bits), the old area in slots 0..3
 * (-1 in slot 0 for none) and the new area in slots 4..7, and the ranges after a range change.
 */
public class SelectionTracker {

    private final RangeSelectionModel model;
    private int type;
    private int[] changes;
    private Vector ranges;

    public SelectionTracker(RangeSelectionModel model) {
        this.model = model;
    }

    /** A fresh change array with no old area. */
    public int[] getChanges() {
        int[] c = new int[8];
        c[0] = -1;
        return c;
    }

    /** Records the change and tells the listeners; a refresh (8) is told by its caller. */
    public void notifyChange(int type, int[] changes, Vector ranges) {
        this.type = type;
        this.changes = changes;
        this.ranges = ranges;
        if (type != 8) {
            model.fireSelectionChanged();
        }
    }
}
