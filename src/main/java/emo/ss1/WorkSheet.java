package emo.ss1;

import emo.core.sheet.SheetTable;
import emo.sheet.model.SheetModel;
import emo.ss.model.ValidationArea;
import emo.ss.model.ValidationRule;

/**
 * Stand-in for the engine's WorkSheet (worksheet): its validations go into the POI sheet; its ink objects' float style.
 */
public class WorkSheet extends SheetModel {

    /** the float style the sheet's ink objects take */
    public int getFloatStyle() {
        return 0;
    }

    /** adds a validation area (the caller records the undo) */
    public void addValidation(int row, int column, int rowCount, int columnCount, ValidationRule rule) {
        putValidation(row, column, rowCount, columnCount, rule);
    }

    /** puts a validation area without undo: its cells take the rule in place of the one they had */
    public void putValidation(int row, int column, int rowCount, int columnCount, ValidationRule rule) {
        java.util.Vector areas = new java.util.Vector();
        com.android.a.a.ad at = new com.android.a.a.ad(column, row, columnCount, rowCount);
        for (Object o : getValidations()) {
            for (com.android.a.a.ad p : com.cydetia.swing.SwingUtilities.computeDifference(((ValidationArea) o).getBounds(), at)) {
                areas.add(new ValidationArea(p.b, p.a, p.d, p.c, ((ValidationArea) o).getRule()));
            }
        }
        areas.add(new ValidationArea(row, column, rowCount, columnCount, rule));
        setValidations(areas);
    }

    /** the list tables of the sheet; the stand-in has none */
    public SheetTable[] getTables() {
        return new SheetTable[0];
    }
}
