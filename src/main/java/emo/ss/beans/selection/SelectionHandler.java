/*
 * Keeps the sheet's cell selection in step with touches, cursor moves and direct requests, and
 * paints it with its fill, outline, round handles and drag arrows. Requests are widened over
 * merged cells (unionRange, extendSelection), stored in the RangeSelectionModel selector, and
 * copied back by refreshSelectionState into selections, the unsplit sheetAreas and the handleRects
 * that splitRects cuts around the active cell. A touch gesture first runs hitTestArrow or
 * hitTestHandle to set dragMode; onTouchEvent then routes down, move and up. Down snapshots
 * anchorRange, moves turn the finger into pendingRow or pendingColumn and a new selectionRange,
 * and up commits an arrow drag through RangeCommand or passes a tap on. Cursor moves go through
 * moveSelectionBy, moveByDirection and their helpers, which skip hidden, zero-size and, under
 * protection, locked rows and columns, and work on activeRow and activeColumn before the selector
 * is told.
 */
package emo.ss.beans.selection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;

import com.android.a.a.ab;
import com.android.a.a.ad;
import com.android.a.a.ae;
import com.android.a.a.g;
import com.android.a.a.o;
import com.android.a.a.p;
import com.document.office360.base.R;

import emo.buffer.CellAttribute;
import emo.commonkit.CellUtils;
import emo.commonkit.font.Canvas2;
import emo.doors.CellRange;
import emo.doors.PathCache;
import emo.ebeans.BeanUtil;
import emo.kernel.sheet.SelectionTarget;
import emo.sheet.model.SheetModel;
import emo.main.MainApp;
import emo.main.Utils;
import emo.main.YozoApplication;
import emo.ss.action.SheetView;
import emo.ss.action.entry.EntryTracker;
import emo.ss.beans.split.RegionIds;
import emo.ss.beans.style.SelectionStyle;
import emo.ss.model.command.RangeCommand;
import emo.ss.model.view.SheetViewModel;
import emo.ss.model.view.ViewPosition;
import emo.ss.util.CellRangeUtil;
import emo.ss.util.ProtectionUtil;

import java.util.Iterator;
import java.util.Vector;

/**
 * Implements PathCache and SelectionTarget; dispose and selectSingleCell are the overrides marked
 * here. One instance serves one SheetView, and calls after dispose reach the fields it sets to
 * null.
 */
public class SelectionHandler implements PathCache, SelectionTarget {
    /**
     * Rectangle of selectionRange during an arrow drag; cellRect rebuilds it as the drag moves,
     * repaintSelection reads it for the dirty area and hideSelection empties it.
     */
    private ad selectionRect;
    /**
     * Region passed to the last repaintSelection that had a non-zero width; hideSelection repaints
     * into this same region.
     */
    private int regionId;
    /**
     * Four edges [left, top, right, bottom] stored by setFrozenBounds. drawHandles and
     * hitTestHandle clip and place handles against them, so setFrozenBounds must run before
     * either, since the array starts null.
     */
    private int[] frozenBounds;
    private SheetView sheetView;
    /**
     * Copy of selector.getRanges() taken in refreshSelectionState; many methods index it with 0 or
     * activeIndex and so need at least one range.
     */
    private CellRange[] selections;
    /**
     * Fill rectangles after splitRects: for one range, element 0 is the whole area and 1 to 4 the
     * parts around the active cell; for several ranges, the pieces from mergeOverlappingRects,
     * where null entries are skipped when drawing.
     */
    private ad[] handleRects;
    /**
     * Unsplit rectangle of each range, index-aligned with selections; restoreSelection and
     * updateSelectionRects resplit from these, and drawAllHandles frames sheetAreas[activeIndex].
     */
    private ad[] sheetAreas;
    /**
     * Area handed to the previous repaintSelection, joined with the next one so an outline that
     * moved is also cleared at its old place; null when nothing is outstanding.
     */
    private ad lastDirtyRect;
    /**
     * Active cell as worked out here; it can run ahead of the selector's own active cell, which
     * getActiveRow and getActiveColumn report, until a selection call or setActiveCellInternal
     * passes it on. Both are -1 before the first selection.
     */
    private int activeRow;
    private int activeColumn;
    /**
     * Index into selections of the active range, copied from the selector; clearSelection sets it
     * to 0 and the constructor to -1.
     */
    private int activeIndex;
    /**
     * Range being dragged; onTouchDown and setDragging seed it from selections[0], and
     * syncSelectionRange reshapes it from the pending row or column.
     */
    private CellRange selectionRange;
    /**
     * Selection at touch-down, left unchanged while the finger moves, so syncSelectionRange
     * measures each new edge against the original opposite edge rather than against the last step.
     */
    private CellRange anchorRange;
    private boolean selectPending;
    private RangeSelectionModel selector;
    /**
     * Which edge a drag moves, set by hitTestHandle and hitTestArrow: 1 top, 2 right, 3 bottom, 4
     * left, 5 top-left corner, 6 bottom-right corner, 0 none. onTouchMove ignores values outside 1
     * to 6.
     */
    private byte dragMode;
    /**
     * Edge column and row chosen by moveAnchorCursor for the current move; -1 means that axis is
     * not changing, and syncSelectionRange skips it.
     */
    private int pendingColumn;
    private int pendingRow;
    /**
     * Cell recorded by moveCursorBy on tracked moves, reused to keep the same column or row after
     * passing through a merged area; -1 means nothing is cached.
     */
    private int cachedColumn;
    private int cachedRow;
    /**
     * Status bits read through getEffectiveFlags: bit 1 enables touch handling, direction moves
     * and drawing, bit 4 suppresses drawing, and 0x100 and 0x200 widen repaints to the left or
     * upward.
     */
    private int flags;
    /**
     * Content size cached at touch-down; onTouchMove drops points at or beyond it.
     */
    private int contentWidth;
    private int contentHeight;
    private boolean enabled = true;
    /**
     * Arrow images drawn beside the rectangle during an arrow drag, decoded on first use by
     * loadArrowBitmaps and kept afterwards.
     */
    private com.android.a.a.e.e arrowLeft;
    private com.android.a.a.e.e arrowUp;
    private com.android.a.a.e.e arrowRight;
    private com.android.a.a.e.e arrowDown;
    /**
     * Round handle drawable from getSelectPointDrawable; half its width is also hitTestHandle's
     * touch tolerance.
     */
    private Drawable pointDrawable;
    /**
     * True while an arrow drag is on (setDragging): drawing then uses selectionRect and the
     * arrows, moves only repaint, and touch-up commits the moved range.
     */
    private boolean dragging;
    /**
     * Set by onTouchDown and cleared after each move and on touch-up; onTouchDown does nothing
     * while it is set.
     */
    private boolean gestureActive;
    /**
     * Region id under the touch-down point from CellRangeUtil.getRegionAt; onTouchMove uses it to
     * tell which split pane the drag began in.
     */
    private int anchorCell;
    /**
     * Previous sheet-space touch point, read by resolveDragDirection to notice a finger moving
     * back toward the range; cleared on touch-up.
     */
    private ab lastPoint;
    /**
     * Whether the single selected cell holds a plain number, set by updateNumericFlag at
     * touch-down.
     */
    private boolean numericCell;
    /**
     * Distance from the view edge within which a drag scrolls the view; the constructor replaces
     * the default 20 with 25 dp converted to pixels.
     */
    private int edgeThreshold = 20;

    /**
     * Starts with no ranges, empty rectangles and no active cell (-1), and registers the view as a
     * listener on the selector so selection changes reach it.
     */
    public SelectionHandler(final SheetView view) {
        sheetView = view;
        selections = new CellRange[0];
        selectionRect = new ad(0, 0, 0, 0);
        handleRects = new ad[0];
        activeRow = -1;
        activeColumn = -1;
        activeIndex = -1;
        cachedRow = -1;
        cachedColumn = -1;
        selectionRange = new CellRange(0, 0, 0, 0);
        anchorRange = new CellRange(0, 0, 0, 0);
        selector = new RangeSelectionModel();
        selector.addListener(view);
        edgeThreshold = Utils.dip2px(view.getContext(), 25.0F);
    }

    @Override
    public void selectSingleCell(final int row, final int column) {
        // Widening through unionRange means a tap on a merged cell selects the whole merged area;
        // the -1 active cell passed on by selectRangeDeferred makes selectRangeFrom place the
        // active cell at the range's top-left, and true fires the change.
        selectRangeDeferred(unionRange(row, column, row, column), true);
    }

    /**
     * Stores edges rather than sizes: x=10, y=40, w=300, h=500 gives [10, 40, 310, 540]. The array
     * is created on the first call and reused afterwards.
     */
    public void setFrozenBounds(final int x, final int y, final int w, final int h) {
        if (frozenBounds == null) {
            frozenBounds = new int[4];
        }
        frozenBounds[0] = x;
        frozenBounds[1] = y;
        frozenBounds[2] = x + w;
        frozenBounds[3] = y + h;
    }

    /**
     * Selects one cell with extend option 8, firing when b is true; unlike selectSingleCell it
     * neither clears the selector first nor marks the selection dirty, and it does not widen over
     * merged cells before validation.
     */
    public void selectCell(final int r, final int c, final boolean b) {
        selectRange(r, c, r, c, b, 8);
    }

    /**
     * Draws only in edit view, with flag bit 1 set, bit 4 clear and a non-empty selection. Several
     * ranges draw their fills and frame the active one. A single range draws its outline and
     * handles, using the drag range while dragging. drawHandles changes the rectangle it gets,
     * hence the copies.
     */
    public void draw(final o graphics) {
        if (!MainApp.getInstance().isEditView()) {
            return;
        }
        final int flagsValue = getEffectiveFlags();
        if ((flagsValue & 4) == 0 && (flagsValue & 3) != 0 && selections.length != 0 && enabled && (flagsValue & 1) != 0) {
            if (selections.length > 1) {
                this.drawAllHandles(graphics);
            } else if (dragging) {
                this.drawHandles(graphics, selectionRange, new ad(selectionRect));
            } else {
                this.drawHandles(graphics, selections[0], new ad(handleRects[0]));
            }
        }
    }

    /**
     * Used when several ranges are selected: every non-null piece in handleRects is filled, last
     * to first, then the active range's unsplit rectangle is framed. sheetAreas and activeIndex
     * must already be set by refreshSelectionState.
     */
    private void drawAllHandles(final o graphics) {
        for (int i = this.handleRects.length - 1; i >= 0; --i) {
            if (this.handleRects[i] != null) {
                this.drawSelectionFill(this.handleRects[i], graphics);
            }
        }
        // The active range, left unfilled, is framed in the handles' colour (find's current match).
        final ad a = this.sheetAreas[this.activeIndex];
        graphics.setColor(SelectionStyle.handleColor);
        // Top and bottom strips 2 px high, then left and right strips 2 px wide, all laid inside
        // the framed area.
        graphics.fillRect(a.a, a.b, a.c, 2);
        graphics.fillRect(a.a, a.b + a.d - 2, a.c, 2);
        graphics.fillRect(a.a, a.b, 2, a.d);
        graphics.fillRect(a.a + a.c - 2, a.b, 2, a.d);
    }

    // Returns 1 when a column edge is dragged, -1 for a row edge and 0 when nothing should change.
    private int resolveDragDirection(final int anchorRow, final int endRow, final int anchorCol, final int endCol, final ad handleRect, final int pointX, final int pointY) {
        // Horizontal moves are considered for modes that move a column edge (2, 4, 5, 6) or when
        // the range spans every row. Each edge gets a dead zone from half the neighbouring column
        // outside it to half the column inside: with the left edge at x=100 and 60 px columns, x
        // from 70 to 130 leaves that edge alone.
        if (this.dragMode == 2 || this.dragMode == 4 || this.dragMode == 5 || this.dragMode == 6 || (anchorRow == 0 && endRow == 1048575)) {
            final int selLeft = handleRect.a;
            final int selRight = handleRect.a + handleRect.c;
            final int leftStart = selLeft - ((anchorCol > 0) ? this.sheetView.getColumnWidth(anchorCol - 1) / 2 : 0);
            final int leftEnd = ((anchorCol < 16383) ? this.sheetView.getColumnWidth(anchorCol) / 2 : 0) + selLeft;
            final int rightStart = selRight - ((endCol > 0) ? this.sheetView.getColumnWidth(endCol) / 2 : 0);
            final int rightEnd = ((endCol < 16383) ? this.sheetView.getColumnWidth(endCol + 1) / 2 : 0) + selRight;
            // A point inside a one-column range, or inside either dead zone, changes nothing
            // horizontally and falls through to the row test below.
            if ((anchorCol != endCol || pointX < selLeft || pointX > selRight) && (pointX < rightStart || pointX > rightEnd) && (pointX < leftStart || pointX > leftEnd)) {
                // Beyond a dead zone but moving back toward the range since lastPoint, for example
                // right of rightEnd yet left of the last x, returns 0 for both axes, so the edge
                // waits until the finger re-enters a zone.
                if (this.lastPoint != null && ((pointX > rightEnd && pointX < this.lastPoint.a) || (pointX < leftStart && pointX > this.lastPoint.a))) {
                    return 0;
                }
                return 1;
            }
        }
        // Same test on rows for modes 1, 3, 5 and 6 or for a range spanning every column; -1 means
        // a row edge moves. When both axes qualify, the column test wins because it returns first.
        if (this.dragMode == 1 || this.dragMode == 3 || this.dragMode == 5 || this.dragMode == 6 || (anchorCol == 0 && endCol == 16383)) {
            final int selTop = handleRect.b;
            final int selBottom = handleRect.b + handleRect.d;
            final int topStart = selTop - ((anchorRow > 0) ? this.sheetView.getRowHeight(anchorRow - 1) / 2 : 0);
            final int topEnd = ((anchorRow < 1048575) ? this.sheetView.getRowHeight(anchorRow) / 2 : 0) + selTop;
            final int bottomStart = selBottom - ((endRow > 0) ? this.sheetView.getRowHeight(endRow) / 2 : 0);
            final int bottomEnd = ((endRow < 1048575) ? this.sheetView.getRowHeight(endRow + 1) / 2 : 0) + selBottom;
            if ((anchorRow != endRow || pointY < selTop || pointY > selBottom) && (pointY < bottomStart || pointY > bottomEnd) && (pointY < topStart || pointY > topEnd)) {
                if (this.lastPoint != null && ((pointY > bottomEnd && pointY < this.lastPoint.b) || (pointY < topStart && pointY > this.lastPoint.b))) {
                    return 0;
                }
                return -1;
            }
        }
        return 0;
    }

