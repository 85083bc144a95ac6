package emo.ss.model.listener;

/**
 * Listener interface.
 */
public interface SelectionListener {

    /** told before the cell (row, column) of the host is selected */
    void beforeSelect(emo.ss.selection.SelectionHost host, int row, int column);
}
