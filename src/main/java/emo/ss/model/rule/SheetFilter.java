package emo.ss.model.rule;

import emo.doors.CellRange;

/**
 * Stand-in for the engine's SheetFilter (sheet filter rule): keeps the dynamic filter type, the
 * range it refers to and its extra values as set.
 */
public class SheetFilter {

    private byte dynamicType;
    private CellRange rangeRef;
    private int[][] extra;

    public void setDynamicType(byte v) {
        dynamicType = v;
    }

    public void setRangeRef(CellRange v) {
        rangeRef = v;
    }

    public void setExtra(int[][] v) {
        extra = v;
    }
}
