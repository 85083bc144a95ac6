package emo.ss.model;

/**
 * The engine's ValidationRule (data validation rule): the POI sheet's validation it was read from
 * (its kind, list and messages) and its two formulas.
 */
public class ValidationRule implements Cloneable {

    private Object formula1, formula2;
    private final org.apache.poi.ss.usermodel.DataValidation validation;

    public ValidationRule(org.apache.poi.ss.usermodel.DataValidation validation) {
        this.validation = validation;
        formula1 = validation.getValidationConstraint().getFormula1();
        formula2 = validation.getValidationConstraint().getFormula2();
    }

    public org.apache.poi.ss.usermodel.DataValidation getValidation() {
        return validation;
    }

    public Object getFormula1() {
        return formula1;
    }

    public void setFormula1(Object f) {
        formula1 = f;
    }

    public Object getFormula2() {
        return formula2;
    }

    public void setFormula2(Object f) {
        formula2 = f;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
