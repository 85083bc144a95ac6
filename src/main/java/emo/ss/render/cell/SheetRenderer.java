/*
 * Paints a spreadsheet view: the pane and header backgrounds, row and column headers with freeze
 * or split dividers, the cells of one clipped region, filter buttons and floating objects.
 * paintBackground fills the panes and headers and records the layout mode and the active sheet.
 * paintSheet then maps the clip to a row and column range and fills the sheet background or a
 * tiled picture. It loads the model, library, attribute set and zoom into fields and hands off to
 * drawCells. drawCells walks each visible row, handling merged ranges and text that overflows into
 * neighbouring columns, and calls drawRows and drawCellContent, which draw grid lines, fills,
 * text, cell views and markers through one CellContentPainter. Because those helpers read the
 * fields set by paintSheet and the arabicLayout flag set by paintBackground, both must run first.
 */
package emo.ss.render.cell;

import android.view.View;

import com.android.a.a.f_2;
import com.android.a.a.d_2;
import com.android.a.a.z;
import com.android.a.a.ad;

import emo.commonkit.CellUtils;
import emo.commonkit.font.Canvas2;
import emo.sheet.model.BookInfo;
import emo.core.sheet.CellData;
import emo.core.sheet.SheetLibrary;
import emo.sheet.model.SheetModel;
import emo.core.sheet.SheetTable;
import emo.display.scroll.ScrollMetrics;
import emo.core.DocumentModelFactory;
import emo.doors.CellRange;
import emo.doors.SheetAttributeSet;
import emo.doors.config.AppConfig;
import emo.ebeans.UIColors;
import emo.ss.action.SheetView;
import emo.ss.beans.divider.FreezeDividerBar;
import emo.ss.beans.divider.SplitDividerBar;
import emo.ss.beans.fill.ColumnHeader;
import emo.ss.beans.fill.FillHandle;
import emo.ss.beans.fill.RowHeader;
import emo.ss.beans.selection.SelectionHandler;
import emo.wp.model.ModelUtil;
import emo.ss.model.list.table.ListTable;
import emo.ss.model.list.table.ListTablePainter;
import emo.ss.model.view.CellBound;
import emo.ss.model.view.SheetViewModel;
import emo.ss.util.CellRangeUtil;
import emo.ss.view.filter.FilterPanel;
import emo.ss1.SheetDrawHost;
import emo.ss1.WorkSheet;
import emo.ss1.drawing.FloatingObjects;
import emo.buffer.CellAttribute;

import java.util.Vector;

/**
 * 表格内容渲染器
 */
public class SheetRenderer {

    /**
     * Keeps the view for every later lookup and creates the single CellContentPainter (built with
     * false) that all cell painting in this renderer goes through.
     */
    public SheetRenderer(SheetView control) {
        sheetControl = control;
        cellPainter = new CellContentPainter(false);
    }

    /**
     * 绘制表头以及分割条
     *
     * @param g
     * @param viewId 列方向区域
     * @param id 行方向区域
     */
    public void drawFrame(Canvas2 g, int viewId, int id) {
        // Headers are drawn first against the current clip; viewId selects the region for the
        // column header and id the region for the row header.
        this.drawHeaders(g, g.getClipBounds(), viewId, id);
        // When either bit of 0x0c is set in the split state, only the freeze divider is painted;
        // otherwise the horizontal and vertical split dividers are both painted. Each one is
        // skipped when the view returns null for it.
        int state = this.sheetControl.getSheetViewModel().getSplitState();
        if ((state & 0x0c) != 0) {
            FreezeDividerBar bar = this.sheetControl.getFreezeDivider();
            if (bar != null) {
                bar.paint(g);
            }
        } else {
            SplitDividerBar bar = this.sheetControl.getHSplitDivider();
            if (bar != null) {
                bar.paint(g);
            }
            bar = this.sheetControl.getVSplitDivider();
            if (bar != null) {
                bar.paint(g);
            }
        }
    }

    /**
     * 绘制区域内的筛选按钮与列表
     *
     * @param g
     * @param bound 区域
     * @param viewId x方向偏移
     * @param id y方向偏移
     */
    public void drawRegion(Canvas2 g, CellBound bound, int viewId, int id) {
        // Shifts the canvas by the negated region offset plus the view origin, so the filter
        // controls are drawn in region coordinates; the opposite translate restores the caller's
        // canvas. Example: offset (300, 200) with viewId 40 and id 20 translates by (-260, -180)
        // and then back by (260, 180).
        g.translate(-bound.getOffsetX() + viewId, -bound.getOffsetY() + id);
        this.drawFilterButtons(g, bound.getRegionId());
        g.translate(bound.getOffsetX() - viewId, bound.getOffsetY() - id);
    }

    /**
     * Scratch bounds shared by drawCellContent and drawBorderLines. Both set it to a cell grown by
     * one pixel at the start of each axis and in size, then pass it to getPaint, and the fill is
     * drawn into it. It is reused from cell to cell, so no object is created per cell.
     */
    private ad cellBounds = new ad(); // the cell bounds

    /**
     * 绘制
     *
     * @param g 画布
     * @param cellBound 区域
     * @param viewId x方向偏移
     * @param id y方向偏移
     * @param reserved
     * @param reservedExtra
     */
    public void paintSheet(Canvas2 g, CellBound cellBound, int viewId, int id, int reserved, int reservedExtra) {
        // 记录窗口id
        int regionId = cellBound.getRegionId();
        // The clip is converted to a row and column range. The pane offset subtracted depends on
        // whether the region origin id lies above getSplitY (the split offset is used) or not (the
        // normal offset is used), and likewise for viewId against getSplitX.
        ad clip = g.getClipBounds();
        // 获取可视显示的第一行
        int firstRow = sheetControl.getRowAt(regionId, clip.b - (id < sheetControl.getSplitY()
                ? sheetControl.getSplitOffsetY() : sheetControl.getOffsetY()), true);
        // getRowAt may return a negative index, so the first row is clamped to 0; the last row is
        // capped at 1048575, the highest row index handled anywhere in this file.
        firstRow = firstRow < 0 ? 0 : firstRow;
        // 获取可视显示的最后一行
        int lastRow = sheetControl.getRowAt(regionId, clip.b + clip.d - 1 - (id < sheetControl.getSplitY()
                ? sheetControl.getSplitOffsetY() : sheetControl.getOffsetY()), true);
        lastRow = lastRow > 1048575 ? 1048575 : lastRow;
        // 获取可视显示的第一列
        int firstCol = sheetControl.getColumnAt(regionId, clip.a - (viewId < sheetControl.getSplitX()
                ? sheetControl.getSplitOffsetX() : sheetControl.getOffsetX()), true);
        // Columns are clamped the same way, to 0 and to 16383, the highest column index used by
        // the merge code below.
        firstCol = firstCol < 0 ? 0 : firstCol;
        // 获取可视显示的最后一列
        int lastCol = sheetControl.getColumnAt(regionId, clip.a + clip.c - 1 - (viewId < sheetControl.getSplitX()
                ? sheetControl.getSplitOffsetX() : sheetControl.getOffsetX()), true);
        lastCol = lastCol > 16383 ? 16383 : lastCol;

        // model is refreshed on every paint because drawCellContent later reads its error check
        // manager through this field.
        this.model = sheetControl.getModel();

        // 绘制底图
        com.android.a.a.w picture = model.getPicture();
        // Both branches first fill the whole clip with SHEET_BACKGROUND. When a picture exists,
        // tiles are then drawn on top, starting from the region's scroll offset with no extra
        // offset.
        if (picture != null) {
            // 绘制底图为平铺显示
            g.setColor(UIColors.SHEET_BACKGROUND);
            g.fillRect(clip.a, clip.b, clip.c, clip.d);
            this.drawTiledPicture(g, picture, sheetControl, cellBound, 0, 0);
        } else {
            // 若底图为空，则为默认颜色填充
            g.setColor(UIColors.SHEET_BACKGROUND);
            g.fillRect(clip.a, clip.b, clip.c, clip.d);
        }
        // 获取SheetModel
        this.activeSheet = sheetControl.getActiveSheet();
        // These fields feed the cell helpers. libSet is cast to SheetDrawHost to look up fill
        // paints, sheetViewId and zoom go to text painting, and drawContext goes to getPaint. They
        // must therefore be set before drawCells runs.
        this.libSet = model.getLibSet();
        this.sheetViewId = sheetControl.getActiveSheetViewID();
        this.drawContext = model.getParent().getSheetAttributes();
        // 缩放比例
        this.zoom = sheetControl.getZoom();

        // 绘制单元格
        this.drawCells(g, regionId, firstRow, lastRow, firstCol, lastCol, clip);
        // Floating objects are painted in region coordinates, using the same translate as
        // drawRegion, and the canvas is shifted back at the end so the caller's transform is
        // unchanged.
        g.translate(-cellBound.getOffsetX() + viewId, -cellBound.getOffsetY() + id);
        // 绘制浮动对象
        if (FloatingObjects.hasObjects(model)) {
            SheetModel as = sheetControl.getActiveSheet();
            int paramInt = sheetControl.getActiveSheetViewID();
            // The painting of floating objects is bounded by the region's last visible row and
            // column, with the view origin of the cell bound as its start.
            this.cellPainter.paintFloatingObjects(as, g, paramInt, cellBound.getViewX(), cellBound.getViewY(),
                    sheetControl.getLastVisibleRow(cellBound.getRegionId()),
                    sheetControl.getLastVisibleColumn(cellBound.getRegionId()), 0, 0, false, 0);
        }
        g.translate(cellBound.getOffsetX() - viewId, cellBound.getOffsetY() - id);
    }

