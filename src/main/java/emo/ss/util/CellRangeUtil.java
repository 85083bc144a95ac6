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

    /** The point in the cell area of a point the sheet view hands its touch handlers (already of the cell area, without the headers). */
    public static ab toSheetPoint(SheetView view, int x, int y) {
        return new ab(x, y);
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

    /** the merged ranges overlapping the area, as ranges that cache their visible part */
    public static emo.ss.render.cell.MergeRange[] getMerges(SheetModel sheet, int r0, int c0, int r1, int c1) {
        CellRange[] found = getMergedRangesIn(sheet, r0, c0, r1, c1);
        emo.ss.render.cell.MergeRange[] merges = new emo.ss.render.cell.MergeRange[found.length];
        for (int i = 0; i < found.length; i++) {
            merges[i] = new emo.ss.render.cell.MergeRange(found[i]);
        }
        return merges;
    }

    private static final java.util.HashMap<Class<?>, Object> sharedViews = new java.util.HashMap<Class<?>, Object>();

    /** one view of the class (built with the application context) shared by all cells */
    public static Object getSharedView(Class<?> type) {
        Object view = sharedViews.get(type);
        if (view == null) {
            try {
                view = type.getConstructor(android.content.Context.class).newInstance(emo.global.GlobalContext.getContext());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            sharedViews.put(type, view);
        }
        return view;
    }

    /** the row's attribute flags, handed to findCell */
    public static int getRowAttribute(SheetModel sheet, emo.core.sheet.SheetLibrary lib, int row) {
        return sheet.getRowFlags(row);
    }

    /** the next column past column in direction (1 right, -1 left) that holds a cell; -1 when none */
    public static int findCell(SheetModel sheet, emo.core.sheet.SheetLibrary lib, SheetView view, int row, int column, int rowAttribute, int direction) {
        for (int c = column + direction; c >= 0 && c <= 16383; c += direction) {
            if (sheet.getCell(row, c) != null) {
                return c;
            }
        }
        return -1;
    }

    /**
     * The columns the cell's text covers, packed: the high half is the column before its left
     * end, the low half one past its right end. The stand-in's text stays in its cell.
     */
    public static long getOverflowRange(SheetModel sheet, emo.core.sheet.SheetLibrary lib, emo.core.sheet.CellData data,
            Object attributes, int column, int row, boolean preview, Object metrics) {
        return ((long) (column - 1) << 32) | ((column + 1) & 0xFFFFFFFFL);
    }

    /** the range holding the cell, or null */
    public static CellRange findMerge(CellRange[] ranges, int row, int column) {
        if (ranges != null) {
            for (CellRange r : ranges) {
                if (r.contains(row, column)) {
                    return r;
                }
            }
        }
        return null;
    }

    /** the view of a control shown in the cell; the stand-in's cells have none */
    public static android.view.View getCellView(SheetView view, SheetModel sheet, int viewId, emo.core.sheet.CellData data,
            emo.buffer.CellAttribute attributes, int row, int column, int x, int y, int width, int height, int flags) {
        return null;
    }

    /** the pane under a view point (the same as getRegionAt) */
    public static int getPaneIndex(SheetView view, boolean absolute, int x, int y) {
        return getRegionAt(view, absolute, x, y);
    }

    /** the pane showing the cell: right of a vertical split from its split column, below a horizontal one from its split row */
    public static int getViewId(SheetView view, boolean absolute, int row, int column) {
        int type = view.getSplitFreezeType(), pane = 0;
        if ((type & 0x8) != 0 && column >= view.getSheetViewModel().getSplitColumn()) {
            pane |= 1;
        }
        if ((type & 0x4) != 0 && row >= view.getSheetViewModel().getSplitRow()) {
            pane |= 2;
        }
        return pane;
    }

    /** the point in the cell area of a point on the view (as toSheetPoint) */
    public static ab toViewPoint(SheetView view, int x, int y) {
        return toSheetPoint(view, x, y);
    }

    public static int previousRowEdge(SheetModel sheet, int row, int column) {
        return findRowUp(sheet, row, column);
    }

    public static int nextRowEdge(SheetModel sheet, int row, int column) {
        return findRowDown(sheet, row, column);
    }

    public static int previousColumnEdge(SheetModel sheet, int row, int column) {
        return findColumnLeft(sheet, row, column);
    }

    public static int nextColumnEdge(SheetModel sheet, int row, int column) {
        return findColumnRight(sheet, row, column);
    }

    /**
     * Widens the rows (isRow) or columns first..last until no merged range crosses their ends;
     * returns first in the high 32 bits and last in the low 32 bits.
     */
    public static long expandLineSpan(Vector<CellRange> merges, boolean isRow, int first, int last) {
        boolean grown = true;
        while (grown && merges != null) {
            grown = false;
            for (CellRange m : merges) {
                int s = isRow ? m.getStartRow() : m.getStartColumn(), e = isRow ? m.getEndRow() : m.getEndColumn();
                if (s <= last && e >= first && (s < first || e > last)) {
                    first = Math.min(first, s);
                    last = Math.max(last, e);
                    grown = true;
                }
            }
        }
        return ((long) first << 32) | (last & 0xFFFFFFFFL);
    }
}
