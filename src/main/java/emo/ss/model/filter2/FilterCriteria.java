/*
 * Fills a filter dialog with the settings of one field from a table's field list. Two constructors
 * exist: one takes a single field plus a dynamic flag, and the other takes a list of candidates.
 * Both look each field up by index in the table's field list, and both cast the table to
 * CellModel. fillData chooses the current field from the candidates based on the clicked cell.
 * Then, if the target is a FilterDialogData, it copies sort, position, selection, filter types,
 * item names, visible indexes, field names and flags into it.
 */
package emo.ss.model.filter2;

import emo.core.sheet.IndexedItem;
import emo.core.sheet.RangeModel;
import emo.doors.CellRange;
import emo.ss.action.SheetView;
import emo.ss.model.filter2.panel.FilterDialogData;
import emo.ss.model.filter2.source.FilterDataSource;
import emo.ss.model.drag.CellModel;
import emo.ss.model.drag.CellModelUtil;
import emo.ss.model.pivot.field.PivotField;
import emo.ss.model.pivot.field.PivotFieldList;
import emo.ss.model.pivot.field.PivotItem;

import java.util.Vector;

public class FilterCriteria implements FilterDataSource {
    private static String[] filterTypeNames = new String[]{"unknown", "count", "percent", "sum", "captionEqual", "captionNotEqual", "captionBeginsWith", "captionNotBeginsWith", "captionEndsWith", "captionNotEndsWith", "captionContains", "captionNotContains", "captionGreaterThan", "captionGreaterThanOrEqual", "captionLessThan", "captionLessThanOrEqual", "captionBetween", "captionNotBetween", "valueEqual", "valueNotEqual", "valueGreaterThan", "valueGreaterThanOrEqual", "valueLessThan", "valueLessThanOrEqual", "valueBetween", "valueNotBetween", "dateEqual", "dateOlderThan", "dateNewerThan", "dateBetween", "tomorrow", "today", "yesterday", "nextWeek", "thisWeek", "lastWeek", "nextMonth", "thisMonth", "lastMonth", "nextQuarter", "thisQuarter", "lastQuarter", "nextYear", "thisYear", "lastYear", "yearToDate", "Q1", "Q2", "Q3", "Q4", "M1", "M2", "M3", "M4", "M5", "M6", "M7", "M8", "M9", "M10", "M11", "M12", "dateNotEqual", "dateOlderThanOrEqual", "dateNewerThanOrEqual", "dateNotBetween"};
    private PivotField currentRule;
    private SheetView sheet;
    private RangeModel dataModel;
    private PivotFieldList ruleFactory;
    private Vector<PivotField> ruleList;
    private boolean isDynamic;

    /**
     * The field is looked up by its index in the table's field list rather than kept as passed.
     * ruleList stays null, so fillData keeps this field.
     */
    public FilterCriteria(SheetView sv, RangeModel table, PivotField rule, boolean dyn) {
        this.sheet = sv;
        this.dataModel = table;
        this.ruleFactory = ((CellModel) table).getTableInfo().getFieldList();
        this.currentRule = this.ruleFactory.getField(rule.getIndex());
        this.isDynamic = dyn;
    }

    /**
     * Items that are not PivotField are dropped. isDynamic stays false, and currentRule stays null
     * until fillData picks one.
     */
    public FilterCriteria(SheetView sv, RangeModel table, Vector<IndexedItem> rules) {
        this.sheet = sv;
        this.dataModel = table;
        this.ruleFactory = ((CellModel) table).getTableInfo().getFieldList();
        this.ruleList = new Vector<>();
        for (IndexedItem item : rules) {
            if (item instanceof PivotField) {
                this.ruleList.add(this.ruleFactory.getField(item.getIndex()));
            }
        }
    }

    /**
     * Needs currentRule to be set; fillData only calls this after checking it.
     */
    private void fillDialogData(FilterDialogData od) {
        od.setSortType(getSortType());
        od.setPositionIndex(getPositionIndex());
        od.setSelectionType(getSelectionType());
        od.setFilterType(getFilterType());
        od.setValueFilterType(getValueFilterType(), true);
        od.setItemNames(getItemNames());
        od.setVisibleItemIndexes(getVisibleItemIndexes());
        od.setFieldName(getFieldName());
        od.setFieldNames(getFieldNames());
        od.setDynamic(isDynamicFilter());
        od.setMultipleItemSelection(isMultipleItemSelection());
    }

    private boolean isDynamicFilter() {
        return this.isDynamic;
    }

    private boolean isMultipleItemSelection() {
        return this.currentRule.isMultipleItemSelection();
    }

