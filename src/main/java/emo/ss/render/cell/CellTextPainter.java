package emo.ss.render.cell;

import android.graphics.Canvas;

import emo.buffer.CellAttribute;
import emo.commonkit.font.Canvas2;
import emo.core.sheet.CellData;
import emo.sheet.model.SheetModel;

/**
 * Stand-in for the engine's CellTextPainter: paints a cell's value as plain text.
 */
public class CellTextPainter {

    /**
     * Paints the value of the cell in the box (x, y, width, height). Returns flags: bit 0 when a
     * cell view follows an icon, whose width is in the high 16 bits; the stand-in has none.
     */
    public static int paintText(Canvas canvas, Canvas2 g, SheetModel sheet, CellData data, CellAttribute attributes,
            int row, int column, int viewId, int x, int y, int width, int height, int flags, float zoom) {
        Object value = data.getCellValue();
        if (value != null) {
            com.android.a.a.ad clip = g.getClipBounds();
            g.clipRect(x, y, width, height);
            g.setColor(com.android.a.a.f_2.BLACK);
            g.drawString(value.toString(), x + 2, y + height - Math.max(2, height / 5));
            g.setClip(clip);
        }
        return 0;
    }
}
