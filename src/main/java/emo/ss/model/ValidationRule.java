package emo.ss.model;

/**
 * Stand-in for the engine's ValidationRule (data validation rule): keeps its two formulas.
 */
public class ValidationRule implements Cloneable {

    private Object formula1, formula2;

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
