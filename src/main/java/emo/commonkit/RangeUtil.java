/*
 * Folds one range into a list of cell ranges, joining it with every range it overlaps, directly or
 * through earlier joins.
 */
package emo.commonkit;

/** The engine's RangeUtil: it merges overlapping ranges. */
public class RangeUtil {

    /** the ranges with a1 joined (as their bounding range) to those it overlaps, first */
    public static java.util.Vector merge(java.util.Vector a0, emo.doors.CellRange a1) {
        java.util.Vector<emo.doors.CellRange> out = new java.util.Vector<emo.doors.CellRange>();
        emo.doors.CellRange u = a1;
        // Works on a copy, so the caller's vector stays unchanged; a1 itself is skipped by
        // identity if it is in the list.
        java.util.Vector<Object> todo = new java.util.Vector<Object>(a0);
        for (int i = 0; i < todo.size(); i++) {
            emo.doors.CellRange r = (emo.doors.CellRange) todo.get(i);
            if (r == a1) continue;
            if (r.getStartRow() <= u.getEndRow() && u.getStartRow() <= r.getEndRow() && r.getStartColumn() <= u.getEndColumn() && u.getStartColumn() <= r.getEndColumn()) {
                u = new emo.doors.CellRange(Math.min(u.getStartRow(), r.getStartRow()), Math.min(u.getStartColumn(), r.getStartColumn()), Math.max(u.getEndRow(), r.getEndRow()), Math.max(u.getEndColumn(), r.getEndColumn()));
                // Once u grows it may overlap ranges already kept, so they go back on the list for
                // another check. Example: u rows 1-2 and r rows 2-4 in the same columns join into
                // rows 1-4.
                todo.addAll(out);
                out.clear();
            } else {
                out.add(r);
            }
        }
        out.add(0, u);
        return out;
    }
}
