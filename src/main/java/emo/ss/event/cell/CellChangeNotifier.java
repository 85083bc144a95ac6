/*
 * Takes a change notice for a book's sheet and four ints, and acts on none of it.
 */
package emo.ss.event.cell;

import emo.sheet.model.BookInfo;
import emo.sheet.model.SheetModel;

/**
 * Cell change notifier.
 */
public class CellChangeNotifier {

    public static void notifyChanged(BookInfo a0, SheetModel a1, int a2, int a3, int a4, int a5) {}

}
