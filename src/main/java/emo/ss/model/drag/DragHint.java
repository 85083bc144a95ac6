/*
 * Draws drop-zone outlines and centred hint text over a table whose cell model has page, row,
 * column and data fields, and forwards drag-value computation to that model's drag helper.
 * drawDragHints finds the cell model through the view's function, builds a screen area for each
 * range by joining its first and last cells, and outlines each area with a 2-pixel stroke. It then
 * calls drawHintText for areas whose field lists are empty. drawHintText sizes the font to fit the
 * area and turns the text a quarter turn when the area is taller than wide. Colour, stroke, font
 * and transform are saved and put back around the drawing, and right-to-left (Arabic) views get
 * mirrored x positions.
 */
package emo.ss.model.drag;

import com.android.a.a.ad;
import com.android.a.a.ag;
import com.android.a.a.d_2;
import com.android.a.a.f_2;
import com.android.a.a.j;
import emo.commonkit.font.TextFontMetrics;
import com.android.a.a.p;

import emo.commonkit.ColorFactory;
import emo.commonkit.font.Canvas2;
import emo.commonkit.font.FontUtil;
import emo.sheet.model.SheetModel;
import emo.doors.CellRange;
import emo.ebeans.BeanUtil;
import emo.ss.action.SheetView;
import emo.ss.model.filter2.panel.FieldListPanel;

public class DragHint {
    /**
     * The whole computation is done by the cell model's drag helper, which takes the graphics
     * argument before the view, unlike this method.
     */
    public static int computeDragValue(SheetView view, p g, SheetModel model, int row, int column, int x, int y, float zoom, CellModel cellModel) {
        return cellModel.getDragHelper().computeDragValue(g, view, model, row, column, x, y, zoom);
    }

    public static void onDragEnd(SheetView view) {
    }

    /**
     * Returns without drawing anything when the text would need a font size of 2 or less to fit.
     */
    private static void drawHintText(p g, SheetView view, String text, ad rect) {
        int width = rect.c;
        int height = rect.d;
        j font = BeanUtil.defaultFont;
        TextFontMetrics fontMetrics = FontUtil.getFontMetrics(font);
        // The extra 2 is a small margin used only for the fit scale; after rescaling, the width is
        // measured again without it.
        float stringWidth = fontMetrics.stringWidth(text) + 2;
        float textHeight = fontMetrics.getHeight();
        float lengthScale;
        float shortSide;
        // Example: a 200×20 area, text 98 wide (100 with margin), font height 16: lengthScale =
        // 180/100 = 1.8, short-side scale = 20/16 = 1.25, so min is 1.25 and a size-12 font grows
        // to 15.
        if (width >= height) {
            lengthScale = width * 0.9F / stringWidth;
            shortSide = height;
        } else {
            lengthScale = height * 0.9F / stringWidth;
            shortSide = width;
        }
        // scale the font so the text fits along the long side and across the short side
        float min = Math.min(lengthScale, shortSide / textHeight);
        // A scale of exactly 1 keeps the current font and its measurements; any other scale, up or
        // down, rebuilds them.
        if (min != 1.0F) {
            float size = font.k() * min;
            if (size <= 2.0F) {
                return;
            }
            font = font.a(size);
            fontMetrics = FontUtil.getFontMetrics(font);
            stringWidth = fontMetrics.stringWidth(text);
            textHeight = fontMetrics.getHeight();
        }
        // The caller's font is put back at the end, so the hint font does not leak into later
        // drawing.
        j oldFont = g.getFont();
        g.setColor(ColorFactory.createColor(102, 102, 102));
        g.setFont(font);
        if (width >= height) {
            com.android.a.a.d.a transform = g.getTransform();
            int x = rect.a;
            // Mirrors x inside the view: with view width 1000, left edge 100 and width 200, x
            // becomes 700. The Arabic transform is then applied and undone after drawing.
            if (view.isArabic()) {
                x = view.getWidth() - rect.a - rect.c;
                transform = g.getTransform();
                g.transform(view.getArabicTran());
            }
            // Centres the text: the baseline sits at top + (height − textHeight)/2 + ascent, so
            // the glyphs are vertically centred rather than the baseline.
            g.drawString(text, x + (width - stringWidth) / 2.0F, rect.b + (height - textHeight) / 2.0F + fontMetrics.getAscent());
            if (view.isArabic()) {
                g.setTransform(transform);
            }
        } else {
            com.android.a.a.d.a transform = g.getTransform();
            int x = rect.a;
            if (view.isArabic()) {
                x = view.getWidth() - rect.a - rect.c;
                g.transform(view.getArabicTran());
            }
            // tall areas get the text turned by a quarter turn
            g.rotate(1.5707963267948966, width / 2 + x, rect.b + height / 2);
            g.drawString(text, x + (width - stringWidth) / 2.0F, rect.b + (height - textHeight) / 2.0F + fontMetrics.getAscent());
            // Restoring the saved transform undoes both the rotation and any Arabic transform.
            g.setTransform(transform);
        }
        g.setFont(oldFont);
    }

