/*
 * Keeps one auto-filter: its row and column bounds plus per-column arrays of filter values, sort
 * keys and FilterCondition objects. The constructor that takes bounds, and every array setter
 * except setSortKey and setCondition, run normalize, which keeps these arrays the length of the
 * column count. The data is read from and written to a DoorsContext record whose slots are 0 the
 * CellRange, 1 the filter values, 2 the conditions' own record ids, 3 type flags, 4 status flags
 * and 5 sort keys. When storeId is 0 no record exists yet, so saving adds one, and later saves
 * overwrite its slots. clone clears that id, and release removes the condition records listed in
 * slot 2 before the main record.
 */
package emo.ss.model.filter;

import emo.base.RangeArea;
import emo.commonkit.CellUtils;
import emo.core.sheet.RangeInfo;
import emo.doors.CellRange;
import emo.doors.DoorsCloneable;
import emo.doors.DoorsContext;
import emo.doors.DoorsDisposable;
import emo.doors.DoorsRecord;
import emo.ss.data.info.ExtraInfo;
import emo.kernel.sheet.AutoFilterInfo;
import emo.sheet.model.SheetModel;
import emo.ss.control.filter.AutoFilterContext;

import java.util.Arrays;

/**
 * 文件名称：AutoFilterData.java<br>
 * 功能说明：此类用于存放本次的自动筛选数据<br>
 */
public class AutoFilterData implements DoorsDisposable, DoorsCloneable, AutoFilterInfo, RangeInfo, DoorsRecord {
    /** 自动筛选的起始行 */
    private int startRow         = -1;
    /** 自动筛选的结束行 */
    private int endRow           = -1;
    /** 自动筛选的起始列 */
    private int startColumn      = -1;
    /** 自动筛选的结束列 */
    private int endColumn        = -1;
    /** 各列的筛选条件，此条件的数据项在{@link FilterCondition}类中有说明 */
    private FilterCondition[] conditions;
    /** {@link FilterCondition}类中保存条件的索引，这些索引根据{@link FilterCondition}中的数据解析得到 */
    private int[] filterValues;
    /** 各个列的排序方式，与conditions和filterValues对应 */
    private int[] sortKeys;
    /** 在jcontainer中的字常量池存储ID */
    private int       storeId;
    /** 保存过滤区域的类别 */
    private int[] typeFlags;
    /**
     * Per-column status flags, read from record slot 4 and written only by saveAllTo.
     */
    private int[] statusFlags;
    /** 表信息的引用 */
    private AutoFilterContext model;
    /** the state SheetEdits keeps while it changes the range */
    private ExtraInfo extraInfo;

    /**
     * 要显示的内容在Sheet的起始行号
     * 
     * @return 筛选所在区域起始行号
     */
    @Override
    public int getStartRow() {
        return startRow;
    }

    /**
     * 获取筛选结束的行
     * 
     * @return 筛选结束行号
     */
    @Override
    public int getEndRow() {
        return endRow;
    }

    /**
     * 获取筛选区域的起始列
     * 
     * @return 筛选区域起始列
     */
    @Override
    public int getStartColumn() {
        return startColumn;
    }

    /**
     * 获取筛选区域的结束列
     * 
     * @return 筛选区域结束列
     */
    @Override
    public int getEndColumn() {
        return endColumn;
    }

    /**
     * 设置自动筛选范围的起始行
     * 
     * @param row
     *            起始行号
     */
    @Override
    public void setStartRow(int row) {
        startRow = row;
    }

    /**
     * 设置自动筛选范围的结束行
     * 
     * @param row
     *            结束行号
     */
    @Override
    public void setEndRow(int row) {
        endRow = row;
    }

    /**
     * 设置自动筛选范围的起始列
     * 
     * @param column
     *            起始列号
     */
    @Override
    public void setStartColumn(int column) {
        startColumn = column;
    }

    /**
     * 设置自动筛选范围的结束列
     * 
     * @param column
     *            结束列号
     */
    @Override
    public void setEndColumn(int column) {
        endColumn = column;
    }

    /**
     * 获取自动筛选的区域
     * 
     * @return 筛选区域
     */
    @Override
    public RangeArea getRange() {
        // Builds a new RangeArea from the four bounds on each call; before any bounds are set it
        // carries -1 for all four.
        return new RangeArea(startRow, endRow, startColumn, endColumn);
    }

