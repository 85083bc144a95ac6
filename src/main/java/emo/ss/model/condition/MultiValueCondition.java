package emo.ss.model.condition;

/**
 * Stand-in for the engine's MultiValueCondition (multi-value condition): keeps its values by slot.
 */
public class MultiValueCondition extends Condition {

    private final Object[] values = new Object[4];

    public Object getValue(int index) {
        return values[index];
    }

    public void setValue(int index, Object value) {
        values[index] = value;
    }
}
