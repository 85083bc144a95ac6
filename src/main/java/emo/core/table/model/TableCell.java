package emo.core.table.model;

/**
 * Stand-in for the engine's TableCell (model).
 */
public class TableCell {

    public boolean isSpanned() {
        return false;
    }

}
