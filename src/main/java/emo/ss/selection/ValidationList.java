package emo.ss.selection;

import emo.commonkit.font.Canvas2;
import emo.ss.action.SheetView;

/**
 * Validation drop-down list drawn in the sheet.
 */
public class ValidationList {

    public static emo.sheet.model.SheetModel sourceSheet;

    public void paint(Canvas2 a0, int a1) {}

    public static int checkInput(SheetView a0, Object a1) {
        return 0;
    }

}
