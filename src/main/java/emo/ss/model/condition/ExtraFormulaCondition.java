package emo.ss.model.condition;

/**
 * Stand-in for the engine's ExtraFormulaCondition (formula condition).
 */
public class ExtraFormulaCondition extends Condition {

    private Object formula;

    public Object getFormula() {
        return formula;
    }

    public void setFormula(Object f) {
        formula = f;
    }
}
