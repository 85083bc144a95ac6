package emo.ss.beans.selection;

/**
 * Stand-in for the engine's SelectionListener: told by RangeSelectionModel when the selected ranges change.
 */
public interface SelectionListener extends java.util.EventListener {

    void selectionChanged(SelectionTracker tracker);
}
