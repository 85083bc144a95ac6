/*
 * Tracks two kinds of highlighted areas on a spreadsheet view and paints them. The first is the
 * cell selection, kept as parallel arrays of pixel bounds and RangeInfo cell coordinates and drawn
 * with alternating dashed borders. The second is the colored reference ranges, loaded from a
 * formula being edited or set from a chart, which can be resized by their corner handles or moved
 * whole. Touch events flow through onTouch into beginDrag, updateDrag and endDrag, which hit-test,
 * resize or move the active range, repaint the changed area and notify SelectionListeners with the
 * new range text. Selection edits such as selectCell, expandRangeTo and moveSelection keep an
 * anchor cell, snap to merged cells and build A1 or R1C1 text with an optional sheet prefix. In
 * chart mode, range 0 and the series ranges at indexes 1 and 2 are kept in step under rules from
 * computeEdgeFlags, and a changed drag posts an undoable ChartCommand.
 */
package emo.ss.beans.selection;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.android.a.a.ab;
import com.android.a.a.ad;
import com.android.a.a.ag;
import com.android.a.a.d_2;
import com.android.a.a.f_2;
import com.android.a.a.o;
import com.android.a.a.p;

import emo.buffer.ChangeRecord;
import emo.buffer.RangeInfo;
import emo.chart.command.ChartCommand;
import emo.chart.control.ApplicationUtil;
import emo.chart.control.ChartCommage;
import emo.chart.control.VChart;
import emo.commonkit.ActiveObjectUtil;
import emo.commonkit.CellUtils;
import emo.commonkit.ColorFactory;
import emo.commonkit.CommonUtil;
import emo.commonkit.font.Canvas2;
import emo.commonkit.locale.LocaleUtil;
import emo.sheet.model.BookInfo;
import emo.sheet.model.SheetModel;
import emo.core.shape.SolidObject;
import emo.core.text.model.Document;
import emo.doors.CellRange;
import emo.doors.DoorsContent;
import emo.main.MainApp;
import emo.main.Utils;
import emo.simpletext.caret.EditorView;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.STAttrStyleManager;
import emo.ss.action.SheetView;
import emo.ss.beans.formulabar.FormulaBar;
import emo.ss.beans.pane.SplitFreezeUtil;
import emo.ss.util.CellRangeUtil;
import emo.ss.control.FormulaText;
import emo.kit.model.SsMainControl;
import emo.ss.editor.text.TextTarget;
import emo.ss.model.drag.CellModelUtil;
import emo.ss.model.event.SelectionEvent;
import emo.ss.model.event.SelectionListener;
import emo.ss.model.view.SheetViewModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;
import javax.swing.event.EventListenerList;

/**
 * The overridden actionPerformed flips the dash phase and repaints the borders, and dispose
 * releases the references this object holds.
 */
public class RangeSelector implements com.android.a.a.b.b, DoorsContent {

    /**
     * Static, so the one instance returned by unionBounds is shared by every RangeSelector. Each
     * call overwrites it, so a caller that must keep the value across another call copies it
     * first, as loadRanges does with CellUtils.copyObject.
     */
    private static ad sharedBounds = new ad(0, 0, 0, 0);
    /**
     * Seven colors picked by color slot modulo the array length: slot 9 uses entry 9 % 7 = 2. The
     * same slot colors a range's frame in drawRangeFills and its reference text in loadRanges.
     */
    public static final f_2[] seriesColors = new f_2[]{
            ColorFactory.getColor(50, 106, 199),
            ColorFactory.getColor(192, 53, 62),
            ColorFactory.getColor(129, 87, 183),
            ColorFactory.getColor(0, 124, 32),
            ColorFactory.getColor(176, 62, 132),
            ColorFactory.getColor(182, 73, 0),
            ColorFactory.getColor(38, 115, 146)};
    /**
     * Stroke for the dashed selection outline: width 2, a 7-unit dash followed by a 2-unit gap,
     * phase 0.
     */
    private static d_2 dashStroke = new d_2(2.0F, 0, 0, 2.0F, (new float[]{
            7.0F, 2.0F}), 0.0F);
    /**
     * Same dash pattern as dashStroke with phase 4. Swapping between the two on each dashPhase
     * flip shifts the dashes along the border.
     */
    private static d_2 dashStrokeOffset = new d_2(2.0F, 0, 0, 2.0F, (new float[]{
            7.0F, 2.0F}), 4.0F);
    /**
     * Set by beginDrag when the dragged range covers every column (0 to 16383); moveActiveRange
     * then keeps the columns fixed and only the rows follow the pointer. Cleared by endDrag and
     * when stopping a cell edit fails.
     */
    private boolean spansAllColumns;
    /**
     * Snapshot of the active range at drag start, held in this field and the three after it.
     * moveActiveRange offsets from these values rather than from the current range, and endDrag
     * compares against them to decide whether a chart command is needed.
     */
    private int dragStartRow;
    private int dragStartColumn;
    private int dragEndRow;
    private int dragEndColumn;
    /**
     * Cell under the pointer when the drag began, nudged onto the range edge when the press was
     * one cell outside it. The move delta is the current cell minus this cell.
     */
    private int dragAnchorRow;
    private int dragAnchorColumn;
    /**
     * Merged cell areas of the active sheet, re-read by selectCell, loadRanges, setFormulaMode,
     * rebuildRanges and addSelectionListener; may be null.
     */
    private Vector<CellRange> mergedRanges;
    /**
     * Color of the dashed selection borders painted in drawSelection.
     */
    f_2 selectionColor = new f_2(-15305130);
    /**
     * Color slot of each non-null reference range, in range order, rebuilt by rebuildColorIndexes
     * when ranges are loaded without a text target and returned by getColorIndexes.
     */
    private ArrayList<Integer> colorIndexes = new ArrayList<>();
    /**
     * Scratch holding the running union of many selection boxes in redrawSelections; replaced by
     * the array CellUtils.unionRect returns.
     */
    int[] unionBuffer = new int[4];
    /**
     * When false, reference ranges are not painted, not hit-tested by handlePressAt and not
     * matched by selectMatching; the dashed selection still draws.
     */
    private boolean drawEnabled = true;
    /**
     * When false, drawSelection paints nothing at all.
     */
    private boolean enabled = true;
    /**
     * Index into ranges of the range being dragged, or -1 for none. Change it through
     * setActiveIndex so both the old and the new range get repainted.
     */
    private int activeIndex = -1;
    /**
     * Reusable box handed to fillCellBounds in rebuildRanges, zeroed before each use.
     */
    ad tmpBounds = new ad(0, 0, 0, 0);
    private d_2 strokeDefault = new d_2(2.0F);
    private SheetView sheetView;
    /**
     * Set by fireSelectionChanged on the first notification and cleared again by reset and
     * finishSelection.
     */
    private boolean selectionChanged;
    /**
     * Pixel box of each selected area, parallel to rangeInfos; the last entry is the one
     * expandRangeTo and extendSelection reshape. flushSelections sets it to null, which
     * selectCell, addRange and selectRowOrColumn turn back into an empty array.
     */
    private ad[] selectionBounds;
    /**
     * Cell coordinates of each selected area, parallel to selectionBounds. During a handle drag,
     * entry 0 is reused to hold the dragged reference range so buildRangeText can name it.
     */
    private RangeInfo[] rangeInfos;
    /**
     * Cell that extension grows from. -1 in both row and column means no anchor, which makes
     * expandRangeTo and extendSelection start a fresh selection instead.
     */
    private int anchorRow;
    private int anchorColumn;
    /**
     * True while picking cells for a formula. applyFormulaSheets then stamps the formula's sheet
     * span on every area, and getSheetPrefix adds the sheets name.
     */
    private boolean formulaMode;
    /**
     * Reference or chart ranges, indexed together with rangeBounds (pixel boxes) and
     * rangeSheetIndexes (sheet ids) and replaced together when ranges are loaded, trimmed or
     * cleared.
     */
    private CellRange[] ranges;
    private ad[] rangeBounds;
    private int[] rangeSheetIndexes;
    /**
     * Flipped on each redraw and clear; drawSelection uses dashStroke while it is false and
     * dashStrokeOffset while it is true.
     */
    boolean dashPhase;
    /**
     * When set, a keyboard move with no current selection starts at the first visible cell of pane
     * 0 instead of the sheet's active cell.
     */
    private boolean fromFrozenOrigin;
    /**
     * Set at the end of loadRanges and cleared by selectCell, expandRangeTo, selectRowOrColumn and
     * extendSelection. While it is set, finishSelection drops the reference ranges and
     * rebuildRanges keeps them.
     */
    private boolean updatePending;
    /**
     * Swing listener list holding SelectionListener entries; fireSelectionChanged and dispose walk
     * its class/listener pairs.
     */
    private EventListenerList listeners;
    /**
     * Set by setSelectionRanges when it receives ranges. It turns on the chart edge rules in
     * drags, paints and hit-tests ranges from any sheet, and makes rebuildRanges recompute the
     * range boxes instead of dropping them.
     */
    private boolean chartMode;
    /**
     * Read from the chart on each drag step. When set, a changed drag posts a command for all
     * ranges instead of only the active series.
     */
    private boolean chartSelectAll;
    /**
     * Chart objects captured at press or drag start; endDrag builds the undo command from them.
     */
    private SolidObject solidChart;
    private VChart vChart;
    /**
     * Pane index under the pointer when the drag started. updateDrag starts from this pane and
     * switches to a neighbouring pane when the pointer crosses a split.
     */
    private int anchorIndex;
    /**
     * Set by beginDrag when the dragged range covers every row (0 to 1048575); moveActiveRange
     * then keeps the rows fixed.
     */
    private boolean spansAllRows;
    /**
     * Start-row absolute flag of each reference range's record, which beginDrag copies into
     * rangeInfos[0].startRowAbsolute. The next three arrays hold the start-column, end-row and
     * end-column flags in the same way.
     */
    private boolean[] rowSelectableFlags;
    private boolean[] colSelectableFlags;
    private boolean[] rowVisibleFlags;
    private boolean[] colVisibleFlags;
    /**
     * Handle circle, created lazily by getHandleDrawable; hitTestHandle also reads its size for
     * the hit box.
     */
    private HandleDrawable handle;
    /**
     * Text position of each reference inside the edited formula, as int arrays whose element 1 is
     * the start and element 2 the length. Drag events pass these so listeners know which part of
     * the text the range came from.
     */
    private LinkedList<int[]> selectionOffsets;
    /**
     * How the current press is handled. 1 to 4 resize from one corner, 9 moves the whole range and
     * 0 means the press missed. hitTestHandle yields 1, 3 or 9, and resizeActiveRange switches
     * among 1 to 4 as the pointer crosses edges.
     */
    private byte dragMode;
    /**
     * True between a touch down and the matching touch up in onTouch.
     */
    private boolean touchActive;
    /**
     * Reused buffer for the A1 and R1C1 range text, emptied with setLength(0) before each build.
     */
    private StringBuffer formulaBuilder;
    /**
     * Set once updateDrag runs and cleared by endDrag, clearRanges or a failed stop of cell
     * editing; handlePressAt ignores presses while it is set.
     */
    private boolean dragging;

    /**
     * Starts with empty arrays and no anchor (-1, -1), so the length checks elsewhere work before
     * anything has been selected.
     */
    public RangeSelector(SheetView sheetview) {
        sheetView = sheetview;
        selectionBounds = new ad[0];
        rangeInfos = new RangeInfo[0];
        anchorRow = -1;
        anchorColumn = -1;
        formulaMode = false;
        ranges = new CellRange[0];
        rangeBounds = new ad[0];
        rangeSheetIndexes = new int[0];
        listeners = new EventListenerList();
    }

    // 1: start handle, 3: end handle, 9: inside the range, 0: nothing hit
    private byte hitTestHandle(int x, int y, int index) {
        // Pointer offset from the range's start corner; the hit box is a square reaching one
        // handle radius in each direction. Example: with a 20-pixel handle (radius 10), a press at
        // (105, 203) on a range starting at (100, 200) gives dx 5 and dy 3, both within [-10, 10],
        // so 1 is returned.
        int dx = x - rangeBounds[index].a;
        int dy = y - rangeBounds[index].b;
        // Uses a radius of 10 when no handle has been created yet.
        int radius;
        if (handle != null)
            radius = handle.getBounds().width() / 2;
        else
            radius = 10;
        int min = -radius * 1;
        int max = radius * 1;
        if (dx >= min && dx <= max && dy >= min && dy <= max)
            return 1;
        // Subtracting the width and height moves the origin to the far corner, so the same square
        // test now checks the end handle.
        dx -= rangeBounds[index].c;
        dy -= rangeBounds[index].d;
        if (dx >= min && dx <= max && dy >= min && dy <= max)
            return 3;
        // Neither handle was hit. The f call on the bounds settles the inside case, which later
        // starts a move of the whole range.
        if (rangeBounds[index].f(x, y))
            return 9;
        else
            return 0;
    }

    // Bits 1/2 allow moving the start/end column, bits 4/8 the start/end row.
    private int computeEdgeFlags(int startRow, int startColumn, int endRow, int endColumn, int rowSeries, int columnSeries, boolean byRow, boolean specialChart) {
        // Bit 0x20 is always set and 0x10 marks a by-row chart. Besides the movable-edge bits 1,
        // 2, 4 and 8, the drag methods read 0x40 (copy the active series' columns or rows to range
        // 0), 0x80 (copy range 0's rows to the column series) and 0x100 (copy range 0's columns to
        // the row series).
        int flags = 0x20 | (!byRow ? 0 : 16);
        CellRange active = ranges[activeIndex];
        // Range 3 of a type-8 chart outside select-all. A move (dragMode 5 or more) frees every
        // edge plus 0x40. A single-cell range frees only its rows when the proposed rows differ,
        // nothing when nothing differs, and otherwise only its columns; a single cell at (2, 3)
        // proposed as rows 2 to 4 returns flags | 0x4c.
        if (!chartSelectAll && specialChart && activeIndex == 3) {
            if (dragMode >= 5)
                return flags | 0x4f;
            if (active.getStartColumn() == active.getEndColumn() && active.getStartRow() == active.getEndRow()) {
                if (startRow != active.getStartRow() || endRow != active.getEndRow())
                    return flags | 0x4c;
                if (startColumn == active.getStartColumn() && endColumn == active.getEndColumn())
                    return flags;
                return flags | 0x43;
            }
            // A multi-row range returns here, with the row bits only if it is one column wide, so
            // a block spanning several rows and columns gets no movable edge. A single-row range
            // falls through and gains the column bits at the end.
            if (active.getStartColumn() == active.getEndColumn())
                flags |= 0xc;
            if (active.getStartRow() != active.getEndRow())
                return flags;
        } else if (activeIndex == 0) {
            // Range 0 in select-all mode frees every edge and sets 0x40, 0x80 and 0x100. The
            // column bits are dropped while the proposed start column is not past the column
            // series' end, and the row bits likewise against the row series. Example: a column
            // series ending at column 2 and a proposed start column 2 gives 2 < 3, so bits 1 and 2
            // are cleared.
            if (chartSelectAll) {
                flags |= 0x1cf;
                if (columnSeries > 0 && startColumn < ranges[columnSeries].getEndColumn() + 1)
                    flags &= ~3;
                if (rowSeries > 0 && startRow < ranges[rowSeries].getEndRow() + 1)
                    flags &= ~0xc;
                return flags;
            }
            // Outside select-all, range 0 follows the same single-cell and single-line rules as
            // range 3 above, and its results carry 0x40. A single-row range ends with 0x43, so
            // only its columns move.
            if (dragMode >= 5)
                return flags | 0x4f;
            if (active.getStartColumn() == active.getEndColumn() && active.getStartRow() == active.getEndRow()) {
                if (startRow != active.getStartRow() || endRow != active.getEndRow())
                    return flags | 0x4c;
                if (startColumn == active.getStartColumn() && endColumn == active.getEndColumn())
                    return flags;
            } else {
                if (active.getStartColumn() == active.getEndColumn())
                    flags |= 0x4c;
                if (active.getStartRow() != active.getEndRow())
                    return flags;
            }
            return flags | 0x43;
        } else if (activeIndex == columnSeries) {
            if (chartSelectAll) {
                flags |= 0xc0;
                if (rowSeries >= 0 && (rowSeries <= 0 || startRow < ranges[rowSeries].getEndRow() + 1))
                    return flags;
                return flags | 0xc;
            }
            // Outside select-all the column series carries 0x80, and a move or index 2 frees all
            // four edges. A multi-cell range frees its columns when it is one row high and its
            // rows when it is one column wide. A single cell frees its rows if they changed,
            // nothing if nothing changed, and otherwise falls to the final column bits.
            flags |= 0x80;
            if (dragMode >= 5 || activeIndex == 2)
                return flags | 0xf;
            if (active.getStartColumn() != active.getEndColumn() || active.getStartRow() != active.getEndRow()) {
                if (active.getStartRow() == active.getEndRow())
                    flags |= 3;
                if (active.getStartColumn() != active.getEndColumn())
                    return flags;
                return flags | 0xc;
            }
            if (startRow != active.getStartRow() || endRow != active.getEndRow())
                return flags | 0xc;
            if (startColumn == active.getStartColumn() && endColumn == active.getEndColumn())
                return flags;
        } else if (activeIndex == rowSeries) {
            if (chartSelectAll) {
                flags |= 0x140;
                if (columnSeries >= 0 && (columnSeries <= 0 || startColumn < ranges[columnSeries].getEndColumn() + 1))
                    return flags;
            } else {
                flags |= 0x100;
                if (dragMode >= 5 || activeIndex == 2)
                    return flags | 0xf;
                if (active.getStartColumn() != active.getEndColumn() || active.getStartRow() != active.getEndRow()) {
                    if (active.getStartRow() == active.getEndRow())
                        flags |= 3;
                    if (active.getStartColumn() != active.getEndColumn())
                        return flags;
                    return flags | 0xc;
                }
                if (startRow != active.getStartRow() || endRow != active.getEndRow())
                    return flags | 0xc;
                if (startColumn == active.getStartColumn() && endColumn == active.getEndColumn())
                    return flags;
            }
        } else {
            return flags;
        }
        // Branches that reach this point free only the start and end columns.
        flags |= 3;
        return flags;
    }

    /**
     * Places a point in a 3 by 3 grid around the rectangle. Columns 0, 1 and 2 mean left of,
     * within and right of it, rows likewise mean above, within and below, and the result is 3 *
     * row + column. A point right of and below the rectangle gives 3 * 2 + 2 = 8; a point inside
     * gives 4.
     */
    private static int regionOf(int x, int y, ad rectangle) {
        byte column;
        byte row;
        if (x < rectangle.a)
            column = 0;
        else if (x <= rectangle.a + rectangle.c)
            column = 1;
        else
            column = 2;
        if (y < rectangle.b)
            row = 0;
        else if (y <= rectangle.b + rectangle.d)
            row = 1;
        else
            row = 2;
        return 3 * row + column;
    }

