package emo.base;

/**
 * Table spec: what a new table is made of (rows, columns, kind, column width with 0 = fit, and the style
 * numbers: the table style, then the border settings).
 */
public class TableSpec {
    public final int rows;
    public final int columns;
    public final int kind;
    public final float columnWidth;
    public final int[] styles;

    public TableSpec(int rows, int columns, int kind, float columnWidth, int[] styles) {
        this.rows = rows;
        this.columns = columns;
        this.kind = kind;
        this.columnWidth = columnWidth;
        this.styles = styles;
    }
}
