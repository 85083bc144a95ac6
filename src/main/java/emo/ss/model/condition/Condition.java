/*
 * Holds one conditional-format condition as plain fields: its two formulas, an attribute index and
 * a priority, each set and read through its own accessor.
 */
package emo.ss.model.condition;

/**
 * Stand-in for the engine's Condition (conditional format condition): keeps its formulas,
 * attribute index and priority.
 */
public class Condition implements Cloneable {

    private Object formula1, formula2;
    private int attrIndex, priority;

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

    public int getAttrIndex() {
        return attrIndex;
    }

    public void setAttrIndex(int index) {
        attrIndex = index;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int p) {
        priority = p;
    }

    /**
     * super.clone copies each field as it is, so the copy shares the formula objects; the class is
     * Cloneable, so the catch is never reached.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
