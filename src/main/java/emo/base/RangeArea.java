/*
 * Holds a block of rows and columns. Each bound stays -1 unless the four-argument constructor sets
 * it.
 */
package emo.base;

/**
 * Range/geometry value: a block of rows and columns (-1 when unset).
 */
public class RangeArea {

    private int startRow = -1, endRow = -1, startColumn = -1, endColumn = -1;

    public RangeArea() {
    }

    public RangeArea(int startRow, int endRow, int startColumn, int endColumn) {
        this.startRow = startRow;
        this.endRow = endRow;
        this.startColumn = startColumn;
        this.endColumn = endColumn;
    }

    /**
     * Prints the start corner and then the end corner. For example, (1, 3, 0, 2) prints
     * "[1,0]-[3,2]".
     */
    public String toString() {
        return "[" + startRow + "," + startColumn + "]-[" + endRow + "," + endColumn + "]";
    }
}