    /**
     * Returns early when the view has no drag function or that function has no cell model for this
     * view.
     */
    public static void drawDragHints(SheetView view, Canvas2 canvas2) {
        DragFunction draggingFunction = (DragFunction) view.getModel().getFunction(14);
        ad pageRect = null;
        CellModel cellModel = (CellModel) (draggingFunction != null ? draggingFunction.getCellModel(view) : null);
        if (cellModel == null) {
            return;
        }
        // the drop zones are only drawn while the field list panel is showing
        if (FieldListPanel.getInstance() != null && FieldListPanel.isShowing() && cellModel.getTableInfo().isShowDropZones()) {
            CellRange pageRange = CellModelUtil.getPageRange(cellModel);
            int regionViewId = view.getActiveRegionViewID();
            // The page range may be absent; pageRect then stays null and every page step below is
            // skipped.
            if (pageRange != null) {
                ad pageStart = view.getCellRect(regionViewId, pageRange.getStartRow(), pageRange.getStartColumn(), false);
                ad pageEnd = view.getCellRect(regionViewId, pageRange.getEndRow(), pageRange.getEndColumn(), false);
                // Spans from the first cell's top-left corner to the last cell's bottom-right: a
                // first cell at x 50 and a last cell at x 250 that is 60 wide give a width of 260.
                pageRect = new ad(pageStart.a, pageStart.b, pageEnd.a + pageEnd.c - pageStart.a, pageEnd.b + pageEnd.d - pageStart.b);
            }
            CellRange rowRange = CellModelUtil.getRowRange(cellModel);
            ad rowStart = view.getCellRect(regionViewId, rowRange.getStartRow(), rowRange.getStartColumn(), false);
            ad rowEnd = view.getCellRect(regionViewId, rowRange.getEndRow(), rowRange.getEndColumn(), false);
            ad rowRect = new ad(rowStart.a, rowStart.b, rowEnd.a + rowEnd.c - rowStart.a, rowEnd.b + rowEnd.d - rowStart.b);
            CellRange columnRange = CellModelUtil.getColumnRange(cellModel);
            ad columnStart = view.getCellRect(regionViewId, columnRange.getStartRow(), columnRange.getStartColumn(), false);
            ad columnEnd = view.getCellRect(regionViewId, columnRange.getEndRow(), columnRange.getEndColumn(), false);
            ad columnRect = new ad(columnStart.a, columnStart.b, columnEnd.a + columnEnd.c - columnStart.a, columnEnd.b + columnEnd.d - columnStart.b);
            CellRange dataRange = CellModelUtil.getDataRange(cellModel);
            int startRow = dataRange.getStartRow();
            int startColumn = dataRange.getStartColumn();
            ad dataStart = view.getCellRect(regionViewId, startRow, startColumn, false);
            ad dataEnd = view.getCellRect(regionViewId, dataRange.getEndRow(), dataRange.getEndColumn(), false);
            ad dataRect = new ad(dataStart.a, dataStart.b, dataEnd.a + dataEnd.c - dataStart.a, dataEnd.b + dataEnd.d - dataStart.b);
            // In a right-to-left view, each area's left edge moves one pixel left.
            if (view.isArabic()) {
                if (pageRect != null) {
                    pageRect.a--;
                }
                rowRect.a--;
                columnRect.a--;
                dataRect.a--;
            }
            // Colour and stroke are saved here and restored at the end, so the caller's canvas
            // state is unchanged.
            f_2 color = canvas2.getColor();
            ag stroke = canvas2.getStroke();
            canvas2.setStroke(new d_2(2.0F));
            canvas2.setColor(f_2.z);
            if (pageRect != null) {
                // With no page fields, the page outline and hint are drawn only if every cell in
                // the page range is empty. found becomes 1 as soon as any cell exists.
                if (cellModel.getPageFields().size() == 0) {
                    int row = pageRange.getStartRow();
                    int pageStartColumn = pageRange.getStartColumn();
                    int endRow = pageRange.getEndRow();
                    int endColumn = pageRange.getEndColumn();
                    SheetModel activeSheet = view.getActiveSheet();
                    int found = 0;
                    for (; row <= endRow; row++) {
                        for (int column = pageStartColumn; column <= endColumn; column++) {
                            if (activeSheet.getCell(row, column) != null) {
                                found = 1;
                                break;
                            }
                        }
                    }
                    if (found == 0) {
                        canvas2.draw(pageRect);
                        drawHintText(canvas2, view, "请将页字段拖至此处", pageRect);
                    }
                } else {
                    // Once page fields exist, only the outline is drawn, with no hint text.
                    canvas2.draw(pageRect);
                }
            }
            canvas2.setColor(f_2.z);
            canvas2.draw(rowRect);
            canvas2.draw(columnRect);
            canvas2.draw(dataRect);
            // Hint text appears only while there are no data fields. The row and column hints also
            // need their own field lists to be empty.
            if (cellModel.getDataFields().size() == 0) {
                if (cellModel.getRowFields().size() == 0) {
                    drawHintText(canvas2, view, "将行字段拖至此处", rowRect);
                }
                if (cellModel.getColumnFields().size() == 0) {
                    drawHintText(canvas2, view, "将列字段拖至此处", columnRect);
                }
                // Spans are end minus start, so a 14-row range gives rowSpan 13.
                int rowSpan = dataRange.getEndRow() - startRow;
                int columnSpan = dataRange.getEndColumn() - startColumn;
                // a large data area gets the hint only over its first 13 rows and 6 columns
                if (rowSpan >= 13 || columnSpan >= 6) {
                    // Limits the hint area to 13 rows and 6 columns. For data rows 5–30 and
                    // columns 2–4, rowSpan 25 caps the last row at 17, and columnSpan 2 keeps the
                    // last column at 4. Width and height are then remeasured to that cell.
                    ad lastRect = view.getCellRect(regionViewId, startRow + (rowSpan >= 13 ? 12 : rowSpan), startColumn + (columnSpan >= 6 ? 5 : columnSpan), false);
                    dataRect.c = lastRect.a + lastRect.c - dataStart.a;
                    dataRect.d = lastRect.b + lastRect.d - dataStart.b;
                }
                drawHintText(canvas2, view, "请将数据字段拖至此处", dataRect);
            }
            canvas2.setColor(color);
            canvas2.setStroke(stroke);
        }
    }
}
