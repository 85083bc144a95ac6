package emo.ss1;

import emo.doors.SheetAttributeSet;

/**
 * A library that gives the drawing definitions of cell attributes.
 */
public interface SheetDrawHost {

    /** the attribute set that draws the attribute id */
    SheetAttributeSet getAttributeDefine(Object attrId);
}
