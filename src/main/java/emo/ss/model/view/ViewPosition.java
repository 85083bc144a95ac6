package emo.ss.model.view;

/**
 * A cell position (row, column) in a sheet view.
 */
public class ViewPosition {
    protected int row, column;

    public ViewPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
