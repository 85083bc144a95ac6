package emo.kernel.helper.table;

/**
 * Stand-in for the engine's Cell (model).
 */
public class Cell {

    public long getStartOffset() {
        return 0;
    }

    public int getEndOffset() {
        return 0;
    }

}
