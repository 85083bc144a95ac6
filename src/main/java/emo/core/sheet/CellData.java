package emo.core.sheet;

/**
 * Stand-in for the engine's CellData (cell data).
 */
public class CellData {

    private Object cellValue;

    public Object getCellValue() {
        return cellValue;
    }

    public CellData setCellValue(Object v) {
        cellValue = v;
        return this;
    }

}
