package emo.ss1;

import emo.core.sheet.SheetTable;
import emo.sheet.model.SheetModel;
import emo.ss.model.ValidationArea;
import emo.ss.model.ValidationRule;

/**
 * Stand-in for the engine's WorkSheet (worksheet); its validations go into the POI sheet.
 */
public class WorkSheet extends SheetModel {

    /** adds a validation area (the caller records the undo) */
    public void addValidation(int row, int column, int rowCount, int columnCount, ValidationRule rule) {
        putValidation(row, column, rowCount, columnCount, rule);
    }

    /** puts a validation area without undo */
    public void putValidation(int row, int column, int rowCount, int columnCount, ValidationRule rule) {
        java.util.Vector areas = getValidations();
        areas.add(new ValidationArea(row, column, rowCount, columnCount, rule));
        setValidations(areas);
    }

    /** the list tables of the sheet; the stand-in has none */
    public SheetTable[] getTables() {
        return new SheetTable[0];
    }
}
