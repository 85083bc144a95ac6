package emo.ss.paint;

import emo.sheet.model.SheetModel;

/**
 * Cell repainter.
 */
public class CellRepainter {

    /** repaints the cells of the sheet's views; the stand-in's views repaint on their own */
    public static void repaint(int row, int column, int rowCount, int columnCount, SheetModel sheet) {
    }
}
