package emo.ss.action;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.android.a.a.ab;
import com.android.a.a.ad;
import com.android.a.a.p;

import emo.doors.CellRange;
import emo.main.MainTool;
import emo.model.sheet.EmbedShape;
import emo.sheet.model.BookInfo;
import emo.sheet.model.SheetModel;
import emo.ss.beans.divider.FreezeDividerBar;
import emo.ss.beans.divider.SplitDividerBar;
import emo.ss.beans.fill.ColumnHeader;
import emo.ss.beans.fill.FillHandle;
import emo.ss.beans.fill.RowHeader;
import emo.ss.beans.selection.SelectionHandler;
import emo.ss.beans.tabbar.SheetTabs;
import emo.ss.model.view.SheetViewModel;
import emo.ss.view.filter.FilterPanel;

/**
 * The spreadsheet grid view: shows the book's active sheet (setBook) through the grid painter
 * SheetRenderer, with the row and column headers above and beside it, the selection drawn by
 * SelectionHandler and RangeSelector, the corner box (FillHandle) and, on a list validation cell,
 * its drop-down (getListView, painted by the grid painter's drawRegion). A tap selects a cell, a
 * double tap edits it in the formula bar, a drag scrolls (from a corner handle of the selection it
 * draws the selection out, SelectionHandler.onTouchEvent). Keeps the active and editing cell, zoom,
 * scroll offsets, split/freeze values and flags the callers set; cell geometry comes from the
 * sheet's row heights and column widths times the zoom. Cell areas are given in view coordinates
 * (scrolled, without the headers) or, asked for absolute ones, from the sheet's top left corner.
 * Also used, through the embedded-range SheetRenderer, as an off-screen painter.
 */
public class SheetView extends FrameLayout implements emo.ss.beans.selection.SelectionListener, emo.core.table.TableView, emo.sheet.model.TableMediator, com.android.a.a.e.w {

    private BookInfo book;
    private SheetModel sheet;
    private SheetModel editingSheet;
    /** the text box (its POI shape) whose text is being edited, else null */
    private Object editingBox;
    private SheetViewModel viewModel;
    private SelectionHandler selectBorder;
    private SheetTabs sheetTabBar;
    private ColumnHeader columnHeader;
    private RowHeader rowHeader;
    private FillHandle corner, fillHandle;
    private final FilterPanel filterPanel = new FilterPanel();
    private boolean filling, selecting;
    private Object cellEditor;
    /** the cell editor's place in the view (the text itself is typed in the formula bar) */
    private final android.view.View editorView;
    private final emo.kit.model.SsMainControl ssMainControl = new emo.kit.model.SsMainControl() {
        public android.view.View getEditorView() {
            return editorView;
        }
    };
    private emo.ss.selection.ValidationList listView;
    /** the mediator of the sheet's drawn objects, over an object view of its own (its ShapeLayerView) */
    private final emo.h.render.DocumentMediator mediator = new emo.sheet.shape.SheetMediator(this);
    private Thread paintThread;
    private float zoom = 1.0F;
    private double scaleX = 1.0, scaleY = 1.0;
    private int activeRow, activeColumn, editingRow = -1, editingColumn = -1;
    private int statusFlags, inputFlags, mouseInt, rcRangeFlag;
    private int splitX, splitY, splitFreezeType;
    private boolean editing, gainFocus, enterKeyEvent, linkRange, rangeObject, preview, previewPicture;
    private final ad fillBounds = new ad();
    private emo.ss.render.cell.SheetRenderer renderer;
    private emo.ss.beans.selection.RangeSelector rangeSelector;
    private int offsetX, offsetY;
    private final android.view.GestureDetector gestures;

