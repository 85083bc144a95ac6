package emo.ss.model.drag;

/**
 * Static helpers.
 */
public class CellModelUtil {

    /** the GETPIVOTDATA arguments of a pivot table cell; null for other cells (the stand-in has no pivot tables) */
    public static java.util.Vector getFunctionArguments(emo.sheet.model.SheetModel sheet, int row, int column) {
        return null;
    }

    /** the pivot table at the cell; null when none (the stand-in has no pivot tables) */
    public static Object findAt(emo.sheet.model.SheetModel sheet, int row, int column) {
        return null;
    }

    /** a pivot table cell's info: its kind in the high 32 bits, its field index in the low 32 bits; 0 is an empty cell */
    public static long getCellInfo(emo.core.sheet.RangeModel table, int row, int column) {
        return 0L;
    }

    /** the kind of a cell's info (2 and 3 are field labels) */
    public static int getCellKind(long info) {
        return (int) (info >> 32);
    }

    /** the field index of a cell's info */
    public static int getFieldIndex(long info) {
        return (int) info;
    }

    /** the page area: the two rows above the table; null when the table starts too high */
    public static emo.doors.CellRange getPageRange(CellModel table) {
        emo.doors.CellRange r = table.getRange();
        return r.getStartRow() < 2 ? null : new emo.doors.CellRange(r.getStartRow() - 2, r.getStartColumn(), r.getStartRow() - 2, r.getStartColumn() + 1);
    }

    /** the row area: the first column below the header row */
    public static emo.doors.CellRange getRowRange(CellModel table) {
        emo.doors.CellRange r = table.getRange();
        return new emo.doors.CellRange(Math.min(r.getStartRow() + 1, r.getEndRow()), r.getStartColumn(), r.getEndRow(), r.getStartColumn());
    }

    /** the column area: the header row right of the first column */
    public static emo.doors.CellRange getColumnRange(CellModel table) {
        emo.doors.CellRange r = table.getRange();
        return new emo.doors.CellRange(r.getStartRow(), Math.min(r.getStartColumn() + 1, r.getEndColumn()), r.getStartRow(), r.getEndColumn());
    }

    /** the data area: the cells below the header row and right of the first column */
    public static emo.doors.CellRange getDataRange(CellModel table) {
        emo.doors.CellRange r = table.getRange();
        return new emo.doors.CellRange(Math.min(r.getStartRow() + 1, r.getEndRow()), Math.min(r.getStartColumn() + 1, r.getEndColumn()), r.getEndRow(), r.getEndColumn());
    }
}
