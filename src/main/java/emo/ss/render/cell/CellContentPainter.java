package emo.ss.render.cell;

import com.android.a.a.ad;
import com.android.a.a.f_2;

import emo.buffer.CellAttribute;
import emo.commonkit.font.Canvas2;
import emo.doors.CellRange;
import emo.sheet.model.SheetModel;

import java.util.Vector;

/**
 * Paints what surrounds a cell's text in a paint pass: the cell's borders, each side in its width
 * and colour through BorderPainter. Cell text is painted by CellTextPainter and fills by the
 * renderer; floating objects are not painted.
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

    private final emo.commonkit.border.BorderPainter border = new emo.commonkit.border.BorderPainter();

    /** paints the borders of the cell in the box (x, y, width, height) */
    public void paintCell(Canvas2 g, SheetModel sheet, int row, int column, int x, int y, int width, int height,
            CellRange[] merges, Vector<Object> toRefresh, boolean leftEdge, boolean rightEdge, boolean filled, ad clip, int flags) {
        CellAttribute a = sheet.getCellAttribute(row, column);
        int[] w = a.borders;
        for (int side = 0; side < 4; side++) {
            if (w[side] == 0) continue;
            boolean across = side % 2 == 0;
            border.configure(across ? width + 1 : w[side], across ? w[side] : height + 1, 0, new f_2(a.borderColors[side], true), null);
            border.paint(g, side == 3 ? x + width - w[side] : x, side == 2 ? y + height - w[side] : y, 1);
        }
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