    public SheetView(Context context) {
        super(context);
        // the object view's component is the editor's place in this view: the Sign tab's ink layer goes beside it
        mediator.registerView(new emo.shape.ShapeLayerView(context, mediator) {
            public android.view.ViewGroup getComponent() {
                return (android.view.ViewGroup) editorView;
            }
        }, false);
        setWillNotDraw(false);
        editorView = new android.widget.FrameLayout(context);
        addView(editorView, 0, 0);
        gestures = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
            public boolean onDown(android.view.MotionEvent e) {
                return true;
            }

            public boolean onSingleTapConfirmed(android.view.MotionEvent e) {
                return tapAt(e.getX(), e.getY(), false);
            }

            public boolean onDoubleTap(android.view.MotionEvent e) {
                return tapAt(e.getX(), e.getY(), true);
            }

            public boolean onScroll(android.view.MotionEvent e1, android.view.MotionEvent e2, float dx, float dy) {
                if (selecting) return true;
                offsetX = Math.max(0, offsetX + (int) dx);
                offsetY = Math.max(0, offsetY + (int) dy);
                selectBorder.updateSelectionRects();
                invalidate();
                return true;
            }
        });
    }

    /** shows the book's active sheet with its first cell selected */
    public void setBook(BookInfo book) {
        this.book = book;
        sheet = book.getSheet();
        sheetTabBar = new SheetTabs(this);
        columnHeader = new ColumnHeader(this);
        rowHeader = new RowHeader(this);
        corner = new FillHandle(this);
        fillHandle = new FillHandle(this);
        selectBorder = new SelectionHandler(this);
        selectBorder.setStatusFlag(1);
        rangeSelector = new emo.ss.beans.selection.RangeSelector(this);
        renderer = new emo.ss.render.cell.SheetRenderer(this);
        selectBorder.selectSingleCell(0, 0);
    }

    /** fills from the selection down to the row or right to the column the fill handle was let go at */
    private void fillTo(int row, int column) {
        filling = false;
        fillHandle.setPressedAndRedraw(false);
        CellRange r = selectBorder.getCurrentRange();
        CellRange target = row > r.getEndRow() ? new CellRange(r.getStartRow(), r.getStartColumn(), row, r.getEndColumn())
                : column > r.getEndColumn() ? new CellRange(r.getStartRow(), r.getStartColumn(), r.getEndRow(), column) : null;
        if (target == null) return;
        // the values and looks, then the validations (RangeExtender), as one edit
        emo.doors.undo.AttributeBatch edit = new emo.doors.undo.AttributeBatch();
        edit.addEdit(sheet.fillSeries(r, target));
        edit.addEdit(emo.ss.model.extend.RangeExtender.buildExtendEdit(new emo.ss.model.extend.CellArea(sheet, r), new emo.ss.model.extend.CellArea(sheet, target), false));
        edit.end();
        handler.edited(edit);
        selectBorder.selectRangeAt(target, r.getStartRow(), r.getStartColumn());
    }

    /** shows the sheet at index of the book */
    public void showSheet(int index) {
        if (editing && !stopCellEditing(editingRow, editingColumn, false)) stopEditing();
        book.setActiveSheet(index);
        sheet = book.getSheet();
        offsetX = offsetY = 0;
        selectBorder.selectSingleCell(0, 0);
        invalidate();
    }

    /** a tap at the view point: selects the cell under it (a double tap also starts its edit) */
    private boolean tapAt(float x, float y, boolean edit) {
        if (sheet == null || x < getRowHeaderWidth() || y < getColumnHeaderHeight()) return false;
        if (editing && !stopCellEditing(editingRow, editingColumn, false)) return true;
        if (filterPanel.click(this, (int) x - getRowHeaderWidth() + offsetX, (int) y - getColumnHeaderHeight() + offsetY)) return true;
        // a tap on a chart, picture or shape selects it (a picture's or shape's look read for the pages); elsewhere
        // it drops the object's selection and selects the cell
        emo.core.shape.SolidObject chart = chartAt((x - getRowHeaderWidth() + offsetX) / zoom, (y - getColumnHeaderHeight() + offsetY) / zoom);
        // a double tap on a text box edits its text in the formula bar
        if (edit && chart != null && emo.sheet.shape.ObjectMediator.text(chart.getDataObject()) != null) {
            editingBox = chart.getDataObject();
            editing = true;
            handler.editBox(editingBox);
            return true;
        }
        if (chart != null || sheet.getShapeModel().getCurrentObjects() != null) {
            if (chart != null) mediator.synchronizeState(chart);
            sheet.getShapeModel().fireStateChangeEvent(emo.highlight.ShapeSelectionEvent.create(mediator.getView(), chart, true));
            invalidate();
            if (chart != null) return true;
        }
        int row = getRowAt(0, (int) y - getColumnHeaderHeight(), true), column = getColumnAt(0, (int) x - getRowHeaderWidth(), true);
        selectBorder.selectSingleCell(row, column);
        if (edit) prepareInput();
        invalidate();
        return true;
    }

    /** the edge of a picture being cropped a drag starts from (0 left, 1 top, 2 right, 3 bottom; -1 for none) and where */
    private int cropEdge = -1;
    private float[] cropFrom;

    /** the edge (0 left, 1 top, 2 right, 3 bottom) of the picture being cropped within 24 pixels of the point of the cell area, or -1 */
    private int cropEdgeAt(int x, int y) {
        emo.core.shape.SolidObject[] s = mediator.getSelectedObjects();
        if (!mediator.getView().isPictureClip() || s == null || !(s[0].getDataObject() instanceof org.apache.poi.ss.usermodel.Picture)) return -1;
        com.android.a.a.d.p.b b = s[0].getObjectBounds();
        float left = b.a * zoom - offsetX, top = b.b * zoom - offsetY, right = left + b.c * zoom, bottom = top + b.d * zoom;
        if (x < left - 24 || x > right + 24 || y < top - 24 || y > bottom + 24) return -1;
        float[] d = {Math.abs(x - left), Math.abs(y - top), Math.abs(x - right), Math.abs(y - bottom)};
        int edge = 0;
        for (int i = 1; i < 4; i++) if (d[i] < d[edge]) edge = i;
        return d[edge] <= 24 ? edge : -1;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        int x = (int) event.getX() - getRowHeaderWidth(), y = (int) event.getY() - getColumnHeaderHeight();
        if (!editing && getListView() != null && listView.onTouch(event, x, y)) return true;
        // a picture being cropped (the picture page's clip): a drag from near one of its edges crops it from that side
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) cropEdge = cropEdgeAt(x, y);
        if (cropEdge >= 0) {
            if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) cropFrom = new float[]{x, y};
            if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                com.android.a.a.d.p.b b = mediator.getSelectedObjects()[0].getObjectBounds();
                float d = cropEdge % 2 == 0 ? (x - cropFrom[0]) / zoom / b.c : (y - cropFrom[1]) / zoom / b.d;
                float[] by = new float[4];
                by[cropEdge] = cropEdge < 2 ? d : -d;
                ((emo.sheet.shape.SheetMediator) mediator).crop(by[0], by[1], by[2], by[3]);
                cropEdge = -1;
            }
            return true;
        }
        // a drag from the fill handle at the selection's corner fills the cells it is drawn over
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN && fillHandle != null && !editing) {
            filling = fillHandle.containsPoint(x, y);
            fillHandle.setPressedAndRedraw(filling);
        }
        if (filling) {
            if (event.getAction() == android.view.MotionEvent.ACTION_UP) fillTo(getRowAt(0, y, true), getColumnAt(0, x, true));
            return true;
        }
        // a drag from a handle at a corner of the selection draws the selection out to the cell under
        // the finger instead of scrolling (a tap there still selects the cell)
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN && selectBorder != null && !editing) selecting = selectBorder.hitTestArrow(x, y);
        if (selecting) {
            selectBorder.onTouchEvent(event, x, y);
            selecting = event.getAction() != android.view.MotionEvent.ACTION_UP;
        }
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        if (renderer == null) return;
        emo.commonkit.font.Canvas2 g = emo.commonkit.font.Canvas2.create(getContext(), canvas);
        int hw = getRowHeaderWidth(), hh = getColumnHeaderHeight();
        columnHeader.getBounds().setBounds(hw, 0, getWidth() - hw, hh);
        rowHeader.getBounds().setBounds(0, hh, hw, getHeight() - hh);
        corner.setBounds(0, 0, hw, hh);
        g.saveState();
        g.translate(hw - offsetX, hh - offsetY);
        g.clipRect(offsetX, offsetY, getWidth() - hw, getHeight() - hh);
        renderer.paintSheet(g, new emo.ss.model.view.CellBound(), 0, 0, 0, 0);
        paintCharts(g.getAndroidCanvas());
        g.translate(offsetX, offsetY);
        // the frozen rows, columns and their corner (the sheet's freeze pane) stay painted as the rest scrolls
        org.apache.poi.ss.util.PaneInformation pane = sheet.getPoiSheet().getPaneInformation();
        boolean frozen = pane != null && pane.isFreezePane();
        splitX = frozen ? getColumnsWidth(0, pane.getVerticalSplitPosition() - 1) : 0;
        splitY = frozen ? getRowsHeight(0, pane.getHorizontalSplitPosition() - 1) : 0;
        if (splitY > 0) paintPane(g, offsetX, 0, getWidth() - hw, splitY);
        if (splitX > 0) paintPane(g, 0, offsetY, splitX, getHeight() - hh);
        if (splitX > 0 && splitY > 0) paintPane(g, 0, 0, splitX, splitY);
        selectBorder.setFrozenBounds(0, 0, getWidth() - hw, getHeight() - hh);
        selectBorder.draw(g);
        CellRange r = selectBorder.getCurrentRange();
        ad last = getCellRect(0, r.getEndRow(), r.getEndColumn(), false);
        fillHandle.setBounds(last.a + last.c - 5, last.b + last.d - 5, 10, 10);
        fillHandle.draw(g);
        renderer.drawRegion(g, new emo.ss.model.view.CellBound(), 0, 0);
        rangeSelector.drawSelection(g);
        g.restoreState();
        g.setClip(0, 0, getWidth(), getHeight());
        renderer.drawFrame(g, 0, 0);
    }

    /** the sheet's charts, pictures and shapes over its cells, the selected one framed */
    private void paintCharts(android.graphics.Canvas c) {
        emo.core.shape.SolidObject[] selected = sheet.getShapeModel().getCurrentObjects();
        for (emo.core.shape.SolidObject o : sheet.getShapeModel().getAllObjects(false)) {
            com.android.a.a.d.p.b b = o.getObjectBounds();
            android.graphics.RectF r = new android.graphics.RectF(b.a * zoom, b.b * zoom, (b.a + b.c) * zoom, (b.b + b.d) * zoom);
            if (o.getDataObject() instanceof emo.chart.model.ChartObject) ((emo.chart.model.ChartObject) o.getDataObject()).getChart().paint(c, r);
            else if (o.getShapeData() instanceof emo.commonkit.stroke.StrokeProperty) {
                // ink from the Sign tab: its stroke at its place
                c.save();
                c.translate(r.left, r.top);
                c.scale(zoom, zoom);
                ((emo.commonkit.stroke.StrokeProperty) o.getShapeData()).draw(c);
                c.restore();
            } else emo.sheet.shape.ObjectMediator.paint(c, o.getDataObject(), r, zoom);
            if (selected != null && selected[0] == o) {
                android.graphics.Paint p = new android.graphics.Paint();
                p.setStyle(android.graphics.Paint.Style.STROKE);
                p.setStrokeWidth(3);
                p.setColor(0xFF217346);
                c.drawRect(r, p);
            }
        }
    }

    /** the chart under the point of the sheet (unzoomed), or null */
    private emo.core.shape.SolidObject chartAt(float x, float y) {
        for (emo.core.shape.SolidObject o : sheet.getShapeModel().getAllObjects(false)) {
            com.android.a.a.d.p.b b = o.getObjectBounds();
            if (x >= b.a && y >= b.b && x < b.a + b.c && y < b.b + b.d) return o;
        }
        return null;
    }

    /** paints the cells of the pane of size w, h at the view's top left as if scrolled to x, y */
    private void paintPane(emo.commonkit.font.Canvas2 g, int x, int y, int w, int h) {
        int ox = offsetX, oy = offsetY;
        offsetX = x;
        offsetY = y;
        g.saveState();
        g.clipRect(0, 0, w, h);
        g.translate(-x, -y);
        renderer.paintSheet(g, new emo.ss.model.view.CellBound(), 0, 0, 0, 0);
        g.restoreState();
        offsetX = ox;
        offsetY = oy;
    }

    public BookInfo getModel() {
        return book;
    }

    public SheetModel getActiveSheet() {
        return sheet;
    }

    public int getActiveSheetIndex() {
        return book != null && sheet != null ? book.getSheetIndex(sheet) : 0;
    }

    public SheetModel getEditingSheet() {
        return editingSheet;
    }

    public SheetViewModel getSheetViewModel() {
        if (viewModel == null) {
            // the grid lines show as the sheet's setting says
            viewModel = new SheetViewModel() {
                public boolean isGridVisible() {
                    return sheet == null || sheet.getPoiSheet() == null || sheet.getPoiSheet().isDisplayGridlines();
                }

                /** the cell area */
                public int getViewWidth() {
                    return getWidth() - getRowHeaderWidth();
                }

                public int getViewHeight() {
                    return getHeight() - getColumnHeaderHeight();
                }
            };
        }
        return viewModel;
    }

    public SelectionHandler getSelectBorder() {
        return selectBorder;
    }

    public SheetTabs getSheetTabBar() {
        return sheetTabBar;
    }

    public ColumnHeader getColumnHeader() {
        return columnHeader;
    }

    public RowHeader getRowHeader() {
        return rowHeader;
    }

    public FillHandle getCorner() {
        return corner;
    }

    public FreezeDividerBar getFreezeDivider() {
        return null;
    }

    public SplitDividerBar getHSplitDivider() {
        return null;
    }

    public SplitDividerBar getVSplitDivider() {
        return null;
    }

    public FilterPanel getFilterPanel() {
        return filterPanel;
    }

    public Object getCellEditor() {
        return cellEditor;
    }

    public emo.h.render.DocumentMediator getMediator() {
        return mediator;
    }

    public Object invoke(int what, Object arg) {
        return null;
    }

    public emo.kit.model.SsMainControl getSsMainControl() {
        return ssMainControl;
    }

    /** the drop-down of the active cell when it has a list validation, else null */
    public emo.ss.selection.ValidationList getListView() {
        int row = getActiveRow(), column = getActiveColumn();
        if (sheet == null || emo.ss.selection.ValidationList.getItems(sheet, row, column, emo.ss.model.validation.ValidationRules.find(sheet, row, column, false)).isEmpty()) {
            listView = null;
        } else if (listView == null || !listView.isAt(row, column)) {
            listView = new emo.ss.selection.ValidationList(this, row, column);
        }
        return listView;
    }

    public emo.sheet.shape.ObjectMediator getMediatorComponent() {
        return null;
    }

    private SheetActionHandler handler;

    /** the pane whose view this is */
    public SheetActionHandler getEventProcessor() {
        return handler;
    }

    void setEventProcessor(SheetActionHandler handler) {
        this.handler = handler;
    }

    public int getTrueColumns() {
        return 16384;
    }

    public Object[] getSolidAndVChart() {
        return new Object[2];
    }

    // ---- active and editing cell
    public int getActiveRow() {
        return selectBorder != null ? Math.max(0, selectBorder.getActiveRow()) : activeRow;
    }

    public int getActiveColumn() {
        return selectBorder != null ? Math.max(0, selectBorder.getActiveColumn()) : activeColumn;
    }

    public void setActiveCell(int row, int column, boolean scroll) {
        activeRow = row;
        activeColumn = column;
        if (scroll) {
            scrollToCell(0, row, column);
        }
    }

    /** the active cell as typed ("" when empty) */
    public String getActiveCellText() {
        return sheet.getCellText(getActiveRow(), getActiveColumn());
    }

    public int getActiveRegionViewID() {
        return 0;
    }

    public int getActiveSheetViewID() {
        return 0;
    }

    public int getPreSheetID() {
        return sheet != null ? sheet.getSheetID() : -1;
    }

    public int getEditingRow() {
        return editingRow;
    }

    public int getEditingColumn() {
        return editingColumn;
    }

    public boolean isEditing() {
        return editing;
    }

    public boolean isCellEditMode() {
        return editing;
    }

    public boolean isTabEditing() {
        return false;
    }

    public boolean isFormulaInput() {
        return false;
    }

    /** starts the edit of the active cell in the formula bar */
    public void prepareInput() {
        editing = true;
        editingSheet = sheet;
        editingRow = getActiveRow();
        editingColumn = getActiveColumn();
        if (handler != null) handler.startEdit();
    }

    /** puts the text (values[0], else the formula bar's) into the edited cell and ends the edit */
    public void commitEdit(Object[] values) {
        if (editing && editingBox != null) handler.setBoxText(editingBox, values.length > 0 ? String.valueOf(values[0]) : handler.getEditText());
        else if (editing && handler != null) handler.setCellText(editingSheet, editingRow, editingColumn, values.length > 0 ? String.valueOf(values[0]) : handler.getEditText());
        stopEditing();
    }

    public void cancelEdit() {
        stopEditing();
    }

    public void stopEditing() {
        editing = false;
        editingBox = null;
        editingSheet = null;
        editingRow = editingColumn = -1;
        if (handler != null) handler.showActiveCell();
    }

    /** ends the cell edit, taking the formula bar's text; false when the typed value is refused and editing goes on */
    public boolean stopCellEditing(int row, int column, boolean move) {
        if (editing && editingBox != null) handler.setBoxText(editingBox, handler.getEditText());
        else if (editing && handler != null && !handler.setCellText(editingSheet, editingRow, editingColumn, handler.getEditText())) return false;
        stopEditing();
        return true;
    }

    public void afterStopEditing() {
    }

    public void setEnterKeyEvent(boolean state) {
        enterKeyEvent = state;
    }

    public int getEnterDirection(boolean shift) {
        return shift ? 2 : 0;
    }

    public boolean isSoftInputShowing() {
        return false;
    }

    public void showSoftInput() {
    }

    public void setGainFocus(boolean state) {
        gainFocus = state;
    }

    public void refreshSelection() {
        postInvalidate();
    }

    // ---- flags
    public int getStatusFlags() {
        return statusFlags;
    }

    public void setStatusFlags(int flags) {
        statusFlags = flags;
    }

    public boolean hasStatusFlag(int flag) {
        return (statusFlags & flag) != 0;
    }

    public void setInputFlag(int flag) {
        inputFlags |= flag;
    }

    public boolean hasInputFlag(int flag) {
        return (inputFlags & flag) != 0;
    }

    public void setMouseInt(int value) {
        mouseInt = value;
    }

    public int getRCRangeFlag() {
        return rcRangeFlag;
    }

    public boolean isSelectionEnabled() {
        return true;
    }

    public boolean isInteractionBlocked() {
        return false;
    }

    public boolean isRightToLeft() {
        return sheet != null && sheet.isRightToLeft();
    }

    public boolean isArabic() {
        return isRightToLeft();
    }

    public com.android.a.a.d.a getArabicTran() {
        com.android.a.a.d.a t = new com.android.a.a.d.a();
        if (isArabic()) {
            t.g(getWidth(), 0);
            t.scale(-1, 1);
        }
        return t;
    }

    public boolean isGridForced() {
        return false;
    }

    public boolean isFullWidth() {
        return false;
    }

    // ---- geometry (pixels at the current zoom)
    public float getZoom() {
        return zoom;
    }

    public int getColumnWidth(int column) {
        return Math.round((sheet != null ? sheet.getColumnWidth(column) : 64) * zoom);
    }

    public float getColumnWidthValue(int column) {
        return sheet != null ? sheet.getColumnWidth(column) : 64;
    }

    public int getRowHeight(int row) {
        return Math.round((sheet != null ? sheet.getRowHeight(row) : 20) * zoom);
    }

    /** the width of the columns from to to (both included) */
    public int getColumnsWidth(int from, int to) {
        int w = 0;
        for (int c = from; c <= to; c++) {
            w += getColumnWidth(c);
        }
        return w;
    }

    /** the height of the rows from to to (both included) */
    public int getRowsHeight(int from, int to) {
        int h = 0;
        for (int r = from; r <= to; r++) {
            h += getRowHeight(r);
        }
        return h;
    }

    public int getColumnX(int column) {
        return getColumnsWidth(0, column - 1);
    }

    public int getColumnX(int region, int column, boolean absolute) {
        return getColumnsWidth(0, column - 1) - (absolute ? 0 : getOffsetX());
    }

    public int getRowY(int row) {
        return getRowsHeight(0, row - 1);
    }

    public int getRowY(int region, int row, boolean absolute) {
        return getRowsHeight(0, row - 1) - (absolute ? 0 : getOffsetY());
    }

    public int getColumnAt(int region, int x, boolean absolute) {
        int pos = x + (absolute ? getOffsetX() : 0), c = 0;
        for (int left = 0; c < 16383; c++) {
            left += getColumnWidth(c);
            if (left > pos) {
                break;
            }
        }
        return c;
    }

    public int getRowAt(int region, int y, boolean absolute) {
        int pos = y + (absolute ? getOffsetY() : 0), r = 0;
        for (int top = 0; r < 1048575; r++) {
            top += getRowHeight(r);
            if (top > pos) {
                break;
            }
        }
        return r;
    }

    public ad getCellRect(int region, int row, int column, boolean merged) {
        return fillCellRect(new ad(), region, row, column, merged);
    }

    public ad fillCellRect(ad rect, int region, int row, int column, boolean absolute) {
        rect.a = getColumnX(region, column, absolute);
        rect.b = getRowY(region, row, absolute);
        rect.c = getColumnWidth(column);
        rect.d = getRowHeight(row);
        return rect;
    }

    public ad getCellBounds(int region, int row, int column, boolean merged) {
        return getCellRect(region, row, column, merged);
    }

    public ad fillCellBounds(ad rect, int region, int row, int column, boolean merged) {
        return fillCellRect(rect, region, row, column, merged);
    }

    public ad getCellBounds(ad rect, int region, int row, int column, boolean merged) {
        return fillCellBounds(rect, region, row, column, merged);
    }

    public CellRange getMergedRange(int row, int column) {
        return null;
    }

    public int getFirstRow(int region) {
        return getFirstVisibleRow(region);
    }

    public int getFirstVisibleRow(int region) {
        return getRowAt(region, 0, true);
    }

    public int getFirstVisibleColumn(int region) {
        return getColumnAt(region, 0, true);
    }

    public int getLastVisibleRow(int region) {
        return getRowAt(region, getHeight(), true);
    }

    public int getLastVisibleColumn(int region) {
        return getColumnAt(region, getWidth(), true);
    }

    public int getFullExtent(int axis) {
        return axis == 0 ? getColumnsWidth(0, 16383) : getRowsHeight(0, 1048575);
    }

    public int getViewExtent(int axis) {
        return axis == 0 ? getWidth() : getHeight();
    }

    public int getZoomedExtent(int axis) {
        return Math.round(getViewExtent(axis) / zoom);
    }

    public int getViewHeight() {
        return getHeight();
    }

    /** the width of the pane (the stand-in's view is one pane) */
    public int getViewWidth(int region) {
        return getWidth();
    }

    public int getViewHeight(int region) {
        return getHeight();
    }

    public int getRowHeaderWidth() {
        return renderer == null || !headings() ? 0 : Math.round(40 * zoom);
    }

    /** whether the sheet shows its row and column headings */
    private boolean headings() {
        return sheet == null || sheet.getPoiSheet() == null || sheet.getPoiSheet().isDisplayRowColHeadings();
    }

    public int getColumnHeaderHeight() {
        return renderer == null || !headings() ? 0 : Math.round(22 * zoom);
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getSplitX() {
        return splitX;
    }

    public int getSplitY() {
        return splitY;
    }

    /** the pane painted now is scrolled by the view's offsets (a frozen pane is painted with them at 0) */
    public int getSplitOffsetX() {
        return offsetX;
    }

    public int getSplitOffsetY() {
        return offsetY;
    }

    public int getSplitFreezeType() {
        return splitFreezeType;
    }

    /** where the sheet's first cell is in the view, past the headers and scrolled (the Sign tab's ink layer draws from it) */
    public ab getCurrViewOffsetXY() {
        return new ab(getRowHeaderWidth() - getOffsetX(), getColumnHeaderHeight() - getOffsetY());
    }

    public Rect getGlobleRect() {
        Rect r = new Rect();
        getGlobalVisibleRect(r);
        return r;
    }

    /** the height of the view left shown over the keyboard (497), 0 when none is given */
    private int shownHeight;

    /** the keyboard leaves the view's top height pixels shown (0: it is down): the active cell is scrolled into them, and kept there as it moves */
    public void setShownHeight(int height) {
        shownHeight = height;
        scrollToCell(0, getActiveRow(), getActiveColumn());
    }

    /** scrolls the cell into view: the view moves only as far as it must, not when the cell is shown; the selection's frames follow */
    public void scrollToCell(int region, int row, int column) {
        int x = getColumnsWidth(0, column - 1), y = getRowsHeight(0, row - 1), w = getWidth() - getRowHeaderWidth();
        int h = (shownHeight > 0 ? Math.min(shownHeight, getHeight()) : getHeight()) - getColumnHeaderHeight();
        offsetX = x < offsetX ? x : x + getColumnWidth(column) > offsetX + w ? Math.max(0, x + getColumnWidth(column) - w) : offsetX;
        offsetY = y < offsetY ? y : y + getRowHeight(row) > offsetY + h ? Math.max(0, y + getRowHeight(row) - h) : offsetY;
        selectBorder.updateSelectionRects();
        invalidate();
    }

    public void setFillBounds(int x, int y, int w, int h) {
        fillBounds.a = x;
        fillBounds.b = y;
        fillBounds.c = w;
        fillBounds.d = h;
    }

    public void updateFillState(boolean show, boolean repaint) {
        if (repaint) {
            postInvalidate();
        }
    }

    public void invalidateRect(int x, int y, int w, int h) {
        postInvalidate();
    }

    public void repaintArea(int region, int x, int y, int w, int h, byte mode) {
        postInvalidate();
    }

    public void repaintRegion(int region, int x, int y, int w, int h, byte mode) {
        postInvalidate();
    }

    public String getAddressText(int r0, int c0, int r1, int c1) {
        String a = columnName(c0) + (r0 + 1);
        return r0 == r1 && c0 == c1 ? a : a + ":" + columnName(c1) + (r1 + 1);
    }

    private static String columnName(int column) {
        StringBuilder sb = new StringBuilder();
        for (int c = column + 1; c > 0; c = (c - 1) / 26) {
            sb.insert(0, (char) ('A' + (c - 1) % 26));
        }
        return sb.toString();
    }

    public String getRangeName(emo.buffer.RangeInfo[] ranges) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; ranges != null && i < ranges.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(getAddressText(ranges[i].startRow, ranges[i].startColumn, ranges[i].endRow, ranges[i].endColumn));
        }
        return sb.toString();
    }

    public int[] getFormulaSelectSheets() {
        return new int[0];
    }

    public String getFormulaSheetsName() {
        return "";
    }

    // ---- off-screen painting of an embedded range (SheetRenderer)
    public void setLayout(float x, float y, int width, int height, BookInfo book, SheetModel sheet) {
        this.book = book;
        this.sheet = sheet;
        layout((int) x, (int) y, (int) x + width, (int) y + height);
    }

    public void setLayout(int x, int y, int width, int height, BookInfo book, SheetModel sheet) {
        setLayout((float) x, (float) y, width, height, book, sheet);
    }

    public void bindSheet(SheetModel sheet, EmbedShape range, int color) {
        this.sheet = sheet;
    }

    public void paintSheet(p g) {
    }

    private android.graphics.PointF scaleCenter;

    /** the point a pinch zoom is centred on */
    public void setScalePointCenter(android.graphics.PointF center) {
        scaleCenter = center;
    }

    public void setScale(float sx, float sy) {
        setScale((double) sx, (double) sy);
    }

    public void setScale(double sx, double sy) {
        scaleX = sx;
        scaleY = sy;
        zoom = (float) sx;
    }

    public Thread getcurrentThread() {
        return paintThread;
    }

    public void bindPaintThread() {
        paintThread = Thread.currentThread();
    }

    public void unbindPaintThread() {
        paintThread = null;
    }

    public void setIsLinkRange(boolean state) {
        linkRange = state;
    }

    public boolean isRangeObject() {
        return rangeObject;
    }

    public void setRangeObject(boolean state) {
        rangeObject = state;
    }

    public boolean isPrinting() {
        return false;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean state) {
        preview = state;
    }

    public void setPreviewPicture(boolean state) {
        previewPicture = state;
    }

    public void dispose() {
        book = null;
        sheet = null;
        paintThread = null;
    }

    /** The selected ranges changed: the grid is redrawn. */
    public void selectionChanged(emo.ss.beans.selection.SelectionTracker tracker) {
        if (handler != null) handler.showActiveCell();
        postInvalidate();
    }

    /** Scrolls so that the cell is visible when it is not. */
    public void ensureCellVisible(int region, int row, int column) {
        if (row < getFirstVisibleRow(region) || row > getLastVisibleRow(region)
                || column < getFirstVisibleColumn(region) || column > getLastVisibleColumn(region)) {
            scrollToCell(region, row, column);
        }
    }

    /** the same requests as invoke */
    public Object getProperty(int key, Object arg) {
        return invoke(key, arg);
    }
    /**
     * Writes the sheet's used range to out as a PDF on A4 pages, down then across, each page as
     * many whole rows and columns as fit, painted by the grid painter at twice the points, with
     * the cells' shown text laid over it unseen so that it can be found and copied.
     */
    public void writePdf(java.io.OutputStream out) throws java.io.IOException {
        com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(getContext());
        CellRange used = sheet.getUsedRange();
        final int w = 523, h = 770, margin = 36;
        java.util.List<int[]> cols = bands(used.getStartColumn(), used.getEndColumn(), w, false), rows = bands(used.getStartRow(), used.getEndRow(), h, true);
        com.tom_roush.pdfbox.pdmodel.PDDocument pdf = new com.tom_roush.pdfbox.pdmodel.PDDocument();
        try {
            for (int[] cb : cols) {
                for (int[] rb : rows) {
                    int x0 = getColumnsWidth(0, cb[0] - 1), y0 = getRowsHeight(0, rb[0] - 1);
                    int pw = getColumnsWidth(cb[0], cb[1]), ph = getRowsHeight(rb[0], rb[1]);
                    android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, pw * 2), Math.max(1, ph * 2), android.graphics.Bitmap.Config.ARGB_8888);
                    android.graphics.Canvas c = new android.graphics.Canvas(b);
                    c.drawColor(android.graphics.Color.WHITE);
                    c.scale(2, 2);
                    emo.commonkit.font.Canvas2 g = emo.commonkit.font.Canvas2.create(getContext(), c);
                    g.translate(-x0, -y0);
                    g.clipRect(x0, y0, pw, ph);
                    // the painter paints the cells its offsets and size show: scrolled to the page and sized as it, for this page only
                    int ox = offsetX, oy = offsetY, vl = getLeft(), vt = getTop(), vr = getRight(), vb = getBottom();
                    offsetX = x0;
                    offsetY = y0;
                    layout(vl, vt, vl + getRowHeaderWidth() + pw, vt + getColumnHeaderHeight() + ph);
                    try {
                        renderer.paintSheet(g, new emo.ss.model.view.CellBound(), 0, 0, 0, 0);
                    } finally {
                        offsetX = ox;
                        offsetY = oy;
                        layout(vl, vt, vr, vb);
                    }
                    com.tom_roush.pdfbox.pdmodel.PDPage p = new com.tom_roush.pdfbox.pdmodel.PDPage(com.tom_roush.pdfbox.pdmodel.common.PDRectangle.A4);
                    pdf.addPage(p);
                    float top = p.getMediaBox().getHeight() - margin;
                    try (com.tom_roush.pdfbox.pdmodel.PDPageContentStream cs = new com.tom_roush.pdfbox.pdmodel.PDPageContentStream(pdf, p)) {
                        cs.drawImage(com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory.createFromImage(pdf, b), margin, top - ph, pw, ph);
                        cs.beginText();
                        cs.setRenderingMode(com.tom_roush.pdfbox.pdmodel.graphics.state.RenderingMode.NEITHER);
                        cs.setFont(com.tom_roush.pdfbox.pdmodel.font.PDType1Font.HELVETICA, 10);
                        for (int r = rb[0]; r <= rb[1]; r++) {
                            for (int col = cb[0]; col <= cb[1]; col++) {
                                String t = shownText(r, col).replaceAll("[^\\x20-\\x7e\\xa0-\\xff]", "");
                                if (t.isEmpty()) continue;
                                cs.setTextMatrix(com.tom_roush.pdfbox.util.Matrix.getTranslateInstance(margin + getColumnsWidth(cb[0], col - 1) + 2,
                                        top - getRowsHeight(rb[0], r) + 3));
                                cs.showText(t);
                            }
                        }
                        cs.endText();
                    }
                    b.recycle();
                }
            }
            pdf.save(out);
        } finally {
            pdf.close();
        }
    }

    /** runs of rows (or columns) from first to last, each as many as fit in size (at least one) */
    private java.util.List<int[]> bands(int first, int last, int size, boolean rows) {
        java.util.List<int[]> list = new java.util.ArrayList<>();
        for (int start = first, used = 0, i = first; i <= last; i++) {
            int s = rows ? getRowHeight(i) : getColumnWidth(i);
            if (i > start && used + s > size) {
                list.add(new int[] {start, i - 1});
                start = i;
                used = 0;
            }
            used += s;
            if (i == last) list.add(new int[] {start, last});
        }
        return list;
    }

    /** the cell's text as shown: a formula's result, not the formula */
    private String shownText(int row, int column) {
        String t = sheet.getCellText(row, column);
        if (!t.startsWith("=")) return t;
        Object v = sheet.getCellValue(row, column);
        return v instanceof Double && (Double) v % 1 == 0 ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
    }
}
