package emo.ss.model.filter;

import emo.doors.undo.AttributeBatch;
import emo.kernel.sheet.FilterEvent;
import emo.sheet.model.BookInfo;
import emo.ss1.BookModel;
import emo.ss1.FunController;

/**
 * Stand-in for the engine's FilterEventHandler.
 * Handles the filter, book and function events a FilterController receives for a workbook.
 */
public interface FilterEventHandler {

    void handleFilterEvent(FilterEvent event);

    void handleBookChanged(BookModel model, AttributeBatch batch);

    void handleFunChanged(FunController controller, AttributeBatch batch);

    void disposeBook(BookInfo table);

    void saveBook(BookInfo table);
}
