/*
 * Keeps the source, column count, sheet index, start row and row count that callers set, and
 * returns them from the matching getters. Both size methods and getScaledHeight return 0, and
 * isEditing returns false. paint and release do nothing.
 */
package emo.api.embed;

import emo.commonkit.font.Canvas2;

/**
 * Stand-in for the engine's WorkTable (embedded work table).
 */
public class WorkTable {

    public int getScaledHeight(float a0) {
        return 0;
    }

    public void release() {}

    private Object source;
    private int columnCount, sheetIndex, startRow, rowCount;

    /**
     * Only the source is kept; the context argument is dropped.
     */
    public void init(android.content.Context context, Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    public void setColumnCount(int a0) {
        columnCount = a0;
    }

    public void setSheetIndex(int a0) {
        sheetIndex = a0;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getSheetIndex() {
        return sheetIndex;
    }

    public void setStartRow(int a0) {
        startRow = a0;
    }

    public void setRowCount(int a0) {
        rowCount = a0;
    }

    public int getHeight() {
        return 0;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getWidth() {
        return 0;
    }

    public boolean isEditing() {
        return false;
    }

    public void paint(Canvas2 a0, int a1, int a2, int a3, int a4, float a5, int a6, float a7, float a8, boolean a9, int a10, boolean a11) {}

}