    /**
     * Leaves the bounds at -1 and every array null; the first setter that runs normalize clamps
     * the bounds to 0 and sizes the arrays.
     */
    public AutoFilterData() {
    }

    public AutoFilterData(int r1, int r2, int c1, int c2, int[] filterValues, FilterCondition[] conditions) {
        startRow = r1;
        endRow = r2;
        startColumn = c1;
        endColumn = c2;
        this.filterValues = filterValues;
        this.conditions = conditions;
        // normalize clamps the bounds and resizes both given arrays to the column count, creating
        // a sort key array filled with -1; for example, columns 2 to 5 give arrays of length 4.
        normalize();
    }

    /**
     * 创建单元格的自动筛选数据
     * 
     * @param context
     *            jcontainer的引用，用于获得数据
     * @param id
     *            在jcontainer中的字常量ID
     */
    public AutoFilterData(DoorsContext context, int id) {

        // A missing record leaves the object as the default constructor would, with storeId still
        // 0.
        Object data[] = context.getRecord(id);

        if (data == null)
            return;

        storeId = id;

        CellRange pos = (CellRange) data[0];
        startRow = pos.getStartRow();
        endRow = pos.getEndRow();
        startColumn = pos.getStartColumn();
        endColumn = pos.getEndColumn();
        // Without stored filter values, every column gets 0, meaning no filter; for example,
        // columns 3 to 7 give five zeros.
        filterValues = data[1] != null ? (int[]) data[1] : new int[endColumn - startColumn + 1];

        // With no stored condition ids, the conditions array holds only nulls, and slots 3 to 5
        // are not read, so sortKeys stays null.
        if (data[2] == null) {
            conditions = new FilterCondition[filterValues.length];
        } else {
            int[] cons = (int[]) data[2];
            conditions = new FilterCondition[cons.length];
            for (int i = 0; i < cons.length; i++) {
                conditions[i] = new FilterCondition(context.getBaseContext(), cons[i]);
                // Filter values 1 and 4 are re-derived from the condition: resolveType returns 10
                // for a single operator 1 with compare2 0, or 15 for the operator pair 4 and 6; a
                // result of -1 keeps the stored value.
                if (filterValues[i] == 1 || filterValues[i] == 4) {
                    int j = conditions[i].resolveType();
                    if (j >= 0)
                        filterValues[i] = j;
                }
            }
            // Slots 3 to 5 are optional, so shorter records are read without error and keep the
            // defaults.
            if (data.length > 3 && data[3] != null) {
                typeFlags = (int[]) data[3];
            }
            if (data.length > 4 && data[4] != null) {
                statusFlags = (int[]) data[4];
            }
            if (data.length > 5 && data[5] != null) {
                sortKeys = (int[]) data[5];
            } else {
                // Without stored sort keys, every column starts at -1, the same "not set" value
                // that getSortKey reports.
                sortKeys = new int[endColumn - startColumn + 1];
                Arrays.fill(sortKeys, -1);
            }
        }
    }

    /**
     * 检查索引是否越界
     * 
     * @return 如果没有越界，则返回true，否则抛出异常
     */
    private boolean checkIndex(int i) {
        // Reports a bad index by throwing, not by returning false: NullPointerException when there
        // are no conditions, and ArrayIndexOutOfBoundsException for a negative index or one past
        // the end.
        if (conditions == null || conditions.length <= 0)
            throw new NullPointerException("No AutoFiltered Data");

        if (i < 0 || i >= conditions.length)
            throw new ArrayIndexOutOfBoundsException("ArrayIndexOutOfBounds: index:" + i + ",length:" + conditions.length);

        return true;
    }

