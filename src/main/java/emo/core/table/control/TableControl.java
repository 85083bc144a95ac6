/*
 * Declares the contract between an editor and the controls it draws over a table, with no
 * behaviour of its own. Hit tests take two float coordinates and return whether a part was
 * touched. Paired setters and getters hold the control's state: column and last index, action
 * type, timestamp, touch point, and the dragging, adjusting, locked, repaint and pending-skip
 * flags. Callbacks report offset, range, caret and table changes, and the rest covers drawing onto
 * a Canvas at a zoom and the pause, resume, reset and dispose lifecycle.
 */
package emo.core.table.control;

import android.graphics.Canvas;
import com.android.a.a.d.n;
import emo.core.model.table.TableModel;
import emo.core.table.view.TableComponent;
import emo.simpletext.caret.EditorView;

/**
 * Table control: the row/column headers, selection frame and drag guides an editor shows over a table.
 */
public interface TableControl {
    boolean isSpecialAction();
    boolean isSelectionActive();
    void pause();
    void setRowIndex(int screenY);
    void onOffsetChanged(long version);
    /**
     * Range ends arrive as long offsets, the same type that getStartPosition and getEndPosition
     * return.
     */
    void onRangeChanged(long start, long end);
    void onCaretChanged(long version, boolean b);
    void setPreviousTable(TableModel model);
    void onTableChanged(TableComponent component);
    void draw(EditorView fTView, Canvas canvas, float zoom);
    void setEnabled(boolean z);
    boolean hitTestIcon(float runScreenX, float runScreenY);
    void resume();
    void setColumnIndex(int screenX);
    void setTimestamp(long version);
    void setDragging(boolean unused);
    boolean hitTestEndMarker(float runScreenX, float runScreenY);
    void setLastIndex(int screenX);
    void setTracking(boolean flag);
    boolean isPaused();
    boolean hitTestSelection(float runScreenX, float runScreenY);
    long getStartPosition();
    void setActionType(int actionType);
    void setAdjusting(boolean b);
    boolean hitTestBorder(float runScreenX, float runScreenY);
    void setTouchPoint(float x, float y);
    void setPendingSkip(boolean b);
    boolean shouldSkipNextUpdateLogic();
    long getEndPosition();
    void setRepaintRequired(boolean flag);
    int getColumnIndex();
    void setLocked(boolean b);
    int getLastIndex();
    void dispose();
    boolean hasAction();
    int getActionType();
    n.b getTouchPoint();
    void endDrag();
    boolean isDragging();
    void reset();
    void resetIfIdle();
    boolean isAdjusting();
    long getTimestamp();
    boolean isPendingSkip();
    void clearSharedFlag();
    void hideControl();
    TableComponent getCurrentView();
    TableModel getCurrentTable();
    TableModel getPreviousTable();
    boolean isRepaintRequired();
    boolean isLocked();
}
