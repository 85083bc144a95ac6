/*
 * Declares an auto-filter's state as accessors: its row and column bounds (readable and settable
 * one by one, or read together as a range), per-column conditions, chosen filter values, sort
 * keys, and type and status flags given as int arrays. It also declares saving to a DoorsContext,
 * release against a SheetModel, and access to the filter's AutoFilterContext. Filter values, sort
 * keys and conditions can be read or set at one index or as a whole set.
 */
package emo.kernel.sheet;

import emo.base.RangeArea;
import emo.doors.DoorsContext;
import emo.sheet.model.SheetModel;
import emo.ss.control.filter.AutoFilterContext;
import emo.ss.model.filter.FilterCondition;

/**
 * Value holder: an auto-filter's range, its conditions, values, sort keys and flags.
 */
public interface AutoFilterInfo {

    int getStartRow();

    int getEndRow();

    int getStartColumn();

    int getEndColumn();

    void setStartRow(int row);

    void setEndRow(int row);

    void setStartColumn(int column);

    void setEndColumn(int column);

    RangeArea getRange();

    int getFilterValue(int index);

    int[] getFilterValues();

    int getSortKey(int i);

    int saveTo(DoorsContext context);

    void setCondition(int index, FilterCondition cond);

    void setFilterValues(int[] values);

    void setFilterValue(int index, int k);

    void setConditions(FilterCondition[] conditions);

    void setSortKey(int i, int k);

    boolean isEmpty();

    void release(SheetModel model);

    AutoFilterContext getSheetModel();

    void setSheetModel(AutoFilterContext model);

    int[] getTypeFlags();

    void setTypeFlags(int[] typeFlags);

    int[] getStatusFlags();

    void setStatusFlags(int[] statusFlags);

    boolean hasActiveValue();
}
