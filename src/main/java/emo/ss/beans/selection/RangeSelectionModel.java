/*
 * Tracks a list of selected cell ranges beside a parallel array of their bounds, with one active
 * entry and an anchor cell. Changes are reported by filling the tracker's eight-slot buffer and
 * calling tracker.notifyChange with a code and, when the list changed, a copy of the ranges. Slots
 * 0 to 3 usually hold the previous active bounds, or -1 in slot 0 when there is none, and slots 4
 * to 7 the new ones. ranges and bounds are always grown, replaced or reset together, so one index
 * addresses both. Listeners run only through fireSelectionChanged, which refresh calls.
 */
package emo.ss.beans.selection;

import com.android.a.a.ad;

import emo.commonkit.CellUtils;
import emo.doors.CellRange;

import java.util.Vector;
import javax.swing.event.EventListenerList;

public class RangeSelectionModel {
    private SelectionTracker tracker;
    private CellRange ranges[];
    private ad bounds[];
    private int anchorRow;
    private int anchorCol;
    private int activeIndex;
    private EventListenerList listeners;
    private boolean fullSelection;
    private Vector pending;

    public RangeSelectionModel() {
        tracker = new SelectionTracker( this );
        ranges = new CellRange[ 0 ];
        bounds = new ad[ 0 ];
        anchorRow = -1;
        anchorCol = -1;
        activeIndex = -1;
        listeners = new EventListenerList();
    }

    private void setFullSelection(boolean full) {
        fullSelection = full;
    }

    private Vector copyRanges() {
        // A new Vector is built on each call, so the list given to notifyChange is unaffected when
        // ranges is later replaced by a new array. The CellRange objects themselves are shared.
        Vector vector = new Vector();
        int length = ranges.length;
        for ( int i = 0; i < length; i++ ) {
            vector.add( ranges[ i ] );
        }

        return vector;
    }

    public int getActiveRow() {
        return anchorRow;
    }

    /**
     * An index outside the list, or a range not containing the cell, is ignored. Otherwise the
     * anchor and activeIndex move even when active is false, which only decides whether code 1 is
     * sent.
     */
    void selectIndex(int index, int row, int column, ad bounds, boolean active) {
        int length = ranges.length;
        if ( index < 0 || index >= length || ! ranges[ index ].contains( row , column ) )
            return;
        anchorCol = column;
        anchorRow = row;
        int changes[] = tracker.getChanges();

        // Switching reads the current active entry's bounds first, so activeIndex must address an
        // entry. Staying puts -1 in slot 0 and takes slots 4 to 7 from the bounds argument rather
        // than the stored entry.
        if ( index != activeIndex )  {
            ad ovb = this.bounds[ activeIndex ];
            changes[ 0 ] = ovb.a;
            changes[ 1 ] = ovb.b;
            changes[ 2 ] = ovb.c;
            changes[ 3 ] = ovb.d;
            activeIndex = index;

            ad nvb = this.bounds[ activeIndex ];
            changes[ 4 ] = nvb.a;
            changes[ 5 ] = nvb.b;
            changes[ 6 ] = nvb.c;
            changes[ 7 ] = nvb.d;
        } else {
            changes[ 0 ] = -1;
            changes[ 4 ] = bounds.a;
            changes[ 5 ] = bounds.b;
            changes[ 6 ] = bounds.c;
            changes[ 7 ] = bounds.d;
        }
        if ( active ) {
            tracker.notifyChange( 1, changes, null );
            return;
        } else {
            return;
        }
    }

    protected void selectAt(int row, int column, boolean active) {
        int length = ranges.length;
        int[] changes;
        int i;
        ad bounds2;
        ad bounds3;

        // A cell inside the active range keeps that entry and reports only its stored bounds.
        if ((activeIndex >= 0 && activeIndex < length) && ranges[activeIndex].contains(row, column)) {
            anchorCol = column;
            anchorRow = row;
            changes = tracker.getChanges();
            changes[0] = -1;
            bounds2 = this.bounds[activeIndex];
            changes[4] = bounds2.a;
            changes[5] = bounds2.b;
            changes[6] = bounds2.c;
            changes[7] = bounds2.d;

            if (active) {
                tracker.notifyChange(1, changes, null);
            }
            return;
        }

        changes = tracker.getChanges();
        // Otherwise the first containing range in list order becomes active; with none, nothing
        // changes and nothing is sent.
        for (i = 0; i < length; i++) {
            if (!ranges[i].contains(row, column)) {
                continue;
            }
            anchorCol = column;
            anchorRow = row;
            if (i != activeIndex) {
                bounds2 = this.bounds[activeIndex];
                changes[0] = bounds2.a;
                changes[1] = bounds2.b;
                changes[2] = bounds2.c;
                changes[3] = bounds2.d;
                bounds3 = this.bounds[i];
                changes[4] = bounds3.a;
                changes[5] = bounds3.b;
                changes[6] = bounds3.c;
                changes[7] = bounds3.d;
                activeIndex = i;
            } else {
                changes[0] = -1;
                bounds2 = this.bounds[activeIndex];
                changes[4] = bounds2.a;
                changes[5] = bounds2.b;
                changes[6] = bounds2.c;
                changes[7] = bounds2.d;
            }
            if (active) {
                tracker.notifyChange(1, changes, null);
            }
            break;
        }
    }

