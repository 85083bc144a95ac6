package emo.core.model.table;

/**
 * Stand-in for the engine's TableRow (table row): its text range.
 */
public class TableRow {
    protected long start, end;

    public long getStartOffset() {
        return start;
    }

    public long getEndOffset() {
        return end;
    }

}