    /**
     * 绘制筛选按钮、列表按钮以及列表视图
     *
     * @param g
     * @param regionId
     */
    private void drawFilterButtons(Canvas2 g, int regionId) {
        // Draws in a fixed order: the sheet's filter panel, each table's filter buttons, all table
        // decorations once, and finally the list view, so later items are painted over earlier
        // ones.
        FilterPanel filterPanel = sheetControl.getFilterPanel();
        if (filterPanel != null) {
            filterPanel.paint(g, sheetControl, regionId);
        }
        // The active sheet is cast to WorkSheet and each table to ListTable; any other type at
        // runtime raises ClassCastException.
        SheetTable[] tables = ((WorkSheet) sheetControl.getActiveSheet()).getTables();
        if (tables != null && tables.length > 0) {
            for (SheetTable table : tables) {
                ((ListTable) table).getFilterButtons().paint(g, sheetControl, regionId);
            }
            // paintAll runs once, after the per-table loop, and only when at least one table
            // exists.
            ListTablePainter.paintAll(sheetControl, g);
        }
        if (sheetControl.getListView() != null) {
            sheetControl.getListView().paint(g, regionId);
        }
    }

    /**
     * 绘制行与列头
     *
     * @param g
     * @param clip
     * @param columnRegion 列表头所用区域
     * @param rowRegion 行表头所用区域
     */
    private void drawHeaders(Canvas2 g, ad clip, int columnRegion, int rowRegion) {
        // Each header paint is wrapped in saveState and restoreState, so canvas state it changes
        // does not reach the next header. A header is painted only when its bounds intersect the
        // clip.
        g.saveState();
        RowHeader rHeader = sheetControl.getRowHeader();
        if (rHeader != null) {
            ad bound = rHeader.getBounds();
            if (CellUtils.intersects(clip.a, clip.b, clip.c, clip.d,
                    bound.a, bound.b, bound.c, bound.d)) {
                rHeader.paint(g, clip, rowRegion);
            }
        }
        g.restoreState();
        g.saveState();
        ColumnHeader cHeader = sheetControl.getColumnHeader();
        if (cHeader != null) {
            ad bound = cHeader.getBounds();
            if (CellUtils.intersects(clip.a, clip.b, clip.c, clip.d,
                    bound.a, bound.b, bound.c, bound.d)) {
                cHeader.paint(g, clip, columnRegion);
            }// end if
        }// end if
        g.restoreState();
        // The corner is drawn last, after the same intersection test but without its own save and
        // restore.
        FillHandle corner = sheetControl.getCorner();
        if (corner != null) {
            ad bound = corner.getBounds();
            if (CellUtils.intersects(clip.a, clip.b, clip.c, clip.d,
                    bound.a, bound.b, bound.c, bound.d)) {
                corner.draw(g);
            }
        }
    }

    /**
     * 将背景底图平铺显示的实现
     *
     * @param g
     * @param image
     * @param imageObserver
     * @param bound
     * @param offsetX
     * @param offsetY
     */
    private void drawTiledPicture(Canvas2 g, com.android.a.a.w image, com.android.a.a.e.w imageObserver, CellBound bound, int offsetX, int offsetY) {
        // A reported size of -1 on either axis stops here without drawing any tiles.
        int width = image.getWidth(imageObserver);
        int height = image.getHeight(imageObserver);
        if (width == -1 || height == -1) {
            return;
        }
        int viewWidth = this.sheetControl.getViewWidth(bound.getRegionId());
        int viewHeight = this.sheetControl.getViewHeight(bound.getRegionId());

        int p_x = bound.getOffsetX();
        int p_y = bound.getOffsetY();

        // Tiles cover the area from the region offset to the end of the view, widened by the given
        // extra offset.
        int paintWidth = viewWidth - p_x + offsetX;
        int paintHeight = viewHeight - p_y + offsetY;

        // The first tile starts at minus the remainder of the offset by the image size, so the
        // pattern scrolls with the sheet. Example: width 100, p_x 250, offsetX 0 and view width
        // 600 give paintWidth 350 and tile columns at x = -50, 50, 150 and 250.
        int x = -(p_x % width) + offsetX;
        int y = -(p_y % height) + offsetY;

        // The outer loop steps across tile columns; the inner loop fills each column downward from
        // the same starting y.
        while (x < paintWidth) {
            int ry = y;
            while (ry < paintHeight) {
                g.drawImage(image, x, ry, imageObserver);
                ry += height;
            }
            x += width;
        }
    }

    /**
     * 绘制渐变背景色
     *
     * @param g
     * @param paint
     * @param bound
     */
    private void fillWithPaint(Canvas2 g, z paint, ad bound) {
        // A null paint draws nothing. Otherwise the canvas paint is swapped in, the bounds are
        // filled, and the previous paint is put back so later drawing keeps its own paint.
        if (paint != null) {
            // 将画笔保存
            z oPaint = g.getPaint();
            g.setPaint(paint);
            // 用当前的画笔填充bound区域(渐变背景)
            g.fill(bound);
            // 恢复画笔的状态
            g.setPaint(oPaint);
        }
    }

    /**
     * Scratch bounds used by drawCellView for the cell area in cell coordinates; it is reused
     * across calls.
     */
    private ad clipRect = new ad();

    /**
     * 绘制单元格控件内容
     *
     * @param g
     * @param view
     * @param cellX
     * @param p_y
     * @param width
     * @param height
     * @param clip
     * @param row
     * @param col
     * @param cd
     */
    private void drawCellView(Canvas2 g, CellView view, int cellX, int p_y, int width, int height, ad clip, int row, int col, CellData cd) {
        // 保存cell 画布
        g.getCanvas().save();
        // 将cell画布跟随单元格移动
        g.translate(cellX, p_y);

        // clip是显示区域，并非单元格区域
        clip.a -= cellX;
        // The clip passed in is the caller's object and is moved into cell coordinates in place.
        // It is shifted back further down, so cells painted after this one still see the original
        // clip.
        clip.b -= p_y;

        // clipRect是单元格区域
        clipRect.a = 0;
        clipRect.b = 0;
        clipRect.c = width;
        clipRect.d = height;

        // clipRect starts as the whole cell and is narrowed against the shifted clip by clipTo
        // before it becomes the canvas clip, so the view's drawing is limited to the part of the
        // cell inside the clip.
        CellUtils.clipTo(clipRect, clip);
        // 裁剪显示区域为单元格区域(不将单元格边界越过显示区域)
        g.setClip(clipRect);

        // The view is laid out again only when its size differs from the cell, keeping its current
        // left and top. Repeated paints at the same size skip layout.
        if (view.getWidth() != width || view.getHeight() != height) {
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + width,
                    view.getTop() + height);
        }
        // 将显示区域恢复定制为单元格区域
        clipRect.a = 0;
        // clipRect is reset to the full cell before drawContent because clipTo may have narrowed
        // it; the canvas clip set above still limits what appears.
        clipRect.b = 0;
        clipRect.c = width;
        clipRect.d = height;
        // 绘制单元格控件
        view.drawContent(g, clipRect);

        // 将显示区域恢复至原始大小
        clip.a += cellX;
        clip.b += p_y;

        // Teardown mirrors setup in reverse: translate back, reinstate the caller's clip, then
        // restore the saved canvas state.
        g.translate(-cellX, -p_y);
        g.setClip(clip);

