/*
 * Holds a rectangular block of cells as four ints: start and end row and start and end column. The
 * ends may be stored in either order, and r0, r1, c0 and c1 normalise them so that the counts and
 * contains work whichever end is larger. Equality and hashing compare the four stored fields as
 * they are, so two ranges that cover the same cells with swapped ends are unequal. Clone goes
 * through the copy constructor.
 */
package emo.doors;

/**
 * Rectangular cell range of a sheet: start/end row and column, both ends inclusive.
 */
public class CellRange implements Cloneable {

    /**
     * No field is checked, so reversed or negative values are kept exactly as they are set.
     */
    protected int startRow, startColumn, endRow, endColumn;

    public CellRange() {
    }

    public CellRange(CellRange range) {
        this(range.startRow, range.startColumn, range.endRow, range.endColumn);
    }

    public CellRange(int startRow, int startColumn, int endRow, int endColumn) {
        set(startRow, startColumn, endRow, endColumn);
    }

    public void set(int startRow, int startColumn, int endRow, int endColumn) {
        this.startRow = startRow;
        this.startColumn = startColumn;
        this.endRow = endRow;
        this.endColumn = endColumn;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getStartColumn() {
        return startColumn;
    }

    public int getEndRow() {
        return endRow;
    }

    public int getEndColumn() {
        return endColumn;
    }

    public void setStartRow(int row) {
        startRow = row;
    }

    public void setStartColumn(int column) {
        startColumn = column;
    }

    public void setEndRow(int row) {
        endRow = row;
    }

    public void setEndColumn(int column) {
        endColumn = column;
    }

    /** Smaller and larger row / column, whatever the order of the ends. */
    public int r0() {
        // Example: a start row of 5 and an end row of 2 give r0 = 2 and r1 = 5.
        return Math.min(startRow, endRow);
    }

    public int r1() {
        return Math.max(startRow, endRow);
    }

    public int c0() {
        return Math.min(startColumn, endColumn);
    }

    public int c1() {
        return Math.max(startColumn, endColumn);
    }

    public int getRowCount() {
        // With rows 5 and 2 the count is 5 - 2 + 1 = 4, and a single-row range gives 1.
        return r1() - r0() + 1;
    }

    public int getColumnCount() {
        return c1() - c0() + 1;
    }

    public boolean contains(int row, int column) {
        // Both bounds are inclusive and are taken from the normalised ends, so a reversed range
        // contains the same cells as its forward form.
        return row >= r0() && row <= r1() && column >= c0() && column <= c1();
    }

    public boolean equals(int startRow, int startColumn, int endRow, int endColumn) {
        return this.startRow == startRow && this.startColumn == startColumn
                && this.endRow == endRow && this.endColumn == endColumn;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CellRange)) {
            return false;
        }
        CellRange r = (CellRange) o;
        // This compares the stored ends, not the normalised ones, so [2,0 - 5,3] and [5,3 - 2,0]
        // are unequal.
        return equals(r.startRow, r.startColumn, r.endRow, r.endColumn);
    }

    @Override
    public int hashCode() {
        // The hash is a polynomial over the same four fields that equals compares, so equal ranges
        // always share a hash.
        return ((startRow * 31 + startColumn) * 31 + endRow) * 31 + endColumn;
    }

    @Override
    public Object clone() {
        // The result is a plain CellRange even when this is called on a subclass instance.
        return new CellRange(this);
    }

    @Override
    public String toString() {
        return "[" + startRow + "," + startColumn + " - " + endRow + "," + endColumn + "]";
    }
}
