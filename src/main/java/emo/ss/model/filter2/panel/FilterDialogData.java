/*
 * Collects the sort, position, selection, filter, item and field settings a filter dialog shows; a
 * FilterDataSource fills one in for a cell through these setters, and the class offers no getters.
 */
package emo.ss.model.filter2.panel;

import java.util.Vector;

/**
 * The settings a filter dialog shows.
 */
public class FilterDialogData {

    private int sortType, positionIndex, selectionType, filterType, valueFilterType;
    private boolean valueFilterSet, dynamic, multipleItemSelection;
    private Vector<String> itemNames;
    private int[] visibleItemIndexes;
    private String fieldName;
    private String[] fieldNames;

    public void setSortType(int v) {
        sortType = v;
    }

    public void setPositionIndex(int v) {
        positionIndex = v;
    }

    public void setSelectionType(int v) {
        selectionType = v;
    }

    public void setFilterType(int v) {
        filterType = v;
    }

    /**
     * The value filter type and whether a value filter is set are stored in one call, so the two
     * are changed together.
     */
    public void setValueFilterType(int v, boolean set) {
        valueFilterType = v;
        valueFilterSet = set;
    }

    /**
     * The Vector is kept as passed, not copied, so later changes the caller makes to it show here.
     */
    public void setItemNames(Vector<String> v) {
        itemNames = v;
    }

    /**
     * The array is kept by reference, so the caller's later changes to it show here too.
     */
    public void setVisibleItemIndexes(int[] v) {
        visibleItemIndexes = v;
    }

    public void setFieldName(String v) {
        fieldName = v;
    }

    public void setFieldNames(String[] v) {
        fieldNames = v;
    }

    public void setDynamic(boolean v) {
        dynamic = v;
    }

    public void setMultipleItemSelection(boolean v) {
        multipleItemSelection = v;
    }
}