    protected void addRange(CellRange range, ad bounds, int view) {
        setSelection(range, bounds,
                range.getStartRow(),
                range.getStartColumn(),
                view);
    }

    protected void setSelection(CellRange range, ad bounds, int anchorRow, int anchorCol, int view) {
        int length = this.bounds.length;
        this.anchorRow = anchorRow;
        this.anchorCol = anchorCol;
        // The new entry is appended at the old length and made active; length2 keeps the previous
        // active index for slots 0 to 3. Example: with two entries and index 1 active, the new one
        // is index 2 and bounds[1] is reported as old.
        ad bounds2[] = new ad[this.bounds.length + 1];
        System.arraycopy(this.bounds, 0, bounds2, 0, this.bounds.length);
        bounds2[length] = bounds;
        this.bounds = bounds2;
        CellRange ranges2[] = new CellRange[ranges.length + 1];
        System.arraycopy(ranges, 0, ranges2, 0, ranges.length);
        ranges2[length] = range;
        ranges = ranges2;
        int length2 = activeIndex;
        activeIndex = length;

        // Only the range from row 0, column 0 to row 1048575, column 16383 sets the full-selection
        // flag, and nothing here clears it.
        if (range.equals(0, 0, 1048575, 16383)) {
            setFullSelection(true);
        }
        int changes[] = tracker.getChanges();
        if (length > 0) {
            ad ovb = this.bounds[length2];
            changes[0] = ovb.a;
            changes[1] = ovb.b;
            changes[2] = ovb.c;
            changes[3] = ovb.d;
        }
        ad nvb = bounds;
        changes[4] = nvb.a;
        changes[5] = nvb.b;
        changes[6] = nvb.c;
        changes[7] = nvb.d;
        tracker.notifyChange(2 | view, changes, copyRanges());
    }

    public void addListener(SelectionListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(SelectionListener.class, listener);
    }

    /**
     * New entries go after the existing ones. The bounds argument must hold at least ranges.length
     * elements because both copies use that count.
     */
    protected void setSelections(CellRange[] ranges, ad[] bounds, int lastRangeIndex, int info) {
        int oldBoundsLengh = this.bounds.length;
        int newBoundsLength = ranges.length;
        ad bounds2[] = new ad[oldBoundsLengh + newBoundsLength];
        System.arraycopy(this.bounds, 0, bounds2, 0, oldBoundsLengh);
        System.arraycopy(bounds, 0, bounds2, oldBoundsLengh, newBoundsLength);

        this.bounds = bounds2;
        CellRange ranges2[] = new CellRange[oldBoundsLengh + newBoundsLength];
        System.arraycopy(this.ranges, 0, ranges2, 0, oldBoundsLengh);
        System.arraycopy(ranges, 0, ranges2, oldBoundsLengh, newBoundsLength);
        this.ranges = ranges2;

        int length2 = activeIndex;
        // lastRangeIndex counts within the new entries. With three old and two new entries,
        // lastRangeIndex 1 gives activeIndex 4 and 0 gives 3. Any out-of-range value falls back to
        // the last entry, 4.
        if (lastRangeIndex >= 0 && lastRangeIndex < newBoundsLength) {
            activeIndex = oldBoundsLengh + lastRangeIndex;
        } else {
            activeIndex = this.ranges.length - 1;
        }

        anchorRow = this.ranges[ activeIndex ].getStartRow();
        anchorCol = this.ranges[ activeIndex ].getStartColumn();

        newBoundsLength = ranges.length;
        boolean fullSelection = false;
        for (int i = 0; i < newBoundsLength; i++) {
            if(ranges[i].equals(0 ,0 ,1048575 ,16383)) {
                fullSelection = true;
                break;
            }
        }

        if (fullSelection) {
            setFullSelection(true);
        }
        // Slots 4 to 7 report every element of the bounds argument folded through CellUtils.union,
        // starting from four zeros; only the first four returned values are read.
        int changes[] = new int[] {
                0, 0, 0, 0, 0, 0, 0, 0
        };
        for ( ad vb : bounds) {
            changes = CellUtils.union(
                    vb.a, vb.b, vb.c, vb.d,
                    changes[0], changes[1], changes[2], changes[3]);
        }

        int changes2[] = tracker.getChanges();
        if (oldBoundsLengh > 0) {
            ad ovb = this.bounds[length2];

            changes2[0] = ovb.a;
            changes2[1] = ovb.b;
            changes2[2] = ovb.c;
            changes2[3] = ovb.d;
        }
        changes2[4] = changes[0];
        changes2[5] = changes[1];
        changes2[6] = changes[2];
        changes2[7] = changes[3];
        tracker.notifyChange(2 | info, changes2, copyRanges());

    }