        // 恢复cell画布状态
        g.getCanvas().restore();
    }

    /**
     * 绘制滚动条交汇处的区域
     *
     * @param g
     * @param viewInfo
     */
    private void drawCornerBlock(Canvas2 g, SheetViewModel viewInfo) {
        // 工作簿文件
        BookInfo book = sheetControl.getModel();
        // 工作表ID
        int id = sheetControl.getActiveSheetViewID();
        // 水平与垂直滚动条都显示时才绘制
        if (book.getVerticalBarFlag(id) && book.getHorizontalBarFlag(id)) {
            g.setColor(UIColors.SCROLL_CORNER);
            // The block sits right after the full scrollable width and height (offset plus max
            // offset on each axis) and is BAR_SIZE on each side. It is drawn only when both scroll
            // bars are enabled for the active sheet view.
            int startX = viewInfo.getOffsetWidth() + viewInfo.getMaxOffsetWidth();
            int startY = viewInfo.getOffsetHeight() + viewInfo.getMaxOffsetHeight();
            int size = ScrollMetrics.BAR_SIZE;
            g.fillRect(startX, startY,
                    size, size);
        }// end if
    }// end drawCornerBlock

    /**
     * 指定单元格是否有属性
     *
     * @param ca
     * @param row
     * @param col
     * @return
     */
    private boolean hasAttributes(CellAttribute ca, int row, int col) {
        // Decides from the attribute object alone: the result is true only when it exists and
        // reports a paint attribute. row and col are not consulted.
        return ca != null && ca.hasPaintAttribute();
    }

    /**
     * Running totals of dx and dy, the time of the last counted event and the number of events,
     * kept by recordScrollEvent.
     */
    private int deltaY;//拖动Y
    private int deltaX;//拖动X
    private long lastEventTime;//最后事件时间
    private int eventCount;//事件数量

    /**
     * 记录滚动事件，超过1秒无事件时重新计数
     *
     * @param timestamp
     * @param forceReset
     * @param dx
     * @param dy
     */
    public void recordScrollEvent(long timestamp, boolean forceReset, int dx, int dy) {


        // Events that move on both axes at once are ignored entirely, leaving the totals, the
        // count and the time unchanged.
        if (dx != 0 && dy != 0) {
            return;
        }

        // A timestamp of 0 is a reset request: the totals and the count are cleared, but
        // lastEventTime keeps its value.
        if (timestamp == 0) {
            // 重置
            deltaY = 0;
            deltaX = 0;
            eventCount = 0;

            return;
        }// end if

        // A gap of more than 1000 since the previous event starts a new burst before this event is
        // counted. Example: events at 5000 and 6200 differ by 1200, so at the second event the
        // totals reset, leaving a count of 1 and totals equal to that event's dx and dy.
        if ((timestamp - lastEventTime) > 1000) {
            deltaY = 0;
            deltaX = 0;
            eventCount = 0;
        }// end if

        eventCount++;
        deltaX += dx;
        deltaY += dy;
        lastEventTime = timestamp;
    }// end recordScrollEvent

    /**
     * Drops the references to the view, painter, grid colour, merges, sheet, model, library and
     * clip scratch. Paint methods called afterwards that read sheetControl or these fields hit
     * null references.
     */
    public void release() {
        this.sheetControl = null;
        this.cellPainter = null;
        this.gridColor = null;
        this.paintMerges = null;
        this.activeSheet = null;
        this.model = null;
        this.libSet = null;
        this.clipRect = null;
    }


    /**
     * 绘制背景
     *
     * @param g
     * @return
     */
    public boolean paintBackground(Canvas2 g) {
        // Fills only the part of the clip that lies inside the pane area, which runs from 0 to
        // offset plus max offset on each axis. The header backgrounds are filled after it.
        SheetViewModel viewInfo = sheetControl.getSheetViewModel();
        // 偏移范围
        int offsetWidth = viewInfo.getOffsetWidth();
        int offsetHeight = viewInfo.getOffsetHeight();
        int maxOffsetWidth = viewInfo.getMaxOffsetWidth();
        int maxOffsetHeight = viewInfo.getMaxOffsetHeight();
        // 裁剪全局
        ad clip = g.getClipBounds();
        // intersection returns four ints that are passed straight to fillRect in order.
        int[] bounds = CellUtils.intersection(clip.a, clip.b, clip.c, clip.d, 0, 0, offsetWidth + maxOffsetWidth, offsetHeight + maxOffsetHeight);
        // 填充表格区域
        g.setColor(UIColors.PANE_BACKGROUND);
        g.fillRect(bounds[0], bounds[1], bounds[2], bounds[3]);
        // 默认表头背景色
        f_2 colCellColor = ColumnHeader.HEADER_COLOR;
        f_2 rowCellColor = ColumnHeader.HEADER_COLOR;
        f_2 headerColor = ColumnHeader.HEADER_COLOR;
        // 选中时的表头背景色
        SelectionHandler border = sheetControl.getSelectBorder();
        if (border != null) {
            if (border.isFullSheet()) {
                // 选中整个sheet
                headerColor = ColumnHeader.SELECTED_COLOR;
                colCellColor = ColumnHeader.SELECTED_COLOR;
                rowCellColor = ColumnHeader.SELECTED_COLOR;
            } else if (border.isFullRow()) {
                // 选中整行
                rowCellColor = ColumnHeader.SELECTED_COLOR;

            } else if (border.isFullColumn()) {
                // 选中整列
                colCellColor = ColumnHeader.SELECTED_COLOR;

            }
        }// end if
        // 填充列表头
        ColumnHeader column_header = sheetControl.getColumnHeader();
        // Each header is filled only when its relevant size field is positive: d for the column
        // header, c for the row header, and both for the corner.
        ad columbBounds = column_header.getBounds();
        if (columbBounds.d > 0) {
            g.setColor(colCellColor);
            g.fillRect(columbBounds.a, columbBounds.b, columbBounds.c, columbBounds.d);
        }
        // 填充行表头
        RowHeader row_header = sheetControl.getRowHeader();
        ad rowbounds = row_header.getBounds();
        if (rowbounds.c > 0) {
            g.setColor(rowCellColor);
            g.fillRect(rowbounds.a, rowbounds.b, rowbounds.c, rowbounds.d);
        }
        FillHandle corner = sheetControl.getCorner();
        ad c_bounds = corner.getBounds();

        if (c_bounds.c > 0 && c_bounds.d > 0) {
            g.setColor(headerColor);
            g.fillRect(c_bounds.a, c_bounds.b, c_bounds.c, c_bounds.d);
        }

        // arabicLayout is captured here and later decides whether drawCellContent paints markers,
        // so a layout mode change takes effect at the next background paint.
        this.arabicLayout = (AppConfig.getLayoutMode() != 0);

        // activeSheet is refreshed here as well. When painting is suppressed, only the scroll
        // corner block is drawn and false is returned; otherwise the result is true.
        activeSheet = this.sheetControl.getActiveSheet();
        if (activeSheet.isPaintSuppressed()) {
            this.drawCornerBlock(g, viewInfo);
            return false;
        }
        return true;
    }

    /**
     * 绘制可视区域内的单元格
     *
     * @param g
     * @param regionId
     * @param firstRow
     * @param lastRow
     * @param firstCol
     * @param lastCol
     * @param clip
     */
    private void drawCells(Canvas2 g, int regionId, int firstRow, int lastRow, int firstCol, int lastCol, ad clip) {
        SheetViewModel viewModel = sheetControl.getSheetViewModel();

        SheetModel book = sheetControl.getActiveSheet();

        boolean previewMode = viewModel.isPreviewMode();

        // The grid colour comes from the view model. When it is unset and the default colour
        // matches the sheet background RGB, GRID_LINE is used instead.
        gridColor = viewModel.getGridColor();
        if (gridColor == null && f_2.DEFAULT_COLOR.getRGB() == UIColors.SHEET_BACKGROUND.getRGB()) {
            gridColor = UIColors.GRID_LINE;
        }

        // prepare always receives a non-null colour and a range starting at row 0 and column 0,
        // reaching to the last visible row and column.
        cellPainter.prepare(0, 0, lastRow, lastCol, gridColor != null ? gridColor : UIColors.GRID_LINE,
                book, sheetControl.getTrueColumns());

        // If no colour was found, the field falls back to ColumnHeader.GRID_COLOR, which
        // drawBorderLines then draws with. Otherwise a dashed stroke (dash and gap of 1) and a
        // plain stroke are created once and reused for all later paints.
        if (gridColor == null) {
            gridColor = ColumnHeader.GRID_COLOR;
        } else if (dashStroke == null) {
            float[] dashArray = {1, 1};
            dashStroke = new d_2(1, 0, 0, 1,
                    dashArray, 0);
            plainStroke = new d_2();
        }
        // 放大倍数
        float val = sheetControl.getZoom();
        // Grid lines are drawn only when the grid is visible and either forced or the zoom is at
        // least 0.4. For example, at zoom 0.35 without forcing, drawCellContent skips every grid
        // line.
        detailVisible = viewModel.isGridVisible() && (sheetControl.isGridForced() || val >= .4);

        // Two scratch bounds serve the whole pass: cellBound follows the drawing position along a
        // row, and saveBounds holds single-cell or merge bounds. toRefreshList collects the cell
        // ranges covered by overflowing text and is handed to every paintCell.
        ad cellBound = new ad(0, 0, 0, 0);
        ad saveBounds = new ad(0, 0, 0, 0);
        Vector<Object> toRefreshList = new Vector<Object>();
        int startColumn;
        int startRow;
        // When the view does not start at row 0, the row just above it (or the start of its row
        // group) is examined for text that overflows into view. Otherwise startRow is simply
        // firstRow.
        if (firstRow > 0) {
            int prevRow = firstRow - 1;
            startRow = book.getRowGroupStart(prevRow);
            if (startRow < 0) {
                startRow = prevRow;
            }
            startColumn = firstCol;
        } else {
            startColumn = firstCol;
            startRow = firstRow;
        }
        // startColumn moves left to the nearest visible column before firstCol, so merges that
        // begin just left of the view are fetched. Example: firstCol 5 with columns 4 and 3 hidden
        // stops at 2; if every column to the left is hidden, it stops at 0.
        while (startColumn > 0) {
            --startColumn;
            if (!book.isColumnHidden(startColumn)) {
                break;
            }
        }
        // The merges overlapping the widened range are fetched once per pass, and their cached
        // visible ranges are reset so values from the previous paint are not reused.
        paintMerges = (MergeRange[]) CellRangeUtil.getMerges(book, startRow, startColumn, lastRow, lastCol);
        if (paintMerges != null && paintMerges.length > 0) {
            for (int index = 0; index < paintMerges.length; ++index) {
                paintMerges[index].resetVisibleRange();
            }
        }

        // paintFlags records, per merge, whether its content has already been drawn in this pass.
        // A merge spanning several rows therefore gets its content and outline once, and only its
        // per-row cell afterwards.
        boolean[] paintFlags = null;
        if ((paintMerges != null && paintMerges.length > 0)) {
            paintFlags = new boolean[paintMerges.length];

        }
        ((CellView) CellRangeUtil.getSharedView(CellView.class)).setPaintMerges(paintMerges);
        SheetLibrary libSet = sheetControl.getModel().getLibSet();
        boolean firstRowPending;
        // For the row above the view, nothing is painted here. The painter is started on that row,
        // and only the column spans covered by its overflowing text are added to toRefreshList.
        if (startRow < firstRow) {
            // 上方的行中有跨越到可视区域的文本，先计算需要刷新的范围
            int rowAttribute = CellRangeUtil.getRowAttribute(book, libSet, startRow);
            int leftColumn = CellRangeUtil.findCell(book, libSet, sheetControl, startRow, firstCol, rowAttribute, -1);
            int fromColumn;
            if (leftColumn != -1) {
                CellData curData = book.getCell(startRow, leftColumn);
                CellAttribute attributes;
                Object cas;
                if (curData != null && (attributes = cellPainter.getAttributes(book, startRow, leftColumn)) != null) {
                    cas = attributes;
                } else {
                    cas = this;
                }
                // getOverflowRange packs two column indexes into one long, read back with >> 32
                // for the high half and an int cast for the low half. Here, when the low half is
                // below firstCol, the scan starts at firstCol; otherwise it starts at the cell
                // found to the left.
                fromColumn = (int) CellRangeUtil.getOverflowRange(book, libSet, curData, cas, leftColumn, startRow, previewMode, null) < firstCol
                        ? firstCol : leftColumn;
            } else {
                fromColumn = firstCol;
            }
            int rightColumn = CellRangeUtil.findCell(book, libSet, sheetControl, startRow, lastCol, rowAttribute, 1);
            if (rightColumn != -1) {
                CellData curData = book.getCell(startRow, rightColumn);
                CellAttribute attributes;
                Object cas;
                if (curData != null && (attributes = cellPainter.getAttributes(book, startRow, rightColumn)) != null) {
                    cas = attributes;
                } else {
                    cas = this;
                }
                // When the high half of the right-hand cell's range reaches lastCol, the scan
                // stops at lastCol; with no cell found on the right, it also stops at lastCol.
                if (CellRangeUtil.getOverflowRange(book, libSet, curData, cas, rightColumn, startRow, previewMode, null) >> 32 >= lastCol) {
                    rightColumn = lastCol;
                }
            } else {
                rightColumn = lastCol;
            }
            cellPainter.beginRow(startRow, firstCol, lastCol, true);
            // nameId caches the next cell that findCell reports (direction 1, searching from the
            // column before the scan position). -2 forces the first lookup, and -1 means none
            // remain, which ends the scan.
            int nameId = -2;
            for (; fromColumn <= rightColumn; fromColumn++) {
                if (sheetControl.getColumnWidth(fromColumn) != 0) {
                    if (nameId != -1 && fromColumn > nameId) {
                        nameId = CellRangeUtil.findCell(book, libSet,
                                sheetControl, startRow, fromColumn - 1, rowAttribute, 1);
                    }
                    if (nameId == -1) {
                        break;
                    }
                    CellData curData = book.getCell(startRow, nameId);
                    CellAttribute attributes;
                    Object attributesRef;
                    if (curData != null && (attributes = cellPainter.getAttributes(book, startRow, nameId)) != null) {
                        attributesRef = attributes;
                    } else {
                        attributesRef = this;
                    }
                    long ret = CellRangeUtil.getOverflowRange(book, libSet, curData,
                            attributesRef, nameId, startRow, previewMode, null);
                    // Worked example: a result of (3L << 32) | 8 gives firstVisible 3 and
                    // lastVisible 7. With nameId 5 the text reaches past the cell, so columns 4
                    // through 7 are queued; otherwise, if firstVisible + 1 is below nameId,
                    // columns up to nameId are queued instead.
                    int firstVisible = (int) (ret >> 32);
                    int lastVisible = ((int) ret) - 1;
                    if ((lastVisible >= (nameId + 1))) {
                        toRefreshList.add(new CellRange(startRow, firstVisible + 1,
                                startRow, lastVisible));
                    } else if (firstVisible + 1 < nameId) {
                        toRefreshList.add(new CellRange(startRow, firstVisible + 1,
                                startRow, nameId));
                    }
                }
            }
            // The flag passed to beginRow is true only on the first beginRow call of the pass,
            // which is the first visible row when no row above was started.
            firstRowPending = false;
        } else {
            firstRowPending = true;
        }
        int rowIndex = firstRow;
        boolean mergeHandled = false;
        while (rowIndex <= lastRow) {
            // The row painted is the end of the row group at rowIndex when one exists and does not
            // pass lastRow; otherwise it is rowIndex itself. The loop resumes after the painted
            // row, so rows between rowIndex and that group end are not visited here.
            int row = book.getRowGroupEnd(rowIndex);
            if (row < 0) {
                row = rowIndex;
            } else if (row < 0 || row > lastRow) {
                row = rowIndex;
            }
            cellPainter.beginRow(row, firstCol, lastCol, firstRowPending);

            // Rows with zero height are started on the painter but draw no cells.
            if (sheetControl.getRowHeight(row) != 0) {
                int rowAttribute = CellRangeUtil.getRowAttribute(book, libSet, row);
                boolean headDraw = false;
                int leftLimit = firstCol;
                // 整行合并的单元格从第一列开始绘制
                if (paintFlags != null && (paintMerges != null) && (paintMerges.length > 0)) {
                    for (int mergeIndex = 0; mergeIndex < paintMerges.length; mergeIndex++) {
                        if ((paintMerges[mergeIndex].getStartColumn() == 0)
                                && (paintMerges[mergeIndex].getEndColumn() == 16383)
                                && paintMerges[mergeIndex].getStartRow() <= row
                                && row <= paintMerges[mergeIndex].getEndRow()) {
                            headDraw = true;
                            leftLimit = 0;
                            break;
                        }
                    }
                }
                int leftColumn;
                // Otherwise the cell found left of firstCol sets the row's start. If the low half
                // of its overflow range is below leftLimit, drawing starts at leftLimit; if not,
                // it starts at that cell so its text spilling into view is drawn.
                if (!headDraw
                        && (leftColumn = CellRangeUtil.findCell(book, libSet, sheetControl, row, firstCol, rowAttribute, -1)) != -1) {
                    CellData curData = book.getCell(row, leftColumn);
                    CellAttribute attributes;
                    Object cas;
                    if (curData != null && (attributes = cellPainter.getAttributes(book, row, leftColumn)) != null) {
                        cas = attributes;
                    } else {
                        cas = this;
                    }
                    if ((int) CellRangeUtil.getOverflowRange(book, libSet, curData, cas, leftColumn, row, previewMode, null) < leftLimit) {
                        leftColumn = leftLimit;
                    }
                } else {
                    leftColumn = leftLimit;
                }

                // The right end is chosen the same way as for the row above: it is lastCol when
                // the found cell's high half reaches lastCol or when no cell is found.
                int rightColumn = CellRangeUtil.findCell(book, libSet, sheetControl, row, lastCol, rowAttribute, 1);
                if (rightColumn != -1) {
                    CellData curData = book.getCell(row, rightColumn);
                    CellAttribute attributes;
                    Object cas;
                    if (curData != null && (attributes = cellPainter.getAttributes(book, row, rightColumn)) != null) {
                        cas = attributes;
                    } else {
                        cas = this;
                    }
                    if (CellRangeUtil.getOverflowRange(book, libSet, curData, cas, rightColumn, row, previewMode, null) >> 32 >= lastCol) {
                        rightColumn = lastCol;
                    }
                } else {
                    rightColumn = lastCol;
                }
                // cellBound is zeroed and getCellBounds supplies the position of the row's first
                // drawn column. Along the row, only a (advanced by each width) and c (set per
                // column) change after that.
                cellBound.a = 0;
                cellBound.b = 0;
                cellBound.d = 0;
                cellBound.c = 0;
                // 获得行信息的开始位置
                cellBound = sheetControl.getCellBounds(cellBound, regionId, row, leftColumn, true);
                int nameId = -2;
                // Per column: zero-width columns are skipped, and nameId is refreshed once col
                // passes it. When no further cell exists up to rightColumn, the rest of the row is
                // drawn as plain cells and the loop ends.
                for (int col = leftColumn; col <= rightColumn; col++) {
                    int objectvWidth11 = sheetControl.getColumnWidth(col);
                    if (objectvWidth11 == 0) {
                        continue;
                    }

                    cellBound.c = objectvWidth11;
                    if ((nameId != -1) && (col > nameId)) {
                        nameId = CellRangeUtil.findCell(book, libSet,
                                sheetControl, row, col - 1, rowAttribute, 1);
                    }
                    if (nameId == -1 || nameId > rightColumn) {
                        cellBound = drawRows(g, regionId, row, col, rightColumn, cellBound, true, true,
                                paintMerges, toRefreshList, clip);
                        break;
                    }
                    // Merges are scanned from last to first, and the first visible one that
                    // contains the next cell decides how that cell is drawn.
                    if (paintMerges != null && paintMerges.length > 0) {
                        for (int count = paintMerges.length - 1; count >= 0; --count) {
                            if (paintMerges[count].contains(row, nameId)) {
                                int chunkdFirstColumn;
                                int chunkdLastColumn;
                                int chunkdFirstRow;
                                int chunkLastRow;
                                // The visible part of a merge, ignoring hidden rows and columns at
                                // its edges, is computed once and cached on the merge, and later
                                // rows read the cached values. A -1 first row or column means the
                                // whole merge is hidden.
                                if (!paintMerges[count].hasVisibleRange()) {
                                    chunkdFirstColumn = this.firstVisibleColumn(paintMerges[count]);
                                    chunkdLastColumn = this.lastVisibleColumn(paintMerges[count]);
                                    chunkdFirstRow = this.firstVisibleRow(paintMerges[count]);
                                    chunkLastRow = this.lastVisibleRow(paintMerges[count]);
                                    paintMerges[count].setVisibleRange(chunkdFirstRow, chunkdFirstColumn, chunkLastRow, chunkdLastColumn);
                                } else {
                                    chunkdFirstColumn = paintMerges[count].getVisibleStartColumn();
                                    chunkdLastColumn = paintMerges[count].getVisibleEndColumn();
                                    chunkdFirstRow = paintMerges[count].getVisibleStartRow();
                                    chunkLastRow = paintMerges[count].getVisibleEndRow();
                                }
                                // For a visible merge, the plain cells before it are drawn first.
                                // cellBound.a then jumps across the merge from nameId to its last
                                // visible column, and col moves to the merge's last column so the
                                // for loop resumes after it.
                                if (chunkdFirstColumn >= 0 && chunkdFirstRow >= 0) {
                                    // 绘制合并区域之前的单元格
                                    cellBound = drawRows(g, regionId, row, col, nameId - 1,
                                            cellBound, true, true, paintMerges, toRefreshList, clip);
                                    cellBound.a += CellUtils.getColumnsWidth(book, nameId, chunkdLastColumn, val);
                                    col = paintMerges[count].getEndColumn();

                                    // On a later row of a merge that is already drawn, only the
                                    // cell at this row and the merge's first visible column is
                                    // painted, with normal painting off. On row 1048575, that
                                    // cell's width is taken as the distance from its start to the
                                    // new position.
                                    if (paintFlags[count]) {
                                        // 合并区域已绘制，只绘制该行的边框
                                        saveBounds.a = 0;
                                        saveBounds.b = 0;
                                        saveBounds.d = 0;
                                        saveBounds.c = 0;
                                        saveBounds = sheetControl.getCellBounds(saveBounds, regionId, row, chunkdFirstColumn, true);
                                        if (row == 1048575) {
                                            saveBounds.c = cellBound.a - saveBounds.a;
                                        }
                                        cellPainter.setNormalPainting(false);
                                        cellPainter.paintCell(g, book, row, chunkdFirstColumn,
                                                rightToLeft ? contentWidth - saveBounds.a - saveBounds.c + 1 : saveBounds.a,
                                                saveBounds.b, saveBounds.c, saveBounds.d, paintMerges, toRefreshList,
                                                true, false, false, clip, 0);
                                        cellPainter.setNormalPainting(true);
                                        mergeHandled = true;
                                        break;
                                    }
                                    // On the first encounter, the content of the merge's top-left
                                    // cell is drawn across the visible rows and columns, and
                                    // paintMergedArea is then called once for the whole visible
                                    // block.
                                    paintFlags[count] = true;

                                    CellData curData = book.getCell(paintMerges[count].getStartRow(),
                                            paintMerges[count].getStartColumn());

                                    saveBounds.a = 0;
                                    saveBounds.b = 0;
                                    saveBounds.d = 0;
                                    saveBounds.c = 0;
                                    // 获得该合并单元格所占的区域
                                    ad mergeBounds = sheetControl.getCellBounds(saveBounds, regionId,
                                            chunkdFirstRow, chunkdFirstColumn, true);
                                    // Width and height are recomputed from the visible columns and
                                    // rows at the current zoom, replacing what getCellBounds
                                    // returned. For example, visible columns 2 to 4 give the sum
                                    // of those three widths.
                                    mergeBounds.c = CellUtils.getColumnsWidth(book, chunkdFirstColumn, chunkdLastColumn, val);
                                    mergeBounds.d = CellUtils.getRowsHeight(book, chunkdFirstRow, chunkLastRow, val);
                                    this.drawCellContent(g, regionId, curData, mergeBounds,
                                            paintMerges[count].getStartRow(), paintMerges[count].getStartColumn(), true,
                                            mergeBounds.a, mergeBounds.b, mergeBounds.c, mergeBounds.d, clip, paintMerges);

                                    // 对合并单元格的整体进行操作
                                    cellPainter.paintMergedArea(g, book, chunkdFirstRow, chunkdFirstColumn,
                                            rightToLeft ? contentWidth - mergeBounds.a - mergeBounds.c + 1 : mergeBounds.a,
                                            mergeBounds.b, mergeBounds.c, mergeBounds.d, clip, 0);

                                    mergeBounds.a = 0;
                                    mergeBounds.b = 0;
                                    mergeBounds.d = 0;
                                    mergeBounds.c = 0;
                                    saveBounds = sheetControl.getCellBounds(mergeBounds, regionId, chunkdFirstRow, chunkdFirstColumn, true);

                                    // Normal painting stays off for all the border calls below and
                                    // is switched back on before leaving the merge.
                                    cellPainter.setNormalPainting(false);

                                    // On the merge's first visible row, its columns are clamped to
                                    // one column beyond the drawn range before the top edge is
                                    // painted. Example: a merge over columns 0 to 30 with
                                    // leftColumn 10 and rightColumn 20 paints columns 9 through
                                    // 21.
                                    if (chunkdFirstRow == row) {
                                        // 对合并单元格中超出显示区域的部分进行裁剪
                                        if (chunkdFirstColumn < leftColumn) {
                                            if (leftColumn <= 0) {
                                                chunkdFirstColumn = 0;
                                            } else {
                                                chunkdFirstColumn = leftColumn - 1;
                                            }
                                        }
                                        if (chunkdLastColumn > rightColumn) {
                                            if (rightColumn >= 16383) {
                                                chunkdLastColumn = 16383;
                                            } else {
                                                chunkdLastColumn = rightColumn + 1;
                                            }
                                        }
                                        // 绘制上边
                                        cellPainter.paintCell(g, book, chunkdFirstRow, chunkdFirstColumn,
                                                rightToLeft ? contentWidth - saveBounds.a - saveBounds.c + 1 : saveBounds.a,
                                                saveBounds.b, saveBounds.c, saveBounds.d, paintMerges, toRefreshList,
                                                true, true, false, clip, 0);

                                        for (int v_x = chunkdFirstColumn + 1; v_x <= chunkdLastColumn; ++v_x) {
                                            saveBounds.a = 0;
                                            saveBounds.b = 0;
                                            saveBounds.d = 0;
                                            saveBounds.c = 0;
                                            saveBounds = sheetControl.getCellBounds(saveBounds, regionId, chunkdFirstRow, v_x, true);

                                            // At column 16383, the painted height is the full
                                            // visible height of the merge rather than one row.
                                            if (v_x == 16383) {
                                                saveBounds.d = CellUtils.getRowsHeight(book, chunkdFirstRow, chunkLastRow, val);
                                            }// end if
                                            cellPainter.paintCell(g, book, chunkdFirstRow, v_x,
                                                    rightToLeft ? contentWidth - saveBounds.a - saveBounds.c + 1 : saveBounds.a,
                                                    saveBounds.b, saveBounds.c, saveBounds.d, paintMerges, toRefreshList,
                                                    false, true, false, clip, 0);
                                        }// end for

                                        // A merge that reaches both row 1048575 and column 16383
                                        // also has that corner cell painted.
                                        if (chunkLastRow == 1048575 && chunkdLastColumn == 16383) {
                                            saveBounds.a = 0;
                                            saveBounds.b = 0;
                                            saveBounds.d = 0;
                                            saveBounds.c = 0;
                                            saveBounds = sheetControl.getCellBounds(saveBounds, regionId,
                                                    chunkLastRow, chunkdLastColumn, true);
                                            int objectvWidth21;

                                            if (rightToLeft) {
                                                objectvWidth21 = contentWidth
                                                        - saveBounds.a - saveBounds.c
                                                        + 1;
                                            } else {
                                                objectvWidth21 = saveBounds.a;
                                            }

                                            cellPainter.paintCell(g, book, chunkLastRow, chunkdLastColumn,
                                                    objectvWidth21, saveBounds.b, saveBounds.c, saveBounds.d,
                                                    paintMerges, toRefreshList, false, false, false, clip, 0);
                                        }// end if

                                    } else {
                                        // When the merge starts above this row, only the cell at
                                        // this row and its first visible column is painted.
                                        saveBounds.a = 0;
                                        saveBounds.b = 0;
                                        saveBounds.d = 0;
                                        saveBounds.c = 0;
                                        saveBounds = sheetControl.getCellBounds(saveBounds, regionId, row, chunkdFirstColumn, true);

                                        cellPainter.paintCell(g, book, row, chunkdFirstColumn,
                                                rightToLeft ? contentWidth - saveBounds.a - saveBounds.c + 1 : saveBounds.a,
                                                saveBounds.b, saveBounds.c, saveBounds.d, paintMerges, toRefreshList,
                                                true, false, false, clip, 0);

                                    }// end else

                                    // If the merge ends on the last visible row, the cells along
                                    // that row are also painted, from one column after its first
                                    // column, clamped to firstCol and to one past lastCol.
                                    if (chunkLastRow == lastRow) {
                                        // 绘制处于最后一行的下边
                                        int v_x = chunkdFirstColumn + 1;
                                        if (v_x < firstCol) {
                                            v_x = firstCol;
                                        }
                                        if (chunkdLastColumn > lastCol) {
                                            chunkdLastColumn = lastCol + 1;
                                        }
                                        for (; v_x <= chunkdLastColumn; v_x++) {
                                            saveBounds.a = 0;
                                            saveBounds.b = 0;
                                            saveBounds.d = 0;
                                            saveBounds.c = 0;
                                            saveBounds = sheetControl.getCellBounds(saveBounds, regionId, chunkLastRow, v_x, true);
                                            cellPainter.paintCell(g, book, chunkLastRow, v_x,
                                                    rightToLeft ? contentWidth - saveBounds.a - saveBounds.c + 1 : saveBounds.a,
                                                    saveBounds.b, saveBounds.c, saveBounds.d, paintMerges, toRefreshList,
                                                    false, false, false, clip, 0);
                                        }
                                    }
                                    // Likewise, when its last column equals lastCol, the cells
                                    // down that column are painted from one row after its first
                                    // row, clamped to firstRow and to one past lastRow.
                                    if (chunkdLastColumn == lastCol) {
                                        // 绘制处于最后一列的右边
                                        int v_y = chunkdFirstRow + 1;
                                        if (v_y < firstRow) {
                                            v_y = firstRow;
                                        }
                                        if (chunkLastRow > lastRow) {
                                            chunkLastRow = lastRow + 1;
                                        }
                                        for (; v_y <= chunkLastRow; v_y++) {
                                            saveBounds.a = 0;
                                            saveBounds.b = 0;
                                            saveBounds.d = 0;
                                            saveBounds.c = 0;
                                            saveBounds = sheetControl.getCellBounds(saveBounds, regionId, v_y, chunkdLastColumn, true);
                                            cellPainter.paintCell(g, book, v_y, chunkdLastColumn,
                                                    rightToLeft ? contentWidth - saveBounds.a - saveBounds.c + 1 : saveBounds.a,
                                                    saveBounds.b, saveBounds.c, saveBounds.d, paintMerges, toRefreshList,
                                                    false, false, false, clip, 0);
                                        }
                                    }

                                    cellPainter.setNormalPainting(true);

                                    mergeHandled = true;

                                    break;
                                }
                                // A merge that contains the cell but has no visible part still
                                // marks the cell as handled, so the cell is skipped below.
                                mergeHandled = true;

                            }// end if

                        }// end for
                    }// end if
                    // The flag is cleared before continuing, so the next column starts fresh.
                    if (mergeHandled) {
                        mergeHandled = false;
                        continue;
                    }// end if
                    // 对某单元格初始化并获得单元格的信息
                    CellData curData = book.getCell(row, nameId);

                    CellAttribute attributes;
                    Object cas;
                    if (curData != null && (attributes = cellPainter.getAttributes(book, row, nameId)) != null) {
                        cas = attributes;
                    } else {
                        cas = this;
                    }
                    // 获取文本所跨越的列范围
                    long ret = CellRangeUtil.getOverflowRange(book, libSet, curData, cas, nameId, row, previewMode, null);

                    // The two halves give the span of the cell's text: its columns run from
                    // topLeft + 1 to bottomRight - 1, as the width sums below use them.
                    int topLeft = (int) (ret >> 32);
                    int bottomRight = (int) ret;
                    boolean leftEdge;

                    // When topLeft is at or after col, columns col through topLeft keep their
                    // right grid lines and the covered columns up to nameId - 1 are drawn without
                    // them; otherwise every column before the cell is drawn without them.
                    // leftEdge, later passed to paintCell for the cell, is true in the first
                    // branch only when no column lies between topLeft + 1 and nameId - 1. In the
                    // second branch it is true only when topLeft equals nameId - 1.
                    if (topLeft >= col) {
                        ad bounds = drawRows(g, regionId, row, col, topLeft, cellBound, true, true,
                                paintMerges, toRefreshList, clip);
                        int next = topLeft + 1;
                        int previous = nameId - 1;
                        if (next <= previous) {
                            bounds = drawRows(g, regionId, row, next, next, bounds, true, false,
                                    paintMerges, toRefreshList, clip);
                            leftEdge = false;
                        } else {
                            leftEdge = true;
                        }
                        cellBound = drawRows(g, regionId, row, topLeft + 2, previous, bounds, false, false,
                                paintMerges, toRefreshList, clip);
                    } else {
                        int previous = nameId - 1;
                        if (col <= previous) {
                            cellBound = drawRows(g, regionId, row, col, col, cellBound, true, false,
                                    paintMerges, toRefreshList, clip);
                            int next = col + 1;
                            if (next <= previous) {
                                cellBound = drawRows(g, regionId, row, next, previous, cellBound, false, false,
                                        paintMerges, toRefreshList, clip);
                            }
                        }
                        if (topLeft != previous) {
                            leftEdge = false;
                        } else {
                            leftEdge = true;
                        }
                    }

                    // saveBounds keeps the cell's own slot, with its width from getColumnWidth,
                    // before cellBound is widened to the text span. The grid lines, fill and
                    // paintCell for the cell itself use this slot.
                    saveBounds.a = cellBound.a;
                    saveBounds.b = cellBound.b;
                    saveBounds.d = cellBound.d;
                    saveBounds.c = sheetControl.getColumnWidth(nameId);
                    // col becomes the last column the text reaches; when that lies past the cell,
                    // the position first moves beyond the cell.
                    col = bottomRight - 1;
                    int afterCell = nameId + 1;
                    if (col >= afterCell) {
                        cellBound.a += saveBounds.c;
                    }

                    // Without a vertical split (getSplitX is 0), the covered columns right of the
                    // cell are limited to the region's visible ones, and width sums skip the
                    // off-screen columns instead of drawing them. With a split, all columns from
                    // afterCell to bottomRight - 2 are drawn.
                    int v_x11 = sheetControl.getSplitX() > 0 ? 1 : 0;

                    // 处于可视区域的第一个单元格
                    int start_x = v_x11 == 0 && afterCell < sheetControl.getFirstVisibleColumn(regionId)
                            ? sheetControl.getFirstVisibleColumn(regionId)
                            : afterCell;

                    int spanEnd = bottomRight - 2;
                    // 处于可视区域的最后一个单元格
                    int temp_x = v_x11 == 0 && spanEnd > sheetControl.getLastVisibleColumn(regionId)
                            ? sheetControl.getLastVisibleColumn(regionId)
                            : spanEnd;

                    if (start_x <= temp_x) {
                        int beforeStart = start_x - 1;
                        if (afterCell <= beforeStart) {
                            cellBound.a += CellUtils.getColumnsWidth(book, afterCell, beforeStart, sheetControl.getZoom());
                        }
                    } else if (afterCell <= temp_x) {
                        cellBound.a += CellUtils.getColumnsWidth(book, afterCell, temp_x, sheetControl.getZoom());
                    }

                    boolean dualEditor;

                    boolean mergeEditor;

                    // Both flags are true only for the cell being edited and go to the covered
                    // columns right of it; the second flag makes those columns keep their right
                    // grid lines.
                    if (sheetControl.getEditingRow() == row
                            && sheetControl.getEditingColumn() == nameId) {
                        dualEditor = true;
                        mergeEditor = true;
                    } else {
                        dualEditor = false;
                        mergeEditor = false;
                    }// end else

                    cellBound = drawRows(g, regionId, row, start_x, temp_x, cellBound, dualEditor,
                            mergeEditor, paintMerges, toRefreshList, clip);

                    boolean tailEmpty;
                    // If the text spans to the right, the widths up to bottomRight - 2 that were
                    // not drawn are added, and the last spanned column is drawn on its own with
                    // its right grid line.
                    if (col >= afterCell) {
                        int afterEnd = temp_x + 1;
                        if (afterEnd <= spanEnd) {
                            cellBound.a += CellUtils.getColumnsWidth(book, afterEnd, spanEnd, sheetControl.getZoom());
                        }
                        cellBound = drawRows(g, regionId, row, col, col, cellBound, false, true,
                                paintMerges, toRefreshList, clip);
                        tailEmpty = false;
                    } else {
                        tailEmpty = true;
                    }

                    // cellBound becomes the text box from topLeft + 1 to the last spanned column,
                    // and that span is queued when it covers more than one column. Example: nameId
                    // 5 and a range of (2L << 32) | 6 give topLeft 2 and bottomRight 6; nothing
                    // spans right, so c is the widths of columns 5, 3 and 4, and columns 3 to 5
                    // are queued.
                    int overflowWidth;
                    if (!tailEmpty) {
                        int first = topLeft + 1;
                        overflowWidth = CellUtils.getColumnsWidth(book, first, col, val);
                        cellBound.c = overflowWidth;
                        if (first < col) {
                            toRefreshList.add(new CellRange(row, first, row, col));
                        }
                    } else {
                        int first = topLeft + 1;
                        overflowWidth = CellUtils.getColumnsWidth(book, first, nameId - 1, val);
                        cellBound.c = sheetControl.getColumnWidth(nameId) + overflowWidth;
                        if (first < nameId) {
                            toRefreshList.add(new CellRange(row, first, row, nameId));
                        }
                    }
                    // a moves back by the overflow width to the start of topLeft + 1. After
                    // painting, it moves forward by c, which leaves it at the end of the span for
                    // the next column.
                    cellBound.a -= overflowWidth;

                    // Content is drawn into the text box, while grid lines and fill use
                    // saveBounds. The returned flag tells paintCell whether a fill paint was
                    // applied.
                    boolean hasPaint = this.drawCellContent(g, regionId, curData, cellBound, row, nameId, tailEmpty,
                            saveBounds.a, saveBounds.b, saveBounds.c, saveBounds.d, clip, paintMerges);
                    cellPainter.paintCell(g, book, row, nameId,
                            rightToLeft ? contentWidth - saveBounds.a - saveBounds.c + 1 : saveBounds.a,
                            saveBounds.b, saveBounds.c, saveBounds.d, paintMerges, toRefreshList,
                            leftEdge, true, hasPaint, clip, 0);

                    cellBound.a += cellBound.c;
                }
            }
            rowIndex = row + 1;
            firstRowPending = false;
        }
    }

    /**
     * Per-pass state. gridColor is set in drawCells and is the colour drawBorderLines draws with;
     * detailVisible enables grid lines; arabicLayout enables markers. rightToLeft and contentWidth
     * mirror x as contentWidth - x - width + 1, and zoom is passed to text painting and scales
     * icon widths.
     */
    private f_2 gridColor;
    private boolean detailVisible;
    private boolean arabicLayout;
    private boolean rightToLeft;
    private int contentWidth;
    private float zoom;

    /**
     * 绘制行上(该行)的单元格
     *
     * @param regionId 区域
     * @param row 当前行
     * @param topCell 起始单元格
     * @param bottomCell 结束单元格
     * @param cellBound 当前单元格的区域位置（可以是超出了实际区域）
     * @return Rectangle
     */
    private ad drawRows(Canvas2 g, int regionId, int row, int topCell,
            int bottomCell, ad cellBound,
            boolean paintEditor, boolean paintMergeFlags,
            CellRange[] mergePortion,
            Vector<Object> toRefreshList,
            ad _cellBound) {
        // 获得该行的sheetModel对象
        SheetModel book = sheetControl.getActiveSheet();
        // Draws topCell to bottomCell left to right, skipping zero-width columns, and advances
        // cellBound.a by each width. The same object is returned, unchanged when topCell exceeds
        // bottomCell.
        for (int cell = topCell; cell <= bottomCell; cell++) {
            int objectvWidth = sheetControl.getColumnWidth(cell);
            if (objectvWidth == 0) {
                continue;
            }
            // 获得当前单元格数据对象
            CellData curData = book.getCell(row, cell);
            cellBound.c = (objectvWidth);
            // paintMergeFlags becomes drawCellContent's paintEditor, which in turn decides in
            // drawBorderLines whether the right grid line is drawn; paintEditor goes to paintCell
            // instead.
            boolean v_x = drawCellContent(g, regionId, curData, cellBound,
                    row, cell, paintMergeFlags, cellBound.a, cellBound.b,
                    cellBound.c, cellBound.d, _cellBound, mergePortion);

            int v_y = 0;

            // In right-to-left mode the x position is mirrored. Example: contentWidth 1000, a 100
            // and c 64 give 837.
            if (rightToLeft) {
                v_y = contentWidth - cellBound.a - cellBound.c + 1;
            } else {
                v_y = cellBound.a;
            }

            // 单元格区域与可视区域相交时才绘制
            if (_cellBound.intersects(v_y - 15, cellBound.b - 15, cellBound.c + v_y + 15, cellBound.b + cellBound.d + 15)) {
                // paintCell runs only when the clip intersects the cell padded by 15 on each side,
                // as passed to intersects. drawCellContent above runs for every non-zero-width
                // column regardless.
                cellPainter.paintCell(g, book, row, cell, v_y, cellBound.b, cellBound.c, cellBound.d, mergePortion, toRefreshList, paintEditor, true, v_x, _cellBound, 0);
            }
            cellBound.a += objectvWidth;
        }// end for

        return cellBound;
    }

    /**
     * 绘制单元格的网格线
     *
     * @param cellX
     * @param p_y
     * @param width
     * @param height
     * @param rgs 是否绘制右边线
     * @param row
     * @param col
     * @param mergePortion
     * @param attributesRef
     * @return
     */
    private CellAttribute drawBorderLines(Canvas2 g,
            int cellX, int p_y, int width, int height,
            boolean rgs, int row, int col, CellRange[] mergePortion, CellAttribute attributesRef) {
        // In a bounded view, no lines are drawn for cells outside the sheet's minimum and maximum
        // rows and columns, nor for cells in a merge whose visible part reaches the maximum row or
        // column. In those cases the attributes come back unchanged.
        if (sheetControl.getSheetViewModel().isBoundedView()) {
            // 超出工作表界限的单元格不绘制网格线
            if (activeSheet.getMaxColumn() <= col
                    || activeSheet.getMinColumn() > col
                    || activeSheet.getMaxRow() <= row
                    || activeSheet.getMinRow() > row) {
                return attributesRef;
            }// end if
            CellRange mcPar = this.findMergeRange(mergePortion, row, col);
            if (mcPar != null && (lastVisibleColumn(mcPar) >= activeSheet.getMaxColumn()
                    || lastVisibleRow(mcPar) >= activeSheet.getMaxRow())) {
                return attributesRef;
            }
        }// end if

        // lineColor only selects the stroke: the dashed stroke is used while a colour is found and
        // the plain stroke is restored at the end. The colour actually drawn is the gridColor
        // field.
        f_2 lineColor = sheetControl.getSheetViewModel().getGridColor();
        if (lineColor == null && f_2.DEFAULT_COLOR.getRGB() == UIColors.SHEET_BACKGROUND.getRGB()) {
            lineColor = UIColors.GRID_LINE;
        }// end if

        if (lineColor != null) {
            g.setStroke(this.dashStroke);
        }// end if

        g.setColor(gridColor);

        // If the right-hand neighbour lies in a merge, the attributes of the merge's top-left cell
        // decide the right line. With none, the line is drawn; otherwise it is drawn only when
        // that cell yields no fill paint. The incoming attributes are cloned in this case, and the
        // caller receives the clone.
        if (rgs) {
            // 右侧单元格属于合并区域时，按合并区域的属性判断是否绘制右边线
            CellRange ar = CellRangeUtil.findMerge(mergePortion, row, col + 1);

            if (ar != null) {
                int mcr = ar.getStartRow();
                int mcc = ar.getStartColumn();

                if (attributesRef != null) {
                    attributesRef = (CellAttribute) attributesRef.clone();
                }// end if

                CellAttribute _attributesRef = cellPainter.getAttributes(activeSheet, mcr, mcc);
                rgs = !hasAttributes(_attributesRef, mcr, mcc);

                if (!rgs) {
                    cellBounds.setBounds(cellX - 1, p_y - 1, width + 1, height + 1);
                    // The factory flag is turned off only for the getPaint call and then put back
                    // to its previous value.
                    boolean oVal = DocumentModelFactory.isEnabled();
                    DocumentModelFactory.setEnabled(false);
                    rgs = ((SheetDrawHost) this.libSet).getAttributeDefine(_attributesRef.attrId)
                            .getPaint(drawContext, 268435479, _attributesRef.attrId, cellBounds) == null;
                    DocumentModelFactory.setEnabled(oVal);
                }// end if
            }// end if
        }
        // The bottom line always runs along the cell's last pixel row. The right line sits on its
        // last pixel column, or at cellX - 1 in right-to-left mode because x was mirrored.
        // Example: cellX 100 with width 64 puts the right line at x 163.
        int bottom = height + p_y - 1;
        int right = width + cellX - 1;
        g.drawLine(cellX, bottom, right, bottom);
        if (rgs) {
            if (rightToLeft) {
                int left = cellX - 1;
                g.drawLine(left, p_y, left, bottom);
            } else {
                g.drawLine(right, p_y, right, bottom);
            }
        }
        if (lineColor != null) {
            g.setStroke(this.plainStroke);
        }
        return attributesRef;
    }

    /**
     * @param portion
     * @param row
     * @param col
     * @return 包含指定单元格的合并区域
     */
    private CellRange findMergeRange(CellRange[] portion, int row, int col) {
        // Returns the first range that contains the cell, or null for a null, empty or
        // non-matching array.
        if ((portion != null) && (portion.length != 0)) {
            for (int index = 0; index < portion.length; index++) {
                if (portion[index].contains(row, col)) {
                    return portion[index];
                }
            }
        }
        return null;
    }

    /**
     * 绘制某个单元格的数据
     *
     * @param regionId
     * @param cellData
     * @param cellBound
     * @param row
     * @param col
     * @return 是否用属性画笔填充了单元格
     */
    private boolean drawCellContent(Canvas2 g, int regionId, CellData cellData,
            ad cellBound, int row, int col,
            boolean paintEditor, int location_x,
            int location_y, int width,
            int height, ad _cellBound,
            CellRange[] CellRectangle) {

        // textX is the x of the text box and l_x2 the x of the cell's own slot; in right-to-left
        // mode both are mirrored against contentWidth.
        int textX = cellBound.a;
        int l_x2;

        if (rightToLeft) {
            l_x2 = contentWidth - location_x - width + 1;
            textX = contentWidth - cellBound.a - cellBound.c + 1;
        } else {
            l_x2 = location_x;
        }// end if

        // 开始绘制此单元格内容
        CellAttribute attributesRef = this.cellPainter.getAttributes(this.activeSheet, row, col);
        // A fill paint is looked up only when the cell has paint attributes. The bounds passed to
        // getPaint, and later filled, grow by one pixel at the start of each axis and in size.
        // rgs, which is also the return value, is true only when a paint is found.
        boolean rgs = this.hasAttributes(attributesRef, row, col);

        z fillPaint;

        if (rgs) {
            cellBounds.setBounds(l_x2 - 1, location_y - 1, width + 1, height + 1);
            boolean oVal = DocumentModelFactory.isEnabled();
            DocumentModelFactory.setEnabled(false);
            fillPaint = ((SheetDrawHost) this.libSet).getAttributeDefine(attributesRef.attrId)
                    .getPaint(drawContext, 268435479, attributesRef.attrId, this.cellBounds);
            DocumentModelFactory.setEnabled(oVal);
            rgs = fillPaint != null;
        } else {
            fillPaint = null;
        }// end if

        // Grid lines are drawn only for unfilled cells while detail is visible, and only when the
        // slot meets the clip; drawBorderLines may replace attributesRef with a copy.
        boolean drawBorderLocation = detailVisible && fillPaint == null;
        if (drawBorderLocation) {
            // 根据单元格的信息绘制网格线
            drawBorderLocation = _cellBound.intersects(l_x2, location_y, width + 1, height);
            if (drawBorderLocation) {
                attributesRef = this.drawBorderLines(g, l_x2, location_y, width, height, paintEditor, row, col, CellRectangle, attributesRef);
            }// end if

        }
        if (rgs) {
            this.fillWithPaint(g, fillPaint, cellBounds);
        }// end if
        // The cell being edited, in this sheet, view and region, skips text, cell view, marker and
        // error indicator, but the fill result is still returned.
        if (sheetControl.isEditing() && sheetControl.getPreSheetID() == activeSheet.getSheetID()
                && sheetControl.getSsMainControl().getCurrentSheetViewID() == sheetControl.getActiveSheetViewID()
                && sheetControl.getEditingRow() == row
                && sheetControl.getEditingColumn() == col
                && sheetControl.getActiveRegionViewID() == regionId) {
            // 正在编辑的单元格不绘制内容
            return rgs;
        }
        // Text is painted only for a cell with a value. paintText returns flags: bit 0 asks for a
        // cell view, and the bits from 16 up give an icon width. Example: (12 << 16) | 1 at zoom 2
        // draws the view 24 pixels to the right and 24 pixels narrower.
        if (cellData != null && cellData.getCellValue() != null) {
            int offsetX = location_x - cellBound.a;
            int cr = CellTextPainter.paintText(g.getCanvas(), g, activeSheet,
                    cellData, attributesRef, row,
                    col, sheetViewId, textX,
                    cellBound.b, cellBound.c, cellBound.d, 0, zoom);
            int flag = cr & 1;
            if (flag == 1) {
                int offset = cr >> 16;
                float iconWidth = offset;
                View cellView = CellRangeUtil.getCellView(sheetControl, activeSheet, sheetViewId, cellData, attributesRef,
                        row, col, offsetX, location_y, width - (int) (zoom * iconWidth), height, 0);
                if (cellView instanceof CellView) {
                    ((CellView) cellView).setIconWidth(offset);
                    this.drawCellView(g, (CellView) cellView, textX + (int) (zoom * iconWidth),
                            cellBound.b, cellBound.c - (int) (iconWidth * zoom),
                            cellBound.d, _cellBound, row, col, cellData);
                }// end if
            }
            location_x = offsetX + cellBound.a;
        }

        // The marker and the error indicator are drawn in the cell's own slot. In right-to-left
        // mode, the view's arabic transform is applied first and the saved transform is restored
        // afterwards.
        if (arabicLayout && ModelUtil.hasMarker(activeSheet, row, col)) {
            com.android.a.a.d.a transform = null;
            if (rightToLeft) {
                transform = g.getTransform();
                g.transform(this.sheetControl.getArabicTran());
            }// end if
            this.cellPainter.paintMarker(g, location_x, location_y, width, 1, 1, 0);

            if (rightToLeft) {
                g.setTransform(transform);
            }// end if
        }// end if

        if (cellData != null && model.getErrorCheckManager().hasError(this.activeSheet, row, col, cellData.getCellValue())) {
            com.android.a.a.d.a transform = null;
            if (rightToLeft) {
                transform = g.getTransform();
                g.transform(this.sheetControl.getArabicTran());
            }// end if
            this.cellPainter.paintErrorIndicator(g, location_x, location_y, width, 1, 1, 0);

            if (rightToLeft) {
                g.setTransform(transform);
            }// end if
        }// end if

        return rgs;
    }

    /**
     * Walks up from the end of the range past hidden rows and returns -1 when every row is hidden.
     * Example: rows 4 to 6 with row 6 hidden give 5.
     */
    private int lastVisibleRow(CellRange range) {
        int startRow = range.getStartRow();
        int endRow = range.getEndRow();
        while (this.activeSheet.isRowHidden(endRow) && startRow <= endRow) {
            --endRow;
        }
        return startRow > endRow ? -1 : endRow;
    }

    /**
     * Walks down from the start of the range past hidden rows and returns -1 when every row is
     * hidden. Example: rows 4 to 6 with rows 4 and 5 hidden give 6.
     */
    private int firstVisibleRow(CellRange range) {
        int startRow = range.getStartRow();
        int endRow = range.getEndRow();
        while (this.activeSheet.isRowHidden(startRow) && startRow <= endRow) {
            ++startRow;
        }
        return startRow > endRow ? -1 : startRow;
    }

    /**
     * Same walk as lastVisibleRow, applied to columns from the end of the range.
     */
    private int lastVisibleColumn(CellRange range) {
        int startColumn = range.getStartColumn();
        int endColumn = range.getEndColumn();
        while (this.activeSheet.isColumnHidden(endColumn) && startColumn <= endColumn) {
            --endColumn;
        }
        return startColumn > endColumn ? -1 : endColumn;
    }

    /**
     * Same walk as firstVisibleRow, applied to columns from the start of the range; drawCells
     * caches its result on the merge.
     */
    private int firstVisibleColumn(CellRange range) {
        int startColumn = range.getStartColumn();
        int endColumn = range.getEndColumn();
        while (this.activeSheet.isColumnHidden(startColumn) && startColumn <= endColumn) {
            ++startColumn;
        }
        return startColumn > endColumn ? -1 : startColumn;
    }

    private SheetView sheetControl; // SheetView 句柄
    private CellContentPainter cellPainter;
    private d_2 dashStroke;
    private d_2 plainStroke;
    /**
     * Merges for the current pass, fetched and reset in drawCells and also handed to the shared
     * CellView.
     */
    private MergeRange[] paintMerges;// 存放当前显示区域内的合并单元格区域
    private BookInfo model; // 工作簿文件
    private SheetModel activeSheet; // 当前活动工作表
    private SheetLibrary libSet; //库
    /**
     * Attribute set of the sheet's parent, loaded in paintSheet and passed to every getPaint
     * lookup for fills.
     */
    private SheetAttributeSet drawContext; //绘制时的属性集
    private int sheetViewId; //工作表窗口ID

}
