package emo.ss.render.cell;

import com.android.a.a.ad;
import com.android.a.a.f_2;

import emo.buffer.CellAttribute;
import emo.commonkit.font.Canvas2;
import emo.doors.CellRange;
import emo.sheet.model.SheetModel;

import java.util.Vector;

/**
 * Stand-in for the engine's CellContentPainter: keeps the paint pass settings; cell text is
 * painted by CellTextPainter, and borders, fills and floating objects are not painted.
 */
public class CellContentPainter {

    private final boolean printing;
    private boolean normalPainting = true;
    private f_2 gridColor;
    private int lastRow, lastColumn, row;

    public CellContentPainter(boolean printing) {
        this.printing = printing;
    }

    /** starts a paint pass over the cells up to (lastRow, lastColumn) */
    public void prepare(int firstRow, int firstColumn, int lastRow, int lastColumn, f_2 gridColor, SheetModel sheet, int columns) {
        this.lastRow = lastRow;
        this.lastColumn = lastColumn;
        this.gridColor = gridColor;
    }

    /** the attributes of the cell; null when it has none */
    public CellAttribute getAttributes(SheetModel sheet, int row, int column) {
        return sheet.getCellAttribute(row, column);
    }

    public void beginRow(int row, int firstColumn, int lastColumn, boolean first) {
        this.row = row;
    }

    /** off while the slices of a merged area are painted */
    public void setNormalPainting(boolean on) {
        normalPainting = on;
    }

    public void paintCell(Canvas2 g, SheetModel sheet, int row, int column, int x, int y, int width, int height,
            CellRange[] merges, Vector<Object> toRefresh, boolean leftEdge, boolean rightEdge, boolean filled, ad clip, int flags) {
    }

    public void paintMergedArea(Canvas2 g, SheetModel sheet, int row, int column, int x, int y, int width, int height, ad clip, int flags) {
    }

    public void paintMarker(Canvas2 g, int x, int y, int width, int scaleX, int scaleY, int flags) {
    }

    public void paintErrorIndicator(Canvas2 g, int x, int y, int width, int scaleX, int scaleY, int flags) {
    }

    public void paintFloatingObjects(SheetModel sheet, Canvas2 g, int viewId, int viewX, int viewY, int lastRow, int lastColumn,
            int offsetX, int offsetY, boolean printing, int flags) {
    }
}
