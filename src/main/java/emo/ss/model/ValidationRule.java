package emo.ss.model;

/**
 * The engine's ValidationRule (data validation rule): the POI sheet's validation it was read from
 * (its kind, list and messages) and its two formulas.
 */
public class ValidationRule implements Cloneable {

    private Object formula1, formula2;
    private final org.apache.poi.ss.usermodel.DataValidation validation;

    /** the rule of the validation read from the sheet, kept as a copy of its own (an OOXML one reads from the sheet, whose validations are put anew on each change) */
    public ValidationRule(org.apache.poi.ss.usermodel.DataValidation read, org.apache.poi.ss.usermodel.DataValidationHelper helper) {
        validation = over(read, helper, read.getRegions());
        formula1 = validation.getValidationConstraint().getFormula1();
        formula2 = validation.getValidationConstraint().getFormula2();
    }

    /** a new validation of the rule's kind, list and messages over the regions */
    public org.apache.poi.ss.usermodel.DataValidation over(org.apache.poi.ss.usermodel.DataValidationHelper helper, org.apache.poi.ss.util.CellRangeAddressList regions) {
        return over(validation, helper, regions);
    }

    private static org.apache.poi.ss.usermodel.DataValidation over(org.apache.poi.ss.usermodel.DataValidation d, org.apache.poi.ss.usermodel.DataValidationHelper helper,
            org.apache.poi.ss.util.CellRangeAddressList regions) {
        org.apache.poi.ss.usermodel.DataValidation n = helper.createValidation(d.getValidationConstraint(), regions);
        n.setErrorStyle(d.getErrorStyle());
        n.setEmptyCellAllowed(d.getEmptyCellAllowed());
        n.setSuppressDropDownArrow(d.getSuppressDropDownArrow());
        n.setShowErrorBox(d.getShowErrorBox());
        n.setShowPromptBox(d.getShowPromptBox());
        if (d.getErrorBoxText() != null) n.createErrorBox(java.util.Objects.toString(d.getErrorBoxTitle(), ""), d.getErrorBoxText());
        if (d.getPromptBoxText() != null) n.createPromptBox(java.util.Objects.toString(d.getPromptBoxTitle(), ""), d.getPromptBoxText());
        return n;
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
