package emo.kernel.helper.table;

/**
 * A table cell in the text (TableCell is one): its text range.
 */
public class Cell {

    public long getStartOffset() {
        return 0;
    }

    public int getEndOffset() {
        return 0;
    }

}
