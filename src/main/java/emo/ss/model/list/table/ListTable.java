package emo.ss.model.list.table;

import emo.core.sheet.SheetTable;
import emo.ss.view.filter.FilterPanel;

/**
 * Stand-in for the engine's ListTable (model).
 */
public class ListTable extends SheetTable {

    private final FilterPanel filterButtons = new FilterPanel();

    /** the filter buttons of the table's header row */
    public FilterPanel getFilterButtons() {
        return filterButtons;
    }
}