    /**
     * Pushes a row or column index out of merged areas in the direction of travel: 0 moves up over
     * rows, 1 left over columns, 2 down over rows and 3 right over columns. With merged rows 4 to
     * 6 and direction 0, value 5 becomes 3, but the end row 6 itself is not moved because the test
     * is value < endRow. A null vector returns the value unchanged.
     */
    private int skipMergedRanges(int value, Vector vector, int direction) {
        if (vector == null)
            return value;
        // Rescans after every change, since leaving one merged area can land inside another.
        for (boolean changed = true; changed; ) {
            changed = false;
            for (int index = vector.size() - 1; index >= 0; index--) {
                CellRange cellRange = (CellRange) vector.get(index);
                int startRow = cellRange.getStartRow();
                int startColumn = cellRange.getStartColumn();
                int endRow = cellRange.getEndRow();
                int endColumn = cellRange.getEndColumn();
                if (direction == 0) {
                    if (value < endRow && value >= startRow) {
                        value = startRow - 1;
                        changed = true;
                    }
                } else if (direction == 1) {
                    if (value < endColumn && value >= startColumn) {
                        value = startColumn - 1;
                        changed = true;
                    }
                } else if (direction == 2) {
                    if (value > startRow && value <= endRow) {
                        value = endRow + 1;
                        changed = true;
                    }
                } else if (direction == 3 && value > startColumn && value <= endColumn) {
                    value = endColumn + 1;
                    changed = true;
                }
            }
        }

        return value;
    }

    /**
     * Returns the smallest box around all non-null entries, grown by one pixel on each side,
     * written into the shared static sharedBounds. Returns null for a null or empty array or when
     * every entry is null. Example: one entry at left 10, top 20, width 30, height 40 gives right
     * 39, bottom 59 and a result of (9, 19, 31, 41).
     */
    private ad unionBounds(ad[] bounds) {
        if (bounds == null)
            return null;
        int length = bounds.length;
        if (length == 0)
            return null;
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        // Right and bottom track the last pixel covered, hence the - 1 on each entry, and are
        // turned back into a width and height when the result is filled in.
        int right = 0;
        int bottom = 0;
        for (int index = length - 1; index >= 0; index--) {
            ad rectangle = bounds[index];
            if (rectangle != null) {
                if (rectangle.a < left)
                    left = rectangle.a;
                if (rectangle.b < top)
                    top = rectangle.b;
                int rectRight = rectangle.a + rectangle.c - 1;
                if (right < rectRight)
                    right = rectRight;
                int rectBottom = rectangle.b + rectangle.d - 1;
                if (bottom < rectBottom)
                    bottom = rectBottom;
            }
        }
        // Left unchanged means no non-null entry was seen.
        if (left == Integer.MAX_VALUE)
            return null;
        sharedBounds.a = left - 1;
        sharedBounds.b = top - 1;
        sharedBounds.c = right - left + 2;
        sharedBounds.d = bottom - top + 2;
        return sharedBounds;
    }

    /**
     * Collects the merged areas lying entirely inside the given range for skipMergedRanges during
     * keyboard extension. Returns null, not an empty vector, when there are none.
     */
    private Vector mergedRangesWithin(RangeInfo rangeinfo) {
        Vector<CellRange> vector = mergedRanges;
        Vector result = new Vector<>(10, 5);
        if (vector != null && vector.size() > 0) {
            int startRow = rangeinfo.startRow;
            int startColumn = rangeinfo.startColumn;
            int endRow = rangeinfo.endRow;
            int endColumn = rangeinfo.endColumn;
            vector = mergedRanges;
            if (vector.size() != 0) {
                for (int index = vector.size() - 1; index >= 0; index--) {
                    CellRange cellrange = vector.get(index);
                    if (startRow <= cellrange.getStartRow() && startColumn <= cellrange.getStartColumn() && endRow >= cellrange.getEndRow() && endColumn >= cellrange.getEndColumn())
                        result.add(cellrange);
                }

            }
            if (result.size() == 0)
                return null;
            else
                return result;
        } else {
            return null;
        }
    }

    /**
     * Switches the active reference range and repaints the previous and the new range. Each
     * repaint is padded by 2 pixels left and top and by 3 in width and height, the padding every
     * range repaint in this class uses. An unchanged index does nothing.
     */
    private void setActiveIndex(int index) {
        if (activeIndex == index)
            return;
        int previous = activeIndex;
        activeIndex = index;
        // The previous index is range-checked because loadRanges may have replaced the arrays
        // since it was set.
        if (previous >= 0 && previous < rangeBounds.length && rangeBounds[previous] != null)
            sheetView.repaintArea(0, rangeBounds[previous].a - 2, rangeBounds[previous].b - 2, rangeBounds[previous].c + 3, rangeBounds[previous].d + 3, (byte) 0);
        // Passing -1 deactivates without repainting a new range.
        if (activeIndex >= 0 && activeIndex < rangeBounds.length)
            sheetView.repaintArea(0, rangeBounds[activeIndex].a - 2, rangeBounds[activeIndex].b - 2, rangeBounds[activeIndex].c + 3, rangeBounds[activeIndex].d + 3, (byte) 0);
    }

