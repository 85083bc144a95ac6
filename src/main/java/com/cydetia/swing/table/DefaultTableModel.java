package com.cydetia.swing.table;

import java.util.Vector;

/**
 * DefaultTableModel (port of javax.swing.table.DefaultTableModel): rows of cell values and the
 * column names.
 */
public class DefaultTableModel {

    protected Vector dataVector;
    protected Vector columnIdentifiers;

    /** the rows (each a Vector of cell values) and the column names */
    public DefaultTableModel(Vector data, Vector columnNames) {
        dataVector = data != null ? data : new Vector();
        columnIdentifiers = columnNames != null ? columnNames : new Vector();
    }

    public int getRowCount() {
        return dataVector.size();
    }

    public Object getValueAt(int row, int column) {
        return ((Vector) dataVector.get(row)).get(column);
    }

    public String getColumnName(int column) {
        return String.valueOf(columnIdentifiers.get(column));
    }

    /** every cell may be edited */
    public boolean isCellEditable(int row, int column) {
        return true;
    }
}
