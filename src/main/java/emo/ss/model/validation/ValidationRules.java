package emo.ss.model.validation;

import emo.sheet.model.SheetModel;
import emo.ss.model.ValidationArea;
import emo.ss.model.ValidationRule;

/**
 * Stand-in for the engine's ValidationRules (validation rules).
 */
public class ValidationRules {

    /** the rule of the validation area holding the cell; null when none */
    public static ValidationRule find(SheetModel sheet, int row, int column, boolean create) {
        if (sheet.getValidations() != null) {
            for (Object o : sheet.getValidations()) {
                ValidationArea a = (ValidationArea) o;
                if (a.getBounds().f(column, row)) {
                    return a.getRule();
                }
            }
        }
        return null;
    }
}
