package emo.ss.model.pivot;

import emo.ss.model.pivot.field.PivotFieldList;

/**
 * Stand-in for the engine's pivot table definition: its fields and options.
 */
public class PivotTableInfo {

    /** the table's options: the layout mode (0 compact) */
    public static class Options {
        private int mode;

        public int getMode() {
            return mode;
        }
    }

    private final PivotFieldList fieldList = new PivotFieldList();
    private final Options options = new Options();
    private boolean showDropZones = true;

    public PivotFieldList getFieldList() {
        return fieldList;
    }

    public Options getOptions() {
        return options;
    }

    /** whether the drop zones are outlined while fields are dragged */
    public boolean isShowDropZones() {
        return showDropZones;
    }
}
