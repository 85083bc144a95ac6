package emo.ss.model.extend;

import emo.doors.CellRange;
import emo.ss.model.ConditionFormat;
import java.util.Arrays;
import java.util.Vector;

/**
 * Range helpers for extending conditional formats.
 */
class RangeUtil {

    /** whether one of the ranges holds the whole area (row0, column0)-(row1, column1) */
    static boolean coversArea(int row0, int column0, int row1, int column1, CellRange[] ranges) {
        for (CellRange r : ranges) {
            if (r.getStartRow() <= row0 && r.getStartColumn() <= column0 && r.getEndRow() >= row1 && r.getEndColumn() >= column1) {
                return true;
            }
        }
        return false;
    }

    /** whether both lists of condition formats have the same ranges, format by format */
    static boolean matchRanges(Vector formats, Vector others) {
        if (formats.size() != others.size()) {
            return false;
        }
        for (int i = 0; i < formats.size(); i++) {
            if (!Arrays.equals(((ConditionFormat) formats.get(i)).getRanges(), ((ConditionFormat) others.get(i)).getRanges())) {
                return false;
            }
        }
        return true;
    }
}
