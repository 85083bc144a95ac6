package emo.ss.model;

import emo.doors.CellRange;
import emo.ss.model.condition.ConditionList;

/**
 * Stand-in for the engine's ConditionFormat (conditional format).
 */
public class ConditionFormat {

    private CellRange[] ranges;
    private ConditionList conditions;

    /** a format over one area of rowCount x columnCount cells from (row, column) */
    public ConditionFormat(int row, int column, int rowCount, int columnCount, ConditionList list) {
        ranges = new CellRange[] {new CellRange(row, column, row + rowCount - 1, column + columnCount - 1)};
        conditions = list;
    }

    public CellRange[] getRanges() {
        return ranges;
    }

    public ConditionList getConditionList() {
        return conditions;
    }

}
