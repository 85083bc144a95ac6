package emo.buffer.chart;

/**
 * A chart's series: its name and the cells of its values and categories on a sheet, read when the
 * chart is painted or saved, so the chart follows the cells.
 */
public class ChartElementOperation {
    private int index;
    /** the series' name (null: none), its values' and categories' cells (categories null: none) */
    public String name;
    public org.apache.poi.ss.util.CellRangeAddress values, categories;
    public emo.sheet.model.SheetModel sheet;
    /** the cell the name is taken from (null: the name is text) and its sheet */
    public org.apache.poi.ss.util.CellReference nameCell;
    public emo.sheet.model.SheetModel nameSheet;

    public void apply(Object a0, Object a1, int a2, Object a3) {
    }

    private short[] others;

    public short[] getOthers() {
        return others;
    }

    public void setIndex(int v) {
        index = v;
    }

    /** whether the cells lie along a row */
    private static boolean inRow(org.apache.poi.ss.util.CellRangeAddress cells) {
        return cells.getFirstRow() == cells.getLastRow() && cells.getFirstColumn() != cells.getLastColumn();
    }

    /** the series' name: its cell's text as the sheet shows it, where it is taken from one */
    public String getName() {
        return nameCell == null ? name : shown(nameSheet, nameCell.getRow(), nameCell.getCol());
    }

    /** the cell's text as the sheet shows it ("" when empty) */
    private static String shown(emo.sheet.model.SheetModel sheet, int row, int column) {
        emo.core.sheet.CellData d = sheet.getCell(row, column);
        return d == null || d.getCellValue() == null ? "" : d.getCellValue().toString();
    }

    /** the numbers in the value cells as the sheet computes them (0 for a cell without one) */
    public double[] getValues() {
        double[] v = new double[values.getNumberOfCells()];
        for (int i = 0; i < v.length; i++) {
            Object o = sheet.getCellValue(values.getFirstRow() + (inRow(values) ? 0 : i), values.getFirstColumn() + (inRow(values) ? i : 0));
            v[i] = o instanceof Double ? (Double) o : 0;
        }
        return v;
    }

    /** the category names as the cells show them, or 1, 2, ... without category cells */
    public String[] getCategories() {
        String[] s = new String[values.getNumberOfCells()];
        for (int i = 0; i < s.length; i++) {
            s[i] = categories == null ? String.valueOf(i + 1) : shown(sheet, categories.getFirstRow() + (inRow(categories) ? 0 : i), categories.getFirstColumn() + (inRow(categories) ? i : 0));
        }
        return s;
    }
}
