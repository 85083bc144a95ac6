package emo.ss.model.condition;

/**
 * Stand-in for the engine's ConditionList (condition list).
 */
public class ConditionList implements Cloneable {

    private Condition[] conditions;

    public Condition[] getConditions() {
        return conditions;
    }

    /** a copy whose conditions are copies too */
    public Object clone() {
        ConditionList c = new ConditionList();
        if (conditions != null) {
            c.conditions = new Condition[conditions.length];
            for (int i = 0; i < conditions.length; i++) {
                c.conditions[i] = conditions[i] == null ? null : (Condition) conditions[i].clone();
            }
        }
        return c;
    }
}