    /**
     * 数据规格化，在区域变化时，保证filterValues,sortKeys,conditions的长度与列数一致。
     */
    private void normalize() {
        // Rows are clamped to 0..1048575 and columns to 0..16383, so the -1 defaults become 0.
        if (startRow < 0)
            startRow = 0;
        else if (startRow > 1048575)
            startRow = 1048575;
        if (endRow < 0)
            endRow = 0;
        else if (endRow > 1048575)
            endRow = 1048575;
        if (startColumn < 0)
            startColumn = 0;
        else if (startColumn > 16383)
            startColumn = 16383;
        if (endColumn < 0)
            endColumn = 0;
        else if (endColumn > 16383)
            endColumn = 16383;

        // An end below its start is raised to the start, so the column count below is at least 1.
        if (endRow < startRow)
            endRow = startRow;
        if (endColumn < startColumn)
            endColumn = startColumn;
        // Grown slots get 0 in filterValues, -1 in sortKeys and a new FilterCondition in
        // conditions; when an array is too long, it is trimmed from the end. Example: going from 3
        // columns to 5 keeps the first 3 entries and appends 2 defaults.
        int len = endColumn - startColumn + 1;
        int[] newInts;
        if (filterValues == null) {
            newInts = new int[len];
            filterValues = newInts;
        } else if (filterValues.length < len) {
            newInts = new int[len];
            System.arraycopy(filterValues, 0, newInts, 0, filterValues.length);
            filterValues = newInts;
        } else if (filterValues.length > len) {
            newInts = new int[len];
            System.arraycopy(filterValues, 0, newInts, 0, len);
            filterValues = newInts;
        }
        if (sortKeys == null) {
            sortKeys = new int[len];
            Arrays.fill(sortKeys, -1);
        } else if (sortKeys.length < len) {
            newInts = new int[len];
            Arrays.fill(newInts, -1);
            System.arraycopy(sortKeys, 0, newInts, 0, sortKeys.length);
            sortKeys = newInts;
        } else if (sortKeys.length > len) {
            newInts = new int[len];
            System.arraycopy(sortKeys, 0, newInts, 0, len);
            sortKeys = newInts;
        }
        FilterCondition[] newConditions;
        if (conditions == null) {
            conditions = new FilterCondition[len];
            for (int i = 0; i < len; i++) {
                conditions[i] = new FilterCondition();
            }
        } else if (conditions.length < len) {
            newConditions = new FilterCondition[len];
            System.arraycopy(conditions, 0, newConditions, 0, conditions.length);
            for (int i = conditions.length; i < len; i++) {
                newConditions[i] = new FilterCondition();
            }
            conditions = newConditions;
        } else if (conditions.length > len) {
            newConditions = new FilterCondition[len];
            System.arraycopy(conditions, 0, newConditions, 0, len);
            conditions = newConditions;
        }
    }

    /**
     * 获得索引的筛选方式
     * 
     * @param index
     *            要获得筛选方式的列索引
     * @return 筛选方式，未设置时返回0
     */
    @Override
    public int getFilterValue(int index) {
        // A negative index is not checked here and throws ArrayIndexOutOfBoundsException.
        if (filterValues == null)
            return 0;

        // An index past the end reads as 0, the same as an unfiltered column.
        if (index >= filterValues.length) {
            return 0;
        }
        // The value may have been replaced by resolveType while the record was loaded.
        return filterValues[index];
    }

    /**
     * 获得所有的筛选方式
     * 
     * @return 筛选方式数组
     */
    @Override
    public int[] getFilterValues() {
        return filterValues;
    }

    /**
     * 获得第i列筛选的排序方式
     * 
     * @param i
     *            要获得的列的索引，从0开始
     * @return 返回排序方式，未设置时返回-1
     */
    @Override
    public int getSortKey(int i) {
        // A missing array, or an index past the end, reads as -1, meaning no sort.
        if (sortKeys == null) {
            return -1;
        }
        if (i >= sortKeys.length) {
            return -1;
        }
        return sortKeys[i];
    }

    /**
     * 保存数据到jcontainer中，用于同步数据
     * 
     * @param context
     *            存储引用
     * @return storeId
     */
    @Override
    public int saveTo(DoorsContext context) {
        // Each condition is saved first so that slot 2 stores their record ids. A new record
        // leaves slots 3 and 4 null, and an update never writes them, so any stored type and
        // status flags stay as they were.
        if (storeId == 0) {
            int[] cons = new int[conditions.length];
            for (int i = 0; i < conditions.length; i++) {
                cons[i] = conditions[i].saveTo(context);
            }
            Object[] data = new Object[] {
                    new CellRange(startRow, startColumn, endRow, endColumn), filterValues, cons, null, null, sortKeys
            };
            storeId = context.addRecord(data);
        } else {
            int[] cons = new int[conditions.length];
            for (int i = 0; i < conditions.length; i++) {
                cons[i] = conditions[i].saveTo(context);
            }
            // The condition ids go through updateRecordItem, while the other slots are overwritten
            // with setRecordItem.
            context.updateRecordItem(storeId, 2, cons);
            context.setRecordItem(storeId, 0, new CellRange(startRow, startColumn, endRow, endColumn));
            context.setRecordItem(storeId, 1, filterValues);
            context.setRecordItem(storeId, 5, sortKeys);
        }
        return storeId;
    }

