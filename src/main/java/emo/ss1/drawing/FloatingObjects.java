package emo.ss1.drawing;

import emo.sheet.model.BookInfo;

/**
 * Stand-in for the engine's FloatingObjects (floating objects layer).
 */
public class FloatingObjects {

    /** whether the book has floating objects (shapes, charts) to paint; the stand-in's have none */
    public static boolean hasObjects(BookInfo book) {
        return false;
    }
}
