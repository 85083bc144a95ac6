package emo.core.sheet;

/**
 * Stand-in for the engine's CellData (cell data).
 */
public class CellData {

    public Object getCellValue() {
        return null;
    }

}
