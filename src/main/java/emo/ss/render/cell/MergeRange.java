package emo.ss.render.cell;

import emo.doors.CellRange;

/**
 * A merged cell range with the part of it that is visible (not hidden rows or columns), cached
 * during one paint.
 */
public class MergeRange extends CellRange {

    private int[] visible;

    public MergeRange(CellRange range) {
        super(range);
    }

    public void resetVisibleRange() {
        visible = null;
    }

    public boolean hasVisibleRange() {
        return visible != null;
    }

    public void setVisibleRange(int startRow, int startColumn, int endRow, int endColumn) {
        visible = new int[] {startRow, startColumn, endRow, endColumn};
    }

    public int getVisibleStartRow() {
        return visible[0];
    }

    public int getVisibleStartColumn() {
        return visible[1];
    }

    public int getVisibleEndRow() {
        return visible[2];
    }

    public int getVisibleEndColumn() {
        return visible[3];
    }
}
