package emo.ss.model.filter2.source;

/**
 * A source of filter settings for a filter dialog.
 */
public interface FilterDataSource {

    /** fills data (a FilterDialogData) with the settings for the cell (row, col) */
    void fillData(Object data, int row, int col);
}
