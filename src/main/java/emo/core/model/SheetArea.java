package emo.core.model;

import emo.sheet.model.SheetModel;

/**
 * Range/geometry value: an area of a sheet of the open book.
 */
public class SheetArea {

    protected final SheetModel sheet;

    public SheetArea(SheetModel sheet) {
        this.sheet = sheet;
    }

    public SheetModel getSheet() {
        return sheet;
    }

    /** the open book's (one book is open at a time) */
    public int getBookId() {
        return 0;
    }

    public int getSheetId() {
        return sheet.getSheetId();
    }

}