    /**
     * 保存全部数据（包括类别和状态标志）到jcontainer中
     * 
     * @param context
     *            存储引用
     * @return storeId
     */
    public int saveAllTo(DoorsContext context) {
        // Same as saveTo, but also writes typeFlags and statusFlags into slots 3 and 4, on a new
        // record and on an update alike.
        if (storeId == 0) {
            int[] cons = new int[conditions.length];
            for (int i = 0; i < conditions.length; i++) {
                cons[i] = conditions[i].saveTo(context);
            }
            Object[] data = new Object[] {
                    new CellRange(startRow, startColumn, endRow, endColumn), filterValues, cons, typeFlags, statusFlags, sortKeys
            };
            storeId = context.addRecord(data);
        } else {
            context.setRecordItem(storeId, 0, new CellRange(startRow, startColumn, endRow, endColumn));
            context.setRecordItem(storeId, 1, filterValues);
            int[] cons = new int[conditions.length];
            for (int i = 0; i < conditions.length; i++) {
                cons[i] = conditions[i].saveTo(context);
            }
            context.setRecordItem(storeId, 2, cons);
            context.setRecordItem(storeId, 3, typeFlags);
            context.setRecordItem(storeId, 4, statusFlags);
            context.setRecordItem(storeId, 5, sortKeys);
        }
        return storeId;
    }

    /**
     * 设置某个索引下的条件对象
     * 
     * @param index
     *            索引，从0开始
     * @param cond
     *            新设置的条件对象
     */
    @Override
    public void setCondition(int index, FilterCondition cond) {
        // An existing condition is updated in place so that it keeps its own storeId and anyone
        // holding it sees the change. Only the top-N, comparison, AND/OR, color, blank and custom
        // settings are copied; values, valueRanges, date and range data stay as they were.
        if (checkIndex(index)) {
            if (conditions[index] != null) {
                conditions[index].setMiniOrMax(cond.isMiniOrMax());
                conditions[index].setItemOrPer(cond.isItemOrPer());

                conditions[index].setHowMuch(cond.getHowMuch());
                conditions[index].setCompare1(cond.getCompare1());
                conditions[index].setCompare2(cond.getCompare2());

                conditions[index].setComData1(cond.getComData1());
                conditions[index].setComData2(cond.getComData2());

                conditions[index].setAndOrOr(cond.isAndOrOr());
                conditions[index].setColorIndex(cond.getColorIndex());
                conditions[index].setShowBlank(cond.isShowBlank());

                conditions[index].setHasCustom(cond.hasCustom());
            } else {
                conditions[index] = cond;
            }
        }
    }

    public FilterCondition getCondition(int index) {
        // checkIndex throws on a bad index, so no call returns null for one.
        if (checkIndex(index))
            return conditions[index];
        return null;
    }

    /**
     * 设置所有列的筛选方式
     * 
     * @param values
     *            各列的筛选方式
     */
    @Override
    public void setFilterValues(int[] values) {
        // A null or wrongly sized array is replaced or resized to the column count, so the
        // caller's array may not be the one kept.
        filterValues = values;
        normalize();
    }

    /**
     * 设置筛选方式
     * 
     * @param index
     *            要操作列所在的索引，从0开始
     * @param k
     *            要设置的筛选方式
     */
    @Override
    public void setFilterValue(int index, int k) {
        // The value is written before normalize runs, so the index is checked against the current
        // length; a larger index is ignored, and a negative one throws.
        if (index >= filterValues.length)
            return;
        filterValues[index] = k;
        normalize();
    }

    /**
     * 设置各列的筛选条件
     * 
     * @param conditions
     *            条件对象数组
     */
    @Override
    public void setConditions(FilterCondition[] conditions) {
        // The array is resized to the column count, and missing slots are filled with new
        // conditions.
        this.conditions = conditions;
        normalize();
    }

    /**
     * 设置索引列的排序方式
     * 
     * @param i
     *            要设置的列，索引从0开始
     * @param k
     *            排序方式
     */
    @Override
    public void setSortKey(int i, int k) {
        // Unlike the other setters, this does not run normalize; an index past the end is ignored.
        if (i >= sortKeys.length) {
            return;
        }
        sortKeys[i] = k;
    }

