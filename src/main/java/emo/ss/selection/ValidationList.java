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

    /** the items of a list rule: its first formula as comma-separated text; empty for other rules */
    public static java.util.Vector getItems(emo.sheet.model.SheetModel sheet, int row, int column, emo.ss.model.ValidationRule rule) {
        java.util.Vector items = new java.util.Vector();
        if (rule != null && rule.getFormula1() instanceof String) {
            for (String s : ((String) rule.getFormula1()).split(",")) {
                items.add(s.trim());
            }
        }
        return items;
    }
}
