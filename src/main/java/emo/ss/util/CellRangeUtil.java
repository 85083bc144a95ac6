package emo.ss.util;

import com.android.a.a.ab;
import emo.doors.CellRange;
import emo.sheet.model.SheetModel;
import emo.ss.action.SheetView;
import java.util.Vector;

/**
 * Cell/merge navigation helpers.
 */
public class CellRangeUtil {

    /** Converts a point on the sheet view to the cell area, without the row and column headers. */
    public static ab toSheetPoint(SheetView view, int x, int y) {
        return new ab(x - view.getRowHeaderWidth(), y - view.getColumnHeaderHeight());
    }

    /** The split pane under a view point: bit 1 right of a vertical split, bit 2 below a horizontal one. */
    public static int getRegionAt(SheetView view, boolean absolute, int x, int y) {
        int type = view.getSplitFreezeType(), region = 0;
        if ((type & 0x8) != 0 && x >= view.getSplitX()) {
            region |= 1;
        }
        if ((type & 0x4) != 0 && y >= view.getSplitY()) {
            region |= 2;
        }
        return region;
    }

    /** The merged ranges that overlap the given area. */
    public static CellRange[] getMergedRangesIn(SheetModel sheet, int r0, int c0, int r1, int c1) {
        Vector<CellRange> found = new Vector<CellRange>();
        if (sheet != null) {
            for (CellRange m : sheet.getMergedRanges()) {
                if (m.getStartRow() <= r1 && m.getEndRow() >= r0 && m.getStartColumn() <= c1 && m.getEndColumn() >= c0) {
                    found.add(m);
                }
            }
        }
        return found.toArray(new CellRange[found.size()]);
    }

    /** The merged range holding the cell, or null. */
    public static CellRange getMergedRangeAt(SheetModel sheet, int row, int column) {
        CellRange[] r = getMergedRangesIn(sheet, row, column, row, column);
        return r.length > 0 ? r[0] : null;
    }

    /** Whether the range is exactly one merged cell. */
    public static boolean isMergedCell(SheetModel sheet, CellRange range) {
        return range.equals(getMergedRangeAt(sheet, range.getStartRow(), range.getStartColumn()));
    }

    public static int findRowUp(SheetModel sheet, int row, int column) {
        return findEdge(sheet, row, column, -1, 0);
    }

    public static int findRowDown(SheetModel sheet, int row, int column) {
        return findEdge(sheet, row, column, 1, 0);
    }

    public static int findColumnLeft(SheetModel sheet, int row, int column) {
        return findEdge(sheet, row, column, 0, -1);
    }

    public static int findColumnRight(SheetModel sheet, int row, int column) {
        return findEdge(sheet, row, column, 0, 1);
    }

    /**
     * Ctrl+arrow: from a filled cell with a filled neighbour, the last filled cell of the block;
     * otherwise the next filled cell, or the sheet edge. Returns the row (dr != 0) or column reached.
     */
    private static int findEdge(SheetModel sheet, int row, int column, int dr, int dc) {
        int r = row, c = column;
        if (sheet != null) {
            boolean inBlock = hasValue(sheet, r, c) && hasValue(sheet, r + dr, c + dc);
            while (inSheet(r + dr, c + dc)) {
                r += dr;
                c += dc;
                if (inBlock ? !hasValue(sheet, r + dr, c + dc) : hasValue(sheet, r, c)) {
                    break;
                }
            }
        }
        return dr != 0 ? r : c;
    }

    private static boolean inSheet(int row, int column) {
        return row >= 0 && row <= 1048575 && column >= 0 && column <= 16383;
    }

    private static boolean hasValue(SheetModel sheet, int row, int column) {
        if (!inSheet(row, column)) {
            return false;
        }
        Object v = sheet.getCellValue(row, column);
        return v != null && !"".equals(v);
    }
}
