package emo.ss1.chart;

import emo.sheet.model.BookInfo;

/**
 * Static helpers.
 */
public class ChartUtil {

    /** whether the book takes no changes: a read-only document */
    public static boolean isLocked(BookInfo book) {
        return book != null && book.getParent().isReadOnly();
    }
}
