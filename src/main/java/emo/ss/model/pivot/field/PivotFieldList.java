package emo.ss.model.pivot.field;

import java.util.Vector;

/**
 * Stand-in for the engine's pivot field list.
 */
public class PivotFieldList {

    private final Vector<PivotField> fields = new Vector<PivotField>();

    public PivotField getField(int index) {
        return index >= 0 && index < fields.size() ? fields.get(index) : null;
    }
}
