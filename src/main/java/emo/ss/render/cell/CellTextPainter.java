package emo.ss.render.cell;

import android.graphics.Canvas;

import com.android.a.a.f_2;

import emo.buffer.CellAttribute;
import emo.commonkit.CellUtils;
import emo.commonkit.font.Canvas2;
import emo.commonkit.font.TextFontMetrics;
import emo.core.sheet.CellData;
import emo.sheet.model.SheetModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Paints a cell's value as shown: in its font, size, style and colour, aligned as the cell says
 * (numbers to the right, text to the left unless aligned otherwise), wrapped in the cell's width
 * when it wraps.
 */
public class CellTextPainter {

    /**
     * Paints the value of the cell in the box (x, y, width, height). Returns flags: bit 0 when a
     * cell view follows an icon, whose width is in the high 16 bits; these cells have none.
     */
    public static int paintText(Canvas canvas, Canvas2 g, SheetModel sheet, CellData data, CellAttribute attributes,
            int row, int column, int viewId, int x, int y, int width, int height, int flags, float zoom) {
        Object value = data.getCellValue();
        if (value == null) return 0;
        CellAttribute a = attributes != null ? attributes : new CellAttribute();
        g.setFont(CellUtils.createFont(a.fontName, (a.bold ? 1 : 0) | (a.italic ? 2 : 0), a.fontSize * 4 / 3 * zoom));
        TextFontMetrics fm = g.getFontMetrics();
        List<String> lines = lines(value, a, fm, width);
        int lineHeight = fm.getHeight(), top = a.vertical == 0 ? y : a.vertical == 1 ? y + (height - lineHeight * lines.size()) / 2
                : y + height - lineHeight * lines.size();
        int align = a.horizontal != 0 ? a.horizontal : a.number ? 3 : 1;
        com.android.a.a.ad clip = g.getClipBounds();
        g.clipRect(x, y, width, height);
        g.setColor(new f_2(a.color, true));
        for (String line : lines) {
            int w = fm.stringWidth(line), tx = align == 2 ? x + (width - w) / 2 : align == 3 ? x + width - w - 2 : x + 2;
            int base = top + fm.getAscent();
            g.drawString(line, tx, base);
            if (a.underline) g.drawLine(tx, base + 1, tx + w, base + 1);
            if (a.strikeout) g.drawLine(tx, base - fm.getAscent() / 3, tx + w, base - fm.getAscent() / 3);
            top += lineHeight;
        }
        g.setClip(clip);
        return 0;
    }

    /**
     * The size (width, height) the cell's value takes painted at zoom 1 in a column of the width:
     * its widest line with the margins and its lines' height; null for an empty cell.
     */
    public static int[] measure(SheetModel sheet, int row, int column, int width) {
        CellData data = sheet.getCell(row, column);
        if (data == null || data.getCellValue() == null) return null;
        CellAttribute a = sheet.getCellAttribute(row, column);
        TextFontMetrics fm = new TextFontMetrics(CellUtils.createFont(a.fontName, (a.bold ? 1 : 0) | (a.italic ? 2 : 0), a.fontSize * 4 / 3));
        List<String> lines = lines(data.getCellValue(), a, fm, width);
        int w = 0;
        for (String line : lines) w = Math.max(w, fm.stringWidth(line) + 4);
        return new int[] {w, fm.getHeight() * lines.size()};
    }

    /** the value's lines as painted: its own lines, each broken at the words in the width when the cell wraps */
    private static List<String> lines(Object value, CellAttribute a, TextFontMetrics fm, int width) {
        List<String> lines = new ArrayList<String>();
        for (String part : value.toString().split("\n")) {
            String line = "";
            for (String word : a.wrap ? part.split(" ") : new String[] {part}) {
                String next = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && fm.stringWidth(next) > width - 4) {
                    lines.add(line);
                    next = word;
                }
                line = next;
            }
            lines.add(line);
        }
        return lines;
    }
}
