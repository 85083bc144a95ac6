package emo.ss1;

import emo.doors.CellRange;
import emo.doors.undo.AttributeBatch;
import emo.sheet.model.SheetModel;

/**
 * Listener of a workbook model: its changes, saving and closing.
 */
public interface BookModelListener {

    void bookChanged(BookModel model, AttributeBatch batch);

    void dispose();

    void save();

    void checkViewStatus(SheetModel model, CellRange[] pos, int col, int row);
}
