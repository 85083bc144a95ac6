package emo.sheet.model;

/**
 * Listener interface.
 */
public interface SheetSelectionListener {

    Object selectionChanged(SheetSelectionEvent a0);

}
