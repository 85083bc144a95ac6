package emo.ss.model.value;

import emo.sheet.model.SheetModel;

/**
 * Static helpers.
 */
public class SpecialValueSupport {

    /** makes room for a special (array) value put at the cell; the stand-in's sheets need none */
    public static void prepare(SheetModel sheet, int row, int column, boolean spill) {
    }
}
