package emo.ss.beans.store;

/**
 * A run of rows or columns at one outline level, stored as an int array
 * {start, end, horizontal, level, selected}.
 */
public class Span {

    private final int start, end, level;
    private final boolean horizontal, selected;

    public Span(int start, int end, boolean horizontal, int level, boolean selected) {
        this.start = start;
        this.end = end;
        this.horizontal = horizontal;
        this.level = level;
        this.selected = selected;
    }

    /** a span read back from its array */
    public Span(int[] values) {
        this(values[0], values[1], values[2] != 0, values[3], values[4] != 0);
    }

    public int[] toArray() {
        return new int[] {start, end, horizontal ? 1 : 0, level, selected ? 1 : 0};
    }
}