    private int getFilterType() {
        // Checks filter slot 5 first, then 7, then 8, and returns the type of the first present
        // slot, or 0 if none is present.
        return this.currentRule.getFilter(5) == null ? this.currentRule.getFilter(7) == null ? this.currentRule.getFilter(8) == null ? 0 : this.currentRule.getFilter(8).getType() : this.currentRule.getFilter(7).getType() : this.currentRule.getFilter(5).getType();
    }

    private int getValueFilterType() {
        // Gives 0 whenever the table options' mode is 0. Otherwise filter slot 6 takes precedence
        // over 4, again defaulting to 0.
        return ((CellModel) this.dataModel).getTableInfo().getOptions().getMode() == 0 ? 0 : this.currentRule.getFilter(6) == null ? this.currentRule.getFilter(4) == null ? 0 : this.currentRule.getFilter(4).getType() : this.currentRule.getFilter(6).getType();
    }

    private int[] getVisibleItemIndexes() {
        // A dynamic single-selection field reports only its current item. That index may be -1, a
        // case getSelectionType also checks.
        if (this.isDynamic && !isMultipleItemSelection()) {
            return new int[]{this.currentRule.getCurrentItem()};
        }
        PivotItem[] items = this.currentRule.getItems();
        int len = items.length;
        // Collects the indexes of non-hidden items and trims the array to that count: hidden flags
        // [false, true, false] give {0, 2}.
        int[] tempValue = new int[len];
        int count = 0;
        for (int i = 0; i < len; i++) {
            if (!items[i].isHidden()) {
                tempValue[count] = i;
                count++;
            }
        }
        int[] value = new int[count];
        System.arraycopy(tempValue, 0, value, 0, count);
        return value;
    }

    private Vector<String> getItemNames() {
        Vector<String> result = new Vector<>();
        String[] rawList = this.currentRule.getItemNames(((CellModel) this.dataModel).getTableInfo());
        for (String name : rawList) {
            result.add(name);
        }
        return result;
    }

    private int getSelectionType() {
        // 10 when the field is filtered, otherwise 9. A dynamic single-selection field with a
        // current item always reports 10.
        int type = this.currentRule.isFiltered() ? 10 : 9;
        if (this.isDynamic && !isMultipleItemSelection()) {
            if (this.currentRule.getCurrentItem() != -1) {
                return 10;
            }
        }
        return type;
    }

    private int getSortType() {
        // Descending sort maps to 2 and anything else to 0.
        return this.currentRule.isSortDescending() ? 2 : 0;
    }

    private int getPositionIndex() {
        // Shifts the stored position down by one, so position 1 becomes index 0.
        return this.currentRule.getPosition() - 1;
    }

    private String getFieldName() {
        return this.currentRule.getName();
    }

    private String[] getFieldNames() {
        // Stays null unless there is more than one candidate field, so a single field yields no
        // name list.
        String[] result = null;
        if (!(this.ruleList == null || this.ruleList.size() <= 1)) {
            int ruleAmount = this.ruleList.size();
            result = new String[ruleAmount];
            for (int i = 0; i < ruleAmount; i++) {
                result[i] = this.ruleList.get(i).getName();
            }
        }
        return result;
    }

    @Override
    public void fillData(Object data, int row, int col) {
        PivotField field;
        // With several candidates, the clicked cell picks the field. Row and column are made
        // relative to the table range, and only cell kinds 2 and 3 carry a field index. Any other
        // case falls back to the first candidate.
        if (this.dataModel != null && this.ruleList != null && this.ruleList.size() > 1) {
            CellRange rg = this.dataModel.getRange();
            long nValue = CellModelUtil.getCellInfo(this.dataModel, row - rg.getStartRow(), col - rg.getStartColumn());
            int nKind = CellModelUtil.getCellKind(nValue);
            if (nKind == 2 || nKind == 3) {
                int xfIndex = CellModelUtil.getFieldIndex(nValue);
                if (xfIndex >= 0) {
                    field = this.ruleFactory.getField(xfIndex);
                    // Vector.indexOf matches by equals. A field that is not among the candidates
                    // falls back to the first candidate.
                    if (this.ruleList.indexOf(field) <= -1) {
                        field = this.ruleList.get(0);
                    }
                    this.currentRule = field;
                } else {
                    this.currentRule = this.ruleList.get(0);
                }
            } else {
                field = this.ruleList.get(0);
                this.currentRule = field;
            }
        } else if (this.ruleList != null && this.ruleList.size() == 1) {
            field = this.ruleList.get(0);
            this.currentRule = field;
        }
        if (data instanceof FilterDialogData && this.currentRule != null) {
            fillDialogData((FilterDialogData) data);
        }
    }
}
