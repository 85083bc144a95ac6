package emo.core.sheet;

import emo.ss.data.info.ExtraInfo;
import emo.ss.model.filter.FilterCondition;

/**
 * Range of an auto-filter: the cell range plus its conditions, sort indexes and extra info.
 */
public interface RangeInfo {

    int getStartRow();

    int getEndRow();

    int getStartColumn();

    int getEndColumn();

    void setStartRow(int row);

    void setEndRow(int row);

    void setStartColumn(int column);

    void setEndColumn(int column);

    boolean isEmpty();

    ExtraInfo getExtraInfo();

    void setExtraInfo(ExtraInfo info);

    int[] getSortIndexes();

    void setConditions(FilterCondition[] conditions);

    void setSortIndexes(int[] indexes);
}
