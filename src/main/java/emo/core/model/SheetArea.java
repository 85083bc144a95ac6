package emo.core.model;

import emo.sheet.model.SheetModel;

/**
 * Range/geometry value.
 */
public class SheetArea {

    public SheetModel getSheet() {
        return null;
    }

    public int getBookId() {
        return 0;
    }

    public int getSheetId() {
        return 0;
    }

}
