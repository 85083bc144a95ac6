package emo.ss.model.command;

import emo.doors.CellRange;
import emo.sheet.model.BookInfo;

/**
 * Stand-in for the engine's RangeCommand (range command): the stand-in book takes every command.
 */
public class RangeCommand {

    /** Runs action on the range of the book; non-zero when it was carried out. */
    public static int execute(BookInfo book, CellRange range, int action) {
        return 1;
    }
}
