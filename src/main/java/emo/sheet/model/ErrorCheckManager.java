package emo.sheet.model;

/**
 * Stand-in for the engine's error checking of cell values (the green corner marks).
 */
public class ErrorCheckManager {

    /** whether the cell's value breaks an error-checking rule; the stand-in has no rules */
    public boolean hasError(SheetModel sheet, int row, int column, Object value) {
        return false;
    }
}