    public int getActiveColumn() {
        return anchorCol;
    }

    protected void updateSelection(CellRange aRange, ad bounds, int view) {
        // An empty model delegates to addRange, which notifies on its own. Slots 0 to 3 then get
        // the new bounds and a second notification follows.
        int changes[] = tracker.getChanges();
        if (this.bounds.length == 0) {
            addRange(aRange, bounds, view);
            changes[0] = bounds.a;
            changes[1] = bounds.b;
            changes[2] = bounds.c;
            changes[3] = bounds.d;
        } else {
            // An equal range returns without notifying, even if the given bounds differ.
            if (ranges[activeIndex].equals(aRange))
                return;
            ad ovb = this.bounds[activeIndex];
            changes[0] = ovb.a;
            changes[1] = ovb.b;
            changes[2] = ovb.c;
            changes[3] = ovb.d;

            this.bounds[activeIndex] = bounds;
            // This is checked before ranges[activeIndex] is overwritten. Replacing a full
            // selection with a smaller range clears the flag, while replacing any other range with
            // a non-full one leaves it unchanged.
            if (aRange.equals(0, 0, 1048575, 16383)) {
                setFullSelection(true);
            } else if(ranges[activeIndex].equals(0, 0, 1048575, 16383)) {
                setFullSelection(false);
            }

            ranges[activeIndex] = aRange;
        }

        ad nvb = bounds;
        changes[4] = nvb.a;
        changes[5] = nvb.b;
        changes[6] = nvb.c;
        changes[7] = nvb.d;

        tracker.notifyChange(view | 2, changes, copyRanges());
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    /**
     * Returns the internal array itself, so writes through it change the model; getRanges does the
     * same.
     */
    public ad[] getRects() {
        return bounds;
    }

    protected void clear() {
        setFullSelection(false);
        int length = this.bounds.length;
        if(length == 0)
            return;

        // Every entry is folded into entry 0 through f, so three entries mean two calls. Slot 4 =
        // -1 then tells the tracker no new region follows, sent with code 4 before the arrays are
        // emptied.
        for (int i = 1; i < length; i++) {
            bounds[0] = bounds[0].f(bounds[i]);
        }

        int changes[] = tracker.getChanges();
        changes[0] = bounds[0].a;
        changes[1] = bounds[0].b;
        changes[2] = bounds[0].c;
        changes[3] = bounds[0].d;
        changes[4] = -1;

        tracker.notifyChange(4, changes, null);
        bounds = new ad[0];
        ranges = new CellRange[0];
        anchorRow = -1;
        anchorCol = -1;
        activeIndex = -1;
    }


    public void refresh() {
        int[] changes = tracker.getChanges();
        // Resends whatever the buffer currently holds, with code 8, before calling listeners.
        tracker.notifyChange(8, changes, null);
        fireSelectionChanged();
    }

    protected void fireSelectionChanged() {
        Object listenerList[] = listeners.getListenerList();
        // Class and listener are stored as flat pairs, so stepping back by two from the end calls
        // listeners newest first.
        for ( int i = listenerList.length - 2; i >= 0; i -= 2 )
            if ( listenerList[ i ] == SelectionListener.class )
                ((SelectionListener) listenerList[ i + 1 ]).selectionChanged(tracker);
    }

    public boolean isFullSelection() {
        return fullSelection;
    }

    public CellRange[] getRanges() {
        return ranges;
    }

    public void dispose() {
        if ( listeners != null ) {
            Object[] lis = listeners.getListenerList();
            for ( int i = lis.length - 2; i >= 0; i -= 2 )
                if ( lis[ i ] == SelectionListener.class ) {
                    listeners.remove( SelectionListener.class, (SelectionListener)lis[ i + 1 ] );
                    lis[ i + 1 ] = null;
                }

            listeners = null;
        }
        // After dispose, calls that read these fields, such as selectAt or addListener, throw
        // NullPointerException.
        ranges = null;
        bounds = null;
        if ( pending != null )
            pending.removeAllElements();
        pending = null;
    }

}
