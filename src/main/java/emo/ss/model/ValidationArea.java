package emo.ss.model;

import com.android.a.a.ad;

/**
 * Stand-in for the engine's ValidationArea (data validation area): a block of cells and its rule.
 */
public class ValidationArea implements Cloneable {

    private int row, column, rowCount, columnCount;
    private ValidationRule rule;

    public ValidationArea(int row, int column, int rowCount, int columnCount, ValidationRule rule) {
        this.row = row;
        this.column = column;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.rule = rule;
    }

    /** x is the column, y the row */
    public ad getBounds() {
        return new ad(column, row, columnCount, rowCount);
    }

    public void setRow(int a0) {
        row = a0;
    }

    public void setColumn(int a0) {
        column = a0;
    }

    public void setRowCount(int a0) {
        rowCount = a0;
    }

    public void setColumnCount(int a0) {
        columnCount = a0;
    }

    public ValidationRule getRule() {
        return rule;
    }

    /** a copy with a copy of the rule */
    public Object clone() {
        return new ValidationArea(row, column, rowCount, columnCount, rule == null ? null : (ValidationRule) rule.clone());
    }
}
