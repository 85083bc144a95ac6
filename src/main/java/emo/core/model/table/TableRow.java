package emo.core.model.table;

/**
 * Stand-in for the engine's TableRow (table row).
 */
public class TableRow {

    public Object getStartOffset() {
        return null;
    }

    public Object getEndOffset() {
        return null;
    }

}