    /**
     * Resizes the active reference range toward the cell under the pointer. It works out which
     * corner is dragged, snaps that corner to the nearest cell boundary, applies the chart edge
     * rules, then updates ranges, rangeBounds and rangeInfos[0], repaints the changed area and
     * fires a selection event with the new text.
     */
    private void resizeActiveRange(int x, int y, int pane, int row, int column) {
        VChart chart = (VChart) ActiveObjectUtil.getActiveObject(false, false);
        boolean chartItemSelected = chart != null && chart.getSelectItem() >= 0;
        // Ends a plain cell edit before resizing, but not during formula input or while a chart
        // item is selected.
        if (sheetView.getActiveSheet().isEditing() && !sheetView.isFormulaInput() && !chartItemSelected) {
            sheetView.stopCellEditing(sheetView.getActiveRow(), sheetView.getActiveColumn(), false);
            sheetView.afterStopEditing();
        }
        // rangeInfos[0] first describes the range as it is, so an early return leaves it naming
        // the unchanged range; beginDrag must already have created entry 0.
        rangeInfos[0].startRow = ranges[activeIndex].getStartRow();
        rangeInfos[0].startColumn = ranges[activeIndex].getStartColumn();
        rangeInfos[0].endRow = ranges[activeIndex].getEndRow();
        rangeInfos[0].endColumn = ranges[activeIndex].getEndColumn();
        // Row -1 maps to the first row and -2 to the last (1048575); columns map the same way to 0
        // and 16383.
        if (row == -1)
            row = 0;
        else if (row == -2)
            row = 1048575;
        if (column == -1)
            column = 0;
        else if (column == -2)
            column = 16383;
        // Converts the view point to sheet pixels and adds the scroll offset, the same space
        // handlePressAt uses when it tests against rangeBounds.
        ab point = CellRangeUtil.toSheetPoint(sheetView, x, y);
        int sheetX = point.a;
        int sheetY = point.b;
        SheetViewModel sheetviewmodel = sheetView.getSheetViewModel();
        if (sheetviewmodel != null) {
            sheetX += sheetviewmodel.getScrollX();
            sheetY += sheetviewmodel.getScrollY();
        }
        // Region of the pointer relative to the range's current box. Mode 1 drags the start row
        // and start column, 2 the start row and end column, 3 the end row and end column, 4 the
        // end row and start column. With mode 1 and the pointer in region 8 the drag becomes mode
        // 3.
        int region = regionOf(sheetX, sheetY, rangeBounds[activeIndex]);
        // the dragged corner changes when the pointer passes the opposite edges
        switch (dragMode) {
            // Mode 1 becomes 2 when the pointer passes right of the range, 4 when it passes below,
            // and 3 when it passes both.
            case 1:
                switch (region) {
                    case 2:
                    case 5:
                        dragMode = 2;
                        break;
                    case 6:
                    case 7:
                        dragMode = 4;
                        break;
                    case 8:
                        dragMode = 3;
                        break;
                    default:
                        break;
                }
                break;

            // Mode 2 becomes 1 when the pointer passes left of the range (regions 0, 3), 4 at the
            // bottom left (6), and 3 when it passes below (7, 8).
            case 2:
                switch (region) {
                    case 0:
                    case 3:
                        dragMode = 1;
                        break;
                    case 6:
                        dragMode = 4;
                        break;
                    case 7:
                    case 8:
                        dragMode = 3;
                        break;
                    default:
                        break;
                }
                break;

            // Mode 3 becomes 1 at the top left (0), 2 when the pointer passes above (1, 2), and 4
            // when it passes left (3, 6).
            case 3:
                switch (region) {
                    case 0:
                        dragMode = 1;
                        break;
                    case 1:
                    case 2:
                        dragMode = 2;
                        break;
                    case 3:
                    case 6:
                        dragMode = 4;
                        break;
                    default:
                        break;
                }
                break;

            // Mode 4 becomes 1 when the pointer passes above (0, 1), 2 at the top right (2), and 3
            // when it passes right (5, 8).
            case 4:
                switch (region) {
                    case 0:
                    case 1:
                        dragMode = 1;
                        break;
                    case 2:
                        dragMode = 2;
                        break;
                    case 5:
                    case 8:
                        dragMode = 3;
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
        // Proposed edges start as the current range; only the edges owned by the drag mode are
        // replaced.
        int startRow = ranges[activeIndex].getStartRow();
        int endRow = ranges[activeIndex].getEndRow();
        int startColumn = ranges[activeIndex].getStartColumn();
        int endColumn = ranges[activeIndex].getEndColumn();
        int cellX = sheetView.getColumnX(pane, column, false);
        int cellY = sheetView.getRowY(pane, row, false);
        int cellWidth = sheetView.getColumnWidth(column);
        int cellHeight = sheetView.getRowHeight(row);
        Log.i("TAG", sheetX + "/" + cellX + ";" + sheetY + "/" + cellY + ";" + row + ";" + column + ";(" + startRow + "," + startColumn + ";" + endRow + "," + endColumn + ")");
        // A start edge snaps to the nearer boundary: in the lower half of the hit row the next row
        // becomes the start. Example: row 5 spans y 100 to 120, y 112 is past 110, so startRow is
        // 6. It is then capped at the end row so the range never inverts.
        if (dragMode == 1 || dragMode == 2) {
            if (sheetY > cellHeight / 2 + cellY)
                row++;
            if (row > endRow)
                row = endRow;
            startRow = row;
        }
        // An end edge snaps the other way: in the upper half of the hit row the previous row
        // becomes the end, and the end is never less than the start row.
        if (dragMode == 3 || dragMode == 4) {
            if (sheetY <= cellY + cellHeight / 2)
                row--;
            endRow = row < startRow ? startRow : row;
        }
        // Columns use the same half-cell rule on the pointer's x position.
        if (dragMode == 1 || dragMode == 4) {
            if (sheetX > cellWidth / 2 + cellX)
                column++;
            if (column > endColumn)
                column = endColumn;
            startColumn = column;
        }
        if (dragMode == 2 || dragMode == 3) {
            if (sheetX <= cellX + cellWidth / 2)
                column--;
            endColumn = column < startColumn ? startColumn : column;
        }
        int rowSeries;
        int columnSeries;
        int edgeFlags;
        // In chart mode the proposed edges pass through computeEdgeFlags. An edge whose bit is
        // clear reverts to the current range, and if no edge may move the step is dropped.
        if (chartMode && chart != null) {
            chartSelectAll = chart.chartSelectAll();
            boolean byRow = chart.chartIsRow();
            rowSeries = rowSeriesIndex(byRow);
            columnSeries = columnSeriesIndex(byRow);
            edgeFlags = computeEdgeFlags(startRow, startColumn, endRow, endColumn, rowSeries, columnSeries, byRow, chart.getChartType() == 8);
            boolean startRowMovable = (edgeFlags & 4) != 0;
            boolean endRowMovable = (edgeFlags & 8) != 0;
            boolean startColumnMovable = (edgeFlags & 1) != 0;
            boolean endColumnMovable = (edgeFlags & 2) != 0;
            if (!startColumnMovable && !startRowMovable && !endColumnMovable && !endRowMovable) {
                return;
            }
            if (!startColumnMovable)
                startColumn = ranges[activeIndex].getStartColumn();
            if (!endColumnMovable)
                endColumn = ranges[activeIndex].getEndColumn();
            if (!startRowMovable)
                startRow = ranges[activeIndex].getStartRow();
            if (!endRowMovable)
                endRow = ranges[activeIndex].getEndRow();
        } else {
            // Outside chart mode every bit is set (-1) and both series indexes are -1, so the
            // series sync below finds nothing to update.
            edgeFlags = -1;
            rowSeries = -1;
            columnSeries = -1;
        }
        // Snapping produced the same range, so there is nothing to repaint or announce.
        if (ranges[activeIndex].equals(startRow, startColumn, endRow, endColumn))
            return;
        // The old box is kept so the repaint covers both where the range was and where it is now.
        ad oldBounds = new ad(rangeBounds[activeIndex]);
        ranges[activeIndex].set(startRow, startColumn, endRow, endColumn);
        // The new box starts at the start cell's pane-0 position and spans the summed widths and
        // heights of the covered columns and rows.
        rangeBounds[activeIndex].a = sheetView.getColumnX(0, startColumn, false);
        rangeBounds[activeIndex].b = sheetView.getRowY(0, startRow, false);
        rangeBounds[activeIndex].c = sheetView.getColumnsWidth(startColumn, endColumn);
        rangeBounds[activeIndex].d = sheetView.getRowsHeight(startRow, endRow);
        ad dirty = oldBounds.f(rangeBounds[activeIndex]);
        // Keeps paired chart ranges aligned. Resizing range 0 copies its columns to the row series
        // and its rows to the column series when allowed, resizing a series copies its columns or
        // rows back to range 0, and each changed range joins the repaint area.
        if (chartMode) {
            if (activeIndex == 0) {
                if ((edgeFlags & 0x100) != 0 && rowSeries > 0) {
                    ranges[rowSeries].setStartColumn(startColumn);
                    ranges[rowSeries].setEndColumn(endColumn);
                    rangeBounds[rowSeries].a = rangeBounds[activeIndex].a;
                    rangeBounds[rowSeries].c = rangeBounds[activeIndex].c;
                    dirty = dirty.f(rangeBounds[rowSeries]);
                }
                if ((edgeFlags & 0x80) != 0 && columnSeries > 0) {
                    ranges[columnSeries].setStartRow(startRow);
                    ranges[columnSeries].setEndRow(endRow);
                    rangeBounds[columnSeries].b = rangeBounds[activeIndex].b;
                    rangeBounds[columnSeries].d = rangeBounds[activeIndex].d;
                    dirty = dirty.f(rangeBounds[columnSeries]);
                }
            }
            if (activeIndex == rowSeries && (edgeFlags & 0x40) != 0) {
                ranges[0].setStartColumn(startColumn);
                ranges[0].setEndColumn(endColumn);
                rangeBounds[0].a = rangeBounds[activeIndex].a;
                rangeBounds[0].c = rangeBounds[activeIndex].c;
                dirty = dirty.f(rangeBounds[0]);
            }
            if (activeIndex == columnSeries && (edgeFlags & 0x40) != 0) {
                ranges[0].setStartRow(startRow);
                ranges[0].setEndRow(endRow);
                rangeBounds[0].b = rangeBounds[activeIndex].b;
                rangeBounds[0].d = rangeBounds[activeIndex].d;
                dirty = dirty.f(rangeBounds[0]);
            }
        }
        sheetView.repaintArea(0, dirty.a - 2, dirty.b - 2, dirty.c + 3, 3 + dirty.d, (byte) 0);
        rangeInfos[0].startRow = startRow;
        rangeInfos[0].startColumn = startColumn;
        rangeInfos[0].endRow = endRow;
        rangeInfos[0].endColumn = endColumn;
        // Uses the view's name for the range when it has one, otherwise function-argument or plain
        // reference text.
        String text = buildRangeText();
        if (text == null)
            text = buildSelectionName();
        // The event carries the reference's start and length in the formula text when loadRanges
        // recorded them for this index, otherwise zeros.
        if (selectionOffsets != null && selectionOffsets.size() > 0 && activeIndex < selectionOffsets.size()) {
            int[] offset = selectionOffsets.get(activeIndex);
            if (offset != null)
                fireSelectionChanged(new SelectionEvent(this, text, offset[1], offset[2]));
        } else {
            fireSelectionChanged(new SelectionEvent(this, text, 0, 0));
        }
    }

    /**
     * Draws one handle at the range's start corner and one at its far corner, filled with the
     * graphics' current color. The graphics must be a Canvas2 so the Android Canvas can be
     * reached.
     */
    private void drawHandles(o graphics, int x, int y, int width, int height) {
        // Called for its side effect: it creates the handle when needed and resets its bounds to
        // the intrinsic size before that size is read.
        getHandleDrawable();
        handle.setFillColor(graphics.getColor().d());
        Canvas canvas = ((Canvas2) graphics).getCanvas();
        int handleWidth = handle.getBounds().width() * 1;
        int handleHeight = handle.getBounds().height() * 1;
        // Each handle is centred on its corner and shifted one pixel right. A 20-pixel handle at
        // corner (50, 80) gets bounds from (41, 70) to (61, 90).
        int halfWidth = handleWidth / 2;
        int startX = x - halfWidth + 1;
        int halfHeight = handleHeight / 2;
        int startY = y - halfHeight;
        handle.setBounds(startX, startY, startX + handleWidth, startY + handleHeight);
        handle.draw(canvas);
        int endX = x + width - halfWidth + 1;
        int endY = y + height - halfHeight;
        handle.setBounds(endX, endY, handleWidth + endX, handleHeight + endY);
        handle.draw(canvas);
    }

    /**
     * Draws the four edges of one selection box, skipping any edge that lies outside the clip, and
     * draws nothing when the width or height is 0. Every edge is clamped to the clip and shortened
     * by 3 pixels at one end and 2 at the other.
     */
    private void drawRangeBorder(o graphics, ad bounds, ad clip) {
        if (bounds.c == 0 || bounds.d == 0)
            return;
        int left = bounds.a;
        int top = bounds.b;
        int right = (bounds.a + bounds.c) - 2;
        int bottom = (bounds.b + bounds.d) - 2;
        // Right-to-left views mirror x across the view width. Example: view width 800 and a box at
        // x 100 with width 50 give left 800 - 50 - 100 + 1 = 651 and right 699.
        if (sheetView.isRightToLeft()) {
            left = sheetView.getWidth() - bounds.c - bounds.a + 1;
            right = left + bounds.c - 2;
        }
        // Left edge, drawn only when its x is inside the clip and its rows overlap it; the line
        // runs from bottom to top, clamped to the clip's top and bottom.
        if (left >= clip.a && left < clip.a + clip.c && top + 1 < clip.b + clip.d && bottom - 1 > clip.b)
            graphics.drawLine(left, (bottom <= clip.b + clip.d ? bottom : clip.b + clip.d) - 2, left, (top >= clip.b ? top : clip.b) + 3);
        if (top >= clip.b && top < clip.b + clip.d && left + 1 < clip.a + clip.c && right - 1 > clip.a)
            graphics.drawLine((left >= clip.a ? left : clip.a) + 3, top, (right <= clip.a + clip.c ? right : clip.a + clip.c) - 2, top);
        if (right > clip.a && right < clip.a + clip.c && top + 1 < clip.b + clip.d && bottom - 1 > clip.b)
            graphics.drawLine(right + 1, (top >= clip.b ? top : clip.b) + 3, right + 1, (bottom <= clip.b + clip.d ? bottom : clip.b + clip.d) - 2);
        if (bottom > clip.b && bottom < clip.b + clip.d && left + 1 < clip.a + clip.c && right - 1 > clip.a)
            graphics.drawLine((right <= clip.a + clip.c ? right : clip.a + clip.c) - 2, bottom + 1, (left >= clip.a ? left : clip.a) + 3, bottom + 1);
    }

    /**
     * Notifies every registered SelectionListener through changeSelectRange, last added first.
     * EventListenerList stores classes and listeners in pairs, which is why the loop steps back
     * two entries at a time.
     */
    private void fireSelectionChanged(SelectionEvent selectionevent) {
        if (!selectionChanged)
            selectionChanged = true;
        Object[] listenerList = listeners.getListenerList();
        for (int index = listenerList.length - 2; index >= 0; index -= 2)
            if (listenerList[index] == SelectionListener.class)
                ((SelectionListener) listenerList[index + 1]).changeSelectRange(selectionevent);

    }

    /**
     * Moves the active reference range so it keeps its size and follows the pointer by the cell
     * delta from the drag anchor. It clamps the range to the sheet, snaps a single dragged cell
     * onto a merged area, applies the chart rules and fires a selection event.
     */
    private void moveActiveRange(int pane, int row, int column) {
        VChart chart = (VChart) ActiveObjectUtil.getActiveObject(false, false);
        boolean chartItemSelected = chart != null && chart.getSelectItem() >= 0;
        // If the plain cell edit cannot be stopped, the drag is abandoned and its state reset, the
        // same cleanup endDrag does.
        if (sheetView.getActiveSheet().isEditing() && !sheetView.isFormulaInput() && !chartItemSelected) {
            if (!sheetView.stopCellEditing(sheetView.getActiveRow(), sheetView.getActiveColumn(), false)) {
                dragging = false;
                spansAllRows = false;
                spansAllColumns = false;
                sheetView.setMouseInt(-1);
                return;
            }
            sheetView.afterStopEditing();
        }
        // Example: rows 3 to 5 grabbed at row 4 with the pointer now on row 10 give rows 9 to 11;
        // columns shift the same way.
        int startRow = (dragStartRow + row) - dragAnchorRow;
        int startColumn = (dragStartColumn + column) - dragAnchorColumn;
        int endRow = (dragEndRow + row) - dragAnchorRow;
        int endColumn = (dragEndColumn + column) - dragAnchorColumn;
        rangeInfos[0].startRow = ranges[activeIndex].getStartRow();
        rangeInfos[0].startColumn = ranges[activeIndex].getStartColumn();
        rangeInfos[0].endRow = ranges[activeIndex].getEndRow();
        rangeInfos[0].endColumn = ranges[activeIndex].getEndColumn();
        if (spansAllRows) {
            startRow = dragStartRow;
            endRow = dragEndRow;
        }
        if (spansAllColumns) {
            startColumn = dragStartColumn;
            endColumn = dragEndColumn;
        }
        // Clamping keeps the size. Pushed above row 0, a 3-row range becomes rows 0 to 2; pushed
        // past row 1048575, it ends there and starts two rows earlier. Columns follow the same
        // rule with 16383.
        if (startRow < 0) {
            endRow = dragEndRow - dragStartRow;
            startRow = 0;
        }
        if (endRow > 1048575) {
            startRow = (dragStartRow + 1048575) - dragEndRow;
            endRow = 1048575;
        }
        if (startColumn < 0) {
            endColumn = dragEndColumn - dragStartColumn;
            startColumn = 0;
        }
        if (endColumn > 16383) {
            startColumn = (dragStartColumn + 16383) - dragEndColumn;
            endColumn = 16383;
        }
        int edgeFlags;
        int rowSeries;
        int columnSeries;
        if (chartMode && chart != null) {
            chartSelectAll = chart.chartSelectAll();
            boolean byRow = chart.chartIsRow();
            rowSeries = rowSeriesIndex(byRow);
            columnSeries = columnSeriesIndex(byRow);
            edgeFlags = computeEdgeFlags(startRow, startColumn, endRow, endColumn, rowSeries, columnSeries, byRow, chart.getChartType() == 8);
            boolean startRowMovable = (edgeFlags & 4) != 0;
            boolean endRowMovable = (edgeFlags & 8) != 0;
            boolean startColumnMovable = (edgeFlags & 1) != 0;
            boolean endColumnMovable = (edgeFlags & 2) != 0;
            if (!startColumnMovable && !startRowMovable && !endColumnMovable && !endRowMovable) {
                return;
            }
            if (!startColumnMovable)
                startColumn = ranges[activeIndex].getStartColumn();
            if (!endColumnMovable)
                endColumn = ranges[activeIndex].getEndColumn();
            if (!startRowMovable)
                startRow = ranges[activeIndex].getStartRow();
            if (!endRowMovable)
                endRow = ranges[activeIndex].getEndRow();
        } else {
            edgeFlags = -1;
            rowSeries = -1;
            columnSeries = -1;
        }
        ad oldBounds = new ad(rangeBounds[activeIndex]);
        // The new box starts at the target start cell; cell is then zeroed and reused as the
        // output of fillCellBounds for the end cell.
        ad cell = sheetView.getCellBounds(0, startRow, startColumn, false);
        rangeBounds[activeIndex].a = cell.a;
        rangeBounds[activeIndex].b = cell.b;
        cell.a = 0;
        cell.b = 0;
        cell.d = 0;
        cell.c = 0;
        boolean snappedToMerged = false;
        // Whole-column ranges keep the full sheet height and whole-row ranges the full sheet
        // width; only the other axis is measured to the end cell.
        if (spansAllRows) {
            ad end = sheetView.fillCellBounds(cell, 0, 0, endColumn, false);
            rangeBounds[activeIndex].c = (end.a + end.c) - rangeBounds[activeIndex].a;
            rangeBounds[activeIndex].d = sheetView.getFullExtent(1);
        } else if (spansAllColumns) {
            ad end = sheetView.fillCellBounds(cell, 0, endRow, 0, false);
            rangeBounds[activeIndex].c = sheetView.getFullExtent(0);
            rangeBounds[activeIndex].d = (end.b + end.d) - rangeBounds[activeIndex].b;
        } else {
            ad end = sheetView.fillCellBounds(cell, 0, endRow, endColumn, false);
            rangeBounds[activeIndex].c = (end.a + end.c) - rangeBounds[activeIndex].a;
            rangeBounds[activeIndex].d = (end.b + end.d) - rangeBounds[activeIndex].b;
            // a single dragged cell snaps to the merged cell it lands in
            if (mergedRanges != null && mergedRanges.size() != 0 && dragStartRow == dragEndRow && dragStartColumn == dragEndColumn) {
                // Scans merged areas from last to first. The first one containing the new start
                // cell supplies the box and the range becomes its top-left cell, and
                // snappedToMerged then skips the normal update below.
                for (int index = mergedRanges.size() - 1; index >= 0; index--) {
                    CellRange cellrange = mergedRanges.get(index);
                    if (cellrange.contains(startRow, startColumn)) {
                        int mergedRow = cellrange.getStartRow();
                        int mergedColumn = cellrange.getStartColumn();
                        end.a = 0;
                        end.b = 0;
                        end.d = 0;
                        end.c = 0;
                        ad first = sheetView.fillCellBounds(end, 0, mergedRow, mergedColumn, false);
                        rangeBounds[activeIndex].a = first.a;
                        rangeBounds[activeIndex].b = first.b;
                        first.a = 0;
                        first.b = 0;
                        first.d = 0;
                        first.c = 0;
                        ad last = sheetView.fillCellBounds(first, 0, cellrange.getEndRow(), cellrange.getEndColumn(), false);
                        rangeBounds[activeIndex].c = (last.a + last.c) - rangeBounds[activeIndex].a;
                        rangeBounds[activeIndex].d = (last.b + last.d) - rangeBounds[activeIndex].b;
                        ranges[activeIndex].set(mergedRow, mergedColumn, mergedRow, mergedColumn);
                        rangeInfos[0].startRow = mergedRow;
                        rangeInfos[0].startColumn = mergedColumn;
                        rangeInfos[0].endRow = mergedRow;
                        rangeInfos[0].endColumn = mergedColumn;
                        snappedToMerged = true;
                        break;
                    }
                }

            }
        }
        // Unchanged pixels mean an unchanged range, so there is no repaint and no event.
        if (oldBounds.equals(rangeBounds[activeIndex]))
            return;
        for (int index = 0; index < activeIndex; index++)
            oldBounds.equals(rangeBounds[index]);

        ad dirty = oldBounds.f(rangeBounds[activeIndex]);
        // A snapped move has already set ranges and rangeInfos[0] to the merged cell.
        if (!snappedToMerged) {
            ranges[activeIndex].set(startRow, startColumn, endRow, endColumn);
            rangeInfos[0].startRow = startRow;
            rangeInfos[0].startColumn = startColumn;
            rangeInfos[0].endRow = endRow;
            rangeInfos[0].endColumn = endColumn;
            if (chartMode) {
                if (activeIndex == 0) {
                    if ((edgeFlags & 0x100) != 0 && rowSeries > 0) {
                        ranges[rowSeries].setStartColumn(startColumn);
                        ranges[rowSeries].setEndColumn(endColumn);
                        rangeBounds[rowSeries].a = rangeBounds[activeIndex].a;
                        rangeBounds[rowSeries].c = rangeBounds[activeIndex].c;
                        dirty = dirty.f(rangeBounds[rowSeries]);
                    }
                    if ((edgeFlags & 0x80) != 0 && columnSeries > 0) {
                        ranges[columnSeries].setStartRow(startRow);
                        ranges[columnSeries].setEndRow(endRow);
                        rangeBounds[columnSeries].b = rangeBounds[activeIndex].b;
                        rangeBounds[columnSeries].d = rangeBounds[activeIndex].d;
                        dirty = dirty.f(rangeBounds[columnSeries]);
                    }
                }
                if (activeIndex == rowSeries && (edgeFlags & 0x40) != 0) {
                    ranges[0].setStartColumn(startColumn);
                    ranges[0].setEndColumn(endColumn);
                    rangeBounds[0].a = rangeBounds[activeIndex].a;
                    rangeBounds[0].c = rangeBounds[activeIndex].c;
                    dirty = dirty.f(rangeBounds[0]);
                }
                if (activeIndex == columnSeries && (edgeFlags & 0x40) != 0) {
                    ranges[0].setStartRow(startRow);
                    ranges[0].setEndRow(endRow);
                    rangeBounds[0].b = rangeBounds[activeIndex].b;
                    rangeBounds[0].d = rangeBounds[activeIndex].d;
                    dirty = dirty.f(rangeBounds[0]);
                }
            }
        }
        sheetView.repaintArea(0, dirty.a - 2, dirty.b - 2, dirty.c + 3, dirty.d + 3, (byte) 0);
        String text = buildRangeText();
        if (text == null)
            text = buildSelectionName();
        // Event carries the recorded text position of this reference when one exists.
        if (selectionOffsets != null && selectionOffsets.size() > 0 && activeIndex < selectionOffsets.size()) {
            int[] offset = selectionOffsets.get(activeIndex);
            fireSelectionChanged(new SelectionEvent(this, text, offset[1], offset[2]));
        } else {
            fireSelectionChanged(new SelectionEvent(this, text, 0, 0));
        }
    }

    /**
     * Repaints a box with the usual padding, or with edgesOnly four 3-pixel strips along its
     * edges. Callers pass true when (endRow - startRow - 1) * (endColumn - startColumn - 1) > 4.
     * Rows and columns 0 to 3 give 2 * 2 = 4, so the whole box is repainted; rows and columns 0 to
     * 4 give 9, so only the edges are.
     */
    private void invalidateRange(int x, int y, int width, int height, boolean edgesOnly) {
        if (!edgesOnly) {
            sheetView.repaintArea(0, x - 2, y - 2, width + 3, height + 3, (byte) 0);
        } else {
            sheetView.repaintArea(0, x - 2, y - 2, 3, height + 3, (byte) 0);
            sheetView.repaintArea(0, x - 2, y - 2, width + 3, 3, (byte) 0);
            sheetView.repaintArea(0, (x + width) - 2, y - 2, 3, height + 3, (byte) 0);
            sheetView.repaintArea(0, x - 2, (y + height) - 2, width + 3, 3, (byte) 0);
        }
    }

    /**
     * Paints each reference range on the active sheet (any sheet in chart mode) in its slot color.
     * Every range gets a frame 4 pixels thick and its two handles, and the active range also gets
     * a see-through fill. Right-to-left views mirror the x coordinates.
     */
    private void drawRangeFills(o graphics) {
        p canvas2 = (p) graphics;
        if (!drawEnabled)
            return;
        int length = rangeBounds.length;
        if (length == 0)
            return;
        // All range painting is skipped when the sheet extension answers call 8 with a value and
        // the mediator component does not draw borders.
        if (sheetView.getActiveSheet().getExtension().call(8, null) != null && !sheetView.getMediatorComponent().isDrawBorder())
            return;
        int sheetId = sheetView.getActiveSheet().getSheetId();
        int[] colorSlots = new int[length];
        int nextColor = 0;
        // A color slot is taken for every non-null range, even one on another sheet that is not
        // drawn, using the same order and sharing rule as the reference-text coloring in
        // loadRanges.
        for (int index = 0; index < length; index++) {
            if (rangeBounds[index] == null)
                continue;
            boolean shared = false;
            for (int other = 0; other < index; other++) {
                // A range with the same box as an earlier one, on the same sheet unless in chart
                // mode, reuses that range's slot; otherwise it takes the next slot.
                if (!rangeBounds[index].equals(rangeBounds[other]) || !chartMode && rangeSheetIndexes[index] != rangeSheetIndexes[other])
                    continue;
                colorSlots[index] = colorSlots[other];
                graphics.setColor(seriesColors[colorSlots[other] % seriesColors.length]);
                shared = true;
                break;
            }

            if (!shared) {
                graphics.setColor(seriesColors[nextColor % seriesColors.length]);
                colorSlots[index] = nextColor;
                nextColor++;
            }
            if (!chartMode && rangeSheetIndexes[index] != sheetId)
                continue;
            // Frame lines lie one pixel outside the range, and each side is a 4-pixel fillRect
            // centred on its line.
            int left = rangeBounds[index].a - 1;
            int top = rangeBounds[index].b - 1;
            int right = (rangeBounds[index].a + rangeBounds[index].c) - 1;
            int bottom = (rangeBounds[index].b + rangeBounds[index].d) - 1;
            int lastX = sheetView.getWidth() - 1;
            ag stroke = canvas2.getStroke();
            canvas2.setStroke(strokeDefault);
            int handleX;
            o handleGraphics;
            // Inactive ranges get only the frame.
            if (index != activeIndex) {
                if (sheetView.isRightToLeft()) {
                    handleX = lastX - right;
                    int frameX = handleX - 2;
                    int frameY = top - 2;
                    canvas2.fillRect(frameX, frameY, rangeBounds[index].c + 4, 4);
                    canvas2.fillRect(frameX, frameY, 4, rangeBounds[index].d + 4);
                    canvas2.fillRect((lastX - left) - 2, frameY, 4, rangeBounds[index].d + 4);
                    canvas2.fillRect(frameX, bottom - 2, rangeBounds[index].c + 4, 4);
                    handleGraphics = canvas2;
                } else {
                    int frameX = left - 2;
                    int frameY = top - 2;
                    canvas2.fillRect(frameX, frameY, rangeBounds[index].c + 4, 4);
                    canvas2.fillRect(frameX, frameY, 4, rangeBounds[index].d + 4);
                    canvas2.fillRect(right - 2, frameY, 4, rangeBounds[index].d + 4);
                    canvas2.fillRect(frameX, bottom - 2, rangeBounds[index].c + 4, 4);
                    handleGraphics = canvas2;
                    handleX = left;
                }
            } else if (sheetView.isRightToLeft()) {
                canvas2.setComposite(com.android.a.a.c_2.a(10, 0.3F));
                handleX = lastX - right;
                canvas2.fillRect(handleX, top, rangeBounds[index].c, rangeBounds[index].d);
                canvas2.setComposite(com.android.a.a.c_2.a(10, 1.0F));
                int frameX = handleX - 2;
                int frameY = top - 2;
                canvas2.fillRect(frameX, frameY, rangeBounds[index].c + 4, 4);
                canvas2.fillRect(frameX, frameY, 4, rangeBounds[index].d + 4);
                canvas2.fillRect((lastX - left) - 2, frameY, 4, rangeBounds[index].d + 4);
                canvas2.fillRect(frameX, bottom - 2, rangeBounds[index].c + 4, 4);
                handleGraphics = graphics;
            } else {
                canvas2.setComposite(com.android.a.a.c_2.a(10, 0.3F));
                canvas2.fillRect(left, top, rangeBounds[index].c, rangeBounds[index].d);
                canvas2.setComposite(com.android.a.a.c_2.a(10, 1.0F));
                int frameX = left - 2;
                int frameY = top - 2;
                canvas2.fillRect(frameX, frameY, rangeBounds[index].c + 4, 4);
                canvas2.fillRect(frameX, frameY, 4, rangeBounds[index].d + 4);
                canvas2.fillRect(right - 2, frameY, 4, rangeBounds[index].d + 4);
                canvas2.fillRect(frameX, bottom - 2, rangeBounds[index].c + 4, 4);
                handleGraphics = graphics;
                handleX = left;
            }
            // Handles go on every drawn range, at the mirrored or plain start x.
            drawHandles(handleGraphics, handleX, top, rangeBounds[index].c, rangeBounds[index].d);
            canvas2.setStroke(stroke);
        }

    }

    /**
     * Moves the anchor to the previous or next data edge in each stepped direction through
     * CellRangeUtil, replaces the whole selection with that single cell, and returns its row and
     * column.
     */
    private int[] stepAnchor(int rowStep, int columnStep) {
        int[] result = new int[2];
        int row = anchorRow;
        int column = anchorColumn;
        if (rowStep < 0)
            row = CellRangeUtil.previousRowEdge(sheetView.getActiveSheet(), anchorRow, anchorColumn);
        else if (rowStep > 0)
            row = CellRangeUtil.nextRowEdge(sheetView.getActiveSheet(), anchorRow, anchorColumn);
        if (columnStep < 0)
            column = CellRangeUtil.previousColumnEdge(sheetView.getActiveSheet(), anchorRow, anchorColumn);
        else if (columnStep > 0)
            column = CellRangeUtil.nextColumnEdge(sheetView.getActiveSheet(), anchorRow, anchorColumn);
        clearSelection();
        selectCell(row, column);
        result[0] = row;
        result[1] = column;
        return result;
    }

    /**
     * Starts a drag of the active reference range. It captures the chart objects in chart mode,
     * snapshots the range, records the pane and cell under the pointer, flags whole-row or
     * whole-column ranges, and prepares rangeInfos[0] with the range's absolute flags for building
     * text.
     */
    private void beginDrag(int x, int y) {
        if (activeIndex < 0)
            return;
        if (chartMode) {
            Object[] solidAndVChart = sheetView.getSolidAndVChart();
            if (solidAndVChart != null) {
                solidChart = solidAndVChart[0] == null ? null : (SolidObject) solidAndVChart[0];
                vChart = solidAndVChart[1] != null ? (VChart) solidAndVChart[1] : null;
            }
        }
        dragStartRow = ranges[activeIndex].getStartRow();
        dragStartColumn = ranges[activeIndex].getStartColumn();
        dragEndRow = ranges[activeIndex].getEndRow();
        dragEndColumn = ranges[activeIndex].getEndColumn();
        anchorIndex = CellRangeUtil.getPaneIndex(sheetView, false, x, y);
        dragAnchorRow = sheetView.getRowAt(anchorIndex, y, true);
        dragAnchorColumn = sheetView.getColumnAt(anchorIndex, x, true);
        // A press one cell outside the range edge anchors on the edge cell instead; rows 3 to 5
        // pressed on row 2 anchor at row 3.
        if (dragAnchorRow == dragStartRow - 1) {
            dragAnchorRow = dragStartRow;
        } else if (dragAnchorRow == dragEndRow + 1) {
            dragAnchorRow = dragEndRow;
        }
        if (dragAnchorColumn == dragStartColumn - 1) {
            dragAnchorColumn = dragStartColumn;
        } else if (dragAnchorColumn == dragEndColumn + 1) {
            dragAnchorColumn = dragEndColumn;
        }
        if (dragStartRow == 0 && dragEndRow == 1048575)
            spansAllRows = true;
        if (dragStartColumn == 0 && dragEndColumn == 16383)
            spansAllColumns = true;
        // rangeInfos gets a fresh entry 0; when selection entries already exist, only entry 0 is
        // replaced and the rest remain.
        if (rangeInfos == null || rangeInfos.length == 0)
            rangeInfos = new RangeInfo[1];
        rangeInfos[0] = new RangeInfo();
        rangeInfos[0].startRowAbsolute = rowSelectableFlags[activeIndex];
        rangeInfos[0].startColumnAbsolute = colSelectableFlags[activeIndex];
        rangeInfos[0].endRowAbsolute = rowVisibleFlags[activeIndex];
        rangeInfos[0].endColumnAbsolute = colVisibleFlags[activeIndex];
    }

    /**
     * Ends a drag. In chart mode, if the active range differs from its snapshot, it posts a
     * ChartCommand through CommonUtil.postUndo with the sheet model, or, when the chart's parent
     * is a SheetView, to the chart's own undo manager; each kind of command has its own fixed
     * label. It then clears the drag flags.
     */
    private void endDrag(int x, int y) {
        if (activeIndex < 0)
            return;
        // For app type 2, when no chart was captured at press time, the active chart from
        // ChartCommage is used.
        if (MainApp.getInstance().getAppType() == 2 && vChart == null && ChartCommage.getActiveVChart() != null)
            vChart = ChartCommage.getActiveVChart();
        if (chartMode && vChart != null) {
            if (ranges[activeIndex].getStartRow() != dragStartRow || ranges[activeIndex].getStartColumn() != dragStartColumn || ranges[activeIndex].getEndRow() != dragEndRow || ranges[activeIndex].getEndColumn() != dragEndColumn) {
                // A select-all drag records all ranges; otherwise the command holds only the
                // active range and its index.
                if (chartSelectAll) {
                    ChartCommand chartcommand = new ChartCommand(solidChart, vChart, ranges);
                    if (!(vChart.getParent() instanceof SheetView))
                        CommonUtil.postUndo(chartcommand, sheetView.getModel(), "\u66f4\u6539\u56fe\u8868\u6570\u636e");
                    else
                        ApplicationUtil.fireUndo(vChart.getUndoManager(), chartcommand, "\u66f4\u6539\u56fe\u8868\u6570\u636e");
                } else {
                    ChartCommand chartcommand1 = new ChartCommand(solidChart, vChart, ranges[activeIndex], activeIndex);
                    if (!(vChart.getParent() instanceof SheetView))
                        CommonUtil.postUndo(chartcommand1, sheetView.getModel(), "\u66f4\u6539\u7cfb\u5217\u6570\u636e");
                    else
                        ApplicationUtil.fireUndo(vChart.getUndoManager(), chartcommand1, "\u66f4\u6539\u7cfb\u5217\u6570\u636e");
                }
            }
        }
        // Reached whenever a range was active, so the drag flags are reset on every touch up that
        // began on a range.
        dragging = false;
        spansAllRows = false;
        spansAllColumns = false;
        sheetView.setMouseInt(-1);
    }

    /**
     * Row series index: 2 when the chart is by row, otherwise 1, or -1 when that range is null;
     * columnSeriesIndex returns the other index. Reads ranges[1] or ranges[2] directly, so chart
     * ranges need at least three entries.
     */
    private int rowSeriesIndex(boolean byRow) {
        int index = !byRow ? 1 : 2;
        return ranges[index] != null ? index : -1;
    }

    /**
     * Handles a touch move. It picks the pane and cell under the pointer, allowing for split or
     * frozen panes, then resizes (modes 1 to 4) or moves (mode 9) the active range and scrolls
     * that cell into view.
     */
    private void updateDrag(int x, int y) {
        if (activeIndex < 0 || activeIndex >= ranges.length)
            return;
        dragging = true;
        int splitFreezeType = sheetView.getSplitFreezeType();
        int pane = anchorIndex;
        int row = -1;
        int column;
        // Bit 8 of the split/freeze type turns on the column-split handling, with column starting
        // as the split column; -1 means the column is read from the chosen pane at the end.
        // Crossing from a left pane past splitX switches to the matching right pane, and status
        // flag 0x40 is set on the first crossing.
        if ((splitFreezeType & 8) != 0) {
            column = sheetView.getSheetViewModel().getSplitColumn();
            int splitX = sheetView.getSplitX();
            if (SplitFreezeUtil.isLeftPane(anchorIndex)) {
                if (x >= splitX) {
                    pane = SplitFreezeUtil.toRightPane(anchorIndex);
                    if ((sheetView.getStatusFlags() & 0x40) == 0) {
                        sheetView.setStatusFlags(64);
                        if (sheetView.getFirstVisibleColumn(pane) == column)
                            column = -1;
                    } else {
                        column = -1;
                    }
                } else if ((sheetView.getStatusFlags() & 0x40) == 0 || sheetView.getFirstVisibleColumn(1) == column) {
                    column = -1;
                } else {
                    pane = SplitFreezeUtil.toRightPane(anchorIndex);
                    int hitColumn = sheetView.getColumnAt(pane, x, true);
                    if (hitColumn >= column)
                        column = hitColumn;
                }
            } else if (x >= splitX || sheetView.getFirstVisibleColumn(anchorIndex) == column) {
                column = -1;
            } else {
                int hitColumn = sheetView.getColumnAt(anchorIndex, x, true);
                if (hitColumn >= column)
                    column = hitColumn;
            }
        } else {
            column = -1;
        }
        // Rows get the same treatment under bit 4, using splitY, status flag 0x80 and the bottom
        // panes, with row -1 meaning read from the pane.
        if ((splitFreezeType & 4) != 0) {
            int splitRow = sheetView.getSheetViewModel().getSplitRow();
            int splitY = sheetView.getSplitY();
            if (SplitFreezeUtil.isTopPane(anchorIndex)) {
                if (y >= splitY) {
                    pane = SplitFreezeUtil.toBottomPane(anchorIndex);
                    if ((sheetView.getStatusFlags() & 0x80) == 0) {
                        sheetView.setStatusFlags(128);
                        if (sheetView.getFirstVisibleRow(pane) != splitRow)
                            row = splitRow;
                    }
                } else if ((sheetView.getStatusFlags() & 0x80) != 0 && sheetView.getFirstVisibleRow(2) != splitRow) {
                    pane = SplitFreezeUtil.toBottomPane(anchorIndex);
                    row = sheetView.getRowAt(pane, y, true);
                    if (row < splitRow)
                        row = splitRow;
                }
            } else if (y < splitY && sheetView.getFirstVisibleRow(anchorIndex) != splitRow) {
                row = sheetView.getRowAt(anchorIndex, y, true);
                if (row < splitRow)
                    row = splitRow;
            }
        }
        // Whatever was not fixed above is read from the chosen pane.
        if (row < 0)
            row = sheetView.getRowAt(pane, y, true);
        if (column < 0) {
            column = sheetView.getColumnAt(pane, x, true);
        }
        if (dragMode > 0 && dragMode < 5)
            resizeActiveRange(x, y, pane, row, column);
        else if (dragMode == 9)
            moveActiveRange(pane, row, column);
        // The chosen pane scrolls to the cell in every mode, even one that is neither resize nor
        // move.
        sheetView.scrollToCell(pane, row, column);
    }

    private int columnSeriesIndex(boolean byRow) {
        int index = !byRow ? 2 : 1;
        return ranges[index] != null ? index : -1;
    }

    /**
     * Creates the handle on first use with an outer radius of half of 19 dp and an inner radius 1
     * dp smaller, both converted to pixels; if those come to 57 and 3 pixels, the radii are 28 and
     * 25. Every call resets the bounds to the intrinsic size.
     */
    private HandleDrawable getHandleDrawable() {
        if (handle == null) {
            int outer = Utils.dip2px(MainApp.getInstance().getContext(), 19.0F) / 2;
            int inner = outer - Utils.dip2px(MainApp.getInstance().getContext(), 1.0F);
            handle = new HandleDrawable(outer, inner);
        }
        handle.setBounds(0, 0, handle.getIntrinsicWidth(), handle.getIntrinsicHeight());
        return handle;
    }

    /**
     * Drops the last selected area from both parallel arrays and repaints where it was; does
     * nothing when there are no areas.
     */
    private void removeLastRange() {
        if (rangeInfos == null)
            return;
        int length = rangeInfos.length;
        if (length < 1)
            return;
        ad[] oldBounds = selectionBounds;
        int last = length - 1;
        selectionBounds = new ad[last];
        System.arraycopy(oldBounds, 0, selectionBounds, 0, last);
        RangeInfo[] oldInfos = rangeInfos;
        rangeInfos = new RangeInfo[last];
        System.arraycopy(oldInfos, 0, rangeInfos, 0, last);
        // Same large-area rule as invalidateRange's callers use, computed from the area being
        // removed.
        boolean large = (oldInfos[last].endRow - oldInfos[last].startRow - 1) * (oldInfos[last].endColumn - oldInfos[last].startColumn - 1) > 4;
        invalidateRange(oldBounds[last].a, oldBounds[last].b, oldBounds[last].c, oldBounds[last].d, large);
    }

    /**
     * Rebuilds colorIndexes with each non-null range's color slot. A range whose box equals an
     * earlier one reuses that slot, any other takes the next, so boxes A, B, A give slots 0, 1, 0.
     * Unlike drawRangeFills, sheet ids are not compared.
     */
    private void rebuildColorIndexes() {
        colorIndexes.clear();
        int nextColor = 0;
        int length = rangeBounds.length;
        for (int index = 0; index < length; index++) {
            if (rangeBounds[index] == null)
                continue;
            boolean shared = false;
            for (int other = 0; other < index; other++) {
                if (!rangeBounds[index].equals(rangeBounds[other]))
                    continue;
                colorIndexes.add(colorIndexes.get(other));
                shared = true;
                break;
            }

            if (!shared) {
                colorIndexes.add(Integer.valueOf(nextColor));
                nextColor++;
            }
        }

    }

    /**
     * Names a one-cell selection. When that cell holds function arguments, the text is a call to
     * the function named by CellUtils.getFunctionName(642). Argument 1 becomes the start cell of
     * its range with the sheet prefix, and the others become quoted strings, giving
     * name("x",<prefix><ref>,"y"). Otherwise it returns the R1C1 or A1 text of all areas.
     */
    private String buildSelectionName() {
        String text = null;
        if (rangeInfos.length == 1) {
            int row = rangeInfos[0].startRow;
            int column = rangeInfos[0].startColumn;
            // Only when there is exactly one area and it is a single cell on a single sheet.
            if (rangeInfos[0].startSheet == rangeInfos[0].endSheet && row == rangeInfos[0].endRow && column == rangeInfos[0].endColumn) {
                Vector vector = CellModelUtil.getFunctionArguments(sheetView.getActiveSheet(), row, column);
                if (vector != null) {
                    text = CellUtils.getFunctionName(642) + "(";
                    int size = vector.size();
                    for (int index = 0; index < size; index++) {
                        String part;
                        if (index != 1) {
                            part = text + "\"" + (String) vector.get(index) + "\"";
                        } else {
                            CellRange cellrange = (CellRange) vector.get(index);
                            int startRow = cellrange.getStartRow();
                            int startColumn = cellrange.getStartColumn();
                            part = new StringBuilder().append(text).append(getSheetPrefix())
                                    .append(CommonUtil.isR1C1Reference() ? FormulaText.toR1C1(startRow, startColumn, startRow, startColumn)
                                            : FormulaText.toA1(startRow, startColumn, startRow, startColumn)).toString();
                        }
                        // Appends ',' after each argument except the last, which gets ')'.
                        text = new StringBuilder().append(part).append(index == size - 1 ? ")" : String.valueOf(',')).toString();
                    }
                }
            }
        }
        if (text != null)
            return text;
        if (CommonUtil.isR1C1Reference())
            return buildRangeTextStyleA();
        else
            return buildRangeTextStyleB();
    }

    /**
     * Returns the view's name for the current areas, or null when it has none; the sheet prefix is
     * added only when the editor belongs to another book.
     */
    private String buildRangeText() {
        String s = sheetView.getRangeName(rangeInfos);
        if (s == null)
            return null;
        return !isSameBook() ? getSheetPrefix().concat(s) : s;
    }

    /**
     * Builds R1C1 text for every area, each with the sheet prefix, joined by the locale's list
     * separator. Within the same book each area goes through toR1C1Relative against the main
     * control's base row and column, and through toR1C1 otherwise.
     */
    private String buildRangeTextStyleA() {
        if (formulaBuilder == null)
            formulaBuilder = new StringBuffer();
        else
            formulaBuilder.setLength(0);
        int length = rangeInfos.length;
        boolean sameBook = isSameBook();
        if (length >= 1)
            if (sameBook)
                formulaBuilder.append(getSheetPrefix()).append(FormulaText.toR1C1Relative(rangeInfos[0].startRow, rangeInfos[0].startColumn, rangeInfos[0].endRow, rangeInfos[0].endColumn, ((SsMainControl) sheetView.getSsMainControl()).baseRow, ((SsMainControl) sheetView.getSsMainControl()).baseColumn));
            else
                formulaBuilder.append(getSheetPrefix()).append(FormulaText.toR1C1(rangeInfos[0].startRow, rangeInfos[0].startColumn, rangeInfos[0].endRow, rangeInfos[0].endColumn));
        for (int index = 1; index < length; index++)
            if (sameBook)
                formulaBuilder.append(LocaleUtil.getListSeparator()).append(getSheetPrefix()).append(FormulaText.toR1C1Relative(rangeInfos[index].startRow, rangeInfos[index].startColumn, rangeInfos[index].endRow, rangeInfos[index].endColumn, ((SsMainControl) sheetView.getSsMainControl()).baseRow, ((SsMainControl) sheetView.getSsMainControl()).baseColumn));
            else
                formulaBuilder.append(LocaleUtil.getListSeparator()).append(getSheetPrefix()).append(FormulaText.toR1C1(rangeInfos[index].startRow, rangeInfos[index].startColumn, rangeInfos[index].endRow, rangeInfos[index].endColumn));

        return formulaBuilder.toString();
    }

    /**
     * A1 counterpart of buildRangeTextStyleA. Within the same book toA1WithFlags receives the
     * whole RangeInfo, including its absolute flags; for another book toA1 gets only the four
     * coordinates.
     */
    private String buildRangeTextStyleB() {
        if (formulaBuilder == null)
            formulaBuilder = new StringBuffer();
        else
            formulaBuilder.setLength(0);
        int length = rangeInfos.length;
        boolean sameBook = isSameBook();
        if (length >= 1)
            if (sameBook)
                formulaBuilder.append(getSheetPrefix()).append(FormulaText.toA1WithFlags(rangeInfos[0]));
            else
                formulaBuilder.append(getSheetPrefix()).append(FormulaText.toA1(rangeInfos[0].startRow, rangeInfos[0].startColumn, rangeInfos[0].endRow, rangeInfos[0].endColumn));
        for (int index = 1; index < length; index++)
            if (sameBook)
                formulaBuilder.append(LocaleUtil.getListSeparator()).append(getSheetPrefix()).append(FormulaText.toA1WithFlags(rangeInfos[index]));
            else
                formulaBuilder.append(LocaleUtil.getListSeparator()).append(getSheetPrefix()).append(FormulaText.toA1(rangeInfos[index].startRow, rangeInfos[index].startColumn, rangeInfos[index].endRow, rangeInfos[index].endColumn));

        return formulaBuilder.toString();
    }

    /**
     * Repaints the dashed borders of all selected areas and flips dashPhase so the next paint uses
     * the other dash offset. With 10 or more areas, their union is repainted once instead of each
     * area.
     */
    private synchronized void redrawSelections() {
        int length = selectionBounds.length;
        if (selectionBounds != null && length > 0) {
            if (length >= 10) {
                unionBuffer[0] = selectionBounds[0].a;
                unionBuffer[1] = selectionBounds[0].b;
                unionBuffer[2] = selectionBounds[0].c;
                unionBuffer[3] = selectionBounds[0].d;
                for (int index = 1; index < length; index++)
                    unionBuffer = CellUtils.unionRect(unionBuffer[0], unionBuffer[1], unionBuffer[2], unionBuffer[3], selectionBounds[index].a, selectionBounds[index].b, selectionBounds[index].c, selectionBounds[index].d);

                invalidateRange(unionBuffer[0], unionBuffer[1], unionBuffer[2], unionBuffer[3], false);
            } else {
                // Below 10 areas, each is repainted on its own, whole or edges only by the
                // large-area rule.
                if (rangeInfos == null)
                    return;
                int count = rangeInfos.length;
                if (count <= 0)
                    return;
                for (int index = 0; index < count; index++) {
                    boolean large = (rangeInfos[index].endRow - rangeInfos[index].startRow - 1) * (rangeInfos[index].endColumn - rangeInfos[index].startColumn - 1) > 4;
                    invalidateRange(selectionBounds[index].a, selectionBounds[index].b, selectionBounds[index].c, selectionBounds[index].d, large);
                }
            }
        }
        dashPhase ^= true;
    }

    /**
     * In formula mode, gives every area the formula's sheet span, taken from elements 0 and 1 of
     * getFormulaSelectSheets.
     */
    private void applyFormulaSheets() {
        int length = rangeInfos.length;
        if (formulaMode && length >= 1) {
            int[] formulaSelectSheets = sheetView.getFormulaSelectSheets();
            for (int index = 0; index < length; index++) {
                rangeInfos[index].startSheet = formulaSelectSheets[0];
                rangeInfos[index].endSheet = formulaSelectSheets[1];
            }
        }
    }

    /**
     * True unless the cell editor sits in a different SheetView whose book name differs; no
     * editor, a detached editor or one in this view counts as the same book.
     */
    private boolean isSameBook() {
        View view = sheetView.getSsMainControl().getEditorView();
        if (view != null && view.getParent() != null && view.getParent() != sheetView)
            return sheetView.getModel().getBookName().equals(((SheetView) view.getParent()).getModel().getBookName());
        return true;
    }

    /**
     * True when there is no attached editor, or when the editor lives in this view and the editing
     * sheet is the active sheet; selection boxes use it to widen around the edited cell.
     */
    private boolean isEditingActiveSheet() {
        View view = sheetView.getSsMainControl().getEditorView();
        if (view == null)
            return true;
        ViewParent parent = view.getParent();
        if (parent == null)
            return true;
        return parent == sheetView && sheetView.getEditingSheet() == sheetView.getActiveSheet();
    }

    /**
     * Repaints the current areas one last time and then drops their boxes; rangeInfos is left
     * unchanged.
     */
    public void flushSelections() {
        if (selectionBounds == null || selectionBounds.length == 0)
            return;
        redrawSelections();
        selectionBounds = null;
    }

    /**
     * Adds a one-cell area at (row, column) with that cell as anchor, then stretches it to (toRow,
     * toColumn).
     */
    public void selectFromTo(int row, int column, int toRow, int toColumn) {
        selectCell(row, column);
        expandRangeTo(toRow, toColumn);
    }

    /**
     * Appends one area spanning the two corners, without firing an event or clearing earlier
     * areas. With expandMerged, the box grows until no merged area sticks out of it, and a merged
     * area holding both corners becomes the box. Example: rows 2 to 3 touching a merge over rows 3
     * to 5 grow to rows 2 to 5, then the scan repeats in case another merge is reached.
     */
    public void addRange(int row, int column, int toRow, int toColumn, boolean expandMerged) {
        ad[] current = selectionBounds;
        if (current == null)
            selectionBounds = new ad[0];
        int length = selectionBounds.length;
        anchorRow = row;
        anchorColumn = column;
        int minRow = Math.min(row, toRow);
        int maxRow = Math.max(row, toRow);
        int minColumn = Math.min(column, toColumn);
        int maxColumn = Math.max(column, toColumn);
        if (expandMerged) {
            CellRange[] merged = CellRangeUtil.getMergedRangesIn(sheetView.getActiveSheet(), minRow, minColumn, maxRow, maxColumn);
            if (merged != null && merged.length > 0) {
                boolean changed = true;
                while (changed) {
                    changed = false;
                    for (int index = merged.length - 1; index >= 0; index--) {
                        CellRange cellrange = merged[index];
                        int startRow = cellrange.getStartRow();
                        int startColumn = cellrange.getStartColumn();
                        int endRow = cellrange.getEndRow();
                        int endColumn = cellrange.getEndColumn();
                        if (cellrange.contains(minRow, minColumn) && cellrange.contains(maxRow, maxColumn)) {
                            minRow = startRow;
                            minColumn = startColumn;
                            maxRow = endRow;
                            maxColumn = endColumn;
                            break;
                        }
                        // Partial overlap: each side the merged area extends past is widened, and
                        // the scan repeats.
                        if (minRow <= endRow && maxRow >= startRow && minColumn <= endColumn && maxColumn >= startColumn) {
                            if (startRow < minRow) {
                                minRow = startRow;
                                changed = true;
                            }
                            if (startColumn < minColumn) {
                                minColumn = startColumn;
                                changed = true;
                            }
                            if (endRow > maxRow) {
                                maxRow = endRow;
                                changed = true;
                            }
                            if (endColumn > maxColumn) {
                                maxColumn = endColumn;
                                changed = true;
                            }
                        }
                    }

                }
            }
        }
        // Box from the top-left cell's origin to the far edge of the bottom-right cell.
        ad first = sheetView.getCellBounds(0, minRow, minColumn, false);
        int left = first.a;
        int top = first.b;
        ad last = sheetView.getCellBounds(0, maxRow, maxColumn, false);
        int width = (last.a + last.c) - left;
        int height = (last.b + last.d) - top;
        ad[] oldBounds = selectionBounds;
        selectionBounds = new ad[length + 1];
        System.arraycopy(oldBounds, 0, selectionBounds, 0, length);
        selectionBounds[length] = new ad(left, top, width, height);
        RangeInfo[] oldInfos = rangeInfos;
        rangeInfos = new RangeInfo[length + 1];
        System.arraycopy(oldInfos, 0, rangeInfos, 0, length);
        rangeInfos[length] = new RangeInfo();
        rangeInfos[length].startRow = minRow;
        rangeInfos[length].startColumn = minColumn;
        rangeInfos[length].endRow = maxRow;
        rangeInfos[length].endColumn = maxColumn;
        invalidateRange(left, top, width, height, (maxRow - minRow - 1) * (maxColumn - minColumn - 1) > 4);
    }

    /**
     * Rebuilds the reference ranges from a formula's parsed records; each kept record becomes a
     * range with a pixel box, sheet id and absolute flags. With a text target, the formula text is
     * first reset to the target's font color, then each reference is recolored with its slot color
     * and its text position stored, and certain tokens are recolored. Finally the arrays are
     * trimmed, old and new ranges repainted and updatePending set.
     */
    public void loadRanges(int mode, Vector vector, LinkedList<int[]> offsets, LinkedList<int[]> tokens, TextTarget target, boolean toFormulaBar) {
        if (selectionOffsets != null)
            selectionOffsets.clear();
        BookInfo model = sheetView.getModel();
        SheetModel activeSheet = sheetView.getActiveSheet();
        mergedRanges = activeSheet.getMergedRanges();
        int size = vector != null ? vector.size() : 0;
        Document document = null;
        long textOffset;
        int[] colorSlots;
        STAttrStyleManager styleManager;
        EditorView editor;
        if (target != null) {
            editor = target.getEditor();
            String text = editor.getText();
            // An empty formula text or a missing sheet clears all ranges and stops.
            if (text == null || text.isEmpty() || activeSheet == null) {
                clearRanges();
                return;
            }
            // A trailing carriage return is left out of the recolored span.
            String trimmed = text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
            textOffset = target.getTextOffset();
            document = editor.getDocument();
            styleManager = document.getAttributeStyleManager();
            AttributeSet2 attributes = new AttributeSet2();
            styleManager.setFontColor(attributes, styleManager.getFontColor(target.getTextAttributes()));
            // Attribute changes are bracketed by setFlag(0, true) and setFlag(0, false), as every
            // attribute change in this method is.
            document.setFlag(0, true);
            document.setLeafAttributes(textOffset, trimmed.length(), attributes);
            document.setFlag(0, false);
            // With toFormulaBar, the cell editor is refreshed and the later coloring goes to the
            // formula bar's editor, whose text starts at offset 0.
            if (toFormulaBar) {
                editor.startViewEvent();
                editor = MainApp.getInstance().getMainControl().formulaBar.getFormula();
                document = editor.getDocument();
                styleManager = document.getAttributeStyleManager();
                textOffset = 0L;
            }
            colorSlots = new int[size];
        } else {
            editor = null;
            styleManager = null;
            colorSlots = null;
            textOffset = 0L;
        }
        String bookName = sheetView.getModel().getBookName();
        // Arrays are sized for every record and trimmed to count after the loop, because skipped
        // records leave the tail unused.
        ranges = new CellRange[size];
        // The old ranges' union is copied because unionBounds returns the shared static box, which
        // is overwritten before the final repaint.
        ad oldBounds = (ad) CellUtils.copyObject(unionBounds(rangeBounds));
        rangeBounds = new ad[size];
        rangeSheetIndexes = new int[size];
        // Sheet id stored for records that name no start sheet.
        int editingSheetId = (sheetView.getEditingSheet() == null ? sheetView.getActiveSheet() : sheetView.getEditingSheet()).getSheetId();
        rowSelectableFlags = new boolean[size];
        colSelectableFlags = new boolean[size];
        rowVisibleFlags = new boolean[size];
        colVisibleFlags = new boolean[size];
        ad startCell = new ad(0, 0, 0, 0);
        ad endCell = new ad(0, 0, 0, 0);
        int nextColor = 0;
        int count = 0;
        for (int index = 0; index < size; index++) {
            ChangeRecord record = (ChangeRecord) vector.get(index);
            short type = record.getType();
            // Types 3 and 17 become one-cell ranges and types 4, 18 and 107 become area ranges.
            if (type != 4 && type != 18 && type != 107) {
                if (type == 3 || type == 17) {
                    if (type == 17) {
                        // references into another book or another sheet group are skipped
                        if (record.bookName.length() > 0 && !bookName.equalsIgnoreCase(record.bookPath + record.bookName))
                            continue;
                        // A missing start sheet (-1) means the active sheet and a missing end
                        // sheet means the start sheet; ids below 1 and start sheets in another
                        // sheet group are skipped.
                        int startSheet = record.getStartSheet();
                        if (startSheet == -1)
                            startSheet = activeSheet.getSheetId();
                        int endSheet = record.getEndSheet();
                        if (endSheet == -1)
                            endSheet = startSheet;
                        if (startSheet < 1 || endSheet < 1)
                            continue;
                        if (CellUtils.getSheetGroup(activeSheet.getSheetId()) != CellUtils.getSheetGroup(startSheet))
                            continue;
                        int fromIndex = model.getSheetIndex(startSheet);
                        int toIndex = model.getSheetIndex(endSheet);
                        if (fromIndex > toIndex) {
                            int swap = toIndex;
                            toIndex = fromIndex;
                            fromIndex = swap;
                        }
                        int currentIndex = model.getSheetIndex(activeSheet.getSheetId());
                        for (; fromIndex <= toIndex && currentIndex != fromIndex; fromIndex++) {
                        }
                    }
                    // A one-cell reference at the top-left of a merged area keeps a one-cell range
                    // but gets the whole merged area's box.
                    int row = record.startRow;
                    int column = record.startColumn;
                    ranges[count] = new CellRange(row, column, row, column);
                    // One-cell ranges copy the start-row and start-column flags into all four flag
                    // arrays.
                    rowSelectableFlags[count] = record.startRowAbsolute;
                    colSelectableFlags[count] = record.startColumnAbsolute;
                    rowVisibleFlags[count] = record.startRowAbsolute;
                    colVisibleFlags[count] = record.startColumnAbsolute;
                    int endRow = row;
                    int endColumn = column;
                    boolean inMerged = false;
                    if (mergedRanges != null && mergedRanges.size() != 0) {
                        for (int mergedIndex = mergedRanges.size() - 1; mergedIndex >= 0; mergedIndex--) {
                            CellRange merged = mergedRanges.get(mergedIndex);
                            int mergedRow = merged.getStartRow();
                            int mergedColumn = merged.getStartColumn();
                            if (row == mergedRow && column == mergedColumn) {
                                endRow = merged.getEndRow();
                                endColumn = merged.getEndColumn();
                                inMerged = true;
                                break;
                            }
                        }
                    }
                    startCell.a = 0;
                    startCell.b = 0;
                    startCell.d = 0;
                    startCell.c = 0;
                    if (!inMerged) {
                        startCell = sheetView.fillCellBounds(startCell, 0, row, column, false);
                        rangeBounds[count] = new ad(startCell.a, startCell.b, startCell.c, startCell.d);
                    } else {
                        startCell = sheetView.fillCellBounds(startCell, 0, row, column, false);
                        endCell.a = 0;
                        endCell.b = 0;
                        endCell.d = 0;
                        endCell.c = 0;
                        endCell = sheetView.fillCellBounds(endCell, 0, endRow, endColumn, false);
                        rangeBounds[count] = new ad(startCell.a, startCell.b, endCell.a + endCell.c - startCell.a, endCell.b + endCell.d - startCell.b);
                    }
                    // Stored sheet id is the record's start sheet, or the editing sheet when the
                    // record names none.
                    rangeSheetIndexes[count] = record.getStartSheet() == -1 ? editingSheetId : record.getStartSheet();
                }
            } else {
                // Types 18 and 107 pass the same book, sheet-id and sheet-group checks as type 17;
                // type 4 areas skip them.
                if (type == 18 || type == 107) {
                    if (record.bookName.length() > 0 && !bookName.equalsIgnoreCase(record.bookPath + record.bookName))
                        continue;
                    int startSheet = record.getStartSheet();
                    if (startSheet == -1)
                        startSheet = activeSheet.getSheetId();
                    int endSheet = record.getEndSheet();
                    if (endSheet == -1)
                        endSheet = startSheet;
                    if (startSheet < 1 || endSheet < 1 || CellUtils.getSheetGroup(activeSheet.getSheetId()) != CellUtils.getSheetGroup(startSheet))
                        continue;
                    int fromIndex = model.getSheetIndex(startSheet);
                    int toIndex = model.getSheetIndex(endSheet);
                    if (fromIndex > toIndex) {
                        int swap = toIndex;
                        toIndex = fromIndex;
                        fromIndex = swap;
                    }
                    int currentIndex = model.getSheetIndex(activeSheet.getSheetId());
                    for (; fromIndex <= toIndex && currentIndex != fromIndex; fromIndex++) {
                    }
                }
                // Area ranges take their start flags from the record's start and their end flags
                // from its end; the box runs from the start cell's origin to the end cell's far
                // edge.
                int row = record.startRow;
                int column = record.startColumn;
                int endRow = record.endRow;
                int endColumn = record.endColumn;
                ranges[count] = new CellRange(row, column, endRow, endColumn);
                rowSelectableFlags[count] = record.startRowAbsolute;
                colSelectableFlags[count] = record.startColumnAbsolute;
                rowVisibleFlags[count] = record.endRowAbsolute;
                colVisibleFlags[count] = record.endColumnAbsolute;
                startCell.a = 0;
                startCell.b = 0;
                startCell.d = 0;
                startCell.c = 0;
                startCell = sheetView.fillCellBounds(startCell, 0, row, column, false);
                endCell.a = 0;
                endCell.b = 0;
                endCell.d = 0;
                endCell.c = 0;
                endCell = sheetView.fillCellBounds(endCell, 0, endRow, endColumn, false);
                rangeBounds[count] = new ad(startCell.a, startCell.b, endCell.a + endCell.c - startCell.a, endCell.b + endCell.d - startCell.b);
                rangeSheetIndexes[count] = record.getStartSheet() == -1 ? editingSheetId : record.getStartSheet();
            }
            if (target != null) {
                // equal ranges on the same sheet share one color
                AttributeSet2 attributes = new AttributeSet2();
                boolean shared = false;
                for (int other = 0; other < count; other++) {
                    if (rangeBounds[count].equals(rangeBounds[other]) && rangeSheetIndexes[count] == rangeSheetIndexes[other]) {
                        colorSlots[count] = colorSlots[other];
                        styleManager.setFontColor(attributes, seriesColors[colorSlots[other] % seriesColors.length]);
                        shared = true;
                        break;
                    }
                }
                if (!shared) {
                    colorSlots[count] = nextColor;
                    styleManager.setFontColor(attributes, seriesColors[nextColor % seriesColors.length]);
                    nextColor++;
                }
                // Only records with a matching offsets entry have their text colored and their
                // position stored; offset[1] is the start relative to textOffset and offset[2] the
                // length.
                if (offsets != null && index < offsets.size()) {
                    int[] offset = offsets.get(index);
                    document.setFlag(0, true);
                    document.setLeafAttributes(offset[1] + textOffset, offset[2], attributes);
                    document.setFlag(0, false);
                    if (selectionOffsets == null)
                        selectionOffsets = new LinkedList<>();
                    selectionOffsets.add(offset);
                }
            }
            count++;
        }
        // The token pass runs only while the formula bar's fontInit flag is off. For each token of
        // type 250 or 215, the one character at token[1] is recolored: with f_2.b when its shading
        // background exists and differs from f_2.b, with slot color token[2] when that is
        // positive, and otherwise with the target's font color, or f_2.j when the target has none.
        if (target != null && !((FormulaBar) MainApp.getInstance().getMainControl().formulaBar).fontInit) {
            int tokenCount = tokens.size();
            document.setFlag(0, true);
            for (int index = 0; index < tokenCount; index++) {
                int[] token = tokens.get(index);
                if (token[0] == 250 || token[0] == 215) {
                    short[] charShading = styleManager.getCharShading(editor.getCharacterAttributes(textOffset + token[1]));
                    f_2 shadingBackground;
                    long position;
                    AttributeSet2 attributes;
                    if (charShading != null
                            && (shadingBackground = styleManager.getShadingBackground(charShading)) != null
                            && !shadingBackground.equals(f_2.b)) {
                        attributes = new AttributeSet2();
                        styleManager.setFontColor(attributes, f_2.b);
                        position = token[1] + textOffset;
                    } else if (token[2] > 0) {
                        attributes = new AttributeSet2();
                        styleManager.setFontColor(attributes, seriesColors[token[2] % seriesColors.length]);
                        position = token[1] + textOffset;
                    } else {
                        attributes = new AttributeSet2();
                        styleManager.setFontColor(attributes,
                                styleManager.getFontColor(target.getTextAttributes()) == null ? f_2.j
                                        : styleManager.getFontColor(target.getTextAttributes()));
                        position = token[1] + textOffset;
                    }
                    document.setLeafAttributes(position, 1L, attributes);
                }
            }
            document.setFlag(0, false);
            // Refreshes the editor after recoloring.
            editor.startViewEvent();
        }
        // Trims the three parallel arrays to the number of kept records; the four flag arrays keep
        // their full size.
        CellRange[] oldRanges = ranges;
        ad[] oldRangeBounds = rangeBounds;
        int[] oldSheetIndexes = rangeSheetIndexes;
        ranges = new CellRange[count];
        rangeBounds = new ad[count];
        rangeSheetIndexes = new int[count];
        System.arraycopy(oldRanges, 0, ranges, 0, count);
        System.arraycopy(oldRangeBounds, 0, rangeBounds, 0, count);
        System.arraycopy(oldSheetIndexes, 0, rangeSheetIndexes, 0, count);
        // Without a text target no slots were assigned above, so colorIndexes is rebuilt from the
        // boxes.
        if (target == null)
            rebuildColorIndexes();
        // Repaints the union of the old and new ranges, or only the old area when no range was
        // kept.
        if (rangeBounds.length > 0) {
            ad dirty = unionBounds(new ad[]{oldBounds, unionBounds(rangeBounds)});
            if (dirty != null)
                sheetView.repaintArea(0, dirty.a - 2, dirty.b - 2, dirty.c + 3, dirty.d + 3, (byte) 0);
        } else if (oldBounds != null) {
            sheetView.repaintArea(0, oldBounds.a - 2, oldBounds.b - 2, oldBounds.c + 3, oldBounds.d + 3, (byte) 0);
        }
        // Marks the ranges as freshly loaded for finishSelection and rebuildRanges.
        updatePending = true;
    }

    /**
     * Adds a whole-row (isRow) or whole-column area at index, widened over merged areas it cuts.
     * It clears the reference ranges and fires an event with all areas; out-of-sheet indexes are
     * ignored.
     */
    public void selectRowOrColumn(int index, boolean isRow) {
        if (index < 0)
            return;
        if (isRow && index > 1048575 || !isRow && index > 16383)
            return;
        updatePending = false;
        Vector<CellRange> vector = sheetView.getActiveSheet().getMergedRanges();
        // The span comes back packed in a long, with the first index in the high 32 bits and the
        // last in the low 32; (4L << 32) | 6 unpacks to first 4 and last 6.
        long span = CellRangeUtil.expandLineSpan(vector, isRow, index, index);
        int last = (int) span;
        int first = (int) (span >> 32);
        if (selectionBounds == null)
            selectionBounds = new ad[0];
        int length = selectionBounds.length;
        ad bounds;
        if (isRow) {
            anchorRow = first;
            anchorColumn = 0;
            bounds = sheetView.getCellBounds(0, first, 0, false);
            // The box spans the full sheet width from getFullExtent(0), and its height reaches the
            // far edge of the last row when the span covers several rows.
            bounds.c = sheetView.getFullExtent(0);
            if (first != last) {
                ad end = sheetView.getCellBounds(0, last, 0, false);
                bounds.d = (end.b + end.d) - bounds.b;
            }
            int editingRow = sheetView.getEditingRow();
            // If the row being edited is at either end of the span, the box grows by one pixel
            // above and one below.
            if (isEditingActiveSheet() && (editingRow == first || editingRow == last)) {
                bounds.b--;
                bounds.d += 2;
            }
        } else {
            anchorRow = 0;
            anchorColumn = first;
            bounds = sheetView.getCellBounds(0, 0, first, false);
            bounds.d = sheetView.getFullExtent(1);
            if (first != last) {
                ad end = sheetView.getCellBounds(0, 0, last, false);
                bounds.c = (end.a + end.c) - bounds.a;
            }
            int editingColumn = sheetView.getEditingColumn();
            if (isEditingActiveSheet() && (editingColumn == first || editingColumn == last)) {
                bounds.a--;
                bounds.c += 2;
            }
        }
        ad[] oldBounds = selectionBounds;
        selectionBounds = new ad[length + 1];
        System.arraycopy(oldBounds, 0, selectionBounds, 0, length);
        selectionBounds[length] = new ad(bounds.a, bounds.b, bounds.c, bounds.d);
        RangeInfo[] oldInfos = rangeInfos;
        rangeInfos = new RangeInfo[length + 1];
        System.arraycopy(oldInfos, 0, rangeInfos, 0, length);
        if (isRow) {
            rangeInfos[length] = new RangeInfo();
            rangeInfos[length].startRow = first;
            rangeInfos[length].startColumn = 0;
            rangeInfos[length].endRow = last;
            // When a single merged area covers exactly these rows across every column, the area is
            // recorded with end column 0 instead of 16383, so it names only column 0.
            boolean wholeMerged = false;
            if (vector != null) {
                for (int mergedIndex = 0; mergedIndex < vector.size(); mergedIndex++) {
                    CellRange cellrange = vector.get(mergedIndex);
                    if (cellrange.getStartRow() == first && cellrange.getStartColumn() == rangeInfos[length].startColumn && cellrange.getEndRow() == last && cellrange.getEndColumn() == 16383) {
                        wholeMerged = true;
                        break;
                    }
                }
            }
            if (wholeMerged)
                rangeInfos[length].endColumn = 0;
            else
                rangeInfos[length].endColumn = 16383;
        } else {
            rangeInfos[length] = new RangeInfo();
            rangeInfos[length].startRow = 0;
            rangeInfos[length].startColumn = first;
            rangeInfos[length].endColumn = last;
            boolean wholeMerged = false;
            if (vector != null) {
                for (int mergedIndex = 0; mergedIndex < vector.size(); mergedIndex++) {
                    CellRange cellrange = vector.get(mergedIndex);
                    if (cellrange.getStartRow() == 0 && cellrange.getStartColumn() == first && cellrange.getEndRow() == 1048575 && cellrange.getEndColumn() == last) {
                        wholeMerged = true;
                        break;
                    }
                }
            }
            if (wholeMerged)
                rangeInfos[length].endRow = 0;
            else
                rangeInfos[length].endRow = 1048575;
        }
        // Choosing a whole row or column drops any reference ranges.
        if (ranges.length > 0)
            clearRanges();
        boolean large = (rangeInfos[length].endRow - rangeInfos[length].startRow - 1) * (rangeInfos[length].endColumn - rangeInfos[length].startColumn - 1) > 4;
        invalidateRange(selectionBounds[length].a, selectionBounds[length].b, selectionBounds[length].c, selectionBounds[length].d, large);
        applyFormulaSheets();
        String text = buildRangeText();
        String name = text == null ? buildSelectionName() : text;
        fireSelectionChanged(new SelectionEvent(this, rangeInfos, name));
    }

    /**
     * Paints the reference ranges, then the dashed border of each selected area in the current
     * dash phase, restoring the stroke and paint mode afterwards. Nothing is painted when
     * disabled, or when a locked cell of a protected sheet is being edited outside formula input.
     * Range fills are painted even when there is no selection.
     */
    public void drawSelection(o graphics) {
        if (!enabled)
            return;
        SheetModel sheetmodel = sheetView.getActiveSheet();
        if (sheetmodel.isProtected() && sheetmodel.getCellAttributes(sheetView.getActiveRow(), sheetView.getActiveColumn()).locked && sheetmodel.isEditing() && !sheetView.isFormulaInput())
            return;
        drawRangeFills(graphics);
        if (selectionBounds == null || selectionBounds.length <= 0)
            return;
        ad clip = graphics.getClipBounds();
        graphics.setColor(selectionColor);
        p canvas2 = (p) graphics;
        ag stroke = canvas2.getStroke();
        canvas2.setStroke(!dashPhase ? dashStroke : dashStrokeOffset);
        for (int index = 0; index < selectionBounds.length; index++)
            drawRangeBorder(graphics, selectionBounds[index], clip);

        canvas2.setStroke(stroke);
        graphics.setPaintMode();
    }

    /**
     * Makes the reference range equal to the record's cell or area active; an end of -1 means the
     * same as the start. The first equal range wins, and nothing changes when none matches.
     */
    public void selectMatching(ChangeRecord record) {
        if (!drawEnabled)
            return;
        int startRow = record.startRow;
        int endRow = record.endRow == -1 ? startRow : record.endRow;
        int startColumn = record.startColumn;
        int endColumn = record.endColumn == -1 ? startColumn : record.endColumn;
        for (int index = 0; index < ranges.length; index++)
            if (ranges[index].equals(startRow, startColumn, endRow, endColumn)) {
                setActiveIndex(index);
                return;
            }

    }

    /**
     * Registers a listener, ignoring null, and refreshes mergedRanges from the active sheet.
     */
    public void addSelectionListener(SelectionListener selectionlistener) {
        if (selectionlistener != null)
            listeners.add(SelectionListener.class, selectionlistener);
        if (sheetView != null)
            mergedRanges = sheetView.getActiveSheet().getMergedRanges();
    }

    /**
     * Disabling while a selection exists invalidates the view so it repaints without it.
     */
    public void setEnabled(boolean flag) {
        enabled = flag;
        if (selectionBounds != null && selectionBounds.length > 0)
            if (!flag)
                sheetView.invalidate();
    }

    /**
     * Installs chart ranges and turns chart mode on. Each box starts at the range's start cell and
     * spans its rows' total height and columns' total width; null entries stay null. A null or
     * empty array clears the range arrays and turns chart mode off.
     */
    public void setSelectionRanges(CellRange[] cellRanges) {
        if (cellRanges == null || cellRanges.length < 1) {
            rangeBounds = new ad[0];
            rangeSheetIndexes = new int[0];
            rowSelectableFlags = new boolean[0];
            colSelectableFlags = new boolean[0];
            rowVisibleFlags = new boolean[0];
            colVisibleFlags = new boolean[0];
            ranges = new CellRange[0];
            chartMode = false;
            return;
        }
        int length = cellRanges.length;
        rangeBounds = new ad[length];
        rowSelectableFlags = new boolean[length];
        colSelectableFlags = new boolean[length];
        rowVisibleFlags = new boolean[length];
        colVisibleFlags = new boolean[length];
        ranges = new CellRange[length];
        for (int index = 0; index < length; index++)
            if (cellRanges[index] != null) {
                ranges[index] = cellRanges[index];
                rangeBounds[index] = sheetView.getCellBounds(0, ranges[index].getStartRow(), ranges[index].getStartColumn(), false);
                rangeBounds[index].d = sheetView.getRowsHeight(ranges[index].getStartRow(), ranges[index].getEndRow());
                rangeBounds[index].c = sheetView.getColumnsWidth(ranges[index].getStartColumn(), ranges[index].getEndColumn());
            }

        chartMode = true;
    }

    /**
     * Handles a press. It returns true and activates the hit range when the press lands on a
     * handle or inside a range on this sheet (any sheet in chart mode), storing the hit kind in
     * dragMode; otherwise it deactivates and returns false. It also returns false, changing
     * nothing, while a drag runs or when the chart cannot be edited.
     */
    public boolean handlePressAt(int x, int y) {
        if (dragging)
            return false;
        if (chartMode) {
            Object[] solidAndVChart = sheetView.getSolidAndVChart();
            if (solidAndVChart != null) {
                solidChart = solidAndVChart[0] instanceof SolidObject ? (SolidObject) solidAndVChart[0] : null;
                vChart = solidAndVChart[1] instanceof VChart ? (VChart) solidAndVChart[1] : null;
                if (vChart != null && vChart.cantEdit())
                    return false;
            }
        }
        if (drawEnabled) {
            ab point = CellRangeUtil.toSheetPoint(sheetView, x, y);
            int sheetX = point.a;
            int sheetY = point.b;
            SheetViewModel sheetviewmodel = sheetView.getSheetViewModel();
            if (sheetviewmodel != null) {
                sheetX += sheetviewmodel.getScrollX();
                sheetY += sheetviewmodel.getScrollY();
            }
            int sheetId = sheetView.getActiveSheet().getSheetId();
            // Ranges are tested in order, so the first hit wins where ranges overlap.
            for (int index = 0; index < rangeBounds.length; index++) {
                if (rangeBounds[index] == null || !chartMode && rangeSheetIndexes[index] != sheetId)
                    continue;
                dragMode = hitTestHandle(sheetX, sheetY, index);
                if (dragMode > 0) {
                    setActiveIndex(index);
                    return true;
                }
            }

        }
        setActiveIndex(-1);
        return false;
    }

    /**
     * Routes MotionEvent actions. Down (0) prepares the text editor's compound edit and starts the
     * drag, up (1) ends it and fires an undoable edit update with a fixed label, and move (2)
     * updates it. The event is always reported as consumed.
     */
    public boolean onTouch(MotionEvent motionevent, int x, int y) {
        int action = motionevent.getAction();
        if (action == 0) {
            if (sheetView.getSsMainControl().getEditTarget() instanceof TextTarget) {
                sheetView.getSsMainControl().getEditTarget().getEditor().initActiveCompoundEdit();
            }
            touchActive = true;
            beginDrag(x, y);
        } else if (action == 1) {
            endDrag(x, y);
            if (sheetView.getSsMainControl().getEditTarget() instanceof TextTarget)
                sheetView.getSsMainControl().getEditTarget().getEditor().fireUndoableEditUpdate("\u952e\u5165");
            touchActive = false;
        } else if (action == 2) {
            updateDrag(x, y);
        }
        return true;
    }

    /**
     * Moves or extends the selection by one step. With no areas it starts from the active cell, or
     * the first visible cell of pane 0 when fromFrozenOrigin is set. With extend it grows or
     * shrinks the last area; otherwise it moves the anchor and selects the new cell. Hidden lines
     * (size 0) and merged areas are stepped over, and the pair returned is the row and column the
     * step ended on.
     */
    public int[] moveSelection(int rowStep, int columnStep, boolean extend) {
        int length = rangeInfos.length;
        int[] result = new int[2];
        if (length == 0) {
            int row;
            int column;
            if (!fromFrozenOrigin) {
                row = sheetView.getActiveSheet().getActiveRowOf(sheetView.getActiveSheetViewID());
                column = sheetView.getActiveSheet().getActiveColumnOf(sheetView.getActiveSheetViewID());
            } else {
                row = sheetView.getFirstVisibleRow(0);
                column = sheetView.getFirstVisibleColumn(0);
            }
            Vector<CellRange> vector = mergedRanges;
            if (mergedRanges != null && vector.size() != 0) {
                for (int index = vector.size() - 1; index >= 0; index--) {
                    CellRange cellrange = vector.get(index);
                    // Starting inside a merged area, the step leaves from the area's far edge in
                    // that direction; a merge over rows 3 to 5 with rowStep 1 gives row 6.
                    if (cellrange.contains(row, column)) {
                        int targetRow;
                        if (rowStep < 0)
                            targetRow = cellrange.getStartRow() - 1;
                        else
                            targetRow = row;
                        if (rowStep > 0)
                            targetRow = cellrange.getEndRow() + 1;
                        int targetColumn;
                        if (columnStep < 0)
                            targetColumn = cellrange.getStartColumn() - 1;
                        else
                            targetColumn = column;
                        if (columnStep > 0)
                            targetColumn = cellrange.getEndColumn() + 1;
                        if (extend)
                            selectFromTo(row, column, targetRow, targetColumn);
                        else
                            selectCell(targetRow, targetColumn);
                        result[0] = targetRow;
                        result[1] = targetColumn;
                        return result;
                    }
                }

            }
            // Skips hidden rows or columns in the step direction; running off the sheet falls back
            // to the starting index.
            int nextRow = row + rowStep;
            int nextColumn = column + columnStep;
            if (rowStep != 0) {
                while (sheetView.getRowHeight(nextRow) == 0) {
                    nextRow += rowStep;
                    if (nextRow < 0 || nextRow > 1048575) {
                        nextRow = row;
                        break;
                    }
                }
            }
            if (columnStep != 0) {
                while (sheetView.getColumnWidth(nextColumn) == 0) {
                    nextColumn += columnStep;
                    if (nextColumn < 0 || nextColumn > 16383) {
                        nextColumn = column;
                        break;
                    }
                }
            }
            if (extend) {
                selectFromTo(row, column, nextRow, nextColumn);
            } else {
                selectCell(nextRow, nextColumn);
            }
            result[0] = nextRow;
            result[1] = nextColumn;
            return result;
        }
        // Extending moves the side of the last area away from the anchor. Each branch sets the
        // anchor to the corner that must stay fixed, calls expandRangeTo and then restores the
        // saved anchor.
        if (extend && length > 0) {
            int last = length - 1;
            int startRow = rangeInfos[last].startRow;
            int startColumn = rangeInfos[last].startColumn;
            int endRow = rangeInfos[last].endRow;
            int endColumn = rangeInfos[last].endColumn;
            int savedRow = anchorRow;
            int savedColumn = anchorColumn;
            Vector vector = mergedRangesWithin(rangeInfos[last]);
            if (rowStep != 0) {
                if (rowStep < 0) {
                    // Up: if the stepped end row, with merges skipped, stays at or below the
                    // anchor, the bottom edge pulls in, so anchor row 5 and rows 5 to 8 give rows
                    // 5 to 7. Otherwise the area lies above the anchor and its top edge moves up
                    // past hidden rows, so rows 2 to 5 become 1 to 5.
                    int target = skipMergedRanges(endRow + rowStep, vector, 0);
                    if (target < anchorRow) {
                        anchorRow = endRow;
                        anchorColumn = endColumn;
                        int newRow;
                        while (true) {
                            // Walks the new start row upward while that row is hidden, stopping at
                            // row 0.
                            newRow = startRow + rowStep;
                            if (newRow <= 0 || sheetView.getRowHeight(newRow) != 0)
                                break;
                            startRow--;
                        }
                        expandRangeTo(newRow, startColumn);
                        anchorRow = savedRow;
                        anchorColumn = savedColumn;
                        result[0] = newRow;
                        result[1] = startColumn;
                    } else {
                        anchorRow = startRow;
                        anchorColumn = startColumn;
                        for (; sheetView.getRowHeight(target) == 0 && target > 0; target--) {
                        }
                        expandRangeTo(target, endColumn);
                        anchorRow = savedRow;
                        anchorColumn = savedColumn;
                        result[0] = target;
                        result[1] = endColumn;
                    }
                } else {
                    // Down mirrors up: a stepped start row past the anchor means the area lies
                    // below it and the bottom edge grows; otherwise the top edge moves down toward
                    // the anchor.
                    int target = skipMergedRanges(startRow + rowStep, vector, 2);
                    if (target > anchorRow) {
                        anchorRow = startRow;
                        anchorColumn = startColumn;
                        int newRow;
                        while (true) {
                            newRow = endRow + rowStep;
                            if (newRow >= 1048575 || sheetView.getRowHeight(newRow) != 0)
                                break;
                            endRow++;
                        }
                        expandRangeTo(newRow, endColumn);
                        anchorRow = savedRow;
                        anchorColumn = savedColumn;
                        result[0] = newRow;
                        result[1] = endColumn;
                    } else {
                        anchorRow = endRow;
                        anchorColumn = endColumn;
                        for (; sheetView.getRowHeight(target) == 0 && target < 1048575; target++) {
                        }
                        expandRangeTo(target, startColumn);
                        anchorRow = savedRow;
                        anchorColumn = savedColumn;
                        result[0] = target;
                        result[1] = startColumn;
                    }
                }
            }
            // Columns follow the same rules as rows; the column branches that grow the area return
            // at once.
            if (columnStep != 0) {
                if (columnStep < 0) {
                    int target = skipMergedRanges(endColumn + columnStep, vector, 1);
                    if (target < anchorColumn) {
                        anchorRow = endRow;
                        anchorColumn = endColumn;
                        int newColumn;
                        while (true) {
                            newColumn = startColumn + columnStep;
                            if (newColumn <= 0 || sheetView.getColumnWidth(newColumn) != 0)
                                break;
                            startColumn--;
                        }
                        expandRangeTo(startRow, newColumn);
                        anchorRow = savedRow;
                        anchorColumn = savedColumn;
                        result[1] = newColumn;
                        result[0] = startRow;
                        return result;
                    }
                    anchorRow = startRow;
                    anchorColumn = startColumn;
                    for (; sheetView.getColumnWidth(target) == 0 && target > 0; target--) {
                    }
                    expandRangeTo(endRow, target);
                    anchorRow = savedRow;
                    anchorColumn = savedColumn;
                    result[1] = target;
                    result[0] = endRow;
                } else {
                    int target = skipMergedRanges(startColumn + columnStep, vector, 3);
                    if (target > anchorColumn) {
                        anchorRow = startRow;
                        anchorColumn = startColumn;
                        int newColumn;
                        while (true) {
                            newColumn = endColumn + columnStep;
                            if (newColumn >= 16383 || sheetView.getColumnWidth(newColumn) != 0)
                                break;
                            endColumn++;
                        }
                        expandRangeTo(endRow, newColumn);
                        anchorRow = savedRow;
                        anchorColumn = savedColumn;
                        result[1] = newColumn;
                        result[0] = endRow;
                        return result;
                    }
                    anchorRow = endRow;
                    anchorColumn = endColumn;
                    for (; sheetView.getColumnWidth(target) == 0 && target < 16383; target++) {
                    }
                    expandRangeTo(startRow, target);
                    anchorRow = savedRow;
                    anchorColumn = savedColumn;
                    result[1] = target;
                    result[0] = startRow;
                }
            }
        } else {
            // Plain move: steps from the anchor over hidden lines, clears all areas and selects
            // the new cell, leaving from the far edge of a merged area when the anchor sits in
            // one.
            int nextRow = anchorRow + rowStep;
            int nextColumn = anchorColumn + columnStep;
            if (rowStep != 0) {
                while (sheetView.getRowHeight(nextRow) == 0) {
                    nextRow += rowStep;
                    if (nextRow < 0 || nextRow > 1048575) {
                        nextRow = anchorRow;
                        break;
                    }
                }
            }
            if (columnStep != 0) {
                while (sheetView.getColumnWidth(nextColumn) == 0) {
                    nextColumn += columnStep;
                    if (nextColumn < 0 || nextColumn > 16383) {
                        nextColumn = anchorColumn;
                        break;
                    }
                }
            }
            clearSelection();
            // The anchor becomes the cell just before the landing cell, which equals the old
            // anchor unless hidden lines were skipped.
            anchorRow = nextRow - rowStep;
            anchorColumn = nextColumn - columnStep;
            // A negative landing index keeps the selection on the anchor cell.
            if (nextRow < 0 || nextColumn < 0) {
                selectCell(anchorRow, anchorColumn);
                result[0] = anchorRow;
                result[1] = anchorColumn;
                return result;
            }
            Vector<CellRange> vector = mergedRanges;
            if (mergedRanges != null && vector.size() != 0) {
                for (int index = vector.size() - 1; index >= 0; index--) {
                    CellRange cellrange = vector.get(index);
                    if (cellrange.contains(anchorRow, anchorColumn)) {
                        if (rowStep < 0)
                            nextRow = cellrange.getStartRow() - 1;
                        if (rowStep > 0)
                            nextRow = cellrange.getEndRow() + 1;
                        if (columnStep < 0)
                            nextColumn = cellrange.getStartColumn() - 1;
                        if (columnStep > 0)
                            nextColumn = cellrange.getEndColumn() + 1;
                        break;
                    }
                }

            }
            selectCell(nextRow, nextColumn);
            result[0] = nextRow;
            result[1] = nextColumn;
        }
        return result;
    }

    /**
     * toEdge moves to data edges through stepSelection when extending or stepAnchor otherwise; a
     * plain step goes through moveSelection.
     */
    public int[] moveCursor(int rowStep, int columnStep, boolean extend, boolean toEdge) {
        if (toEdge) {
            if (extend)
                return stepSelection(rowStep, columnStep);
            else
                return stepAnchor(rowStep, columnStep);
        } else {
            return moveSelection(rowStep, columnStep, extend);
        }
    }

    /**
     * Moves the anchor by the given steps, clamped to the sheet, and selects that cell as a new
     * area. Unless keepLast is set, the last area is removed first so the new one replaces it.
     */
    public int[] moveAnchorBy(boolean keepLast, int rowStep, int columnStep) {
        int row = anchorRow + rowStep;
        int column = anchorColumn + columnStep;
        int[] result = new int[2];
        if (row < 0) {
            row = 0;
        } else if (row > 1048575) {
            row = 1048575;
        }
        if (column < 0) {
            column = 0;
        } else if (column > 16383) {
            column = 16383;
        }
        if (!keepLast)
            removeLastRange();
        selectCell(row, column);
        result[0] = row;
        result[1] = column;
        return result;
    }

    /**
     * Each action event repaints the selection borders and flips dashPhase, which alternates the
     * dash offset. It does nothing when a view exists and the app type is not 0.
     */
    @Override
    public void actionPerformed(com.android.a.a.b.a event) {
        if (sheetView != null && MainApp.getInstance().getAppType() != 0)
            return;
        if (selectionBounds != null && selectionBounds.length > 0)
            redrawSelections();
    }

    /**
     * Adds a one-cell area at (row, column), or at the top-left of the merged area containing it,
     * and makes it the anchor. Earlier areas are kept, so callers clear first for a fresh
     * selection. It updates the formula bar's address when text could be built and fires an event
     * with all areas; coordinates outside the sheet are ignored.
     */
    public void selectCell(int row, int column) {
        if (row < 0 || column < 0 || row > 1048575 || column > 16383)
            return;
        updatePending = false;
        CellRange cellrange = null;
        if (sheetView != null) {
            mergedRanges = sheetView.getActiveSheet().getMergedRanges();
        }
        boolean inMerged = false;
        if (mergedRanges != null && mergedRanges.size() != 0) {
            for (int index = mergedRanges.size() - 1; index >= 0; index--) {
                cellrange = mergedRanges.get(index);
                if (cellrange.contains(row, column)) {
                    row = cellrange.getStartRow();
                    column = cellrange.getStartColumn();
                    inMerged = true;
                    break;
                }
            }
        }
        if (selectionBounds == null)
            selectionBounds = new ad[0];
        int length = selectionBounds.length;
        anchorRow = row;
        anchorColumn = column;
        ad bounds = sheetView.getCellBounds(0, row, column, false);
        int editingRow = sheetView.getEditingRow();
        int editingColumn = sheetView.getEditingColumn();
        // The cell being edited gets a box one pixel larger on every side.
        if (isEditingActiveSheet() && editingRow == row && editingColumn == column) {
            bounds.a--;
            bounds.b--;
            bounds.c += 2;
            bounds.d += 2;
        }
        // A merged cell's box reaches the far edge of the merged area's last cell, one pixel wider
        // and taller when the edited cell lies inside it.
        if (inMerged) {
            ad end = sheetView.getCellBounds(0, cellrange.getEndRow(), cellrange.getEndColumn(), false);
            bounds.c = (end.c + end.a) - bounds.a;
            bounds.d = (end.d + end.b) - bounds.b;
            if (isEditingActiveSheet() && cellrange.contains(editingRow, editingColumn)) {
                bounds.c++;
                bounds.d++;
            }
        }
        ad[] oldBounds = selectionBounds;
        selectionBounds = new ad[length + 1];
        System.arraycopy(oldBounds, 0, selectionBounds, 0, length);
        selectionBounds[length] = new ad(bounds.a, bounds.b, bounds.c, bounds.d);
        RangeInfo[] oldInfos = rangeInfos;
        rangeInfos = new RangeInfo[length + 1];
        System.arraycopy(oldInfos, 0, rangeInfos, 0, length);
        rangeInfos[length] = new RangeInfo();
        rangeInfos[length].startRow = row;
        rangeInfos[length].startColumn = column;
        rangeInfos[length].endRow = row;
        rangeInfos[length].endColumn = column;
        applyFormulaSheets();
        String text = buildRangeText();
        if (text == null)
            text = buildSelectionName();
        if (text != null)
            MainApp.getInstance().getMainControl().formulaBar.setAddress(sheetView.getAddressText(row, column, row, column));
        fireSelectionChanged(new SelectionEvent(this, rangeInfos, text));
    }

    /**
     * Stretches the last area from the anchor to the given row or column as a whole-row or
     * whole-column area, widened over merged areas. With no anchor it selects that line instead;
     * with no areas or an out-of-sheet index it does nothing.
     */
    public void extendSelection(int index, boolean isRow) {
        if (index < 0)
            return;
        if (isRow && index > 1048575 || !isRow && index > 16383)
            return;
        updatePending = false;
        if (selectionBounds == null)
            return;
        int length = selectionBounds.length;
        if (length == 0)
            return;
        if (anchorRow == -1 && anchorColumn == -1) {
            selectRowOrColumn(index, isRow);
            return;
        }
        int min;
        int anchor;
        if (isRow) {
            min = Math.min(anchorRow, index);
            anchor = anchorRow;
        } else {
            min = Math.min(anchorColumn, index);
            anchor = anchorColumn;
        }
        int max = Math.max(anchor, index);
        long span = CellRangeUtil.expandLineSpan(sheetView.getActiveSheet().getMergedRanges(), isRow, min, max);
        int last = (int) span;
        int first = (int) (span >> 32);
        int startRow;
        int startColumn;
        if (isRow) {
            startRow = first;
            startColumn = 0;
        } else {
            startRow = 0;
            startColumn = first;
        }
        ad startCell = sheetView.getCellBounds(0, startRow, startColumn, false);
        int left = startCell.a;
        int top = startCell.b;
        int lastIndex = length - 1;
        // Computed before rangeInfos changes, so the repaint of the old box uses the old area's
        // size.
        boolean large = (rangeInfos[lastIndex].endRow - rangeInfos[lastIndex].startRow - 1)
                * (rangeInfos[lastIndex].endColumn - rangeInfos[lastIndex].startColumn - 1) > 4;
        int width;
        int height;
        if (isRow) {
            ad end = sheetView.getCellBounds(0, last, 0, false);
            width = sheetView.getFullExtent(0);
            height = (end.b + end.d) - top;
            rangeInfos[lastIndex].endRow = last;
            // Row areas end at the last column and column areas at the last row.
            rangeInfos[lastIndex].endColumn = 16383;
        } else {
            ad end = sheetView.getCellBounds(0, 0, last, false);
            width = (end.a + end.c) - left;
            height = sheetView.getFullExtent(1);
            rangeInfos[lastIndex].endRow = 1048575;
            rangeInfos[lastIndex].endColumn = last;
        }
        int oldLeft = selectionBounds[lastIndex].a;
        int oldTop = selectionBounds[lastIndex].b;
        int oldWidth = selectionBounds[lastIndex].c;
        int oldHeight = selectionBounds[lastIndex].d;
        selectionBounds[lastIndex].a = left;
        selectionBounds[lastIndex].b = top;
        selectionBounds[lastIndex].c = width;
        selectionBounds[lastIndex].d = height;
        invalidateRange(oldLeft, oldTop, oldWidth, oldHeight, large);
        rangeInfos[lastIndex].startRow = startRow;
        rangeInfos[lastIndex].startColumn = startColumn;
        large = (rangeInfos[lastIndex].endRow - rangeInfos[lastIndex].startRow - 1)
                * (rangeInfos[lastIndex].endColumn - rangeInfos[lastIndex].startColumn - 1) > 4;
        invalidateRange(selectionBounds[lastIndex].a, selectionBounds[lastIndex].b, selectionBounds[lastIndex].c, selectionBounds[lastIndex].d, large);
        applyFormulaSheets();
        String text = buildRangeText();
        String name = text == null ? buildSelectionName() : text;
        fireSelectionChanged(new SelectionEvent(this, rangeInfos, name));
    }

    public void removeSelectionListener(SelectionListener selectionlistener) {
        if (selectionlistener != null)
            listeners.remove(SelectionListener.class, selectionlistener);
    }

    /**
     * Changing whether ranges are drawn invalidates the view when there is anything to draw.
     */
    public void setDrawEnabled(boolean flag) {
        if (drawEnabled == flag)
            return;
        drawEnabled = flag;
        boolean hasRanges = rangeBounds != null && rangeBounds.length > 0;
        boolean hasSelection = selectionBounds != null && selectionBounds.length > 0;
        if (hasRanges | hasSelection)
            sheetView.invalidate();
    }

    public RangeInfo[] getRangeInfos() {
        return rangeInfos;
    }

    /**
     * Only when there are no areas, takes the sheet's current cell as the anchor for a later
     * extension.
     */
    public void saveAnchor() {
        if (rangeInfos == null || rangeInfos.length == 0) {
            anchorRow = sheetView.getActiveSheet().getCurrentRow();
            anchorColumn = sheetView.getActiveSheet().getCurrentColumn();
        }
    }

    /**
     * Stretches the last area between the anchor and (row, column), grows it over merged areas
     * until none sticks out, and fires an event. With no areas nothing happens; with no anchor the
     * cell is selected instead.
     */
    public void expandRangeTo(int row, int column) {
        if (row < 0 || column < 0 || row > 1048575 || column > 16383)
            return;
        updatePending = false;
        if (selectionBounds == null)
            return;
        int length = selectionBounds.length;
        if (length == 0)
            return;
        if (anchorRow == -1 && anchorColumn == -1) {
            selectCell(row, column);
            return;
        }
        // Corners are sorted so the start is top-left: anchor (5, 2) to (3, 4) gives rows 3 to 5
        // and columns 2 to 4.
        int startRow = row;
        int startColumn = column;
        int endRow = anchorRow;
        int endColumn = anchorColumn;
        if (endRow <= startRow) {
            int swap = endRow;
            endRow = startRow;
            startRow = swap;
        }
        if (endColumn <= startColumn) {
            int swap = endColumn;
            endColumn = startColumn;
            startColumn = swap;
        }
        boolean singleMerged = false;
        if (mergedRanges != null && mergedRanges.size() != 0) {
            boolean changed = true;
            while (changed) {
                changed = false;
                for (int index = mergedRanges.size() - 1; index >= 0; index--) {
                    CellRange cellrange = mergedRanges.get(index);
                    int mergedStartRow = cellrange.getStartRow();
                    int mergedStartColumn = cellrange.getStartColumn();
                    int mergedEndRow = cellrange.getEndRow();
                    int mergedEndColumn = cellrange.getEndColumn();
                    // When one merged area holds both corners the box becomes that area, and
                    // singleMerged records it as one cell.
                    if (cellrange.contains(startRow, startColumn) && cellrange.contains(endRow, endColumn)) {
                        startRow = mergedStartRow;
                        startColumn = mergedStartColumn;
                        endRow = mergedEndRow;
                        endColumn = mergedEndColumn;
                        singleMerged = true;
                        break;
                    }
                    if (startRow <= mergedEndRow && endRow >= mergedStartRow && startColumn <= mergedEndColumn && endColumn >= mergedStartColumn) {
                        if (mergedStartRow < startRow) {
                            startRow = mergedStartRow;
                            changed = true;
                        }
                        if (mergedStartColumn < startColumn) {
                            startColumn = mergedStartColumn;
                            changed = true;
                        }
                        if (mergedEndRow > endRow) {
                            endRow = mergedEndRow;
                            changed = true;
                        }
                        if (mergedEndColumn > endColumn) {
                            endColumn = mergedEndColumn;
                            changed = true;
                        }
                    }
                }

            }
        }
        ad first = sheetView.getCellBounds(0, startRow, startColumn, false);
        int left = first.a;
        int top = first.b;
        ad last = sheetView.getCellBounds(0, endRow, endColumn, false);
        int editingRow = sheetView.getEditingRow();
        int editingColumn = sheetView.getEditingColumn();
        int width = last.a + last.c - left;
        int height = last.b + last.d - top;
        // When the edited cell lies on the area's border, the box grows one pixel left and right
        // unless the area starts at column 0, and one pixel up and down unless it starts at row 0.
        if (isEditingActiveSheet() && editingRow >= startRow && editingRow <= endRow && editingColumn >= startColumn && editingColumn <= endColumn
                && (editingRow == startRow || editingRow == endRow || editingColumn == startColumn || editingColumn == endColumn)) {
            if (startColumn > 0) {
                left--;
                width += 2;
            }
            if (startRow > 0) {
                top--;
                height += 2;
            }
        }
        int lastIndex = length - 1;
        int oldLeft = selectionBounds[lastIndex].a;
        int oldTop = selectionBounds[lastIndex].b;
        int oldWidth = selectionBounds[lastIndex].c;
        int oldHeight = selectionBounds[lastIndex].d;
        selectionBounds[lastIndex].a = left;
        selectionBounds[lastIndex].b = top;
        selectionBounds[lastIndex].c = width;
        selectionBounds[lastIndex].d = height;
        boolean large = (rangeInfos[lastIndex].endRow - rangeInfos[lastIndex].startRow - 1)
                * (rangeInfos[lastIndex].endColumn - rangeInfos[lastIndex].startColumn - 1) > 4;
        rangeInfos[lastIndex].startRow = startRow;
        rangeInfos[lastIndex].startColumn = startColumn;
        // A single merged cell is recorded by its top-left cell only, while the box still covers
        // the whole merged area.
        if (!singleMerged) {
            rangeInfos[lastIndex].endRow = endRow;
            rangeInfos[lastIndex].endColumn = endColumn;
        } else {
            rangeInfos[lastIndex].endRow = startRow;
            rangeInfos[lastIndex].endColumn = startColumn;
        }
        invalidateRange(oldLeft, oldTop, oldWidth, oldHeight, large);
        large = (rangeInfos[lastIndex].endRow - rangeInfos[lastIndex].startRow - 1)
                * (rangeInfos[lastIndex].endColumn - rangeInfos[lastIndex].startColumn - 1) > 4;
        invalidateRange(selectionBounds[lastIndex].a, selectionBounds[lastIndex].b, selectionBounds[lastIndex].c, selectionBounds[lastIndex].d, large);
        applyFormulaSheets();
        String text = buildRangeText();
        if (text == null)
            text = buildSelectionName();
        if (text != null)
            MainApp.getInstance().getMainControl().formulaBar.setAddress(sheetView.getAddressText(rangeInfos[lastIndex].startRow, rangeInfos[lastIndex].startColumn, rangeInfos[lastIndex].endRow, rangeInfos[lastIndex].endColumn));
        fireSelectionChanged(new SelectionEvent(this, rangeInfos, text));
    }

    /**
     * Selects the whole sheet as one area, clearing the selection first unless keep is set.
     */
    public void selectAll(boolean keep) {
        if (!keep)
            clearSelection();
        selectFromTo(0, 0, 1048575, 16383);
    }

    public ArrayList<Integer> getColorIndexes() {
        return colorIndexes;
    }

    /**
     * Steps by minus the last area's start row, so a plain move from an anchor on that row lands
     * on row 0.
     */
    public void shiftRangeRows(boolean extend) {
        int length = rangeInfos.length;
        if (length > 0)
            moveSelection(0 - rangeInfos[length - 1].startRow, 0, extend);
    }

    /**
     * Extends the last area to the next data edge in each direction, using CellRangeUtil's edge
     * search from the anchor's row or column. With no areas it first selects the anchor cell,
     * taken from the active cell, or pane 0's first visible cell when unset. As in moveSelection,
     * the side away from the anchor shrinks toward the edge when the edge lies between them and
     * otherwise grows outward past hidden lines.
     */
    public int[] stepSelection(int rowStep, int columnStep) {
        int length = rangeInfos.length;
        int[] result = new int[2];
        if (length == 0) {
            if (anchorRow < 0 || anchorColumn < 0) {
                int activeColumn;
                if (!fromFrozenOrigin) {
                    anchorRow = sheetView.getActiveRow();
                    activeColumn = sheetView.getActiveColumn();
                } else {
                    anchorRow = sheetView.getFirstVisibleRow(0);
                    activeColumn = sheetView.getFirstVisibleColumn(0);
                }
                anchorColumn = activeColumn;
            }
            selectCell(anchorRow, anchorColumn);
            length = 1;
        }
        SheetModel activeSheet = sheetView.getActiveSheet();
        int last = length - 1;
        int startRow = rangeInfos[last].startRow;
        int startColumn = rangeInfos[last].startColumn;
        int endRow = rangeInfos[last].endRow;
        int endColumn = rangeInfos[last].endColumn;
        int savedRow = anchorRow;
        int savedColumn = anchorColumn;
        Vector vector = mergedRangesWithin(rangeInfos[last]);
        if (rowStep < 0) {
            int target;
            // Up: with the anchor above the end row and the edge found above the end row still at
            // or below the anchor, the bottom edge pulls in to it. If the search from row 10 gives
            // 6, rows 2 to 10 with anchor 2 become 2 to 6.
            if (anchorRow < endRow && (target = skipMergedRanges(CellRangeUtil.previousRowEdge(activeSheet, endRow, anchorColumn) - endRow + endRow, vector, 0)) >= anchorRow) {
                anchorRow = startRow;
                anchorColumn = startColumn;
                for (; sheetView.getRowHeight(target) == 0 && target > 0; target--) {
                }
                expandRangeTo(target, endColumn);
                anchorRow = savedRow;
                anchorColumn = savedColumn;
                result[0] = target;
                result[1] = endColumn;
            } else {
                // Otherwise the top edge moves by the distance from the start row to its own
                // previous edge, continuing past hidden rows.
                int step = CellRangeUtil.previousRowEdge(activeSheet, startRow, anchorColumn) - startRow;
                skipMergedRanges(endRow + step, vector, 0);
                anchorRow = endRow;
                anchorColumn = endColumn;
                int newRow;
                while (true) {
                    newRow = startRow + step;
                    if (newRow <= 0 || sheetView.getRowHeight(newRow) != 0)
                        break;
                    startRow--;
                }
                expandRangeTo(newRow, startColumn);
                anchorRow = savedRow;
                anchorColumn = savedColumn;
                result[0] = newRow;
                result[1] = startColumn;
            }
        } else if (rowStep > 0) {
            int target;
            if (anchorRow > startRow && (target = skipMergedRanges(CellRangeUtil.nextRowEdge(activeSheet, startRow, anchorColumn) - startRow + startRow, vector, 2)) <= anchorRow) {
                anchorRow = endRow;
                anchorColumn = endColumn;
                for (; sheetView.getRowHeight(target) == 0 && target < 1048575; target++) {
                }
                expandRangeTo(target, startColumn);
                anchorRow = savedRow;
                anchorColumn = savedColumn;
                result[0] = target;
                result[1] = startColumn;
            } else {
                // The step is capped so the end row does not pass 1048575.
                int step = CellRangeUtil.nextRowEdge(activeSheet, endRow, anchorColumn) - endRow;
                if (endRow + step > 1048575)
                    step = 1048575 - endRow;
                anchorRow = startRow;
                anchorColumn = startColumn;
                int newRow;
                while (true) {
                    newRow = endRow + step;
                    if (newRow >= 1048575 || sheetView.getRowHeight(newRow) != 0)
                        break;
                    endRow++;
                }
                expandRangeTo(newRow, endColumn);
                anchorRow = savedRow;
                anchorColumn = savedColumn;
                result[0] = newRow;
                result[1] = endColumn;
            }
        }
        if (columnStep < 0) {
            int target;
            // Column steps follow the row rules, running the edge search on the anchor row.
            if (anchorColumn < endColumn && (target = skipMergedRanges(CellRangeUtil.previousColumnEdge(activeSheet, anchorRow, endColumn) - endColumn + endColumn, vector, 1)) >= anchorColumn) {
                anchorRow = startRow;
                for (; sheetView.getColumnWidth(target) == 0 && target > 0; target--) {
                }
                expandRangeTo(endRow, target);
                anchorRow = savedRow;
                result[1] = target;
                result[0] = endRow;
            } else {
                int step = CellRangeUtil.previousColumnEdge(activeSheet, anchorRow, startColumn) - startColumn;
                skipMergedRanges(endColumn + step, vector, 1);
                anchorRow = endRow;
                int newColumn;
                while (true) {
                    newColumn = startColumn + step;
                    if (newColumn <= 0 || sheetView.getColumnWidth(newColumn) != 0)
                        break;
                    startColumn--;
                }
                expandRangeTo(startRow, newColumn);
                anchorRow = savedRow;
                result[1] = newColumn;
                result[0] = startRow;
                return result;
            }
        } else if (columnStep > 0) {
            int target;
            if (anchorColumn > startColumn && (target = skipMergedRanges(CellRangeUtil.nextColumnEdge(activeSheet, anchorRow, startColumn) - startColumn + startColumn, vector, 3)) <= anchorColumn) {
                anchorRow = endRow;
                anchorColumn = endColumn;
                for (; sheetView.getColumnWidth(target) == 0 && target < 16383; target++) {
                }
                expandRangeTo(startRow, target);
                anchorRow = savedRow;
                anchorColumn = savedColumn;
                result[1] = target;
                result[0] = startRow;
            } else {
                int step = CellRangeUtil.nextColumnEdge(activeSheet, anchorRow, endColumn) - endColumn;
                // The step is capped so the end column does not pass 16383.
                if (endColumn + step > 16383)
                    step = 16383 - endColumn;
                anchorRow = startRow;
                anchorColumn = startColumn;
                int newColumn;
                while (true) {
                    newColumn = endColumn + step;
                    if (newColumn >= 16383 || sheetView.getColumnWidth(newColumn) != 0)
                        break;
                    endColumn++;
                }
                expandRangeTo(endRow, newColumn);
                anchorRow = savedRow;
                anchorColumn = savedColumn;
                result[1] = newColumn;
                result[0] = endRow;
                return result;
            }
        }
        return result;
    }

    /**
     * Releases the arrays, the view and chart references and the offsets, and removes every
     * SelectionListener before dropping the listener list.
     */
    @Override
    public void dispose() {
        rangeInfos = null;
        selectionBounds = null;
        ranges = null;
        rangeBounds = null;
        rangeSheetIndexes = null;
        sheetView = null;
        vChart = null;
        Object[] listenerList = listeners.getListenerList();
        for (int index = listenerList.length - 2; index >= 0; index -= 2)
            if (listenerList[index] == SelectionListener.class) {
                listeners.remove(SelectionListener.class, (SelectionListener) listenerList[index + 1]);
                listenerList[index + 1] = null;
            }

        listeners = null;
        if (selectionOffsets != null)
            selectionOffsets.clear();
        selectionOffsets = null;
    }

    /**
     * Removes all reference ranges, deactivates and stops any drag, repaints where the ranges were
     * and forgets their text positions; nothing happens when there are none.
     */
    public void clearRanges() {
        if (rangeBounds == null || rangeBounds.length <= 0)
            return;
        ad dirty = unionBounds(rangeBounds);
        ranges = new CellRange[0];
        rangeBounds = new ad[0];
        rangeSheetIndexes = new int[0];
        activeIndex = -1;
        dragging = false;
        rowSelectableFlags = new boolean[0];
        colSelectableFlags = new boolean[0];
        rowVisibleFlags = new boolean[0];
        colVisibleFlags = new boolean[0];
        if (dirty != null)
            sheetView.repaintArea(0, dirty.a - 2, dirty.b - 2, dirty.c + 3, dirty.d + 3, (byte) 0);
        if (selectionOffsets != null)
            selectionOffsets.clear();
    }

    /**
     * Column counterpart of shiftRangeRows.
     */
    public void shiftRangeColumns(boolean extend) {
        int length = rangeInfos.length;
        if (length > 0)
            moveSelection(0, 0 - rangeInfos[length - 1].startColumn, extend);
    }

    /**
     * Clears ranges and selection and resets the session flags, including chart mode.
     */
    public void reset() {
        clearRanges();
        clearSelection();
        selectionChanged = false;
        fromFrozenOrigin = false;
        chartMode = false;
        chartSelectAll = false;
    }

    public void setFromFrozenOrigin(boolean flag) {
        fromFrozenOrigin = flag;
    }

    /**
     * Ends a selection session: freshly loaded ranges (updatePending) are dropped, the selection
     * is cleared and the session flags reset.
     */
    public void finishSelection() {
        if (updatePending) {
            clearRanges();
        }
        clearSelection();
        selectionChanged = false;
        fromFrozenOrigin = false;
    }

    /**
     * Refreshes merged areas and sets formula mode; turning it on while a formula is being edited
     * clears the current selection.
     */
    public void setFormulaMode(boolean flag) {
        mergedRanges = sheetView.getActiveSheet().getMergedRanges();
        formulaMode = flag;
        if (formulaMode && sheetView.getSsMainControl().isFormulaEditing())
            clearSelection();
    }

    /**
     * Recomputes pixel boxes from the stored cell coordinates for the selection areas and, in
     * chart mode, for the chart ranges. An area lying in one merged area stretches its box to that
     * area's end. Outside chart mode, reference ranges that are not freshly loaded are dropped.
     */
    public void rebuildRanges() {
        if (selectionBounds == null) {
            selectionBounds = new ad[0];
            rangeInfos = new RangeInfo[0];
        }
        int length = selectionBounds.length;
        mergedRanges = sheetView.getActiveSheet().getMergedRanges();
        for (int index = 0; index < length; index++) {
            int startRow = rangeInfos[index].startRow;
            int endRow = rangeInfos[index].endRow;
            int startColumn = rangeInfos[index].startColumn;
            int endColumn = rangeInfos[index].endColumn;
            if (mergedRanges != null && mergedRanges.size() != 0) {
                for (int mergedIndex = mergedRanges.size() - 1; mergedIndex >= 0; mergedIndex--) {
                    CellRange cellrange = mergedRanges.get(mergedIndex);
                    if (cellrange.contains(startRow, startColumn) && cellrange.contains(endRow, endColumn)) {
                        endRow = cellrange.getEndRow();
                        endColumn = cellrange.getEndColumn();
                        break;
                    }
                }

            }
            tmpBounds.a = 0;
            tmpBounds.b = 0;
            tmpBounds.d = 0;
            tmpBounds.c = 0;
            // fillCellBounds fills the start cell's position and its result replaces tmpBounds;
            // width and height come from summed column widths and row heights.
            tmpBounds = sheetView.fillCellBounds(tmpBounds, 0, startRow, startColumn, false);
            selectionBounds[index].a = tmpBounds.a;
            selectionBounds[index].b = tmpBounds.b;
            selectionBounds[index].c = sheetView.getColumnsWidth(startColumn, endColumn);
            selectionBounds[index].d = sheetView.getRowsHeight(startRow, endRow);
        }

        if (chartMode) {
            for (int index = ranges.length - 1; index >= 0; index--)
                if (ranges[index] != null) {
                    ad cell = sheetView.getCellBounds(0, ranges[index].getStartRow(), ranges[index].getStartColumn(), false);
                    rangeBounds[index].a = cell.a;
                    rangeBounds[index].b = cell.b;
                    rangeBounds[index].c = sheetView.getColumnsWidth(ranges[index].getStartColumn(), ranges[index].getEndColumn());
                    rangeBounds[index].d = sheetView.getRowsHeight(ranges[index].getStartRow(), ranges[index].getEndRow());
                }

        } else if (!updatePending) {
            ranges = new CellRange[0];
            rangeBounds = new ad[0];
            rangeSheetIndexes = new int[0];
            activeIndex = -1;
        }
    }

    public int getAnchorRow() {
        return anchorRow;
    }

    public int getAnchorColumn() {
        return anchorColumn;
    }

    /**
     * Synchronized like redrawSelections, which also reads and flips the selection state. Removes
     * all areas and the anchor, flips dashPhase and repaints their union; does nothing when there
     * are no areas.
     */
    public synchronized void clearSelection() {
        if (selectionBounds != null && selectionBounds.length > 0 || rangeInfos != null && rangeInfos.length > 0) {
            ad dirty = unionBounds(selectionBounds);
            dashPhase ^= true;
            selectionBounds = new ad[0];
            rangeInfos = new RangeInfo[0];
            anchorRow = -1;
            anchorColumn = -1;
            if (dirty != null)
                sheetView.repaintArea(0, dirty.a - 2, dirty.b - 2, dirty.c + 3, dirty.d + 3, (byte) 0);
        }
    }

    /**
     * Formula mode is on exactly when the sheet being edited is not the active sheet.
     */
    public void updateFormulaMode() {
        formulaMode = sheetView.getEditingSheet() != sheetView.getActiveSheet();
    }

    /**
     * Builds the sheet prefix for references. For another book it is 'path[name]sheets'!, and for
     * the same book in formula mode 'sheets'!, so sheets name Sheet2 gives 'Sheet2'!. Otherwise,
     * or when the same-book sheets name is empty, it is the empty string.
     */
    public String getSheetPrefix() {
        boolean sameBook = isSameBook();
        String prefix = "";
        if (!sameBook || formulaMode) {
            StringBuffer stringbuffer = new StringBuffer();
            boolean quoted = false;
            if (!sameBook) {
                stringbuffer.append("'");
                stringbuffer.append(sheetView.getModel().getNamePath());
                stringbuffer.append("[");
                stringbuffer.append(sheetView.getModel().getOnlyName());
                stringbuffer.append("]");
                quoted = true;
            }
            stringbuffer.append(sheetView.getFormulaSheetsName());
            if (stringbuffer.length() > 0)
                if (quoted)
                    prefix = stringbuffer.append("'!").toString();
                else
                    prefix = stringbuffer.insert(0, "'").append("'!").toString();
        }
        return prefix;
    }

    public boolean isTouchActive() {
        return touchActive;
    }

    public boolean isChartMode() {
        return chartMode;
    }

    // A filled circle with a white ring, drawn at the range corners.
    private class HandleDrawable extends Drawable {

        private int fillColor;
        /**
         * Paint flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle edges.
         */
        private Paint paint = new Paint(1);
        /**
         * The outer radius sets the white disc and the intrinsic size of twice the outer radius;
         * the fill disc uses the smaller inner radius, leaving a white ring outer minus inner
         * pixels thick.
         */
        private int outerRadius;
        private int innerRadius;

        public void setFillColor(int color) {
            fillColor = color;
        }

        /**
         * Draws the white disc and then the fill disc over it, both centred in the current bounds.
         */
        public void draw(Canvas canvas) {
            Rect rect = getBounds();
            paint.setColor(-1);
            canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), outerRadius, paint);
            paint.setColor(fillColor);
            canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), innerRadius, paint);
        }

        /**
         * Alpha and color filters are ignored.
         */
        public void setAlpha(int alpha) {
        }

        /**
         * -3 is PixelFormat.TRANSLUCENT.
         */
        public int getOpacity() {
            return -3;
        }

        public void setColorFilter(ColorFilter colorfilter) {
        }

        /**
         * Height and width are both twice the outer radius, so the handle fits its outer circle
         * exactly.
         */
        public int getIntrinsicHeight() {
            return outerRadius * 2;
        }

        public int getIntrinsicWidth() {
            return outerRadius * 2;
        }

        /**
         * Radii are in pixels; getHandleDrawable derives them from dp.
         */
        public HandleDrawable(int outer, int inner) {
            outerRadius = outer;
            innerRadius = inner;
        }
    }
}
