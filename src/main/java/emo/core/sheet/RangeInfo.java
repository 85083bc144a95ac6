package emo.core.sheet;

import emo.ss.data.info.ExtraInfo;
import emo.ss.model.filter.FilterCondition;

/**
 * Range of an auto-filter: the cell range plus its conditions, sort indexes and extra info.
 */
public class RangeInfo extends emo.doors.CellRange {

    private ExtraInfo extraInfo;
    private int[] sortIndexes;
    private FilterCondition[] conditions;

    public boolean isEmpty() {
        return conditions == null && sortIndexes == null;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfo a0) {
        extraInfo = a0;
    }

    public int[] getSortIndexes() {
        return sortIndexes;
    }

    public void setConditions(FilterCondition[] a0) {
        conditions = a0;
    }

    public void setSortIndexes(int[] a0) {
        sortIndexes = a0;
    }

}
