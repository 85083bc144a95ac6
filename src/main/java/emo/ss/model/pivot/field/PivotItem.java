package emo.ss.model.pivot.field;

/**
 * Stand-in for the engine's pivot item: one value of a field, shown or hidden by the filter.
 */
public class PivotItem {

    private boolean hidden;

    public boolean isHidden() {
        return hidden;
    }
}
