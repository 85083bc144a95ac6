package emo.ss.beans.selection;

/** Told by RangeSelectionModel when the selected ranges change. */
public interface SelectionListener extends java.util.EventListener {

    void selectionChanged(SelectionTracker tracker);
}