    /**
     * 判断自动筛选的数据是否为空
     * 
     * @return 如果所有列的筛选方式都为0，返回true，否则返回false
     */
    @Override
    public boolean isEmpty() {
        // Empty when there are no columns or every filter value is 0. A sort key alone does not
        // count.
        if (filterValues == null || filterValues.length == 0)
            return true;

        for (int i = filterValues.length - 1; i >= 0; i--) {
            if (filterValues[i] != 0)
                return false;
        }
        return true;
    }

    /**
     * 表明该模型已经过期，失效，请释放内存，主要是释放条件NcStoreID的引用
     */
    @Override
    public void release(SheetModel model) {
        // Removes the condition records listed in slot 2 in reverse order, then the record itself.
        // Nothing is removed if the object was never saved; storeId is not reset.
        if (storeId > 0) {
            Object[] data = model.getRecord(storeId);
            if (data != null && data.length > 2 && data[2] instanceof int[]) {
                int[] ids = (int[]) data[2];
                for (int i = ids.length; i > 0; i--) {
                    model.removeRecord(ids[i - 1]);
                }
            }
            model.removeRecord(storeId);
        }
    }

    /**
     * 克隆对象，但条件对象也被克隆，filterValues和sortKeys也被复制，但不包括storeId.
     * 
     * @return 临时对象，被当前数据拆分得到
     */
    @Override
    public Object clone() {
        // Copies the conditions and both arrays so that edits to the copy do not reach this
        // object. The sheet model stays shared, and storeId 0 makes the copy's first save add a
        // new record.
        try {
            AutoFilterData data = (AutoFilterData) super.clone();
            int i = conditions.length;
            data.conditions = new FilterCondition[i];

            for (int j = 0; j < i; j++) {
                if (conditions[j] != null)
                    data.conditions[j] = (FilterCondition) conditions[j].clone();
            }

            if (filterValues != null)
                data.filterValues = (int[]) filterValues.clone();
            if (sortKeys != null)
                data.sortKeys = (int[]) sortKeys.clone();
            data.storeId = 0;
            data.model = model;
            return data;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public AutoFilterContext getSheetModel() {
        return model;
    }

    @Override
    public void setSheetModel(AutoFilterContext model) {
        this.model = model;
    }

    /**
     * 表明该对象吗应该已经被释放
     */
    @Override
    public void dispose() {
        // Drops both arrays and disposes the conditions; after this, the array-based methods
        // cannot be used.
        filterValues = null;
        sortKeys = null;
        CellUtils.disposeAll(conditions);
    }

    @Override
    public String toString() {
        // The text lists the start row and both columns, but not the end row, then each
        // condition's own text.
        String str = " Operator Data:";
        if (conditions != null)
            for (int i = 0; i < conditions.length; i++) {
                str = str + "[" + i + "]" + conditions[i];
            }
        return "row: " + startRow + ", startCol:" + startColumn + ", " + "endCol: " + endColumn + str;
    }

    @Override
    public int[] getTypeFlags() {
        return typeFlags;
    }

    @Override
    public void setTypeFlags(int[] typeFlags) {
        this.typeFlags = typeFlags;
    }

    @Override
    public int[] getStatusFlags() {
        return statusFlags;
    }

    @Override
    public void setStatusFlags(int[] statusFlags) {
        this.statusFlags = statusFlags;
    }

    /**
     * 判断是否有列设置了筛选方式，筛选方式7不计在内
     */
    @Override
    public boolean hasActiveValue() {
        // Filter value 7 is treated like 0. For example, {0, 7, 0} gives false and {7, 3} gives
        // true.
        for (int i = filterValues.length-1 ; i >=0; i--) {
            int v = filterValues[i]==7?0:filterValues[i];
            if(v!=0){
                return true;
            }
        }
        return false;
    }

    public FilterCondition[] getConditions() {
        return conditions;
    }

    @Override
    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    @Override
    public void setExtraInfo(ExtraInfo info) {
        extraInfo = info;
    }

    /** the columns' sort keys, as SheetEdits moves them with inserted columns */
    @Override
    public int[] getSortIndexes() {
        // Returns the same array that is stored, not a copy, so writing into it changes the sort
        // keys directly.
        return sortKeys;
    }

    @Override
    public void setSortIndexes(int[] indexes) {
        // The array is then resized to the column count, and new slots are filled with -1.
        sortKeys = indexes;
        normalize();
    }
}
