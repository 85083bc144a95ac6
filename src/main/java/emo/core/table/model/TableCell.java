package emo.core.table.model;

/**
 * Stand-in for the engine's TableCell (model).
 */
public class TableCell extends emo.kernel.helper.table.Cell {

    public boolean isSpanned() {
        return false;
    }

    protected emo.doors.CellRange range = new emo.doors.CellRange();
    protected boolean covered;

    public emo.doors.CellRange getRange() {
        return range;
    }

    /** Whether a merged cell covers this one. */
    public boolean isCovered() {
        return covered;
    }

}
