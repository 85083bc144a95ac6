/*
 * Offers two ways to move a reference held in a cell value box across sheets and books; both
 * return null whatever their arguments, so a caller gets no moved reference back.
 */
package emo.ss.formula.reference;

import emo.kit.model.CellValueBox;
import emo.sheet.model.BookInfo;
import emo.sheet.model.SheetModel;

/**
 * Stand-in for the engine's Name (defined name).
 */
public class Name {

    public static Object offsetReference(CellValueBox a0, int a1, int a2, SheetModel a3, int a4, int a5, boolean a6, boolean a7) {
        return null;
    }

    public static Object adjustReference(BookInfo a0, BookInfo a1, CellValueBox a2, SheetModel a3, SheetModel a4, int a5, int a6, int a7, int a8, boolean a9) {
        return null;
    }

}
