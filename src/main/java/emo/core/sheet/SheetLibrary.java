package emo.core.sheet;

import emo.doors.SheetAttributeSet;

/**
 * Stand-in for the engine's SheetLibrary (sheet library).
 */
public class SheetLibrary implements emo.ss1.SheetDrawHost {

    private final SheetAttributeSet attributes = new SheetAttributeSet();

    public SheetAttributeSet getAttributeDefine(Object attrId) {
        return attributes;
    }
}
