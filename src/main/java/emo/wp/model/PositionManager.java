package emo.wp.model;

import java.util.ArrayList;

/** Marks on a word document's offsets (positions) that follow its deletions. */
public class PositionManager {
    /** per mark: its offset; null once removed */
    private final ArrayList<long[]> marks = new ArrayList<long[]>();

    /** Adds a mark at offset and returns its id; after tells a mark that stays behind text inserted at it. */
    public int addMark(long offset, boolean after) {
        marks.add(new long[] { offset, after ? 1 : 0 });
        return marks.size() - 1;
    }

    public long getMarkOffset(int mark) {
        long[] m = mark < 0 || mark >= marks.size() ? null : marks.get(mark);
        return m == null ? -1 : m[0];
    }

    public void removeMark(int mark) {
        if (mark >= 0 && mark < marks.size()) marks.set(mark, null);
    }

    public int toPosition(long offset, boolean after) { return addMark(offset, after); }

    public long toOffset(int position) { return getMarkOffset(position); }

    /** Moves the marks after len units were deleted at start. */
    void deleted(long start, long len) {
        for (long[] m : marks) {
            if (m != null && m[0] > start) m[0] = Math.max(start, m[0] - len);
        }
    }

    /** Moves the marks after len units were inserted at start (a mark at start moves only if it stays behind). */
    void inserted(long start, long len) {
        for (long[] m : marks) {
            if (m != null && (m[0] > start || m[0] == start && m[1] == 1)) m[0] += len;
        }
    }
}
