/*
 * Keeps per-index sizes for one orientation in a DoorsContext, under key 217 when horizontal and
 * 218 otherwise. It turns them into Span entries, one per run of consecutive indices at each
 * level. Attribute 4 holds the sizes, 3 the largest size plus one, and 2 the number of spans
 * written; spans follow from index 5. Flag bits live in attribute 1 of key 217. setSizes runs the
 * pipeline: store the sizes, drop old spans, build runs with computeRanges and collectRanges, then
 * write them through writeRanges.
 */
package emo.ss.beans.store;

import emo.commonkit.ColorFactory;
import emo.doors.DoorsContext;
import emo.ebeans.BeanUtil;
import emo.sheet.model.SheetModel;
import emo.ss.model.event.DataListener;

import java.util.Vector;
import javax.swing.event.EventListenerList;

public class AttributeStore {

    protected static final int DEFAULT_CAPACITY = BeanUtil.scale( 16 );

    private int storeKey;
    private EventListenerList listeners = new EventListenerList();

    protected DoorsContext store;
    private boolean horizontal;

    public AttributeStore( DoorsContext context , boolean hor ) {
        storeKey = 217;
        store = context;
        horizontal = hor;
        if(horizontal) {
            storeKey = 217;
        } else {
            storeKey = 218;
        }
    }

    /**
     * Starts from 0, so an empty or all-negative array gives 0.
     */
    private int maxOf(int[] a) {
        int length = a.length;
        int maxValue = 0;
        for(int i = 0; i <length; i++)
            if(maxValue <= a[i]) {
                maxValue = a[i];
            }
        return maxValue;
    }

    private Vector<Span> computeRanges(SheetModel partModel, int start, int end) {
        Object array = getSizes();
        int[] a = array instanceof int[] ? (int[]) array : null;
        Vector<Span> vector = new Vector<Span>();

        // whether the whole range is marked
        boolean allFlagged = isRangeSelected(partModel, start, end);

        int counts = getCount();
        Vector<Span> rangeSet = new Vector<Span>();
        // Levels run from 1 to count - 1, so sizes peaking at 3 give count 4 and levels 1, 2 and
        // 3. allFlagged is worked out once, and when true every span is marked selected without a
        // per-span check.
        for(int i = 1; i < counts; i++) {
            rangeSet.removeAllElements();
            collectRanges(rangeSet, partModel, a, i, start, end, allFlagged);
            int j = rangeSet.size();
            for(int k = 0; k < j; k ++) {
                vector.add(rangeSet.get(k));
            }

        }

        return vector;
    }

    private Vector collectRanges(Vector<Span> rangeSet, SheetModel partModel, int[] a, int distance, int start, int end, boolean allFlagged) {
        int innerStart = -1;
        int innerEnd = -1;
        int index = start;

        // At each level a run opens at the first size reaching distance and closes just before the
        // next smaller one. Sizes 0, 1, 2, 2, 0 give run 1 to 3 at level 1 and run 2 to 3 at level
        // 2. A run still open at end + 1 is dropped.
        while (index <= end + 1) {
            if (innerStart == -1) {
                if (a[index] >= distance) {
                    innerStart = index;
                }
            } else {
                if (a[index] < distance) {
                    innerEnd = index - 1;
                }
            }

            if ((innerStart != -1) && (innerEnd != -1)) {
                boolean selected = allFlagged ? true : this.isRangeSelected(partModel, innerStart, innerEnd);
                rangeSet.add(new Span(innerStart, innerEnd, horizontal, distance, selected));
                innerStart = -1;
                innerEnd = -1;
            }
            index++;
        }
        return rangeSet;
    }

    private void writeRanges(Vector<Span> ranges) {
        if ( ranges == null )
            return;
        int count = ranges.size();
        int offset = getOffset();
        // Span i lands at offset + i + 5, written last to first; offset 0 with three spans fills
        // 5, 6 and 7 and leaves offset 3.
        for( int i = count - 1; i >= 0; i-- ) {
            Span range = (Span) ranges.get( i );
            int index = offset + i + 5;
            store.setAttribute( storeKey, index, range.toArray() );

        }
        int newOffset = offset + count;

        store.setAttribute( storeKey, 2, ColorFactory.valueOf( newOffset ) );
        // With no spans, the sizes that setSizes has just stored are cleared.
        if ( newOffset == 0 )
            store.setAttribute( storeKey, 4, (Object) null );
    }

