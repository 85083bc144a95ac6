package emo.sheet.model;

/**
 * Event object: a change of the current or selected sheets of a view.
 */
public class SheetSelectionEvent extends java.util.EventObject {

    private final int type, viewId;

    public SheetSelectionEvent(Object source, int type, int viewId) {
        super(source);
        this.type = type;
        this.viewId = viewId;
    }
}