    /**
     * Moves a candidate edge out of merged ranges: direction 0 pulls an end row lying in [start,
     * end) up to the row above the range, 2 pushes a start row in (start, end] down past it, and 1
     * and 3 do the same for columns. Passes repeat until nothing moves, since leaving one range
     * may land in another. Example: end row 7 with merged rows 5-9, direction 0, gives 4; an index
     * on row 9 stays, as it already covers the range. Null ranges return the index unchanged.
     */
    private int advancePastRanges(int cellIndex, final Vector<CellRange> ranges, final int direction) {
        if (ranges == null) {
            return cellIndex;
        }
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int i = ranges.size() - 1; i >= 0; --i) {
                final CellRange r = ranges.get(i);
                final int r0 = r.getStartRow();
                final int c0 = r.getStartColumn();
                final int r2 = r.getEndRow();
                final int c2 = r.getEndColumn();
                if (direction == 0) {
                    if (cellIndex >= r2 || cellIndex < r0) {
                        continue;
                    }
                    cellIndex = r0 - 1;
                } else if (direction == 1) {
                    if (cellIndex >= c2 || cellIndex < c0) {
                        continue;
                    }
                    cellIndex = c0 - 1;
                } else if (direction == 2) {
                    if (cellIndex <= r0 || cellIndex > r2) {
                        continue;
                    }
                    cellIndex = r2 + 1;
                } else {
                    if (direction != 3 || cellIndex <= c0 || cellIndex > c2) {
                        continue;
                    }
                    cellIndex = c2 + 1;
                }
                changed = true;
            }
        }
        return cellIndex;
    }

    /**
     * Pixel rectangle for a range in the active region. When selections is non-empty, an edge
     * matching the first selection reuses handleRects[0]'s value, so handleRects must then be
     * non-empty too; other edges and sizes come from getColumnX, getRowY and the summed widths and
     * heights.
     */
    private ad cellRect(final CellRange cellRange) {
        final int r0 = cellRange.getStartRow();
        final int c0 = cellRange.getStartColumn();
        final int r2 = cellRange.getEndRow();
        final int c2 = cellRange.getEndColumn();
        final int regionViewID = this.sheetView.getActiveRegionViewID();
        int x0;
        int w;
        int y0;
        int h;
        if (this.selections != null && this.selections.length > 0) {
            if (c0 == this.selections[0].c0()) {
                x0 = this.handleRects[0].a;
                if (c2 == this.selections[0].c1()) {
                    w = this.handleRects[0].c;
                } else {
                    w = this.sheetView.getColumnsWidth(c0, c2);
                }
            } else {
                x0 = this.sheetView.getColumnX(regionViewID, c0, false);
                w = this.sheetView.getColumnsWidth(c0, c2);
            }
            if (r0 == this.selections[0].r0()) {
                y0 = this.handleRects[0].b;
                if (r2 == this.selections[0].r1()) {
                    h = this.handleRects[0].d;
                } else {
                    h = this.sheetView.getRowsHeight(r0, r2);
                }
            } else {
                y0 = this.sheetView.getRowY(regionViewID, r0, false);
                h = this.sheetView.getRowsHeight(r0, r2);
            }
        } else {
            x0 = this.sheetView.getColumnX(regionViewID, c0, false);
            w = this.sheetView.getColumnsWidth(c0, c2);
            y0 = this.sheetView.getRowY(regionViewID, r0, false);
            h = this.sheetView.getRowsHeight(r0, r2);
        }
        return new ad(x0, y0, w, h);
    }

    /**
     * Replaces the selection with one range after widening it over merged cells. Any corner
     * outside the sheet makes the whole call a no-op. The requested active cell is kept only if it
     * lies inside the requested bounds; otherwise, as with -1, -1, it becomes the widened range's
     * top-left. activeRow and activeColumn are set before refreshSelectionState because splitRects
     * cuts around them.
     */
    private void selectRangeFrom(final int startRow, final int startColumn, final int endRow, final int endColumn, int row, int column, final boolean b, final int extendOption) {
        if (startRow >= 0 && startColumn >= 0 && startRow <= 1048575 && startColumn <= 16383
                && endRow >= 0 && endColumn >= 0 && endRow <= 1048575 && endColumn <= 16383) {
            final CellRange mergedRange = this.unionRange(startRow, startColumn, endRow, endColumn);
            final ad mergedRect = this.cellRect(mergedRange);
            if (row < startRow || row > endRow || column < startColumn || column > endColumn) {
                row = mergedRange.getStartRow();
                column = mergedRange.getStartColumn();
            }
            this.activeRow = row;
            this.activeColumn = column;
            selector.setSelection(mergedRange, mergedRect, row, column, extendOption);
            refreshSelectionState(b);
        }
    }

    /**
     * selectRangeFrom with no requested active cell, so the widened range's top-left becomes
     * active.
     */
    private void selectRange(final int startRow, final int startColumn, final int endRow, final int endColumn, final boolean b, final int extendOption) {
        selectRangeFrom(startRow, startColumn, endRow, endColumn, -1, -1, b, extendOption);
    }

    /**
     * Normalises the corners, widens them over merged cells and hands the result to
     * selector.updateSelection rather than setSelection, then refreshes and fires when b is true.
     * Whole-row or whole-column spans are widened only when expandMerged is true.
     */
    private void extendSelection(final int startRow, final int startColumn, final int endRow, final int endColumn, final boolean b, final boolean expandMerged, final int extendOption) {
        int top;
        int bottom;
        if (startRow > endRow) {
            top = endRow;
            bottom = startRow;
        } else {
            top = startRow;
            bottom = endRow;
        }
        int left = startColumn;
        int right = endColumn;
        if (left > right) {
            final int tmp = right;
            right = left;
            left = tmp;
        }
        // Widening repeats until a full pass grows nothing, because a range grown by one merged
        // area can start to touch another: cell (5,2) with merged (4,1)-(6,3) becomes (4,1)-(6,3);
        // a second merged (6,3)-(8,3) then stretches it to row 8, and one more pass confirms no
        // change.
        if (expandMerged || (top != 0 || bottom != 1048575) && (left != 0 || right != 16383)) {
            final Vector<CellRange> mergedCells = this.sheetView.getActiveSheet().getMergedRanges();
            if (mergedCells != null && mergedCells.size() != 0) {
                boolean expanded = true;
                while (expanded) {
                    expanded = false;
                    for (int i = mergedCells.size() - 1; i >= 0; --i) {
                        final CellRange merged = mergedCells.get(i);
                        int mR0 = merged.getStartRow();
                        int mC0 = merged.getStartColumn();
                        final int mR2 = merged.getEndRow();
                        final int mC2 = merged.getEndColumn();
                        if (top <= mR2 && bottom >= mR0 && left <= mC2 && right >= mC0) {
                            if (mR0 < top) {
                                expanded = true;
                            } else {
                                mR0 = top;
                            }
                            if (mC0 < left) {
                                expanded = true;
                            } else {
                                mC0 = left;
                            }
                            if (mR2 > bottom) {
                                bottom = mR2;
                                expanded = true;
                            }
                            if (mC2 > right) {
                                right = mC2;
                                expanded = true;
                            }
                            top = mR0;
                            left = mC0;
                        }
                    }
                }
            }
        }
        // The rectangle is measured afresh from the sheet view for the final corners rather than
        // reused from handleRects.
        final int regionViewID = this.sheetView.getActiveRegionViewID();
        final ad selectionAreaRect = new ad(this.sheetView.getColumnX(regionViewID, left, false), this.sheetView.getRowY(regionViewID, top, false),
                this.sheetView.getColumnsWidth(left, right), this.sheetView.getRowsHeight(top, bottom));
        selector.updateSelection(new CellRange(top, left, bottom, right), selectionAreaRect, extendOption);
        refreshSelectionState(b);
    }

    /**
     * Resets selectionRange to selections[0]; with keepCurrent false it then reshapes it from
     * pendingRow and pendingColumn against anchorRange. Modes 1 and 5 move the top edge against
     * the anchor's bottom row, 3 and 6 the bottom edge against its top row, and crossing the fixed
     * edge flips the range. Example: anchor rows 10-20 with the top handle dragged to row 25 gives
     * rows 20-25; dragged to row 20 gives just row 20.
     */
    private void syncSelectionRange(final int regionViewID, final boolean keepCurrent) {
        this.selectionRange.set(this.selections[0].getStartRow(), this.selections[0].getStartColumn(), this.selections[0].getEndRow(), this.selections[0].getEndColumn());
        if (keepCurrent) {
            return;
        }
        if (this.pendingRow >= 0) {
            if (this.dragMode == 1 || this.dragMode == 5) {
                if (this.pendingRow != this.anchorRange.getEndRow()) {
                    if (this.pendingRow < this.anchorRange.getEndRow()) {
                        this.selectionRange.setStartRow(this.pendingRow);
                        this.selectionRange.setEndRow(this.anchorRange.getEndRow());
                    } else {
                        this.selectionRange.setStartRow(this.anchorRange.getEndRow());
                        this.selectionRange.setEndRow(this.pendingRow);
                    }
                } else {
                    this.selectionRange.setStartRow(this.pendingRow);
                    this.selectionRange.setEndRow(this.pendingRow);
                }
            } else if (this.dragMode == 3 || this.dragMode == 6) {
                if (this.pendingRow != this.anchorRange.getStartRow()) {
                    if (this.pendingRow < this.anchorRange.getStartRow()) {
                        this.selectionRange.setEndRow(this.anchorRange.getStartRow());
                        this.selectionRange.setStartRow(this.pendingRow);
                    } else {
                        this.selectionRange.setStartRow(this.anchorRange.getStartRow());
                        this.selectionRange.setEndRow(this.pendingRow);
                    }
                } else {
                    this.selectionRange.setStartRow(this.pendingRow);
                    this.selectionRange.setEndRow(this.pendingRow);
                }
            }
        }
        // Columns follow the same rules: 4 and 5 move the left edge against the anchor's right
        // column, 2 and 6 the right edge against its left column.
        if (this.pendingColumn >= 0) {
            if (this.dragMode == 4 || this.dragMode == 5) {
                if (this.pendingColumn != this.anchorRange.getEndColumn()) {
                    if (this.pendingColumn < this.anchorRange.getEndColumn()) {
                        this.selectionRange.setStartColumn(this.pendingColumn);
                        this.selectionRange.setEndColumn(this.anchorRange.getEndColumn());
                    } else {
                        this.selectionRange.setStartColumn(this.anchorRange.getEndColumn());
                        this.selectionRange.setEndColumn(this.pendingColumn);
                    }
                } else {
                    this.selectionRange.setStartColumn(this.pendingColumn);
                    this.selectionRange.setEndColumn(this.pendingColumn);
                }
            } else if (this.dragMode == 2 || this.dragMode == 6) {
                if (this.pendingColumn != this.anchorRange.getStartColumn()) {
                    if (this.pendingColumn < this.anchorRange.getStartColumn()) {
                        this.selectionRange.setEndColumn(this.anchorRange.getStartColumn());
                        this.selectionRange.setStartColumn(this.pendingColumn);
                    } else {
                        this.selectionRange.setStartColumn(this.anchorRange.getStartColumn());
                        this.selectionRange.setEndColumn(this.pendingColumn);
                    }
                } else {
                    this.selectionRange.setStartColumn(this.pendingColumn);
                    this.selectionRange.setEndColumn(this.pendingColumn);
                }
            }
        }
    }

    /**
     * Fills the area in the selection fill colour, starting 1 px in and ending 2 px short on each
     * axis (size minus 3). When the value held in alpha is not 255, a composite built from
     * alpha/255 is swapped in and the previous composite restored afterwards, so later drawing is
     * unaffected. Null or zero-size areas are skipped; graphics is cast to p, so callers must pass
     * one.
     */
    private void drawSelectionFill(final ad drawAreaRect, final o graphics) {
        final p graphics2D = (p) graphics;
        graphics.setColor(BeanUtil.selectionFillColor);
        if (drawAreaRect != null && drawAreaRect.c > 0 && drawAreaRect.d > 0) {
            final g composite = graphics2D.getComposite();
            final int alpha = BeanUtil.selectionFillColor.g();
            if (alpha != 255) {
                graphics2D.setComposite(com.android.a.a.c_2.a(3, alpha / 255.0F));
            }
            graphics2D.fillRect(drawAreaRect.a + 1, drawAreaRect.b + 1, drawAreaRect.c - 3, drawAreaRect.d - 3);
            if (alpha != 255) {
                graphics2D.setComposite(composite);
            }
        }
    }

    /**
     * Draws the outline, round handles or drag arrows for one range. selectionRect is changed in
     * place, grown by 3 px on every side, so callers pass a copy. Nothing is drawn while a cell is
     * being edited on a different sheet. Three layouts follow: a range spanning all rows, one
     * spanning all columns, and any other range; each edge is drawn only near frozenBounds, and
     * handles appear only when splitFreezeType is 0.
     */
    private void drawHandles(final o graphics, final CellRange range, final ad selectionRect) {
        if (MainApp.getInstance() == null) {
            return;
        }
        if (MainApp.getInstance().getMainControl().getSsMainControl().isCellEditing() && this.sheetView.getEditingSheet() != null
                && this.sheetView.getActiveSheet().getSheetId() != this.sheetView.getEditingSheet().getSheetId()) {
            return;
        }

        // graphics must be a Canvas2 so the handle drawable can paint on its Canvas; pointW and
        // pointH are read after getSelectPointDrawable has reset the bounds to the intrinsic size.
        final Canvas c = ((Canvas2) graphics).getCanvas();
        final Drawable selectPointDrawable = getSelectPointDrawable();
        final int pointW = this.pointDrawable.getBounds().width();
        final int pointH = this.pointDrawable.getBounds().height();

        selectionRect.a -= 3;
        selectionRect.b -= 3;
        selectionRect.c += 6;
        selectionRect.d += 6;

        // During an arrow drag the arrow images are loaded for the drawing below and no fill is
        // drawn; otherwise handleRects from index 1 on, the parts around the active cell, are
        // filled, leaving index 0, the whole area, untouched.
        if (this.dragging) {
            this.loadArrowBitmaps();
        } else {
            for (int i = this.handleRects.length - 1; i > 0; --i) {
                if (this.handleRects[i] != null) {
                    this.drawSelectionFill(this.handleRects[i], graphics);
                }
            }
        }
        graphics.setColor(SelectionStyle.handleColor);
        final int splitFreezeType = this.sheetView.getSplitFreezeType();
        final int[] frozenBounds = this.frozenBounds;
        // cellRect's origin (cs0, ss0) is compared with frozenBounds' left and top (cx0, cy0): a
        // leading handle is drawn only if the range's first cell starts at or past that top-left.
        final ad cellRect = this.sheetView.getCellRect(this.sheetView.getActiveRegionViewID(), range.getStartRow(), range.getStartColumn(), false);
        final int cx0 = frozenBounds[0];
        final int cy0 = frozenBounds[1];
        final int cs0 = cellRect.a;
        final int ss0 = cellRect.b;
        // Range spanning every row: vertical bars on its left and right edges run the height of
        // frozenBounds, with handles centred vertically at fy, the middle of frozenBounds.
        if (range.getStartRow() == 0 && range.getEndRow() == 1048575) { //整列被选中
            final int fx = selectionRect.a;
            final int fy = frozenBounds[1] + (frozenBounds[3] - frozenBounds[1]) / 2;

            //画左侧线条
            if (selectionRect.a >= frozenBounds[0] - 5 && selectionRect.a <= frozenBounds[2] + 8) {
                // The bar starts 1 px above frozenBounds' top and is its height less 4; no handle
                // is drawn when the range also spans every column, the whole sheet.
                graphics.fillRect(selectionRect.a, frozenBounds[1] - 1, 4, frozenBounds[3] - frozenBounds[1] - 4);
                if (splitFreezeType == 0 && (range.getStartColumn() != 0 || range.getEndColumn() != 16383) && cs0 >= cx0) {
                    final p graphics2D = (p) graphics;
                    graphics2D.setRenderingHint(ae.b, ae.c);
                    c.save();
                    final Rect rect = c.getClipBounds();
                    final int l = rect.left;
                    final int t = rect.top;
                    // Below API 28 the clip is replaced by one extended up and left by half the
                    // handle plus 1 px, so a handle centred on an edge near the clip's top-left is
                    // not cut; save and restore bring the old clip back. From API 28 Android
                    // accepts only INTERSECT and DIFFERENCE for this call, so the clip is left as
                    // it is.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    c.clipRect(l - (selectPointDrawable.getBounds().width() / 2 + 1),
                            t - (selectPointDrawable.getBounds().height() / 2 + 1), rect.right, rect.bottom,
                            Region.Op.REPLACE);
                    }
                    // Handle centred on the left edge: x is fx minus half the width plus 1, y is
                    // fy minus half; with a 40 px handle at fx=100, fy=300 its bounds are (81,
                    // 280) to (121, 320).
                    final int half = pointW / 2;
                    final int drawX = fx - half + 1;
                    final int drawY = fy - half;
                    selectPointDrawable.setBounds(drawX, drawY, drawX + pointW, drawY + pointH);
                    selectPointDrawable.draw(c);
                    c.restore();
                    graphics2D.setRenderingHint(ae.b, ae.d);
                }
            }
            //画右侧线条
            if (selectionRect.a + selectionRect.c >= frozenBounds[0] - 5 && selectionRect.a + selectionRect.c <= frozenBounds[2] + 8) {
                // The right bar sits 4 px inside the right edge; its handle goes at fx plus the
                // width, shifted 4 px left, and is drawn without the wider clip.
                graphics.fillRect(selectionRect.a + selectionRect.c - 4, frozenBounds[1] - 1, 4, frozenBounds[3] - frozenBounds[1] - 4);
                if (splitFreezeType == 0 && (range.getStartColumn() != 0 || range.getEndColumn() != 16383)) {
                    final p graphics2D = (p) graphics;
                    graphics2D.setRenderingHint(ae.b, ae.c);
                    final int fx2 = fx + selectionRect.c;
                    final int half = pointW / 2;
                    final int drawX = fx2 - half - 4;
                    final int drawY = fy - half;
                    selectPointDrawable.setBounds(drawX, drawY, pointW + drawX, pointH + drawY);
                    selectPointDrawable.draw(c);
                    graphics2D.setRenderingHint(ae.b, ae.d);
                }
            }

            // The bottom bar is drawn only when the range's bottom lies at least 8 px below
            // frozenBounds' bottom.
            if (selectionRect.b + selectionRect.d >= frozenBounds[3] + 8) {
                graphics.fillRect(selectionRect.a + 1, selectionRect.b + selectionRect.d - 2, selectionRect.c - 3, 4);
            }
        } else if (range.getStartColumn() == 0 && range.getEndColumn() == 16383) { //整行被选中
            final int fx = frozenBounds[0] + (frozenBounds[2] - frozenBounds[0]) / 2;
            final int fy = selectionRect.b;

            //画上侧线条
            if (selectionRect.b >= frozenBounds[1] - 5 && selectionRect.b <= frozenBounds[3] + 8) {
                graphics.fillRect(frozenBounds[0], selectionRect.b, frozenBounds[2] - frozenBounds[0] - 6, 4);
                if (splitFreezeType == 0 && (range.getStartRow() != 0 || range.getEndRow() != 1048575)) {
                    final p graphics2D = (p) graphics;
                    graphics2D.setRenderingHint(ae.b, ae.c);
                    if (ss0 >= cy0) {
                        c.save();
                        final Rect rect = c.getClipBounds();
                        final int l = rect.left;
                        final int t = rect.top;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        c.clipRect(l - (selectPointDrawable.getBounds().width() / 2 + 1),
                                t - (selectPointDrawable.getBounds().height() / 2 + 1), rect.right, rect.bottom,
                                Region.Op.REPLACE);
                        }
                        final int half = pointW / 2;
                        final int drawX = fx - half - 1;
                        final int drawY = fy - half + 1;
                        selectPointDrawable.setBounds(drawX, drawY, drawX + pointW, drawY + pointH);
                        selectPointDrawable.draw(c);
                        c.restore();
                        graphics2D.setRenderingHint(ae.b, ae.d);
                    }
                }
            }

            // The right bar is drawn only when the range's right side lies at least 8 px past
            // frozenBounds' right.
            if (selectionRect.a + selectionRect.c >= frozenBounds[2] + 8) {
                graphics.fillRect(selectionRect.a + selectionRect.c - 2, selectionRect.b + 1, 4, selectionRect.d - 3);
            }

            //画下侧线条
            if (selectionRect.b + selectionRect.d >= frozenBounds[1] - 5 && selectionRect.b + selectionRect.d <= frozenBounds[3] + 8) {
                graphics.fillRect(frozenBounds[0], selectionRect.b + selectionRect.d - 4, frozenBounds[2] - frozenBounds[0] - 6, 4);
                if (splitFreezeType == 0 && (range.getStartRow() != 0 || range.getEndRow() != 1048575)) {
                    final p graphics2D = (p) graphics;
                    graphics2D.setRenderingHint(ae.b, ae.c);
                    final int fy2 = fy + selectionRect.d;
                    final int half = pointW / 2;
                    final int drawX = fx - half - 1;
                    final int drawY = fy2 - half - 4;
                    selectPointDrawable.setBounds(drawX, drawY, pointW + drawX, pointH + drawY);
                    selectPointDrawable.draw(c);
                    graphics2D.setRenderingHint(ae.b, ae.d);
                }
            }
        } else { //不是整行整列被选中
            int x1 = selectionRect.a;
            final int y1 = selectionRect.b;
            final int minX = frozenBounds[0] - 5;
            int clipY = frozenBounds[1] - 5;
            final int x3 = selectionRect.c + x1;
            final int y3 = selectionRect.d + y1;
            final int maxX = frozenBounds[2] + 8;
            final int maxY = frozenBounds[3] + 8;
            if (x1 < minX) {
                x1 = minX;
            }
            if (y1 >= clipY) {
                clipY = y1;
            }
            final int w2 = (x3 > maxX ? maxX : x3) - x1;
            final int h2 = (y3 <= maxY ? y3 : maxY) - clipY;
            // Each 4 px edge is drawn only if that edge lies within frozenBounds, so edges
            // scrolled out of view are skipped while the others still show.
            if (selectionRect.b >= frozenBounds[1] && selectionRect.b <= frozenBounds[3]) {
                graphics.fillRect(x1, selectionRect.b, w2, 4);
            }
            if (selectionRect.a >= frozenBounds[0] && selectionRect.a <= frozenBounds[2]) {
                graphics.fillRect(selectionRect.a, clipY + 4, 4, h2 - 8);
            }
            final int right = selectionRect.a + selectionRect.c;
            final int bottom = selectionRect.d + selectionRect.b;
            if (right >= frozenBounds[0] && right <= frozenBounds[2]) {
                graphics.fillRect(right - 4, clipY, 4, h2 - 4);
            }
            if (bottom >= frozenBounds[1] && bottom <= frozenBounds[3]) {
                graphics.fillRect(x1, bottom - 4, w2, 4);
            }

            // Handles need no arrow drag, no split or freeze and a non-empty clamped area. The
            // top-left one also needs h2 above half the handle and the first cell at or past the
            // visible top-left; the bottom-right one is centred 4 px inside the bottom-right
            // corner.
            if (!this.dragging) {
                if (splitFreezeType == 0 && w2 > 0 && h2 > 0) {
                    final int half = pointW / 2;
                    // top-left handle
                    if (h2 > half && ss0 >= cy0 && cs0 >= cx0) {
                        c.save();
                        final Rect rect = c.getClipBounds();
                        final int l = rect.left;
                        final int t = rect.top;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        c.clipRect(l - (selectPointDrawable.getBounds().width() / 2 + 1),
                                t - (selectPointDrawable.getBounds().height() / 2 + 1), rect.right, rect.bottom,
                                Region.Op.REPLACE);
                        }
                        final int drawX = selectionRect.a - half + 1;
                        final int drawY = selectionRect.b - pointH / 2 + 1;
                        selectPointDrawable.setBounds(drawX, drawY, drawX + pointW, drawY + pointH);
                        selectPointDrawable.draw(c);
                        c.restore();
                    }
                    // bottom-right handle
                    final int drawX = right - half - 4;
                    final int drawY = bottom - half - 4;
                    selectPointDrawable.setBounds(drawX, drawY, pointW + drawX, drawY + pointH);
                    selectPointDrawable.draw(c);
                }
            } else {
                // During an arrow drag, an arrow is drawn 10 px outside the middle of each side,
                // each with its own image's size: with the rectangle's left at 200 and a 30 px
                // wide left arrow, that arrow starts at x = 160.
                final int arrowLeftWidth = this.arrowLeft.j();
                final int arrowLeftHeight = this.arrowLeft.n();
                final com.android.a.a.e.e arrowLeft = this.arrowLeft;
                final int l2 = selectionRect.a - 10 - arrowLeftWidth;
                final int n = (selectionRect.d - arrowLeftHeight) / 2 + selectionRect.b;
                graphics.drawImage(arrowLeft, l2, n, arrowLeftWidth, arrowLeftHeight, null);

                final int arrowUpWidth = this.arrowUp.j();
                final int arrowUpHeight = this.arrowUp.n();
                final com.android.a.a.e.e arrowUp = this.arrowUp;
                final int n2 = (selectionRect.c - arrowUpWidth) / 2 + selectionRect.a;
                final int n3 = selectionRect.b - 10 - arrowUpHeight;
                graphics.drawImage(arrowUp, n2, n3, arrowUpWidth, arrowUpHeight, null);

                final int arrowRightWidth = this.arrowRight.j();
                final int arrowRightHeight = this.arrowRight.n();
                final com.android.a.a.e.e arrowRight = this.arrowRight;
                final int n4 = selectionRect.a + selectionRect.c + 10;
                final int n5 = (selectionRect.d - arrowRightHeight) / 2 + selectionRect.b;
                graphics.drawImage(arrowRight, n4, n5, arrowRightWidth, arrowRightHeight, null);

                final int arrowDownWidth = this.arrowDown.j();
                final int arrowDownHeight = this.arrowDown.n();
                final com.android.a.a.e.e arrowDown = this.arrowDown;
                final int n6 = (selectionRect.c - arrowDownWidth) / 2 + selectionRect.a;
                final int n7 = selectionRect.b + selectionRect.d + 10;
                graphics.drawImage(arrowDown, n6, n7, arrowDownWidth, arrowDownHeight, null);
            }
        }

        // Returns graphics to plain paint mode after the colour and hint changes above.
        graphics.setPaintMode();
    }

    /**
     * Turns a touch during a handle or arrow drag into a new range. The point is mapped to sheet
     * space plus scroll, resolveDragDirection picks the axis, and row or column becomes pendingRow
     * or pendingColumn before syncSelectionRange builds selectionRange. During an arrow drag only
     * selectionRange and its drawn rectangle change; otherwise a changed range is selected and
     * fired at once. Returns false with no rectangle, no decided axis, or a dragged range outside
     * the sheet.
     */
    private boolean moveAnchorCursor(final int regionViewID, int row, int column, final int x, final int y, final boolean forceScroll) {
        this.pendingRow = -1;
        this.pendingColumn = -1;
        final CellRange currentRange = this.selectionRange;
        final int r2 = currentRange.getStartRow();
        final int r3 = currentRange.getEndRow();
        final int c2 = currentRange.getStartColumn();
        final int c3 = currentRange.getEndColumn();

        // An arrow drag measures against its own rectangle; a handle drag against the first handle
        // rectangle, which is the whole area for a single range.
        final ad rangeRect = this.dragging ? this.selectionRect : this.handleRects[0];
        if (rangeRect == null) {
            return false;
        }
        final ab touch = CellRangeUtil.toSheetPoint(this.sheetView, x, y);
        final SheetViewModel model = this.sheetView.getSheetViewModel();
        if (model != null) {
            touch.a += model.getScrollX();
            touch.b += model.getScrollY();
        }

        final int dir = this.resolveDragDirection(r2, r3, c2, c3, rangeRect, touch.a, touch.b);
        this.lastPoint = touch;
        if (dir == 0) {
            return false;
        }
        if (dir == 1) {
            // Inside the range, the edge snaps by halves of the touched column: left of its middle
            // gives column - 1, right of it column + 1. Example: column 5 starting at x=300, 80 px
            // wide, middle 340; a touch at 320 makes the pending column 4.
            final boolean inside = touch.a > rangeRect.a && touch.a < rangeRect.a + rangeRect.c;
            final int colLeftEdge = this.sheetView.getColumnX(regionViewID, column, false);
            final int colWidth = this.sheetView.getColumnWidth(column);
            if (inside) {
                final int middle = colLeftEdge + colWidth / 2;
                if (touch.a < middle) {
                    --column;
                } else if (touch.a > middle) {
                    ++column;
                }
            }
            // Columns past the last one, and a column of -2, become 16383; with forceScroll the
            // new column is brought into view on the first visible row.
            this.pendingColumn = column > 16383 || column == -2 ? 16383 : column;
            if (forceScroll) {
                this.sheetView.ensureCellVisible(regionViewID, this.sheetView.getFirstVisibleRow(regionViewID), this.pendingColumn);
            }
        } else {
            final boolean inside = touch.b > rangeRect.b && touch.b < rangeRect.b + rangeRect.d;
            final int rowTopEdge = this.sheetView.getRowY(regionViewID, row, false);
            final int rowHeight = this.sheetView.getRowHeight(row);
            if (inside) {
                final int middle = rowTopEdge + rowHeight / 2;
                if (touch.b < middle) {
                    --row;
                } else if (touch.b > middle) {
                    ++row;
                }
            }
            // Rows are handled the same way: past the last row, or -2, becomes 1048575, and
            // forceScroll brings the row into view at the first visible column.
            this.pendingRow = row > 1048575 || row == -2 ? 1048575 : row;
            if (forceScroll) {
                this.sheetView.ensureCellVisible(regionViewID, this.pendingRow, this.sheetView.getFirstVisibleColumn(regionViewID));
            }
        }

        // During an arrow drag a range outside the sheet is rejected; otherwise it is widened over
        // merged cells and repainted only when its rectangle changed, so repeated moves within one
        // cell cause no repaint.
        this.syncSelectionRange(regionViewID, false);
        if (this.dragging) {
            final int _r2 = this.selectionRange.getStartRow();
            final int _r3 = this.selectionRange.getEndRow();
            final int _c2 = this.selectionRange.getStartColumn();
            final int _c3 = this.selectionRange.getEndColumn();
            if (_r2 < 0 || _c2 < 0 || _r2 > 1048575 || _c2 > 16383 || _r3 < 0 || _c3 < 0 || _r3 > 1048575 || _c3 > 16383) {
                return false;
            }
            this.selectionRange = this.unionRange(_r2, _c2, _r3, _c3);
            final ad _rect = this.cellRect(this.selectionRange);
            if (!_rect.equals(this.selectionRect)) {
                this.selectionRect = _rect;
                this.repaintSelection(regionViewID);
            }
        } else if (!this.selectionRange.equals(this.selections[0])) {
            this.selectRangeDeferred(this.selectionRange, true);
        }
        return true;
    }

    /**
     * Steps the active cell one cell within area in reading order: direction 0 goes down, then to
     * the next column's top; 1 right, then to the next row's left; 2 up; 3 left. Example: area
     * rows 2-4, columns 1-3, active (4,1), direction 0 gives (2,2). Past the area's last cell, or
     * for another direction, it returns false and leaves the active cell unchanged; otherwise
     * moveWithinRanges settles merged and hidden cells.
     */
    private boolean moveCursor(final CellRange area, final int direction, final boolean trackCell) {
        final int r0 = area.getStartRow();
        final int c0 = area.getStartColumn();
        final int r3 = area.getEndRow();
        final int c3 = area.getEndColumn();
        final Vector<CellRange> ranges = this.getRangesAt(area);
        int r4;
        int c4;
        if (direction == 0) {
            r4 = activeRow + 1;
            c4 = activeColumn;
            if (r4 > r3) {
                c4 = activeColumn + 1;
                r4 = r0;
            }
        } else if (direction == 1) {
            r4 = activeRow;
            c4 = activeColumn + 1;
            if (c4 > c3) {
                r4 = activeRow + 1;
                c4 = c0;
            }
        } else if (direction == 2) {
            r4 = activeRow - 1;
            c4 = activeColumn;
            if (r4 < r0) {
                c4 = activeColumn - 1;
                r4 = r3;
            }
        } else if (direction == 3) {
            r4 = activeRow;
            c4 = activeColumn - 1;
            if (c4 < c0) {
                r4 = activeRow - 1;
                c4 = c3;
            }
        } else {
            r4 = -1;
            c4 = -1;
        }
        if (r4 >= r0 && r4 <= r3 && c4 >= c0 && c4 <= c3) {
            return this.moveWithinRanges(ranges, direction, area, r4, c4, trackCell);
        }
        return false;
    }

    // True when the ranges intersect but the first is not inside the second.
    private boolean overlaps(final CellRange currentRange, final CellRange expectedRange) {
        if (currentRange.getStartRow() >= expectedRange.getStartRow() && currentRange.getStartColumn() >= expectedRange.getStartColumn()
                && currentRange.getEndRow() <= expectedRange.getEndRow() && currentRange.getEndColumn() <= expectedRange.getEndColumn()) {
            return false;
        }
        return currentRange.getStartRow() <= expectedRange.getEndRow() && currentRange.getEndRow() >= expectedRange.getStartRow()
                && currentRange.getStartColumn() <= expectedRange.getEndColumn() && currentRange.getEndColumn() >= expectedRange.getStartColumn();
    }

    /**
     * A row counts as unreachable when its height is 0 or, on a protected sheet whose option bit
     * 0x1 is clear, when the cell at (r, c) is locked; isColumnHidden applies the same test to
     * columns.
     */
    private boolean isRowHidden(final SheetModel model, final int r, final int c) {
        if (model.getRowHeight(r) == 0) {
            return true;
        }
        return model.isProtected() && (model.getProtectionOptions() & 0x1) == 0x0 && model.getCellAttribute(r, c).locked;
    }

    /**
     * Settles a candidate cell (r, c) inside a merged range: unless it is that range's top-left
     * and the range lies wholly in targetRange, it is pushed past the range in the direction of
     * travel, wrapping like moveCursor, and the scan repeats; going up or left it may instead snap
     * to the range's first row or column. Zero-height rows (and with trackCell rows whose
     * getRowFlags value is negative) and zero-width columns are then stepped over. The cell is
     * stored only if it ends inside targetRange.
     */
    private boolean moveWithinRanges(final Vector ranges, final int direction, final CellRange targetRange, int r, int c, final boolean trackCell) {
        final int startR = targetRange.getStartRow();
        final int startC = targetRange.getStartColumn();
        final int endR = targetRange.getEndRow();
        final int endC = targetRange.getEndColumn();
        int loop = (ranges != null) ? 1 : 0;
        while (loop != 0) {
            loop = 0;
            for (int i = ranges.size() - 1; i >= 0; --i) {
                final CellRange mr = (CellRange) ranges.get(i);
                final int mr0 = mr.getStartRow();
                final int mc0 = mr.getStartColumn();
                final int mr2 = mr.getEndRow();
                final int mc2 = mr.getEndColumn();
                // Example going down in rows 1-10: at (3,2) inside merged (2,2)-(5,3), r becomes 6
                // in the same column; were the merged range to end at row 10, r would be 11,
                // wrapping to row 1 of column 3.
                if (mr.contains(r, c)) {
                    final boolean extendsAcross = this.overlaps(mr, targetRange);
                    if (r != mr0 || c != mc0 || extendsAcross) {
                        if (direction == 0) {
                            r = mr2 + 1;
                            if (r > endR) {
                                ++c;
                                r = startR;
                            }
                            loop = 1;
                            continue;
                        }
                        if (direction == 1) {
                            c = mc2 + 1;
                            if (c > endC) {
                                ++r;
                                c = startC;
                            }
                            loop = 1;
                            continue;
                        }
                        if (direction == 2) {
                            if (c != mc0 || extendsAcross) {
                                if (!extendsAcross) {
                                    r = mr0 - 1;
                                } else {
                                    --r;
                                }
                                if (r < startR) {
                                    --c;
                                    r = endR;
                                }
                                loop = 1;
                                continue;
                            }
                            r = mr0;
                        } else {
                            if (direction != 3) {
                                continue;
                            }
                            if (r != mr0 || extendsAcross) {
                                if (!extendsAcross) {
                                    c = mc0 - 1;
                                } else {
                                    --c;
                                }
                                if (c < startC) {
                                    --r;
                                    c = endC;
                                }
                                loop = 1;
                                continue;
                            }
                            c = mc0;
                        }
                    }
                    loop = 0;
                    break;
                }
            }
        }
        final SheetModel model = this.sheetView.getActiveSheet();
        // Directions 0 and 1 step down and 2 and 3 up; row 0 and the last row are never stepped
        // over because the loop needs r strictly between them.
        while (r > 0 && r < 1048575 && (model.getRowHeight(r) == 0 || (trackCell && model.getRowFlags(r) < 0))) {
            if (direction != 0 && direction != 1) {
                if (direction != 2 && direction != 3) {
                    continue;
                }
                --r;
                continue;
            }
            ++r;
        }
        // Columns step right for directions 0 and 1 and left for 2 and 3, again leaving columns 0
        // and 16383 in place.
        while (c > 0 && c < 16383 && model.getColumnWidth(c) == 0) {
            if (direction != 1 && direction != 0) {
                if (direction != 3 && direction != 2) {
                    continue;
                }
                --c;
                continue;
            }
            ++c;
        }
        if (r >= startR && r <= endR && c >= startC && c <= endC) {
            this.activeRow = r;
            this.activeColumn = c;
            return true;
        }
        return false;
    }

    /**
     * mergeOverlappingRects nulls entries of the array it gets, so working on a copy keeps the
     * caller's array, usually sheetAreas, intact. One selection is cut around the active cell;
     * several are de-overlapped. Null rects or no selections give an empty array.
     */
    private ad[] splitRects(final ad[] rects, final int r, final int c) {
        if (rects != null) {
            final int count = this.selections.length;
            if (count != 0) {
                final int len = rects.length;
                final ad[] rs = new ad[len];
                System.arraycopy(rects, 0, rs, 0, len);
                return count == 1 ? this.splitRectsAround(rs, r, c) : this.mergeOverlappingRects(rs, r, c);
            }
        }
        return new ad[0];
    }

    /**
     * Finds where a whole column (alongRow true) or row (false) first leaves merged ranges,
     * starting at (r, c). With alongRow true, r jumps to the row after each merged range that
     * contains (r, c) and whose c0() and c1() differ; ranges not covering column c or ending above
     * r are dropped from later passes, and the kept ones are rescanned while r moves. Example for
     * column 3 with merges (0,2)-(1,3) and (2,3)-(4,5): r goes 0, 2, 5. Results past the sheet are
     * left for callers to check.
     */
    private int skipRangeEdge(final Vector<CellRange> mergedRanges, int r, int c, final boolean alongRow) {
        if (mergedRanges != null) {
            final int count = mergedRanges.size();
            if (count > 0) {
                CellRange[] active = new CellRange[count];
                final CellRange[] filtered = new CellRange[count];
                mergedRanges.toArray(active);
                int index = count - 1;
                boolean keep = true;
                while (true) {
                    int kept = 0;
                    boolean unchanged = true;
                    while (true) {
                        if (index >= 0) {
                            if (alongRow) {
                                if (r > 1048575) {
                                    return alongRow ? r : c;
                                }
                                if (active[index].getStartColumn() > c || c > active[index].getEndColumn()
                                        || active[index].getEndRow() < r) {
                                    keep = false;
                                } else if (active[index].contains(r, c) && active[index].c0() != active[index].c1()) {
                                    r = Math.max(r, active[index].getEndRow()) + 1;
                                    keep = false;
                                    unchanged = false;
                                }
                            } else {
                                if (c > 16383) {
                                    return alongRow ? r : c;
                                }
                                if (active[index].getStartRow() > r || r > active[index].getEndRow()
                                        || active[index].getEndColumn() < c) {
                                    keep = false;
                                } else if (active[index].contains(r, c) && active[index].r0() != active[index].r1()) {
                                    c = Math.max(c, active[index].getEndColumn()) + 1;
                                    keep = false;
                                    unchanged = false;
                                }
                            }
                            if (keep) {
                                filtered[kept] = active[index];
                                kept++;
                            } else {
                                keep = true;
                            }
                            if (--index >= 0) {
                                continue;
                            }
                            if (!unchanged && kept > 0) {
                                index = kept - 1;
                                active = filtered;
                                break;
                            }
                        }
                        return alongRow ? r : c;
                    }
                }
            }
        }
        return alongRow ? r : c;
    }

    /**
     * Merged ranges that CellRangeUtil finds in the selection, in reverse order, or null when
     * there are none, which the advance helpers treat as nothing to skip.
     */
    private Vector<CellRange> getRangesAt(final CellRange selection) {
        final CellRange[] range = CellRangeUtil.getMergedRangesIn(this.sheetView.getActiveSheet(), selection.getStartRow(), selection.getStartColumn(), selection.getEndRow(), selection.getEndColumn());
        if (range != null && range.length >= 1) {
            final Vector<CellRange> ranges = new Vector<>();
            for (int i = range.length - 1; i >= 0; --i) {
                ranges.add(range[i]);
            }
            return ranges;
        }
        return null;
    }

    /**
     * Runs RangeCommand on selectionRange with the given action; a non-zero result reselects that
     * range keeping the active cell if it lies inside, zero only hides the drag rectangle. Action
     * 11 does nothing.
     */
    private void applyAction(final int action) {
        if (action != 11) {
            if (RangeCommand.execute(this.sheetView.getModel(), this.selectionRange, action) != 0) {
                this.selectRangeAt(this.selectionRange, this.activeRow, this.activeColumn);
            } else {
                this.hideSelection();
            }
        }
    }

    /**
     * Starts a drag unless selection is locked, a gesture is already active or the view disallows
     * selection; selections must hold at least one range. selectionRange and anchorRange both
     * start as selections[0], and anchorRange stays fixed for the rest of the gesture.
     */
    private void onTouchDown(final MotionEvent event, int x0, int y0) {
        if (!MainApp.getInstance().getMainControl().getSsMainControl().isSelectionLocked()
                && !this.gestureActive && this.sheetView.isSelectionEnabled()) {
            this.selectionRange.set(this.selections[0].getStartRow(), this.selections[0].getStartColumn(), this.selections[0].getEndRow(), this.selections[0].getEndColumn());
            this.anchorRange.set(this.selections[0].getStartRow(), this.selections[0].getStartColumn(), this.selections[0].getEndRow(), this.selections[0].getEndColumn());
            this.sheetView.setMouseInt(4);

            // The point is moved 2 px across the dragged edge toward the inside of the selection
            // (down for the top edge, left for the right edge, and so on) before anchorCell is
            // looked up.
            switch (dragMode) {
                case 1:
                    y0 += 2;
                    break;
                case 2:
                    x0 -= 2;
                    break;
                case 3:
                    y0 -= 2;
                    break;
                case 4:
                    x0 += 2;
                    break;
                default:
                    break;
            }

            this.anchorCell = CellRangeUtil.getRegionAt(this.sheetView, false, x0, y0);
            this.pendingRow = -1;
            this.pendingColumn = -1;
            // Content size is cached once per gesture for onTouchMove's bounds check.
            this.contentWidth = this.getContentWidth();
            this.contentHeight = this.getContentHeight();
            this.gestureActive = true;

            // numericCell is refreshed only when exactly one single-cell range is selected.
            if (selections.length == 1 && selections[0] != null && selections[0].getRowCount() == 1 && selections[0].getColumnCount() == 1) {
                updateNumericFlag(selections[0]);
            }

            this.gestureActive = true;
            this.selectPending = false;
        }
    }

    /**
     * Converts a move into the row and column the dragged edge should reach and passes them to
     * moveAnchorCursor. Moves are dropped while selection is locked or interaction is blocked, at
     * or beyond the cached content size, or when dragMode is outside 1 to 6.
     */
    private void onTouchMove(final MotionEvent event, int x, int y) {
        if (MainApp.getInstance().getMainControl().getSsMainControl().isSelectionLocked() || this.sheetView.isInteractionBlocked()) {
            return;
        }
        final ab touch = CellRangeUtil.toSheetPoint(this.sheetView, x, y);
        final SheetViewModel model = this.sheetView.getSheetViewModel();
        if (model != null) {
            touch.a += model.getScrollX();
            touch.b += model.getScrollY();
        }
        if (this.contentWidth <= touch.a || this.contentHeight <= touch.b) {
            return;
        }
        final int touchRegion = CellRangeUtil.getRegionAt(this.sheetView, false, x, y);
        if (this.dragMode < 1 || this.dragMode > 6) {
            return;
        }
        int column;
        int row;
        // Row edges (1, 3) read only the row and mark the column -50, column edges (2, 4) the
        // reverse, corners (5, 6) both; the edge-scroll step below swaps -50 for the first visible
        // row or column.
        if (this.dragMode == 1 || this.dragMode == 3) {
            if (this.dragging) {
                // During an arrow drag the finger rests on an arrow drawn 10 px outside the edge;
                // the top arrow's centre is 10 plus half its height above the edge, so adding that
                // to y brings the point back onto the edge, and the bottom arrow subtracts the
                // same.
                if (this.dragMode == 1 && this.arrowUp != null) {
                    y = y + 10 + this.arrowUp.n() / 2;
                } else if (this.dragMode == 3 && this.arrowDown != null) {
                    y = y - 10 - this.arrowDown.n() / 2;
                }
            }
            row = this.sheetView.getRowAt(touchRegion, y, true);
            column = -50;
        } else if (this.dragMode == 2 || this.dragMode == 4) {
            if (this.dragging) {
                // For the column edges x is shifted by 10 plus half the matching arrow's width.
                if (this.dragMode == 2 && this.arrowRight != null) {
                    x = x + 10 + this.arrowRight.j() / 2;
                } else if (this.dragMode == 4 && this.arrowLeft != null) {
                    x = x - 10 - this.arrowLeft.j() / 2;
                }
            }
            column = this.sheetView.getColumnAt(touchRegion, x, true);
            row = -50;
        } else {
            row = this.sheetView.getRowAt(touchRegion, y, true);
            column = this.sheetView.getColumnAt(touchRegion, x, true);
        }
        final int splitFreezeType = this.sheetView.getSplitFreezeType();
        int region;
        int targetColumn;
        // With a column split (bit 0x8) and a column found, the column is picked so the drag can
        // cross the split. A drag begun in a right pane sets status flag 64 once x reaches splitX;
        // after that, moving left reads the column in the left pane but never below the split
        // column. A drag begun left uses the touched column once x reaches splitX or when its pane
        // already shows the split column first; otherwise it reads its own pane, again no lower
        // than the split column.
        if (column >= 0 && (splitFreezeType & 0x8) != 0x0) {
            targetColumn = this.sheetView.getSheetViewModel().getSplitColumn();
            final int splitX = this.sheetView.getSplitX();
            if (RegionIds.isRightRegion(this.anchorCell)) {
                if (x >= splitX) {
                    this.sheetView.setStatusFlags(64);
                    targetColumn = column;
                    region = touchRegion;
                } else if (!this.sheetView.hasStatusFlag(64) || this.sheetView.getFirstVisibleColumn(1) == targetColumn) {
                    targetColumn = column;
                    region = touchRegion;
                } else {
                    region = RegionIds.getLeftRegion(this.anchorCell);
                    final int leftColumn = this.sheetView.getColumnAt(region, x, true);
                    if (leftColumn >= targetColumn) {
                        targetColumn = leftColumn;
                    }
                }
            } else if (x >= splitX || this.sheetView.getFirstVisibleColumn(this.anchorCell) == targetColumn) {
                targetColumn = column;
                region = touchRegion;
            } else {
                region = this.anchorCell;
                final int leftColumn = this.sheetView.getColumnAt(this.anchorCell, x, true);
                if (leftColumn >= targetColumn) {
                    targetColumn = leftColumn;
                }
            }
        } else {
            targetColumn = column;
            region = touchRegion;
        }
        // Row splits (bit 0x4) mirror this with status flag 128 and splitY: a drag from a bottom
        // pane that returns above splitY after flag 128 is set reads its row in the top pane, kept
        // at or below splitRow; a drag from a top pane above splitY does the same in its own pane
        // unless that pane already starts at splitRow.
        if (row >= 0 && (splitFreezeType & 0x4) != 0x0) {
            final int splitRow = this.sheetView.getSheetViewModel().getSplitRow();
            final int splitY = this.sheetView.getSplitY();
            if (RegionIds.isBottomRegion(this.anchorCell)) {
                if (y >= splitY) {
                    this.sheetView.setStatusFlags(128);
                } else if (this.sheetView.hasStatusFlag(128) && this.sheetView.getFirstVisibleRow(2) != splitRow) {
                    region = RegionIds.getTopRegion(this.anchorCell);
                    row = this.sheetView.getRowAt(region, y, true);
                    if (row < splitRow) {
                        row = splitRow;
                    }
                }
            } else if (y < splitY && this.sheetView.getFirstVisibleRow(this.anchorCell) != splitRow) {
                region = this.anchorCell;
                row = this.sheetView.getRowAt(this.anchorCell, y, true);
                if (row < splitRow) {
                    row = splitRow;
                }
            }
        }
        // When getScrollState is non-zero, forceScroll makes moveAnchorCursor call
        // ensureCellVisible; otherwise a point within edgeThreshold of any view edge first scrolls
        // the view to the target cell, and forceScroll stays false.
        final SheetViewModel sheetViewModel = this.sheetView.getSheetViewModel();
        boolean forceScroll;
        if (sheetViewModel.getScrollState() != 0) {
            forceScroll = true;
        } else {
            final ad viewRect = new ad(sheetViewModel.getViewX(), sheetViewModel.getViewY(), sheetViewModel.getViewWidth(), sheetViewModel.getViewHeight());
            // nearVertical is true when y is within edgeThreshold of the top or bottom: with the
            // view at y 0, height 1000 and a threshold of 50, y = 30 or 980 qualifies and y = 500
            // does not.
            final boolean nearVertical = !(y >= viewRect.b + this.edgeThreshold && y <= viewRect.b + viewRect.d - this.edgeThreshold);
            final boolean nearHorizontal = x < viewRect.a + this.edgeThreshold || x > viewRect.a + viewRect.c - this.edgeThreshold;
            // near the view edge: scroll towards the dragged cell
            if (nearVertical || nearHorizontal) {
                if (row == -50) {
                    row = this.sheetView.getFirstVisibleRow(touchRegion);
                }
                if (targetColumn == -50) {
                    targetColumn = this.sheetView.getFirstVisibleColumn(touchRegion);
                }
                this.sheetView.scrollToCell(region, row, targetColumn);
            }
            forceScroll = false;
        }
        this.moveAnchorCursor(region, row, targetColumn, x, y, forceScroll);
    }

    /**
     * Ends a gesture. lastPoint and gestureActive are cleared even when selection is locked, so
     * the next gesture starts fresh. The split flags set in onTouchMove are passed again as their
     * complements, -65 being ~64 and -129 being ~128.
     */
    private void onTouchUp(final MotionEvent event, final int x, final int y) {
        this.lastPoint = null;
        this.gestureActive = false;
        if (MainApp.getInstance().getMainControl().getSsMainControl().isSelectionLocked() || this.sheetView.isInteractionBlocked()) {
            return;
        }

        this.sheetView.setStatusFlags(-65);
        this.sheetView.setStatusFlags(-129);
        this.pendingRow = -1;
        this.pendingColumn = -1;
        this.gestureActive = false;
        // An arrow drag ends here: a changed range is committed through applyAction(1) and the
        // application is sent action 388 with 3, 10 and the now-false dragging; an unchanged range
        // only hides the rectangle.
        if (this.dragging) {
            this.dragging = false;
            if (!this.selectionRange.equals(this.selections[0])) {
                this.applyAction(1);
                YozoApplication.getInstance().performActionFromApplication(388, new Object[]{3, 10, dragging});
            } else {
                this.hideSelection();
            }
            return;
        }
        // Otherwise the first range goes to the column header when the active range spans every
        // row, to the row header when it spans every column, and else to the event processor
        // together with its top-left cell.
        final CellRange cellRange = this.getRanges()[0];
        if (this.isFullRow()) {
            this.sheetView.getColumnHeader().onTouchUp(x, cellRange);
            return;
        }
        if (this.isFullColumn()) {
            this.sheetView.getRowHeader().onTouchUp(x, y, cellRange);
            return;
        }
        final int r0 = cellRange.r0();
        final int c0 = cellRange.c0();
        this.sheetView.getEventProcessor().onCellTapped(x, r0, c0, cellRange);
    }

    /**
     * Whether the range may be selected: always on an unprotected sheet; on a protected one,
     * protection option bit 0x1 decides when the range holds a locked cell and bit 0x2 when it
     * holds none.
     */
    private boolean isEditableRange(final int startRow, final int startColumn, final int endRow, final int endColumn) {
        final SheetModel sheet = this.sheetView.getActiveSheet();
        if (sheet.isProtected()) {
            final int options = sheet.getProtectionOptions();
            if (ProtectionUtil.containsLockedCell(sheet, startRow, startColumn, endRow, endColumn)) {
                return (options & 0x1) != 0x0;
            }
            return (options & 0x2) != 0x0;
        }
        return true;
    }

    /**
     * Looks only at the range's top-left cell: numericCell becomes true for a Number value whose
     * format is not a date or time, so a date stored as a number counts as not numeric.
     */
    private boolean updateNumericFlag(final CellRange cellRange) {
        final SheetModel model = this.sheetView.getActiveSheet();
        final int r0 = cellRange.getStartRow();
        final int c0 = cellRange.getStartColumn();
        this.numericCell = model.getCellValue(r0, c0) instanceof Number
                && !model.getFormatter().isDateTimeFormate(model.getCellFormat(r0, c0));
        return this.numericCell;
    }

    /**
     * For several ranges, cuts the rectangles into pieces that overlap only along 3 px bands.
     * Zero-size rectangles are dropped and the rest cloned. Each pair (i, k) with k after i is
     * compared using edges moved 3 px inward; depending on how they overlap, k is deleted when
     * inside i or replaced by up to four pieces lying outside i, each reaching 3 px into i's
     * border, and the array grows as pieces are inserted after k.
     */
    private ad[] mergeOverlappingRects(final ad[] rects, final int r, final int c) {
        final int len1 = rects.length;
        int nonEmpty = len1;
        for (int i = 0; i < len1; ++i) {
            if (rects[i].c == 0 || rects[i].d == 0) {
                rects[i] = null;
                --nonEmpty;
            }
        }
        ad[] rs = new ad[nonEmpty];
        int cnt = 0;
        for (int j = 0; j < len1; ++j) {
            if (rects[j] != null) {
                rs[cnt] = (ad) rects[j].clone();
                ++cnt;
            }
        }
        System.arraycopy(rs, 0, new ad[cnt], 0, cnt);

        for (int i = 0; i < rs.length - 1; ++i) {
            if (rs[i] != null) {
                final int l0 = rs[i].a + 3;
                final int t0 = rs[i].b + 3;
                final int r0 = rs[i].a + rs[i].c - 3;
                final int b0 = rs[i].b + rs[i].d - 3;
                for (int k = i + 1; k < rs.length; ++k) {
                    if (rs[k] != null) {
                        final int l2 = rs[k].a + 3;
                        final int t2 = rs[k].b + 3;
                        final int r2 = rs[k].a + rs[k].c - 3;
                        final int b2 = rs[k].b + rs[k].d - 3;
                        ad[] _rs;
                        // k enclosing i, with i = (40,40,20,20) and k = (0,0,100,100) in
                        // constructor order: the pieces are (0,0,100,43) above, (0,40,43,20) left,
                        // (57,40,43,20) right and (0,57,100,43) below; k's slot is nulled and
                        // later entries move four places on.
                        if (l0 > l2 && r0 < r2 && t0 > t2 && b0 < b2) {
                            _rs = new ad[rs.length + 4];
                            System.arraycopy(rs, 0, _rs, 0, k);
                            _rs[k + 1] = new ad(rs[k].a, rs[k].b, rs[k].c, rs[i].b - rs[k].b + 3);
                            _rs[k + 2] = new ad(rs[k].a, rs[i].b, rs[i].a - rs[k].a + 3, rs[i].d);
                            _rs[k + 3] = new ad(rs[i].a + rs[i].c - 3, rs[i].b,
                                    rs[k].a + rs[k].c - rs[i].a - rs[i].c + 3, rs[i].d);
                            _rs[k + 4] = new ad(rs[k].a, rs[i].b + rs[i].d - 3, rs[k].c,
                                    rs[k].b + rs[k].d - rs[i].b - rs[i].d + 3);
                            _rs[k] = null;
                            if (rs.length > k) {
                                System.arraycopy(rs, k + 1, _rs, k + 5, rs.length - k - 1);
                            }
                        } else if (l0 <= l2 && r0 >= r2 && t0 <= t2 && b0 >= b2) {
                            rs[k] = null;
                            continue;
                        } else if (l0 <= l2 && t0 > t2 && r0 >= r2 && b0 < b2) {
                            _rs = new ad[rs.length + 2];
                            System.arraycopy(rs, 0, _rs, 0, k);
                            _rs[k + 1] = new ad(rs[k].a, rs[k].b, rs[k].c, rs[i].b - rs[k].b + 3);
                            _rs[k + 2] = new ad(rs[k].a, rs[i].b + rs[i].d - 3, rs[k].c,
                                    rs[k].b + rs[k].d - rs[i].b - rs[i].d + 3);
                            _rs[k] = null;
                            if (rs.length > k) {
                                System.arraycopy(rs, k + 1, _rs, k + 3, rs.length - k - 1);
                            }
                        } else if (l0 > l2 && t0 <= t2 && r0 < r2 && b0 >= b2) {
                            _rs = new ad[rs.length + 2];
                            System.arraycopy(rs, 0, _rs, 0, k);
                            _rs[k + 1] = new ad(rs[k].a, rs[k].b,
                                    rs[k].c - rs[k].a - rs[k].c + rs[i].a + 3, rs[k].d);
                            _rs[k + 2] = new ad(rs[i].a + rs[i].c - 3, rs[k].b,
                                    rs[k].a + rs[k].c - rs[i].a - rs[i].c + 3, rs[k].d);
                            _rs[k] = null;
                            if (rs.length > k) {
                                System.arraycopy(rs, k + 1, _rs, k + 3, rs.length - k - 1);
                            }
                        } else if (l0 > l2 && t0 > t2 && l0 < r2 && t0 < b2 && r0 >= r2 && b0 >= b2) {
                            _rs = new ad[rs.length + 2];
                            System.arraycopy(rs, 0, _rs, 0, k);
                            _rs[k + 1] = new ad(rs[k].a, rs[k].b, rs[k].c, rs[i].b - rs[k].b + 3);
                            _rs[k + 2] = new ad(rs[k].a, rs[i].b, rs[i].a - rs[k].a + 3,
                                    rs[k].b + rs[k].d - rs[i].b);
                            _rs[k] = null;
                            if (rs.length > k) {
                                System.arraycopy(rs, k + 1, _rs, k + 3, rs.length - k - 1);
                            }
                        } else if (l0 <= l2 && r0 > l2 && t0 < b2 && b0 >= b2 && r0 < r2 && t0 > t2) {
                            _rs = new ad[rs.length + 2];
                            System.arraycopy(rs, 0, _rs, 0, k);
                            _rs[k + 1] = new ad(rs[k].a, rs[k].b, rs[k].c, rs[i].b - rs[k].b + 3);
                            _rs[k + 2] = new ad(rs[i].a - 3 + rs[i].c, rs[i].b,
                                    rs[k].a + rs[k].c - rs[i].a - rs[i].c + 3,
                                    rs[k].b + rs[k].d - rs[i].b);
                            _rs[k] = null;
                            if (rs.length > k) {
                                System.arraycopy(rs, k + 1, _rs, k + 3, rs.length - k - 1);
                            }
                        } else if (l0 < r2 && l0 > l2 && r0 >= r2 && t0 <= t2 && b0 > t2 && r0 > l2
                                && b0 < b2) {
                            _rs = new ad[rs.length + 2];
                            System.arraycopy(rs, 0, _rs, 0, k);
                            _rs[k + 1] = new ad(rs[k].a, rs[k].b, rs[i].a - rs[k].a + 3,
                                    rs[i].b + rs[i].d - rs[k].b);
                            _rs[k + 2] = new ad(rs[k].a, rs[i].b + rs[i].d - 3, rs[k].c,
                                    rs[k].b + rs[k].d - rs[i].b - rs[i].d + 3);
                            _rs[k] = null;
                            if (rs.length > k) {
                                System.arraycopy(rs, k + 1, _rs, k + 3, rs.length - k - 1);
                            }
                        } else if (l0 <= l2 && r0 > l2 && t0 <= t2 && b0 > t2 && r0 < r2 && b0 < b2) {
                            _rs = new ad[rs.length + 2];
                            System.arraycopy(rs, 0, _rs, 0, k);
                            _rs[k + 1] = new ad(rs[i].a + rs[i].c - 3, rs[k].b,
                                    rs[k].a + rs[k].c - rs[i].a - rs[i].c + 3,
                                    rs[i].b + rs[i].d - rs[k].b);
                            _rs[k + 2] = new ad(rs[k].a, rs[i].b + rs[i].d - 3, rs[k].c,
                                    rs[k].b + rs[k].d - rs[i].b - rs[i].d + 3);
                            _rs[k] = null;
                            if (rs.length > k) {
                                System.arraycopy(rs, k + 1, _rs, k + 3, rs.length - k - 1);
                            }
                        } else if (l0 <= l2 && r0 >= r2 && t0 < b2 && b0 >= b2 && t0 > t2) {
                            _rs = new ad[rs.length + 1];
                            System.arraycopy(rs, 0, _rs, 0, k);
                            _rs[k + 1] = new ad(rs[k].a, rs[k].b, rs[k].c, rs[i].b - rs[k].b + 3);
                            _rs[k] = null;
                            if (rs.length > k) {
                                System.arraycopy(rs, k + 1, _rs, k + 2, rs.length - k - 1);
                            }
                        } else if (l0 <= l2 && r0 > l2 && r0 < r2 && t0 <= t2 && b0 >= b2) {
                            _rs = new ad[rs.length + 1];
                            System.arraycopy(rs, 0, _rs, 0, k);
                            _rs[k + 1] = new ad(rs[i].a + rs[i].c - 3, rs[k].b,
                                    rs[k].a + rs[k].c - rs[i].a - rs[i].c + 3, rs[k].d);
                            _rs[k] = null;
                            if (rs.length > k) {
                                System.arraycopy(rs, k + 1, _rs, k + 2, rs.length - k - 1);
                            }
                        } else if (l0 > l2 && l0 < r2 && r0 >= r2 && t0 <= t2 && b0 >= b2) {
                            _rs = new ad[rs.length + 1];
                            System.arraycopy(rs, 0, _rs, 0, k);
                            _rs[k + 1] = new ad(rs[k].a, rs[k].b, rs[i].a - rs[k].a + 3, rs[k].d);
                            _rs[k] = null;
                            if (rs.length > k) {
                                System.arraycopy(rs, k + 1, _rs, k + 2, rs.length - k - 1);
                            }
                        } else if (l0 <= l2 && r0 >= r2 && t0 <= t2 && b0 > t2 && b0 < b2) {
                            _rs = new ad[rs.length + 1];
                            System.arraycopy(rs, 0, _rs, 0, k);
                            _rs[k + 1] = new ad(rs[k].a, rs[i].b + rs[i].d - 3, rs[k].c,
                                    rs[k].b + rs[k].d - rs[i].b - rs[i].d + 3);
                            _rs[k] = null;
                            if (rs.length > k) {
                                System.arraycopy(rs, k + 1, _rs, k + 2, rs.length - k - 1);
                            }
                        } else if (l0 > l2 && r0 < r2 && t0 > t2 && t0 < b2 && b0 >= b2) {
                            _rs = new ad[rs.length + 3];
                            System.arraycopy(rs, 0, _rs, 0, k);
                            _rs[k + 1] = new ad(rs[k].a, rs[k].b, rs[i].a - rs[k].a + 3, rs[k].d);
                            _rs[k + 2] = new ad(rs[i].a, rs[k].b, rs[i].c,
                                    rs[i].b - rs[k].b + 3);
                            _rs[k + 3] = new ad(rs[i].a + rs[i].c - 3, rs[k].b,
                                    rs[k].a + rs[k].c - rs[i].a - rs[i].c + 3, rs[k].d);
                            _rs[k] = null;
                            if (rs.length > k) {
                                System.arraycopy(rs, k + 1, _rs, k + 4, rs.length - k - 1);
                            }
                        } else if (l0 > l2 && l0 < r2 && r0 >= r2 && t0 > t2 && b0 < b2) {
                            _rs = new ad[rs.length + 3];
                            System.arraycopy(rs, 0, _rs, 0, k);
                            _rs[k + 1] = new ad(rs[k].a, rs[k].b, rs[k].c, rs[i].b - rs[k].b + 3);
                            _rs[k + 2] = new ad(rs[k].a, rs[i].b, rs[i].a - rs[k].a + 3,
                                    rs[i].d);
                            _rs[k + 3] = new ad(rs[k].a, rs[i].b + rs[i].d - 3, rs[k].c,
                                    rs[k].b + rs[k].d - rs[i].b - rs[i].d + 3);
                            _rs[k] = null;
                            if (rs.length > k) {
                                System.arraycopy(rs, k + 1, _rs, k + 4, rs.length - k - 1);
                            }
                        } else if (l0 <= l2 && r0 > l2 && r0 < r2 && t0 > t2 && b0 < b2) {
                            _rs = new ad[rs.length + 3];
                            System.arraycopy(rs, 0, _rs, 0, k);
                            _rs[k + 1] = new ad(rs[k].a, rs[k].b, rs[k].c, rs[i].b - rs[k].b + 3);
                            _rs[k + 2] = new ad(rs[i].a + rs[i].c - 3, rs[i].b,
                                    rs[k].a + rs[k].c - rs[i].a - rs[i].c + 3, rs[i].d);
                            _rs[k + 3] = new ad(rs[k].a, rs[i].b + rs[i].d - 3, rs[k].c,
                                    rs[k].b + rs[k].d - rs[i].b - rs[i].d + 3);
                            _rs[k] = null;
                            if (rs.length > k) {
                                System.arraycopy(rs, k + 1, _rs, k + 4, rs.length - k - 1);
                            }
                        } else {
                            // Pairs that overlap in none of the listed ways are left as they are.
                            if (l0 <= l2 || r0 >= r2 || t0 > t2 || b0 <= t2 || b0 >= b2) {
                                continue;
                            }
                            _rs = new ad[rs.length + 3];
                            System.arraycopy(rs, 0, _rs, 0, k);
                            _rs[k + 1] = new ad(rs[k].a, rs[k].b, rs[i].a - rs[k].a + 3, rs[k].d);
                            _rs[k + 2] = new ad(rs[i].a, rs[i].b + rs[i].d - 3, rs[i].c,
                                    rs[k].b + rs[k].d - rs[i].b - rs[i].d + 3);
                            _rs[k + 3] = new ad(rs[i].a + rs[i].c - 3, rs[k].b,
                                    rs[k].a + rs[k].c - rs[i].a - rs[i].c + 3, rs[k].d);
                            _rs[k] = null;
                            if (rs.length > k) {
                                System.arraycopy(rs, k + 1, _rs, k + 4, rs.length - k - 1);
                            }
                        }
                        // rs becomes the grown array and the inner loop carries on over it, so the
                        // newly inserted pieces are compared with i as well.
                        rs = new ad[_rs.length];
                        System.arraycopy(_rs, 0, rs, 0, _rs.length);
                    }
                }
            }
        }
        // Next, the first piece that holds the active cell, allowing 3 px, is located using region
        // 0's cell rectangle.
        final ad rect = this.sheetView.getCellRect(0, r, c, false);
        final int rsLen = rs.length;
        int overlapIndex = 0;
        while (true) {
            if (overlapIndex >= rsLen) {
                overlapIndex = -1;
                break;
            }
            if (rs[overlapIndex] != null
                    && rect.a >= rs[overlapIndex].a - 3 && rect.b >= rs[overlapIndex].b - 3
                    && rect.a + rect.c <= rs[overlapIndex].a + rs[overlapIndex].c + 3
                    && rect.b + rect.d <= rs[overlapIndex].b + rs[overlapIndex].d + 3) {
                break;
            }
            overlapIndex++;
        }
        // That piece is replaced by splitRectsAround's four outer parts with a null in front, so
        // the active cell is not filled. With three pieces and the active cell in the second, the
        // result is piece 0, null, the four parts, then piece 2.
        if (overlapIndex != -1) {
            final ad[] tempRects = new ad[1];
            if (rsLen == 0) {
                tempRects[0] = rect;
            } else {
                tempRects[0] = rs[overlapIndex];
            }
            if (tempRects[0] != null && rsLen != 0) {
                final ad[] splitRects = this.splitRectsAround(tempRects, r, c);
                splitRects[0] = null;
                final int splitLen = splitRects.length;
                final ad[] origRects = new ad[rsLen];
                System.arraycopy(rs, 0, origRects, 0, rsLen);
                rs = new ad[rsLen + splitLen - 1];
                System.arraycopy(origRects, 0, rs, 0, overlapIndex);
                System.arraycopy(splitRects, 0, rs, overlapIndex, splitLen);
                System.arraycopy(origRects, overlapIndex + 1, rs, splitLen + overlapIndex, rsLen - overlapIndex - 1);
            }
        }
        return rs;
    }

    /**
     * Cuts rects[0] into the four parts around the active cell (r, c): above, left, right and
     * below, each reaching 3 px over the cell's border, with index 0 of the result being the whole
     * first rectangle. Only rects[0] is used, and the result always has five entries.
     */
    private ad[] splitRectsAround(final ad[] rects, final int r, final int c) {
        final int len = rects.length;
        final ad[] rs = new ad[len];
        System.arraycopy(rects, 0, rs, 0, len);
        final int regionViewID = this.sheetView.getActiveRegionViewID();
        ad cell = this.sheetView.getCellRect(regionViewID, r, c, false);
        final int count = this.selections.length;
        CellRange current;
        int startRow;
        int endRow;
        if (this.activeIndex >= 0 && this.activeIndex < count && (current = this.selections[this.activeIndex]).contains(r, c)) {
            startRow = current.getStartRow();
            endRow = current.getEndRow();
        } else {
            endRow = -1;
            startRow = -1;
        }
        if (startRow == -1 && endRow == -1) {
            for (int i = 0; i < count; i++) {
                if (this.selections[i].contains(r, c)) {
                    final CellRange containing = this.selections[i];
                }
            }
        }
        // When the active cell lies in a merged range, cell keeps its origin but its width and
        // height are stretched to the far side of endRect, derived from the merged range's
        // corners, so the cut-out follows the merged area.
        final Vector<CellRange> mergedCells = this.sheetView.getActiveSheet().getMergedRanges();
        if (mergedCells != null && mergedCells.size() != 0) {
            for (int i = mergedCells.size() - 1; i >= 0; i--) {
                final CellRange merged = mergedCells.get(i);
                if (merged.contains(this.activeRow, this.activeColumn)) {
                    final int mergedEndRow = merged.getEndRow();
                    final int mergedEndColumn = merged.getEndColumn();
                    final ad startRect = this.sheetView.getCellRect(0, merged.getStartRow(), merged.getStartColumn(), false);
                    final ad endRect = this.sheetView.getCellRect(0, mergedEndRow, mergedEndColumn, false).f(startRect);
                    cell = new ad(cell.a, cell.b, endRect.a - cell.a + endRect.c, endRect.b - cell.b + endRect.d);
                    break;
                }
            }
        }
        // the outer area split into the parts above, left of, right of and below the cell
        final ad[] parts = new ad[5];
        System.arraycopy(rs, 0, parts, 0, 1);
        // Example with outer (0,0,100,100) and cell (20,30,10,10): above (0,0,100,33), left
        // (0,30,23,10), right (27,30,73,10) and below (0,37,100,63). The right part's width uses
        // parts[2] and the bottom part's height parts[1], so the parts must be built in this
        // order.
        parts[1] = new ad(parts[0].a, parts[0].b, parts[0].c, cell.b - parts[0].b + 3);
        parts[2] = new ad(parts[0].a, cell.b, cell.a - parts[0].a + 3, cell.d);
        parts[3] = new ad(cell.a + cell.c - 3, cell.b, parts[0].c - parts[2].c - cell.c + 6, cell.d);
        parts[4] = new ad(parts[0].a, cell.b + cell.d - 3, parts[0].c, parts[0].d - parts[1].d - cell.d + 6);
        final int partCount = parts.length;
        final ad[] result = new ad[partCount];
        System.arraycopy(parts, 0, result, 0, partCount);
        return result;
    }

    /**
     * Repaints the drag rectangle together with the area painted last time, so an outline that
     * moved is erased at its old place. Flags 0x200 and 0x100 add 6 px above or to the left. A
     * zero-width rectangle repaints only the old area and forgets it, or does nothing if there was
     * none. Example: old (100,100,50,20) and new (110,100,50,20) unite to (100,100,60,20); with
     * the 12 px drag margins that repaints (88,88,84,44).
     */
    private void repaintSelection(final int regionId) {
        int x = this.selectionRect.a;
        int y = this.selectionRect.b;
        int w = this.selectionRect.c;
        int h = this.selectionRect.d;
        if (w > 0) {
            this.regionId = regionId;
            if ((this.flags & 0x200) != 0) {
                y -= 6;
                h += 6;
            } else if ((this.flags & 0x100) != 0) {
                x -= 6;
                w += 6;
            }
        }
        final ad last = this.lastDirtyRect;
        if (last == null) {
            if (w == 0) {
                return;
            }
            this.lastDirtyRect = new ad(x, y, w, h);
        } else {
            // lx to lh are read before lastDirtyRect is touched, so the union below uses the
            // previous area.
            final int lx = last.a;
            final int ly = last.b;
            final int lw = last.c;
            final int lh = last.d;
            if (w == 0) {
                this.lastDirtyRect = null;
                h = lh;
                x = lx;
                y = ly;
                w = lw;
            } else {
                this.lastDirtyRect.a(x, y, w, h);
                final int minX = Math.min(x, lx);
                w = Math.max(x + w, lw + lx) - minX;
                final int minY = Math.min(y, ly);
                h = Math.max(y + h, lh + ly) - minY;
                y = minY;
                x = minX;
            }
        }
        if (this.dragging) {
            this.sheetView.repaintRegion(regionId, x - 12, y - 12, w + 24, h + 24, (byte) 0);
        } else {
            this.sheetView.repaintRegion(regionId, x - 2, y - 2, w + 3, h + 3, (byte) 0);
        }
    }

    /**
     * Clamps the corners to the sheet and extends the selection with merged widening forced on and
     * the change fired: a negative start becomes 0 and an end past the sheet its last row or
     * column.
     */
    private void extendRange(final int r0, final int c0, final int r1, final int c1) {
        this.extendSelection(Math.max(0, r0), Math.max(0, c0), Math.min(r1, 1048575), Math.min(c1, 16383), true, true, 8);
    }

    /**
     * Pulls ranges and rectangles back from the selector after any change. sheetAreas keeps the
     * unsplit rectangles, handleRects the split ones; activeIndex is read first and the caller
     * must have set activeRow and activeColumn, because splitting cuts around them. syncActive
     * fires the selector's change event last, once local state matches.
     */
    private void refreshSelectionState(final boolean syncActive) {
        this.selections = this.selector.getRanges();
        handleRects = this.selector.getRects();
        this.sheetAreas = new ad[handleRects.length];
        System.arraycopy(handleRects, 0, sheetAreas, 0, handleRects.length);
        this.activeIndex = this.selector.getActiveIndex();
        handleRects = this.splitRects(handleRects, activeRow, activeColumn);
        if (syncActive) {
            this.selector.fireSelectionChanged();
        }
    }

    /**
     * For a change of active cell without a range change: the active cell and index are taken back
     * from the selector and the existing sheetAreas resplit, without rereading the ranges.
     */
    private void restoreSelection(final boolean restoreActive) {
        this.activeRow = this.selector.getActiveRow();
        this.activeColumn = this.selector.getActiveColumn();
        this.activeIndex = this.selector.getActiveIndex();
        this.handleRects = this.splitRects(sheetAreas, activeRow, activeColumn);
        if (restoreActive) {
            this.selector.fireSelectionChanged();
        }
    }

    /**
     * On a protected sheet whose option bit 0x1 is clear, scans every cell of the range and
     * returns true at the first locked one; resizeSelection then refuses to grow into that row or
     * column. Other sheets return false without scanning.
     */
    private boolean hasEditableCell(final int startRow, final int startColumn, final int endRow, final int endColumn) {
        final SheetModel sheet = this.sheetView.getActiveSheet();
        if (sheet.isProtected() && (sheet.getProtectionOptions() & 0x1) == 0x0) {
            for (int r = startRow; r <= endRow; ++r) {
                for (int c = startColumn; c <= endColumn; ++c) {
                    if (sheet.getCellAttribute(r, c).locked) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Empties the local ranges and rectangles without touching the selector; reset clears the
     * selector first.
     */
    private void clearSelection(final boolean restoreActive) {
        this.handleRects = new ad[0];
        this.selections = new CellRange[0];
        this.activeIndex = 0;
        if (restoreActive) {
            this.selector.fireSelectionChanged();
        }
    }

    /**
     * Decides whether a touch hits a round handle and sets dragMode for it; a split or frozen
     * sheet has no handles. The tolerance is a square of half the handle's width, or 10 px before
     * the drawable has loaded. Corners come first: top-left gives 5, bottom-right 6. Example:
     * first rectangle at (100,200) sized 80 by 40, tolerance 15, touch (175,235): 75 and 35 from
     * the origin, -5 and -5 from the far corner, so mode 6.
     */
    private boolean hitTestHandle(final int x, final int y) {
        if (this.sheetView.getSplitFreezeType() != 0) {
            return false;
        }

        final ab touch = CellRangeUtil.toSheetPoint(this.sheetView, x, y);
        int tx = touch.a;
        int ty = touch.b;
        final SheetViewModel model = this.sheetView.getSheetViewModel();
        if (model != null) {
            tx += model.getScrollX();
            ty += model.getScrollY();
        }
        int threshold = 10;
        if (this.pointDrawable != null) {
            threshold = this.pointDrawable.getBounds().width() / 2;
        }

        final ad rect = this.handleRects[0];
        final int dx = tx - rect.a;
        final int dy = ty - rect.b;

        if (dx >= -threshold && dx <= threshold && dy >= -threshold && dy <= threshold) {
            this.dragMode = 5;
            return true;
        }

        final int dx1 = dx - rect.c;
        final int dy1 = dy - rect.d;

        if (dx1 >= -threshold && dx1 <= threshold && dy1 >= -threshold && dy1 <= threshold) {
            this.dragMode = 6;
            return true;
        }

        // For a range spanning every row, the side handles sit on the left and right edges at
        // frozenBounds' vertical middle (modes 4 and 2); for one spanning every column, on the top
        // and bottom edges at its horizontal middle (modes 1 and 3). Each is tested only when its
        // edge lies within frozenBounds, where drawHandles draws it.
        final CellRange firstRange = this.selections[0];
        if (firstRange.getStartRow() == 0 && firstRange.getEndRow() == 1048575) {
            final int leftHandleX = rect.a;
            final int handleY = this.frozenBounds[1] + (this.frozenBounds[3] - this.frozenBounds[1]) / 2;

            if (rect.a >= this.frozenBounds[0] && rect.a <= this.frozenBounds[2]) {
                if (tx >= leftHandleX - threshold && tx <= leftHandleX + threshold && ty >= handleY - threshold && ty <= threshold + handleY) {
                    this.dragMode = 4;
                    return true;
                }
            }

            if (rect.a + rect.c >= this.frozenBounds[0] && rect.a + rect.c <= this.frozenBounds[2]) {
                final int rightHandleX = leftHandleX + rect.c;
                if (tx >= rightHandleX - threshold && tx <= rightHandleX + threshold && ty >= handleY - threshold && ty <= handleY + threshold) {
                    this.dragMode = 2;
                    return true;
                }
            }
        } else if (firstRange.getStartColumn() == 0 && firstRange.getEndColumn() == 16383) {
            final int handleX = this.frozenBounds[0] + (this.frozenBounds[2] - this.frozenBounds[0]) / 2;
            final int topHandleY = rect.b;

            if (rect.b >= this.frozenBounds[1] && rect.b <= this.frozenBounds[3]) {
                if (tx >= handleX - threshold && tx <= handleX + threshold && ty >= topHandleY - threshold && ty <= threshold + topHandleY) {
                    this.dragMode = 1;
                    return true;
                }
            }

            if (rect.b + rect.d >= this.frozenBounds[1] && rect.b + rect.d <= this.frozenBounds[3]) {
                final int bottomHandleY = topHandleY + rect.d;
                if (tx >= handleX - threshold && tx <= handleX + threshold && ty >= bottomHandleY - threshold && ty <= bottomHandleY + threshold) {
                    this.dragMode = 3;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves to the cell that CellRangeUtil's find helpers give from the active cell, using only
     * the signs of the deltas, selects that cell alone and returns it as {row, column}.
     */
    private int[] jumpToDataEdge(final int deltaRow, final int deltaColumn) {
        final int[] result = new int[2];
        int row = this.activeRow;
        int column = this.activeColumn;
        final SheetModel sheet = this.sheetView.getActiveSheet();
        if (deltaRow < 0) {
            row = CellRangeUtil.findRowUp(sheet, this.activeRow, this.activeColumn);
        } else if (deltaRow > 0) {
            row = CellRangeUtil.findRowDown(sheet, this.activeRow, this.activeColumn);
        }
        if (deltaColumn < 0) {
            column = CellRangeUtil.findColumnLeft(sheet, this.activeRow, this.activeColumn);
        } else if (deltaColumn > 0) {
            column = CellRangeUtil.findColumnRight(sheet, this.activeRow, this.activeColumn);
        }
        this.selectSingleCell(row, column);
        result[0] = row;
        result[1] = column;
        return result;
    }

    /**
     * Decodes each arrow image only while its field is still null, so the images are loaded once
     * and reused.
     */
    private void loadArrowBitmaps() {
        if (this.arrowLeft == null) {
            final Bitmap bitmap = BitmapFactory.decodeResource(this.sheetView.getContext().getResources(), R.drawable.ss_drag_arrow_left);
            this.arrowLeft = new com.android.a.a.e.e(bitmap, bitmap.getWidth(), bitmap.getHeight(), 5);
        }
        if (this.arrowUp == null) {
            final Bitmap bitmap = BitmapFactory.decodeResource(this.sheetView.getContext().getResources(), R.drawable.ss_drag_arrow_up);
            this.arrowUp = new com.android.a.a.e.e(bitmap, bitmap.getWidth(), bitmap.getHeight(), 5);
        }
        if (this.arrowRight == null) {
            final Bitmap bitmap = BitmapFactory.decodeResource(this.sheetView.getContext().getResources(), R.drawable.ss_drag_arrow_right);
            this.arrowRight = new com.android.a.a.e.e(bitmap, bitmap.getWidth(), bitmap.getHeight(), 5);
        }
        if (this.arrowDown == null) {
            final Bitmap bitmap = BitmapFactory.decodeResource(this.sheetView.getContext().getResources(), R.drawable.ss_drag_arrow_down);
            this.arrowDown = new com.android.a.a.e.e(bitmap, bitmap.getWidth(), bitmap.getHeight(), 5);
        }
    }

    /**
     * Loads the handle drawable once and on every call resets its bounds to (0, 0) with its
     * intrinsic size, undoing the positions set while drawing.
     */
    private Drawable getSelectPointDrawable() {
        if (this.pointDrawable == null) {
            this.pointDrawable = MainApp.getInstance().getResources().getDrawable(R.drawable.yozo_office_ss_select_point_color_circle);
        }
        this.pointDrawable.setBounds(0, 0, this.pointDrawable.getIntrinsicWidth(), this.pointDrawable.getIntrinsicHeight());
        return this.pointDrawable;
    }

    /**
     * Content width: when the last column is visible, the right edge of column 16383; otherwise
     * getZoomedExtent above a zoom of 1.0 or getViewExtent at or below it. Index 0 here and 1 in
     * getContentHeight pick the horizontal and vertical values.
     */
    private int getContentWidth() {
        if (this.sheetView.getLastVisibleColumn(0) >= 16383) {
            return this.sheetView.getColumnX(0, 16383, false) + this.sheetView.getColumnsWidth(16383, 16383);
        }
        return this.sheetView.getZoom() > 1.0 ? this.sheetView.getZoomedExtent(0) : this.sheetView.getViewExtent(0);
    }

    private int getContentHeight() {
        if (this.sheetView.getLastVisibleRow(0) >= 1048575) {
            return this.sheetView.getRowY(0, 1048575, false) + this.sheetView.getRowsHeight(1048575, 1048575);
        }
        return this.sheetView.getZoom() > 1.0 ? this.sheetView.getZoomedExtent(1) : this.sheetView.getViewExtent(1);
    }

    /**
     * Invalidates the union of all the selector's rectangles, with 5 px added to the union's width
     * and height.
     */
    public void invalidateRegion() {
        final ad[] areas = this.selector.getRects();
        int[] rect = {0, 0, 0, 0};
        for (final ad area : areas) {
            rect = CellUtils.unionRect(area.a, area.b, area.c, area.d, rect[0], rect[1], rect[2], rect[3]);
        }
        this.sheetView.invalidateRect(rect[0], rect[1], rect[2] + 5, rect[3] + 5);
    }

    /**
     * A positive value sets those bits; zero or a negative value is ANDed in as a mask, so -5,
     * which is ~4, clears bit 4 and 0 clears every bit.
     */
    public void setStatusFlag(final int sc) {
        this.flags = ((sc > 0) ? (sc | this.flags) : (sc & this.flags));
    }

    /**
     * Replaces the selection with range, its top-left active, fired, using the given extend
     * option.
     */
    public void selectRangeWithMode(final CellRange range, final int extendOption) {
        selectRangeAndMode(range, -1, -1, true, extendOption);
    }

    /**
     * Replaces the selection with range, keeping (r, c) active when it lies inside, and fires the
     * change.
     */
    public void selectRangeAt(final CellRange range, final int r, final int c) {
        selectRangeAndMode(range, r, c, true, 8);
    }

    /**
     * Selects range widened over merged cells without firing, then makes (row, col) active, moved
     * to the top-left of a merged range holding it, and fires once at the end when b is true. A
     * null range is ignored.
     */
    public void selectRangeAndFocus(final CellRange range, final int row, final int col, final boolean b) {
        if (range == null) {
            return;
        }
        this.selectRangeDeferred(this.unionRange(range.getStartRow(), range.getStartColumn(), range.getEndRow(), range.getEndColumn()), false);
        this.activeRow = row;
        this.activeColumn = col;
        final Vector<CellRange> mergedCells = this.sheetView.getActiveSheet().getMergedRanges();
        if (mergedCells != null && mergedCells.size() != 0) {
            for (int i = mergedCells.size() - 1; i >= 0; --i) {
                final CellRange merge = mergedCells.get(i);
                if (merge.contains(this.activeRow, this.activeColumn)) {
                    this.activeRow = merge.getStartRow();
                    this.activeColumn = merge.getStartColumn();
                }
            }
        }
        this.setActiveCellInternal(this.activeRow, this.activeColumn, false);
        this.refreshSelectionState(b);
    }

    /**
     * Marks the sheet's parent model selection-dirty and clears the selector before
     * selectRangeFrom, so earlier ranges do not remain. A null range is ignored.
     */
    public void selectRangeAndMode(final CellRange range, final int r, final int c, final boolean b, final int extendOption) {
        if (range == null) {
            return;
        }
        this.sheetView.getModel().getParent().setSelectionDirty(true);
        this.selector.clear();
        this.selectRangeFrom(range.getStartRow(), range.getStartColumn(), range.getEndRow(), range.getEndColumn(), r, c, b, extendOption);
    }

    /**
     * Replaces the selection with range, its top-left active and extend option 8; b decides
     * whether the change is fired.
     */
    public void selectRangeDeferred(final CellRange range, final boolean b) {
        selectRangeAndMode(range, -1, -1, b, 8);
    }

    /**
     * Replaces the selection with several ranges, each widened over merged cells. The first range
     * holding (row, column) becomes active; if none does, the last range is active from its
     * top-left. A merged cell at (row, column) either moves the active cell past multi-cell
     * merges, for whole rows or columns, or widens the active range to include it. Null or empty
     * input does nothing.
     */
    public void selectRanges(final Vector<CellRange> it, final int row, final int column, final boolean b) {
        if (it == null) {
            return;
        }
        final int nRanges = it.size();
        if (nRanges == 0) {
            return;
        }

        this.reset();

        final CellRange[] ranges = new CellRange[nRanges];
        final ad[] rects = new ad[nRanges];
        int hitIndex = -1;
        for (int i = 0; i < nRanges; ++i) {
            final CellRange r = it.get(i);
            ranges[i] = this.unionRange(r.getStartRow(), r.getStartColumn(), r.getEndRow(), r.getEndColumn());
            rects[i] = this.cellRect(ranges[i]);
            if (hitIndex == -1 && ranges[i].contains(row, column)) {
                hitIndex = i;
            }
        }

        if (hitIndex < 0) {
            final int last = nRanges - 1;
            this.selector.setSelections(ranges, rects, last, 8);
            this.activeRow = ranges[last].getStartRow();
            this.activeColumn = ranges[last].getStartColumn();
            this.refreshSelectionState(b);
            return;
        }

        final CellRange hitRange = ranges[hitIndex];
        final int hr0 = hitRange.getStartRow();
        final int hc0 = hitRange.getStartColumn();
        final int hr1 = hitRange.getEndRow();
        final int hc1 = hitRange.getEndColumn();
        int mode;
        // mode is 3 for the whole sheet, 1 when the range spans every row, 2 when it spans every
        // column and 0 otherwise.
        if (hr0 == 0 && hr1 == 1048575 && hc0 == 0 && hc1 == 16383) {
            mode = 3;
        } else if (hr0 == 0 && hr1 == 1048575) {
            mode = 1;
        } else if (hc0 == 0 && hc1 == 16383) {
            mode = 2;
        } else {
            mode = 0;
        }

        // fullSpan starts false when the sheet has merged ranges and turns true only when a merged
        // range holding the cell spans all rows in mode 1 or all columns in mode 2; with no merged
        // ranges it stays true. mergedRange ends as the last match, unless such a full-span match
        // stops the scan.
        final Vector<CellRange> mergedCells = this.sheetView.getActiveSheet().getMergedRanges();
        CellRange mergedRange = null;
        boolean fullSpan = true;
        if (mergedCells != null && mergedCells.size() != 0) {
            fullSpan = false;
            final Iterator<CellRange> it2 = mergedCells.iterator();
            while (it2.hasNext()) {
                final CellRange mr = it2.next();
                if (!mr.contains(row, column)) {
                    continue;
                }
                mergedRange = new CellRange(mr);
                if (mode == 1 && mr.getRowCount() == 1048576 || mode == 2 && mr.getColumnCount() == 16384) {
                    fullSpan = true;
                    break;
                }
            }
        }

        this.activeRow = row;
        this.activeColumn = column;
        if (mergedRange != null) {
            this.activeRow = mergedRange.getStartRow();
            this.activeColumn = mergedRange.getStartColumn();
        }
        boolean moved;
        // In mode 2, a merged cell taller than one row sends the active cell right past such
        // merges via skipRangeEdge, and running off the sheet puts it back on the merged cell's
        // top-left; mode 1 does the same downward. Modes 0 and 3 skip this.
        if (mode == 2) {
            if (mergedRange == null || mergedRange.getStartRow() == mergedRange.getEndRow() || fullSpan) {
                moved = false;
            } else {
                this.activeColumn = this.skipRangeEdge(mergedCells, this.activeRow, this.activeColumn, false);
                if (this.activeColumn <= 16383) {
                    moved = true;
                } else {
                    this.activeRow = mergedRange.getStartRow();
                    this.activeColumn = mergedRange.getStartColumn();
                    moved = false;
                }
            }
        } else {
            if (mode != 1 || mergedRange == null || mergedRange.getStartColumn() == mergedRange.getEndColumn() || fullSpan) {
                moved = false;
            } else {
                this.activeRow = this.skipRangeEdge(mergedCells, this.activeRow, this.activeColumn, true);
                moved = true;
                if (this.activeRow > 1048575) {
                    this.activeRow = mergedRange.getStartRow();
                    this.activeColumn = mergedRange.getStartColumn();
                    moved = false;
                }
            }
        }

        // If the active cell stayed on the merged cell, the hit range, the same object as
        // ranges[hitIndex], is widened to cover it and its rectangle rebuilt.
        if (mergedRange != null && !moved) {
            hitRange.setStartColumn(Math.min(mergedRange.getStartColumn(), hc0));
            hitRange.setStartRow(Math.min(mergedRange.getStartRow(), hr0));
            hitRange.setEndColumn(Math.max(mergedRange.getEndColumn(), hc1));
            hitRange.setEndRow(Math.max(mergedRange.getEndRow(), hr1));
            rects[hitIndex] = this.cellRect(hitRange);
        }
        this.selector.setSelections(ranges, rects, hitIndex, 8);
        // The selector is told of the active cell without firing only when it differs from the
        // active range's top-left; refreshSelectionState then fires once if b is true.
        if (this.activeRow != ranges[hitIndex].getStartRow() || this.activeColumn != ranges[hitIndex].getStartColumn()) {
            this.setActiveCellInternal(this.activeRow, this.activeColumn, false);
        }
        this.refreshSelectionState(b);
    }

    /**
     * Replaces the selection with several ranges, making the one at index active from its
     * top-left; an index outside 0 to count - 1 picks the last range. Null or empty input does
     * nothing.
     */
    public void selectRangeByIndex(final Vector<CellRange> it, final int index, final boolean b) {
        if (it == null) {
            return;
        }
        final int count = it.size();
        if (count == 0) {
            return;
        }

        this.reset();

        final CellRange[] ranges = new CellRange[count];
        final ad[] rects = new ad[count];
        final int _index = (index < 0 || index >= count) ? (count - 1) : index;

        for (int i = 0; i < count; ++i) {
            final CellRange r = it.get(i);
            ranges[i] = this.unionRange(r.getStartRow(), r.getStartColumn(), r.getEndRow(), r.getEndColumn());
            rects[i] = this.cellRect(ranges[i]);

            if (i == _index) {
                activeRow = ranges[i].getStartRow();
                activeColumn = ranges[i].getStartColumn();
            }
        }

        this.selector.setSelections(ranges, rects, _index, 8);
        this.refreshSelectionState(b);
    }

    /**
     * Moves by minus the active range's start row with no column change, through moveCell, so b
     * chooses resizing over moving.
     */
    public void moveToTop(final boolean b) {
        if (this.selections.length > 0) {
            moveCell(0 - this.selections[activeIndex].getStartRow(), 0, b);
        }
    }

    /**
     * Selects the whole sheet when isEditableRange allows it. spreadsheetFully or a call that is
     * not continuing resets first. Unless spreadsheetFully or keepActive, the active cell becomes
     * the view's position 0, moved to the top-left of a merged range there. The rectangle is the
     * content size from the origin, extend option 8 only with spreadsheetFully and 0 otherwise,
     * and the change is always fired.
     */
    public void selectAll(final boolean spreadsheetFully, final boolean continuing, final boolean keepActive) {
        if (!this.isEditableRange(0, 0, 1048575, 16383)) {
            return;
        }

        final CellRange range = new CellRange(0, 0, 1048575, 16383);
        if (spreadsheetFully || !continuing) {
            this.reset();
        }
        if (!spreadsheetFully && !keepActive) {
            final ViewPosition pt = (ViewPosition) this.sheetView.getSheetViewModel().getPosition(0);
            this.activeRow = pt.getRow();
            this.activeColumn = pt.getColumn();
            final CellRange area = CellRangeUtil.getMergedRangeAt(this.sheetView.getActiveSheet(), this.activeRow, this.activeColumn);
            if (area != null) {
                this.activeRow = area.getStartRow();
                this.activeColumn = area.getStartColumn();
            }
        }

        this.selector.setSelection(range, new ad(0, 0, this.getContentWidth(), this.getContentHeight()), this.activeRow, this.activeColumn, spreadsheetFully ? 8 : 0);
        this.refreshSelectionState(true);
    }

    /**
     * Handles a touch only while bit 1 of the effective flags is set, then dispatches down, move
     * and up; any other action is consumed without work. gestureActive is cleared after each move,
     * so onTouchDown's guard only blocks a second down before any move.
     */
    public boolean onTouchEvent(final MotionEvent event, final int x, final int y) {
        if ((this.getEffectiveFlags() & 0x1) == 0x0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.onTouchDown(event, x, y);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                this.onTouchUp(event, x, y);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                this.onTouchMove(event, x, y);
                this.gestureActive = false;
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * Moves the active cell by a delta and selects that single cell, returning {row, column}. It
     * jumps over merged areas when recordTrackingCell is set, clamps to the sheet, steps over rows
     * and columns that isRowHidden and isColumnHidden reject, and when not recording keeps
     * ordinary panes on screen by using the first visible row or column.
     */
    public int[] moveCursorBy(final int deltaRow, final int deltaColumn, final boolean recordTrackingCell, final boolean doWrapAround) {
        if (recordTrackingCell) {
            this.sheetView.setInputFlag(4);
        }
        final int enterDirection = this.sheetView.getEnterDirection(false);
        // With doWrapAround, an Enter direction of 0 or 2 not already at the sheet edge it points
        // to, and input flag 16, the column returns to EntryTracker's start column and the cached
        // cell is dropped.
        if (doWrapAround && enterDirection % 2 != 1 && (enterDirection != 0 || this.activeRow != 1048575)
                && (enterDirection != 2 || this.activeRow != 0) && this.sheetView.hasInputFlag(16)) {
            this.activeColumn = EntryTracker.getStartColumn();
            this.resetCachedCell();
        }
        int row = this.activeRow + deltaRow;
        int col = this.activeColumn + deltaColumn;
        final SheetModel sheet = this.sheetView.getActiveSheet();
        final int[] result = new int[2];
        // When recording and leaving a merged area, the cached column is reused for vertical moves
        // and the cached row for horizontal ones; a target still inside the area then jumps past
        // its far edge. Example: active row 4 in merged rows 4-6, delta +1, target row 5 lies
        // inside, so the row becomes 7.
        if (recordTrackingCell) {
            final CellRange _area = CellRangeUtil.getMergedRangeAt(sheet, this.activeRow, this.activeColumn);
            if (_area != null) {
                if (deltaRow != 0 && this.cachedColumn != -1) {
                    col = this.cachedColumn;
                }
                if (deltaColumn != 0 && this.cachedRow != -1) {
                    row = this.cachedRow;
                }
            }
            if (_area != null && _area.contains(row, col)) {
                if (deltaRow < 0) {
                    row = _area.getStartRow() - 1;
                }
                if (deltaRow > 0) {
                    row = _area.getEndRow() + 1;
                }
                if (deltaColumn < 0) {
                    col = _area.getStartColumn() - 1;
                }
                if (deltaColumn > 0) {
                    col = _area.getEndColumn() + 1;
                }
            }
        }
        if (row > 1048575) {
            row = 1048575;
        } else if (row < 0) {
            row = 0;
        }
        if (col > 16383) {
            col = 16383;
        } else if (col < 0) {
            col = 0;
        }

        // Rows step in the move's direction over unreachable ones. If that runs off the sheet
        // while activeRow itself is unreachable in col, the row stays activeRow; otherwise it
        // steps back the other way to a reachable row. Example: active row 10 with rows 11 to the
        // last hidden, moving down, clamps at 1048575, then walks back to row 10.
        if (deltaRow != 0) {
            final int rowStep = (deltaRow > 0) ? 1 : -1;
            boolean hitEdge = false;
            while (this.isRowHidden(sheet, row, col)) {
                row += rowStep;
                if (row > 1048575) {
                    hitEdge = true;
                    row = 1048575;
                    break;
                }
                if (row < 0) {
                    hitEdge = true;
                    row = 0;
                    break;
                }
            }
            // nothing reachable up to the sheet edge: stay or search back the other way
            if (this.isRowHidden(sheet, this.activeRow, col) && hitEdge) {
                row = this.activeRow;
            } else {
                while (this.isRowHidden(sheet, row, col)) {
                    row -= rowStep;
                    if (row > 1048575) {
                        row = 1048575;
                        break;
                    }
                    if (row < 0) {
                        row = 0;
                        break;
                    }
                }
            }
        }
        // Columns repeat the same search with isColumnHidden.
        if (deltaColumn != 0) {
            final int columnStep = (deltaColumn > 0) ? 1 : -1;
            boolean hitEdge = false;
            while (this.isColumnHidden(sheet, row, col)) {
                col += columnStep;
                if (col > 16383) {
                    hitEdge = true;
                    col = 16383;
                    break;
                }
                if (col < 0) {
                    hitEdge = true;
                    col = 0;
                    break;
                }
            }
            if (this.isColumnHidden(sheet, row, this.activeColumn) && hitEdge) {
                col = this.activeColumn;
            } else {
                while (this.isColumnHidden(sheet, row, col)) {
                    col -= columnStep;
                    if (col > 16383) {
                        col = 16383;
                        break;
                    }
                    if (col < 0) {
                        col = 0;
                        break;
                    }
                }
            }
        }
        // When not recording, and the active pane is not the right pane of a column split or the
        // bottom pane of a row split, a target outside the visible rows or columns becomes the
        // first visible one.
        final int regionViewID = this.sheetView.getActiveRegionViewID();
        final int splitFreezeType = this.sheetView.getSplitFreezeType();
        if (!recordTrackingCell && ((splitFreezeType & 0x8) == 0x0 || !RegionIds.isRightRegion(regionViewID))
                && ((splitFreezeType & 0x4) == 0x0 || !RegionIds.isBottomRegion(regionViewID))) {
            if (deltaRow != 0) {
                final int startRow = this.sheetView.getFirstVisibleRow(regionViewID);
                final int endRow = this.sheetView.getLastVisibleRow(regionViewID);
                if (row < startRow || row > endRow) {
                    row = startRow;
                }
            }
            if (deltaColumn != 0) {
                final int startColumn = this.sheetView.getFirstVisibleColumn(regionViewID);
                final int endColumn = this.sheetView.getLastVisibleColumn(regionViewID);
                if (col < startColumn || col > endColumn) {
                    col = startColumn;
                }
            }
        }
        // Only recorded moves update the cached cell used above.
        if (recordTrackingCell) {
            this.cachedRow = row;
            this.cachedColumn = col;
        }
        this.selectSingleCell(row, col);
        result[0] = row;
        result[1] = col;
        return result;
    }

    /**
     * Takes one step from the active cell, starting from the far edge of a merged area in the
     * direction of travel and skipping hidden rows or columns, then clamps to the sheet. b true
     * selects that cell alone; b false selects it as a one-cell range through extendSelection,
     * moved to the top-left of a merged range, and makes it active. Returns {row, column}.
     */
    public int[] moveAndExtend(final boolean b, final int r2, final int c2d) {
        int r = this.activeRow;
        int c = this.activeColumn;
        final CellRange area = CellRangeUtil.getMergedRangeAt(this.sheetView.getActiveSheet(), this.activeRow, this.activeColumn);
        if (area != null) {
            if (r2 < 0) {
                r = area.getStartRow();
            }
            if (r2 > 0) {
                r = area.getEndRow();
            }
            if (c2d < 0) {
                c = area.getStartColumn();
            }
            if (c2d > 0) {
                c = area.getEndColumn();
            }
        }
        // For a unit step, r or c walks onto the last hidden row or column ahead, so adding the
        // step lands on the first visible one: active row 5, rows 6-7 hidden, step +1 gives r = 7
        // and target row 8. Only one axis is skipped, rows when both deltas are set.
        if (r2 == 1 || r2 == -1) {
            final SheetModel sheet = this.sheetView.getActiveSheet();
            while (true) {
                final int r3 = r + r2;
                if (r3 < 0 || r3 > 1048575 || !sheet.isHiddenRow(r3)) {
                    break;
                }
                r = r3;
            }
        } else if (c2d == 1 || c2d == -1) {
            final SheetModel sheet = this.sheetView.getActiveSheet();
            while (true) {
                final int c3 = c + c2d;
                if (c3 < 0 || c3 > 16383 || !sheet.isHiddenColumn(c3)) {
                    break;
                }
                c = c3;
            }
        }
        int rt = r2 + r;
        int ct = c2d + c;
        if (rt < 0) {
            rt = 0;
        } else if (rt > 1048575) {
            rt = 1048575;
        }
        if (ct < 0) {
            ct = 0;
        } else if (ct > 16383) {
            ct = 16383;
        }
        if (!b) {
            final CellRange _area = CellRangeUtil.getMergedRangeAt(this.sheetView.getActiveSheet(), rt, ct);
            if (_area != null) {
                rt = _area.getStartRow();
                ct = _area.getStartColumn();
            }
            this.activeRow = rt;
            this.activeColumn = ct;
            this.extendSelection(rt, ct, rt, ct, true, false, 8);
            this.setActiveCell(rt, ct);
        } else {
            this.selectCell(rt, ct, true);
        }
        return new int[]{rt, ct};
    }

    /**
     * Normalises the corners and widens the range until no merged range partly sticks out.
     * Whole-row or whole-column ranges are not widened: they get back a merged range wholly
     * containing them, returned as the list's own object, or a new range. Example: cell (3,2) with
     * merged (2,1)-(4,2) gives (2,1)-(4,2); with merged (4,2)-(4,5) as well, another pass makes
     * (2,1)-(4,5).
     */
    public CellRange unionRange(int startRow, int startColumn, int endRow, int endColumn) {
        if (startRow > endRow) {
            final int tmp = endRow;
            endRow = startRow;
            startRow = tmp;
        }
        if (startColumn > endColumn) {
            final int tmp = endColumn;
            endColumn = startColumn;
            startColumn = tmp;
        }

        final Vector<CellRange> mergedCells = this.sheetView.getActiveSheet().getMergedRanges();
        if ((startRow == 0 && endRow == 1048575) || (startColumn == 0 && endColumn == 16383)) {
            if (mergedCells != null) {
                final Iterator<CellRange> it = mergedCells.iterator();
                while (it.hasNext()) {
                    final CellRange range = it.next();
                    if (startRow >= range.getStartRow() && endRow <= range.getEndRow() && startColumn >= range.getStartColumn()
                            && endColumn <= range.getEndColumn()) {
                        return range;
                    }
                }
            }
            return new CellRange(startRow, startColumn, endRow, endColumn);
        }
        if (mergedCells != null && mergedCells.size() != 0) {
            boolean expanded = true;
            while (expanded) {
                expanded = false;
                for (int i = mergedCells.size() - 1; i >= 0; --i) {
                    final CellRange merged = mergedCells.get(i);
                    final int mergedR0 = merged.getStartRow();
                    final int mergedC0 = merged.getStartColumn();
                    final int mergedR2 = merged.getEndRow();
                    final int mergedC2 = merged.getEndColumn();
                    if (startRow <= mergedR2 && endRow >= mergedR0 && startColumn <= mergedC2 && endColumn >= mergedC0) {
                        if (mergedR0 < startRow) {
                            startRow = mergedR0;
                            expanded = true;
                        }
                        if (mergedC0 < startColumn) {
                            startColumn = mergedC0;
                            expanded = true;
                        }
                        if (mergedR2 > endRow) {
                            endRow = mergedR2;
                            expanded = true;
                        }
                        if (mergedC2 > endColumn) {
                            endColumn = mergedC2;
                            expanded = true;
                        }
                    }
                }
            }
        }
        return new CellRange(startRow, startColumn, endRow, endColumn);
    }

    /**
     * Repaints the box around every unsplit range rectangle and the drag rectangle, starting 9 px
     * further left and up and reaching 7 px further right and down. Nothing happens before the
     * first selection, or when every rectangle is null.
     */
    public void invalidateBounds() {
        if (this.sheetAreas == null || this.sheetAreas.length == 0) {
            return;
        }

        int l = Integer.MAX_VALUE;
        int t = Integer.MAX_VALUE;
        int r = -1;
        int b = -1;
        // index -1 stands for the drag rectangle
        for (int i = this.sheetAreas.length - 1; i >= -1; --i) {
            final ad rect = (i < 0) ? this.selectionRect : this.sheetAreas[i];
            if (rect == null) {
                continue;
            }
            if (l > rect.a) {
                l = rect.a;
            }
            if (t > rect.b) {
                t = rect.b;
            }
            final int right = rect.a + rect.c;
            if (r < right) {
                r = right;
            }
            final int bottom = rect.b + rect.d;
            if (b < bottom) {
                b = bottom;
            }
        }
        if (l != Integer.MAX_VALUE) {
            this.sheetView.repaintRegion(this.sheetView.getActiveRegionViewID(), l - 9, t - 9, r - l + 16, b - t + 16, (byte) 3);
        }
    }

    /**
     * Selects a whole row (type 0) or column (type 1) at index; the active cell goes to the first
     * unhidden visible column (or row) of pane 0. A full-width (or full-height) merged range
     * holding index widens the selection to it; a merged cell several rows (or columns) deep at
     * the active spot moves the active cell past such merges or, if that runs off the sheet, pulls
     * the selection over the merged cell's rows (or columns).
     */
    public void selectRowOrColumn(final int index, final int type, final boolean b) {
        if (index < 0) {
            return;
        }
        if ((type == 0 && index > 1048575) || (type == 1 && index > 16383)) {
            return;
        }
        final SheetModel sheet = this.sheetView.getActiveSheet();
        int iRow = this.sheetView.getFirstVisibleRow(0);
        int iCol = this.sheetView.getFirstVisibleColumn(0);
        while (sheet.isHiddenRow(iRow) && iRow < 1048575) {
            ++iRow;
        }
        while (sheet.isHiddenColumn(iCol) && iCol < 16383) {
            ++iCol;
        }
        CellRange mergedRange = null;
        final Vector<CellRange> mergedCells = sheet.getMergedRanges();
        int start;
        int end = index;
        boolean spanned;
        if (mergedCells != null && mergedCells.size() != 0) {
            start = index;
            spanned = false;
            for (int i = mergedCells.size() - 1; i >= 0; --i) {
                final CellRange mr = mergedCells.get(i);
                final int r0 = mr.getStartRow();
                final int c0 = mr.getStartColumn();
                final int r2 = mr.getEndRow();
                final int c2 = mr.getEndColumn();
                if (type == 0) {
                    if (mr.contains(index, iCol)) {
                        mergedRange = new CellRange(mr);
                    }
                    // whole rows merged across the sheet width
                    if (c0 == 0 && c2 == 16383 && index <= r2 && index >= r0) {
                        start = r0;
                        // spanned starts false when merged ranges exist; a full-width merged range
                        // holding index sets it true unless that range is a single row, and with
                        // no merged ranges it is true.
                        spanned = index > r0 || index < r2;
                        if (index < r2) {
                            end = r2;
                        }
                        break;
                    }
                } else if (type == 1) {
                    if (mr.contains(iRow, index)) {
                        mergedRange = new CellRange(mr);
                    }
                    if (r0 == 0 && r2 == 1048575 && index <= c2 && index >= c0) {
                        start = c0;
                        spanned = index > c0 || index < c2;
                        if (index < c2) {
                            end = c2;
                        }
                        break;
                    }
                }
            }
        } else {
            start = index;
            spanned = true;
        }
        ad area;
        if (type == 0) {
            this.activeRow = start;
            this.activeColumn = iCol;
            if (mergedRange != null && mergedRange.getStartRow() != mergedRange.getEndRow() && !spanned) {
                this.activeColumn = this.skipRangeEdge(mergedCells, this.activeRow, this.activeColumn, false);
                if (this.activeColumn > 16383) {
                    this.activeColumn = iCol;
                    if (mergedRange != null) {
                        final int mergedStart = mergedRange.getStartRow();
                        end = mergedRange.getEndRow();
                        if (start > mergedStart) {
                            this.activeRow = mergedStart;
                            start = mergedStart;
                        }
                    }
                }
            }
            // The rectangle starts at column 0 of the start row, spans the content width, and
            // reaches the bottom of row end when the selection is several rows deep.
            area = this.sheetView.getCellRect(0, start, 0, false);
            area.c = this.getContentWidth();
            if (start != end) {
                final ad last = this.sheetView.getCellRect(0, end, 0, false);
                area.d = last.b + last.d - area.b;
            }
        } else {
            if (type != 1) {
                return;
            }
            this.activeRow = iRow;
            this.activeColumn = start;
            if (mergedRange != null && mergedRange.getStartColumn() != mergedRange.getEndColumn() && !spanned) {
                this.activeRow = this.skipRangeEdge(mergedCells, this.activeRow, this.activeColumn, true);
                if (this.activeRow > 1048575) {
                    this.activeRow = iRow;
                    if (mergedRange != null) {
                        final int mergedStart = mergedRange.getStartColumn();
                        end = mergedRange.getEndColumn();
                        if (start > mergedStart) {
                            this.activeColumn = mergedStart;
                            start = mergedStart;
                        }
                    }
                }
            }
            area = this.sheetView.getCellRect(0, 0, start, false);
            area.d = this.getContentHeight();
            if (start != end) {
                final ad last = this.sheetView.getCellRect(0, 0, end, false);
                area.c = last.a + last.c - area.a;
            }
        }
        // The sheet's parent model is marked selection-dirty and the selector given the full-width
        // (or full-height) range with extend option 0.
        this.sheetView.getModel().getParent().setSelectionDirty(true);
        if (type == 0) {
            this.selector.setSelection(new CellRange(start, 0, end, 16383), new ad(area.a, area.b, area.c, area.d), this.activeRow, this.activeColumn, 0);
        } else {
            this.selector.setSelection(new CellRange(0, start, 1048575, end), new ad(area.a, area.b, area.c, area.d), this.activeRow, this.activeColumn, 0);
        }
        this.refreshSelectionState(b);
    }

    /**
     * Moves by minus the active range's start column, as moveToTop does for rows.
     */
    public void moveToLeft(final boolean b) {
        if (this.selections.length > 0) {
            moveCell(0, 0 - this.selections[activeIndex].getStartColumn(), b);
        }
    }

    /**
     * Picks a drag for a single range. Before an arrow drag it defers to hitTestHandle; during one
     * it tests four boxes, all the left arrow's size, placed 10 px outside each side of the first
     * handle rectangle: left 4, top 1, right 2, bottom 3. A hit calls setDragging(true), which
     * does nothing when already dragging, and sets dragMode; a miss, several ranges, or a drag
     * range spanning all rows or columns resets dragMode to 0.
     */
    public boolean hitTestArrow(final int x, final int y) {
        if (this.selections.length != 1) {
            this.dragMode = 0;
            return false;
        }
        if (!this.dragging) {
            if (this.hitTestHandle(x, y)) {
                return true;
            }
            this.dragMode = 0;
            return false;
        }
        if ((this.selectionRange.getStartRow() == 0 && this.selectionRange.getEndRow() == 1048575) || (this.selectionRange.getStartColumn() == 0 && this.selectionRange.getEndColumn() == 16383)) {
            this.dragMode = 0;
            return false;
        }
        final ab touch = CellRangeUtil.toSheetPoint(this.sheetView, x, y);
        int tx = touch.a;
        int ty = touch.b;
        final SheetViewModel model = this.sheetView.getSheetViewModel();
        if (model != null) {
            tx += model.getScrollX();
            ty += model.getScrollY();
        }
        this.loadArrowBitmaps();
        final int w = this.arrowLeft.j();
        final int h = this.arrowLeft.n();
        final ad rect = new ad(this.handleRects[0]);
        if (new ad(rect.a - 10 - w, rect.b + (rect.d - h) / 2, w, h).f(tx, ty)) {
            this.setDragging(true);
            this.dragMode = 4;
            return true;
        }
        if (new ad(rect.a + (rect.c - w) / 2, rect.b - 10 - h, w, h).f(tx, ty)) {
            this.setDragging(true);
            this.dragMode = 1;
            return true;
        }
        if (new ad(rect.a + rect.c + 10, rect.b + (rect.d - h) / 2, w, h).f(tx, ty)) {
            this.setDragging(true);
            this.dragMode = 2;
            return true;
        }
        if (new ad(rect.a + (rect.c - w) / 2, rect.b + rect.d + 10, w, h).f(tx, ty)) {
            this.setDragging(true);
            this.dragMode = 3;
            return true;
        }
        this.dragMode = 0;
        return false;
    }

    public RangeSelectionModel getSelector() {
        return this.selector;
    }

    /**
     * Extends from the active cell's row (edge 0) or column (edge 1) to index, selecting whole
     * rows or columns. With no active cell it selects index alone through selectRowOrColumn; an
     * index outside the sheet is ignored.
     */
    public void selectRangeAndFocusCell(final int index, final int edge, final boolean b) {
        if (index < 0) {
            return;
        }
        if ((edge == 0 && index > 1048575) || (edge == 1 && index > 16383)) {
            return;
        }
        if (this.activeRow == -1 && this.activeColumn == -1) {
            this.selectRowOrColumn(index, edge, b);
            return;
        }
        final Vector<CellRange> mergedCells = this.sheetView.getActiveSheet().getMergedRanges();
        int end = index;
        boolean rowsReversed;
        boolean columnsReversed;
        int startColumn;
        int startRow;
        if (edge == 0) {
            startRow = this.activeRow;
            if (startRow > end) {
                rowsReversed = true;
                final int tmp = startRow;
                startRow = end;
                end = tmp;
            } else {
                rowsReversed = false;
            }
            // For rows, a merged range at (end, active column) that starts at or above startRow
            // pushes end to its last row.
            if (mergedCells != null) {
                for (int i = mergedCells.size() - 1; i >= 0; --i) {
                    final CellRange mr = mergedCells.get(i);
                    if (mr.contains(end, this.activeColumn)) {
                        if (startRow >= mr.getStartRow()) {
                            final int mergedEnd = mr.getEndRow();
                            if (end < mergedEnd) {
                                end = mergedEnd;
                            }
                        }
                        break;
                    }
                }
            }
            startColumn = 0;
            columnsReversed = false;
        } else {
            if (edge != 1) {
                return;
            }
            final int column = this.activeColumn;
            if (column > end) {
                startColumn = end;
                end = column;
                startRow = 0;
                rowsReversed = false;
                columnsReversed = true;
            } else {
                startColumn = column;
                startRow = 0;
                rowsReversed = false;
                columnsReversed = false;
            }
        }
        // Full-width (or full-height) merged ranges are then absorbed until stable: in a reversed
        // drag an end inside one moves to its last row or column, and a span lying inside one is
        // widened to all of it.
        if (mergedCells != null && mergedCells.size() != 0) {
            boolean changed = true;
            while (changed) {
                changed = false;
                for (int i = mergedCells.size() - 1; i >= 0; --i) {
                    final CellRange mr = mergedCells.get(i);
                    final int r0 = mr.getStartRow();
                    final int c0 = mr.getStartColumn();
                    final int r2 = mr.getEndRow();
                    final int c2 = mr.getEndColumn();
                    if (edge == 0) {
                        if (c0 != 0 || c2 != 16383) {
                            continue;
                        }
                        if (rowsReversed && end < r2 && end >= r0) {
                            end = r2;
                        }
                        if (startRow > r2 || end < r0 || startRow < r0 || end > r2) {
                            continue;
                        }
                        if (startRow > r0) {
                            startRow = r0;
                            changed = true;
                        }
                        if (end >= r2) {
                            continue;
                        }
                        end = r2;
                    } else {
                        if (edge != 1 || r0 != 0 || r2 != 1048575) {
                            continue;
                        }
                        if (columnsReversed && end < c2 && end >= c0) {
                            end = c2;
                        }
                        if (startColumn > c2 || end < c0 || startColumn < c0 || end > c2) {
                            continue;
                        }
                        if (startColumn > c0) {
                            startColumn = c0;
                            changed = true;
                        }
                        if (end >= c2) {
                            continue;
                        }
                        end = c2;
                    }
                    changed = true;
                }
            }
        }
        // The selection is extended only if isEditableRange allows the span; the rectangle starts
        // at the first row's (or column's) cell and spans the content width (or height), handed to
        // updateSelection with option 0.
        final ad rect = this.sheetView.getCellRect(0, startRow, startColumn, false);
        final int rx = rect.a;
        final int ry = rect.b;
        if (edge == 0) {
            if (!this.isEditableRange(startRow, startColumn, end, 16383)) {
                return;
            }
            final ad other = this.sheetView.getCellRect(0, end, 0, false);
            final int rw = this.getContentWidth();
            final int rh = other.b + other.d - ry;
            this.selector.updateSelection(new CellRange(startRow, startColumn, end, 16383), new ad(rx, ry, rw, rh), 0);
        } else {
            if (!this.isEditableRange(startRow, startColumn, 1048575, end)) {
                return;
            }
            final ad other = this.sheetView.getCellRect(0, 0, end, false);
            final int rw = other.a + other.c - rx;
            final int rh = this.getContentHeight();
            this.selector.updateSelection(new CellRange(startRow, startColumn, 1048575, end), new ad(rx, ry, rw, rh), 0);
        }
        this.refreshSelectionState(b);
    }

    /**
     * Nothing happens when the state is unchanged. Switching on starts an arrow drag from
     * selections[0], ignoring pending edges, and draws its rectangle; switching off hides it. The
     * application is sent action 388 on every change.
     */
    public void setDragging(final boolean dragging) {
        if (this.dragging != dragging) {
            this.dragging = dragging;
            if (dragging) {
                this.syncSelectionRange(this.sheetView.getActiveRegionViewID(), true);
                this.selectionRect = this.cellRect(this.selectionRange);
                this.repaintSelection(this.sheetView.getActiveRegionViewID());
            } else {
                this.hideSelection();
            }
            YozoApplication.getInstance().performActionFromApplication(388, new Object[]{3, 10, this.dragging});
        }
    }

    /**
     * Grows or shrinks the active range to a data edge found by CellRangeUtil, using only the
     * signs of the deltas. On each axis, when the range reaches past the active cell on the side
     * opposite the move, that far edge is pulled to the data edge found from it unless it would
     * cross the active cell; otherwise the edge in the direction of the move is pushed out.
     * Zero-size rows and columns are stepped over; the result names the cell to show. With no
     * selection it selects (0, 0).
     */
    public int[] scrollSelection(int deltaRow, final int deltaColumn) {
        final int num = this.selections.length;
        final int[] rr = new int[2];
        if (num > 0) {
            final SheetModel sheet = this.sheetView.getActiveSheet();
            int r0 = this.selections[activeIndex].getStartRow();
            int c0 = this.selections[activeIndex].getStartColumn();
            int r2 = this.selections[activeIndex].getEndRow();
            int c2 = this.selections[activeIndex].getEndColumn();
            final Vector<CellRange> ranges = this.getRangesAt(this.selections[activeIndex]);
            if (deltaRow < 0) {
                boolean fallback;
                if (this.activeRow < r2) {
                    deltaRow = CellRangeUtil.findRowUp(sheet, r2, this.activeColumn) - r2;
                    int newEnd = this.advancePastRanges(r2 + deltaRow, ranges, 0);
                    if (newEnd >= this.activeRow) {
                        // Zero-height rows at the new end are stepped over upward, not past row 0,
                        // and the selection becomes activeRow to newEnd.
                        while (sheet.getRowExtent(newEnd, false) == 0 && newEnd > 0) {
                            --newEnd;
                        }
                        this.extendRange(this.activeRow, c0, newEnd, c2);
                        rr[0] = newEnd;
                        if (deltaColumn == 0) {
                            rr[1] = this.activeColumn;
                        } else {
                            rr[1] = c2;
                        }
                        fallback = false;
                    } else {
                        fallback = true;
                    }
                } else {
                    fallback = true;
                }
                if (fallback) {
                    deltaRow = CellRangeUtil.findRowUp(sheet, r0, this.activeColumn) - r0;
                    this.advancePastRanges(r2 + deltaRow, ranges, 0);
                    int newStart;
                    // newStart is found by lowering r0 while the row at r0 + deltaRow has zero
                    // height and is above row 0.
                    while (true) {
                        newStart = r0 + deltaRow;
                        if (newStart <= 0 || sheet.getRowExtent(newStart, false) != 0) {
                            break;
                        }
                        r0--;
                    }
                    this.extendRange(newStart, c0, this.activeRow, c2);
                    rr[0] = newStart;
                    rr[1] = c0;
                }
            } else if (deltaRow > 0) {
                boolean fallback;
                if (this.activeRow > r0) {
                    deltaRow = CellRangeUtil.findRowDown(sheet, r0, this.activeColumn) - r0;
                    int newStart = this.advancePastRanges(r0 + deltaRow, ranges, 2);
                    if (newStart <= this.activeRow) {
                        while (sheet.getRowExtent(newStart, false) == 0 && newStart < 1048575) {
                            ++newStart;
                        }
                        this.extendRange(newStart, c0, this.activeRow, c2);
                        rr[0] = newStart;
                        rr[1] = c0;
                        fallback = false;
                    } else {
                        fallback = true;
                    }
                } else {
                    fallback = true;
                }
                if (fallback) {
                    deltaRow = CellRangeUtil.findRowDown(sheet, r2, this.activeColumn) - r2;
                    if (r2 + deltaRow > 1048575) {
                        deltaRow = 1048575 - r2;
                    }
                    int newEnd;
                    while (true) {
                        newEnd = r2 + deltaRow;
                        if (newEnd >= 1048575 || sheet.getRowExtent(newEnd, false) != 0) {
                            break;
                        }
                        r2++;
                    }
                    this.extendRange(this.activeRow, c0, newEnd, c2);
                    rr[0] = newEnd;
                    if (deltaColumn == 0) {
                        rr[1] = c0;
                    } else {
                        rr[1] = c2;
                    }
                }
            }
            if (deltaColumn < 0) {
                int newEnd;
                boolean fallback;
                if (this.activeColumn < c2 && (newEnd = this.advancePastRanges(CellRangeUtil.findColumnLeft(sheet, this.activeRow, c2) - c2 + c2, ranges, 1)) >= this.activeColumn) {
                    while (sheet.getColumnExtent(newEnd, false) == 0 && newEnd > 0) {
                        --newEnd;
                    }
                    this.extendRange(r0, this.activeColumn, r2, newEnd);
                    rr[1] = newEnd;
                    if (deltaRow == 0) {
                        rr[0] = this.activeRow;
                    } else {
                        rr[0] = r2;
                    }
                    fallback = false;
                } else {
                    fallback = true;
                }
                if (fallback) {
                    final int offset = CellRangeUtil.findColumnLeft(sheet, this.activeRow, c0) - c0;
                    this.advancePastRanges(c2 + offset, ranges, 1);
                    int newStart;
                    while (true) {
                        newStart = c0 + offset;
                        if (newStart <= 0 || sheet.getColumnExtent(newStart, false) != 0) {
                            break;
                        }
                        c0--;
                    }
                    this.extendRange(r0, newStart, r2, this.activeColumn);
                    rr[1] = newStart;
                    rr[0] = r0;
                }
            } else if (deltaColumn > 0) {
                int newStart;
                boolean fallback;
                if (this.activeColumn > c0
                        && (newStart = this.advancePastRanges(c0 + (CellRangeUtil.findColumnRight(sheet, this.activeRow, c0) - c0), ranges, 3)) <= this.activeColumn) {
                    while (sheet.getColumnExtent(newStart, false) == 0 && newStart < 16383) {
                        ++newStart;
                    }
                    this.extendRange(r0, newStart, r2, this.activeColumn);
                    rr[1] = newStart;
                    rr[0] = r0;
                    fallback = false;
                } else {
                    fallback = true;
                }
                if (fallback) {
                    int offset = CellRangeUtil.findColumnRight(sheet, this.activeRow, c2) - c2;
                    if (c2 + offset > 16383) {
                        offset = 16383 - c2;
                    }
                    int newEnd;
                    while (true) {
                        newEnd = c2 + offset;
                        if (newEnd >= 16383 || sheet.getColumnExtent(newEnd, false) != 0) {
                            break;
                        }
                        c2++;
                    }
                    this.extendRange(r0, this.activeColumn, r2, newEnd);
                    rr[1] = newEnd;
                    if (deltaRow == 0) {
                        rr[0] = this.activeRow;
                    } else {
                        rr[0] = r2;
                    }
                }
            }
            // Finally the active cell is handed to the selector; setActiveCell acts only if it
            // differs from the selector's.
            this.setActiveCell(this.activeRow, this.activeColumn);
        } else {
            this.selectSingleCell(0, 0);
        }
        return rr;
    }

    public void resizeSelectionReset() {
        this.selector.refresh();
    }

    /**
     * Grows or shrinks the active range by one step per axis, keeping the active cell inside.
     * Moving up first shrinks the bottom edge past merged ranges and zero-height rows; if that
     * would pass the active cell, the top edge grows instead past hidden rows. Other directions
     * mirror this. Returns the edge cell to show, or null when the new row or column holds a cell
     * hasEditableCell reports on a protected sheet.
     */
    public int[] resizeSelection(final int deltaRow, final int deltaColumn) {
        final int num = this.selections.length;
        final int[] rr = new int[2];
        final SheetModel sheet = this.sheetView.getActiveSheet();
        if (num > 0) {
            final int r0 = this.selections[activeIndex].getStartRow();
            final int c0 = this.selections[activeIndex].getStartColumn();
            final int r2 = this.selections[activeIndex].getEndRow();
            final int c2 = this.selections[activeIndex].getEndColumn();
            final Vector<CellRange> ranges = this.getRangesAt(this.selections[activeIndex]);

            if (deltaRow != 0) {
                // A selection spanning every row whose active cell is at neither end is left
                // alone, returning the first visible cell of pane 0.
                if (r0 == 0 && r2 == 1048575 && this.activeRow != r0 && this.activeRow != r2) {
                    rr[0] = this.sheetView.getFirstVisibleRow(0);
                    rr[1] = this.sheetView.getFirstVisibleColumn(0);
                    return rr;
                }
                // Example: rows 3-8 with active row 3, moving up, shrink to rows 3-7 and report
                // row 7; with active row 8, _r2 = 7 is below it, so the top grows to rows 2-8 and
                // row 2 is reported.
                if (deltaRow < 0) {
                    int _r2 = this.advancePastRanges(r2 + deltaRow, ranges, 0);
                    if (_r2 < this.activeRow) {
                        int newStart;
                        for (newStart = deltaRow + r0; newStart > 0 && sheet.isHiddenRow(newStart); newStart--) {
                        }
                        // If every row from the target up to row 0 is hidden, the range stays and
                        // its start row is reported.
                        if (sheet.isHiddenRow(newStart)) {
                            rr[0] = r0;
                        } else {
                            if (hasEditableCell(newStart, c0, newStart, c2)) {
                                return null;
                            }
                            this.extendRange(newStart, c0, r2, c2);
                            rr[0] = this.selections[activeIndex].getStartRow();
                        }
                        rr[1] = c0;
                    } else {
                        while (sheet.getRowHeight(_r2) == 0 && _r2 > 0) {
                            --_r2;
                        }
                        this.extendRange(r0, c0, _r2, c2);
                        rr[0] = this.selections[activeIndex].getEndRow();
                        rr[1] = c2;
                    }
                } else {
                    int _r0 = this.advancePastRanges(r0 + deltaRow, ranges, 2);
                    if (_r0 > this.activeRow) {
                        int newEnd;
                        for (newEnd = deltaRow + r2; newEnd < 1048575 && sheet.isHiddenRow(newEnd); newEnd++) {
                        }
                        if (sheet.isHiddenRow(newEnd)) {
                            rr[0] = r2;
                        } else {
                            if (hasEditableCell(newEnd, c0, newEnd, c2)) {
                                return null;
                            }
                            this.extendRange(r0, c0, newEnd, c2);
                            rr[0] = this.selections[activeIndex].getEndRow();
                        }
                        rr[1] = c2;
                    } else {
                        while (sheet.getRowHeight(_r0) == 0 && _r0 < 1048575) {
                            ++_r0;
                        }
                        this.extendRange(_r0, c0, r2, c2);
                        rr[0] = this.selections[activeIndex].getStartRow();
                        rr[1] = c0;
                    }
                }
            }
            if (deltaColumn != 0) {
                if (c0 == 0 && c2 == 16383 && this.activeColumn != c0 && this.activeColumn != c2) {
                    rr[0] = this.sheetView.getFirstVisibleRow(0);
                    rr[1] = this.sheetView.getFirstVisibleColumn(0);
                    return rr;
                }
                if (deltaColumn < 0) {
                    int _c2 = this.advancePastRanges(c2 + deltaColumn, ranges, 1);
                    if (_c2 < this.activeColumn) {
                        int newStart;
                        for (newStart = deltaColumn + c0; newStart > 0 && sheet.isHiddenColumn(newStart); newStart--) {
                        }
                        if (sheet.isHiddenColumn(newStart)) {
                            rr[1] = c0;
                        } else {
                            if (hasEditableCell(r0, newStart, r2, newStart)) {
                                return null;
                            }
                            this.extendRange(r0, newStart, r2, c2);
                            rr[1] = this.selections[activeIndex].getStartColumn();
                        }
                        rr[0] = r0;
                    } else {
                        while (sheet.getColumnWidth(_c2) == 0 && _c2 > 0) {
                            --_c2;
                        }
                        this.extendRange(r0, c0, r2, _c2);
                        rr[1] = this.selections[activeIndex].getEndColumn();
                        rr[0] = r2;
                    }
                } else {
                    int _c0 = this.advancePastRanges(c0 + deltaColumn, ranges, 3);
                    if (_c0 > this.activeColumn) {
                        int newEnd;
                        for (newEnd = deltaColumn + c2; newEnd < 16383 && sheet.isHiddenColumn(newEnd); newEnd++) {
                        }
                        if (sheet.isHiddenColumn(newEnd)) {
                            rr[1] = c2;
                        } else {
                            if (hasEditableCell(r0, newEnd, r2, newEnd)) {
                                return null;
                            }
                            this.extendRange(r0, c0, r2, newEnd);
                            rr[1] = this.selections[activeIndex].getEndColumn();
                        }
                        rr[0] = r2;
                    } else {
                        while (sheet.getColumnWidth(_c0) == 0 && _c0 < 16383) {
                            ++_c0;
                        }
                        this.extendRange(r0, _c0, r2, c2);
                        rr[1] = this.selections[activeIndex].getStartColumn();
                        rr[0] = r0;
                    }
                }
            }
            // For a range spanning all rows or all columns, the reported row or column is the
            // first visible one instead of the edge.
            if (r0 == 0 && r2 == 1048575) {
                rr[0] = this.sheetView.getFirstVisibleRow(0);
            }
            if (c0 == 0 && c2 == 16383) {
                rr[1] = this.sheetView.getFirstVisibleColumn(0);
            }
            this.setActiveCell(this.activeRow, this.activeColumn);
        }
        return rr;
    }

    /**
     * Routes a move: a pending jump goes to scrollSelection when resizing or jumpToDataEdge
     * otherwise, then clears the pending jump; key mode 2 uses moveAndExtend and marks the mode
     * handled; otherwise resizeSelection, which may return null, or a recorded moveCursorBy.
     */
    public int[] moveSelectionBy(final int deltaRow, final int deltaColumn, final boolean resizeOnly) {
        if (MainApp.getInstance().getMainControl().getSsMainControl().isJumpPending()) {
            final int[] rr = resizeOnly ? this.scrollSelection(deltaRow, deltaColumn) : this.jumpToDataEdge(deltaRow, deltaColumn);
            MainApp.getInstance().getMainControl().getSsMainControl().clearJumpPending();
            return rr;
        }
        if (MainApp.getInstance().getMainControl().getSsMainControl().getKeyMode() == 2) {
            final int[] rr = this.moveAndExtend(!MainApp.getInstance().getMainControl().getSsMainControl().isExtendDisabled(), deltaRow, deltaColumn);
            MainApp.getInstance().getMainControl().getSsMainControl().setKeyModeHandled(true);
            return rr;
        }
        if (resizeOnly) {
            return this.resizeSelection(deltaRow, deltaColumn);
        }
        return this.moveCursorBy(deltaRow, deltaColumn, true, false);
    }

    /**
     * Disposes the selector and drops the references to it, the view and the selection state;
     * calls after this reach the nulled fields.
     */
    @Override
    public void dispose() {
        this.selector.dispose();
        this.selector = null;
        this.sheetView = null;
        this.selections = null;
        this.handleRects = null;
        this.selectionRect = null;
        this.selectionRange = null;
        this.frozenBounds = null;
    }

    /**
     * Reports the selector's active row, which can differ from the activeRow field while a move is
     * being worked out.
     */
    public int getActiveRow() {
        return this.selector.getActiveRow();
    }

    /**
     * Moves the selector's active cell and fires, if it differs from the current one.
     */
    public void setActiveCell(final int row, final int col) {
        this.setActiveCellInternal(row, col, true);
    }

    /**
     * resize chooses resizeSelection; otherwise the active cell moves without recording, so
     * moveCursorBy's visible-area rule applies.
     */
    public int[] moveCell(final int deltaRow, final int deltaColumn, final boolean resize) {
        if (resize) {
            return this.resizeSelection(deltaRow, deltaColumn);
        }
        return this.moveCursorBy(deltaRow, deltaColumn, false, false);
    }

    public int getActiveColumn() {
        return this.selector.getActiveColumn();
    }

    /**
     * Moves the active cell one step within the selection, wrapping from range to range. Deltas
     * map to a direction: up 2, down 0, left 3, right 1; zero deltas return true at once. A single
     * merged cell returns false; a single plain cell returns false unless the sheet is protected
     * and doWrapAround is set, in which case the whole sheet becomes the area and flagged rows are
     * skipped.
     */
    public boolean moveByDirection(final int deltaRow, final int deltaColumn, final boolean doWrapAround) {
        if ((this.getEffectiveFlags() & 0x1) == 0x0) {
            return false;
        }

        int direction;
        if (deltaRow < 0) {
            direction = 2;
        } else if (deltaRow > 0) {
            direction = 0;
        } else if (deltaColumn < 0) {
            direction = 3;
        } else {
            if (deltaColumn <= 0) {
                return true;
            }
            direction = 1;
        }
        final int num = this.selections.length;
        if (num <= 0) {
            return false;
        }
        int idx = this.selector.getActiveIndex();
        CellRange cellRange = this.selections[idx];
        final SheetModel sheet = this.sheetView.getActiveSheet();
        final boolean isProtected = sheet.isProtected();
        boolean wholeSheet;
        if (num == 1) {
            if (CellRangeUtil.isMergedCell(this.sheetView.getActiveSheet(), cellRange)) {
                return false;
            }
            if (cellRange.getRowCount() == 1 && cellRange.getColumnCount() == 1) {
                if (!isProtected || !doWrapAround) {
                    return false;
                }
                cellRange = new CellRange(0, 0, sheet.getRowCount() - 1, sheet.getColumnCount() - 1);
                wholeSheet = true;
            } else {
                wholeSheet = false;
            }
        } else {
            wholeSheet = false;
        }
        final boolean lockedNotSelectable = (sheet.getProtectionOptions() & 0x1) == 0x0;
        int visits = 1;
        // Each pass steps with moveCursor; at the end of a range it moves to the next range (the
        // previous one for up and left), wrapping, starting from its first (or last) cell, and
        // visits counts the ranges entered. Past num + 1 visits the loop stops at the cell
        // reached. Locked cells on a protected sheet are passed over; with doWrapAround false,
        // only when protection forbids selecting them.
        while (true) {
            if (!this.moveCursor(cellRange, direction, wholeSheet)) {
                int row;
                int column;
                if (direction != 0 && direction != 1) {
                    if (!wholeSheet) {
                        if (--idx < 0) {
                            idx = num - 1;
                        }
                        cellRange = this.selections[idx];
                    }
                    row = cellRange.getEndRow();
                    column = cellRange.getEndColumn();
                } else {
                    if (!wholeSheet) {
                        idx++;
                        idx %= num;
                        cellRange = this.selections[idx];
                    }
                    row = cellRange.getStartRow();
                    column = cellRange.getStartColumn();
                }
                visits++;
                this.moveWithinRanges(this.getRangesAt(cellRange), direction, cellRange, row, column, wholeSheet);
            }
            if (visits > num + 1) {
                return true;
            }
            final CellAttribute attr = sheet.getCellAttribute(this.activeRow, this.activeColumn);
            boolean skip = isProtected && attr.locked;
            if (!doWrapAround) {
                skip = skip && lockedNotSelectable;
            }
            if (!skip) {
                final int origRow = this.selector.getActiveRow();
                final int origColumn = this.selector.getActiveColumn();
                // Landing back on the selector's own cell in the same range ends without change.
                // In whole-sheet mode the new cell is selected alone. Otherwise the selector's
                // active index and cell move, passing cellRect of the span from the old to the new
                // cell moved 4 px in and shrunk by 6: (100,50,80,20) becomes (104,54,74,14).
                if (idx == this.selector.getActiveIndex() && origRow == this.activeRow && origColumn == this.activeColumn) {
                    break;
                }
                if (wholeSheet) {
                    this.selectSingleCell(this.activeRow, this.activeColumn);
                    break;
                }
                final ad rect = this.cellRect(this.unionRange(origRow, origColumn, this.activeRow, this.activeColumn));
                rect.a += 4;
                rect.b += 4;
                rect.c -= 6;
                rect.d -= 6;
                this.selector.selectIndex(idx, this.activeRow, this.activeColumn, rect, true);
                this.restoreSelection(true);
                break;
            }
        }
        return true;
    }

    /**
     * Recomputes each range's rectangle from pane 0's current layout into the existing sheetAreas
     * entries, then resplits around the active cell. Ranges spanning all rows take the content
     * height, all columns the content width. sheetAreas must hold at least as many entries as
     * selections.
     */
    public void updateSelectionRects() {
        final int num = this.selections.length;
        ad rect = new ad(0, 0, 0, 0);
        for (int i = num - 1; i >= 0; --i) {
            final int startRow = this.selections[i].getStartRow();
            final int startColumn = this.selections[i].getStartColumn();
            rect.a = 0;
            rect.b = 0;
            rect.d = 0;
            rect.c = 0;
            rect = this.sheetView.fillCellRect(rect, 0, startRow, startColumn, false);
            final int startX = rect.a;
            final int startY = rect.b;
            final int endRow = this.selections[i].getEndRow();
            final int endColumn = this.selections[i].getEndColumn();
            int endHeight;
            int endWidth;
            if (endRow == 1048575 && startRow == 0 && endColumn == 16383 && startColumn == 0) {
                endHeight = this.getContentHeight();
                endWidth = this.getContentWidth();
            } else if (endRow == 1048575 && startRow == 0) {
                endHeight = this.getContentHeight();
                rect = this.sheetView.getCellRect(0, 0, endColumn, false);
                endWidth = rect.a + rect.c - startX;
            } else if (endColumn == 16383 && startColumn == 0) {
                endWidth = this.getContentWidth();
                rect = this.sheetView.getCellRect(0, endRow, 0, false);
                endHeight = rect.b + rect.d - startY;
            } else {
                rect = this.sheetView.getCellRect(0, endRow, endColumn, false);
                endWidth = rect.a + rect.c - startX;
                endHeight = rect.b + rect.d - startY;
            }
            this.sheetAreas[i].a = startX;
            this.sheetAreas[i].b = startY;
            this.sheetAreas[i].c = endWidth;
            this.sheetAreas[i].d = endHeight;
        }
        this.handleRects = this.splitRects(this.sheetAreas, activeRow, activeColumn);
    }

    /**
     * Acts only when (row, col) differs from the selector's active cell: the selector moves its
     * active cell, then restoreSelection resplits around it; trackSelection is passed to the
     * selector and also decides whether the change is fired.
     */
    public void setActiveCellInternal(final int row, final int col, final boolean trackSelection) {
        if (this.selector.getActiveRow() != row || this.selector.getActiveColumn() != col) {
            this.selector.selectAt(row, col, trackSelection);
            this.restoreSelection(trackSelection);
        }
    }

    /**
     * These getters read the last range in selections, not the active one, and return 0 when
     * nothing is selected.
     */
    public int getEndRow2() {
        final int num = this.selections.length;
        if (num == 0) {
            return 0;
        }
        return this.selections[num - 1].getEndRow();
    }

    public int getEndColumn2() {
        final int num = this.selections.length;
        if (num == 0) {
            return 0;
        }
        return this.selections[num - 1].getEndColumn();
    }

    /**
     * Returns the live last range, or a fresh (0,0,0,0) range when nothing is selected, so the
     * result is never null.
     */
    public CellRange getLastRange() {
        if (this.selections != null && this.selections.length > 0) {
            return this.selections[this.selections.length - 1];
        }
        return new CellRange(0, 0, 0, 0);
    }

    /**
     * Active range, or a fresh (0,0,0,0) range when nothing is selected or activeIndex is out of
     * bounds.
     */
    public CellRange getCurrentRange() {
        if (this.selections != null && this.activeIndex >= 0 && this.selections.length > this.activeIndex) {
            return this.selections[this.activeIndex];
        }
        return new CellRange(0, 0, 0, 0);
    }

    /**
     * Reports the selector's isFullSelection state.
     */
    public boolean isTracking() {
        return this.selector.isFullSelection();
    }

    public int getStartRow2() {
        final int num = this.selections.length;
        if (num == 0) {
            return 0;
        }
        return this.selections[num - 1].getStartRow();
    }

    public int getStartColumn2() {
        final int num = this.selections.length;
        if (num == 0) {
            return 0;
        }
        return this.selections[num - 1].getStartColumn();
    }

    /**
     * Reads the selector directly, so it can be newer than selections until refreshSelectionState
     * runs.
     */
    public CellRange[] getRanges() {
        return this.selector.getRanges();
    }

    /**
     * Clears the selector, then the local copies, without firing.
     */
    public void reset() {
        this.selector.clear();
        this.clearSelection(false);
    }

    /**
     * Clears bits 0x2, 0x8, 0x100 and 0x200 (0x30a), then repaints the old drag area before
     * selectionRect is emptied, since repaintSelection reads that rectangle.
     */
    public void hideSelection() {
        this.flags &= ~0x30a;
        if (this.selectionRect != null && this.selectionRect.c > 0) {
            this.repaintSelection(this.regionId);
            this.selectionRect.a(0, 0, 0, 0);
        }
    }

    /**
     * These read selections[activeIndex], so a selection must exist. isFullColumn is true when the
     * range spans every column, isFullRow when it spans every row.
     */
    public boolean isFullSheet() {
        return this.selections[activeIndex].getStartColumn() == 0 && this.selections[activeIndex].getEndColumn() == 16383
                && this.selections[activeIndex].getStartRow() == 0 && this.selections[activeIndex].getEndRow() == 1048575;
    }

    public boolean isFullColumn() {
        return this.selections[activeIndex].getStartColumn() == 0 && this.selections[activeIndex].getEndColumn() == 16383;
    }

    public boolean isFullRow() {
        return this.selections[activeIndex].getStartRow() == 0 && this.selections[activeIndex].getEndRow() == 1048575;
    }

    private boolean isColumnHidden(final SheetModel sheet, final int r, final int c) {
        if (sheet.getColumnWidth(c) == 0) {
            return true;
        }
        return sheet.isProtected() && (sheet.getProtectionOptions() & 0x1) == 0x0 && sheet.getCellAttribute(r, c).locked;
    }

    /**
     * Returns flags with bit 1 removed on a protected sheet whose option bit 0x1 is clear, which
     * turns off touch handling, direction moves and drawing there.
     */
    public int getEffectiveFlags() {
        final SheetModel sheet = this.sheetView.getActiveSheet();
        if (sheet.isProtected() && (sheet.getProtectionOptions() & 0x1) == 0x0) {
            return this.flags & ~1;
        }
        return this.flags;
    }

    /**
     * -1 marks the cached cell as absent, so moveCursorBy stops reusing it.
     */
    public void resetCachedCell() {
        this.cachedRow = -1;
        this.cachedColumn = -1;
    }
}
