package emo.ss.model.pivot.field;

import emo.core.sheet.IndexedItem;
import emo.ss.model.pivot.PivotTableInfo;

/**
 * Stand-in for the engine's pivot table field: keeps its name, position, items, filters and sort.
 */
public class PivotField implements IndexedItem {

    /** a filter of the field (label, value, date, top 10 ...) by its type */
    public static class Filter {
        private int type;

        public int getType() {
            return type;
        }
    }

    private int index, position = 1, currentItem = -1;
    private String name;
    private boolean multipleItemSelection, sortDescending;
    private PivotItem[] items = new PivotItem[0];
    private final Filter[] filters = new Filter[9];

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /** the field's place in its area, from 1 */
    public int getPosition() {
        return position;
    }

    public boolean isMultipleItemSelection() {
        return multipleItemSelection;
    }

    public boolean isSortDescending() {
        return sortDescending;
    }

    /** the filter in slot kind; null when none */
    public Filter getFilter(int kind) {
        return filters[kind];
    }

    /** the one item shown by a page field; -1 for all */
    public int getCurrentItem() {
        return currentItem;
    }

    public PivotItem[] getItems() {
        return items;
    }

    /** whether an item is hidden or a filter set */
    public boolean isFiltered() {
        for (PivotItem item : items) {
            if (item.isHidden()) {
                return true;
            }
        }
        for (Filter f : filters) {
            if (f != null) {
                return true;
            }
        }
        return false;
    }

    /** the captions of the items; the stand-in's items have none */
    public String[] getItemNames(PivotTableInfo table) {
        return new String[items.length];
    }
}