    /**
     * An empty range, with start above end, counts as selected.
     */
    private boolean isRangeSelected(SheetModel aPart, int start, int end) {
        if ( horizontal) {
            for ( int i = start; i <= end; i++ ) {
                if ( ! aPart.isMarkedHorizontally( i ) ) {
                    return false;
                }
            }
        } else {
            for ( int i = start; i <= end; i++ ) {
                if ( !aPart.isMarkedVertically( i ) )
                    return false;
            }
        }
        return true;
    }


    public Object getValue(int rowIndex) {
        Object value = store.getAttribute(storeKey, rowIndex);
        // Stored int[] values come back as Span, and setValue stores a Span as its array, so spans
        // round-trip while other values pass through.
        if ( value instanceof int[] ) {
            int[] values = (int[]) value;
            return new Span(values);
        }
        return value;
    }

    public void setValue(int rowIndex, Object value) {

        Object on = value instanceof Span ? ((Span) value).toArray() : value;

        store.setAttribute(storeKey, rowIndex, on);
    }

    public void setSizes(SheetModel aModel, int[] values) {
        int maxSize = maxOf(values);
        maxSize++;
        store.setAttribute(storeKey, 4, values);
        store.setAttribute(storeKey, 3, maxSize);

        // Old spans are removed using the offset before it is reset to 0, so new spans are
        // numbered from index 5 again.
        store.removeAttributes(storeKey, 5, 1, getOffset());

        store.setAttribute(storeKey, 2, 0);
        Vector<Span> ranges = computeRanges(aModel, 0, values.length - 2);
        writeRanges(ranges);
    }

    public void setFlags(boolean enabled, boolean expanded) {
        byte flag = 0;
        byte[] bytestore = null;
        // Key 217 is used whatever the orientation, so both orientations share these bits: 0x1 is
        // enabled and 0x2 is expanded. A missing entry starts from 0 in a new three-byte array. A
        // stored 0x3 with enabled false becomes 0x2.
        Object v = store.getAttribute(217, 1);
        if ( v == null ) {
            flag = 0;
        } else {
            bytestore = (byte[]) v;
            flag = bytestore[ 0 ];
        }
        if ( enabled ) {
            flag |= 0x1;
        } else {
            flag &= 0xFFFFFFFE;
        }
        if ( expanded ) {
            flag |= 0x2;
        } else {
            flag &= 0xFFFFFFFD;
        }
        if ( v == null )
            bytestore = new byte[3];
        bytestore[0] = flag;
        store.setAttribute( 217, 1, bytestore );

    }

    public boolean isEnabled() {
        Object value = store.getAttribute(217, 1);
        // Missing flags read as enabled.
        if(value == null) {
            return true;
        }
        byte[] bytes = (byte[]) value;
        return (bytes[0] & 0x1) != 0;
    }

    public boolean isExpanded() {
        Object value = store.getAttribute(217, 1);
        if(value != null) {
            byte[] bytes = (byte[]) value;
            return (bytes[0] & 0x2) != 0;
        }

        // Without stored flags, the default depends on the type AppEnvironment reports.
        return emo.doors.env.AppEnvironment.getAppType() != 1 && emo.doors.env.AppEnvironment.getAppType() != 15;
    }

    public void clearListeners() {
        if(listeners != null) {
            Object[] dataListeners = listeners.getListeners(DataListener.class);
            int length = dataListeners.length;
            for(int i = 0; i < length; i++) {
                listeners.remove(DataListener.class,(DataListener) dataListeners[i]);
            }
        }
    }

    public int getCount() {
        Object obj = store.getAttribute(storeKey, 3);
        if(obj == null)
            return 0;
        return (Integer) obj;
    }

    public int getOffset() {
        Object obj = store.getAttribute(storeKey, 2);
        if(obj == null)
            return 0;
        return (Integer) obj;
    }

    public int[] getSizes() {
        return (int[])store.getAttribute(storeKey, 4);
    }

    public void advanceOffset() {
        int offset = getOffset();
        // offset + 5 is the index just past the last written span.
        store.removeAttributes(storeKey, 2, 1, offset + 5);
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public DoorsContext getStore() {
        return store;
    }
}
