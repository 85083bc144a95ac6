package emo.ss.edit;

import emo.sheet.model.BookInfo;
import emo.sheet.model.SheetModel;

/**
 * Stand-in for the engine's RangeEdits (range undo edits).
 */
public class RangeEdits {

    public static emo.doors.edit.DoorsEdit shiftMergeRegions(BookInfo a0, SheetModel a1, int a2, int a3, int a4, int a5) {
        return null;
    }

}
