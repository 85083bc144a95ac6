/*
 * A cursor whose moveTo accepts two ints and has an empty body, so calls change nothing.
 */
package emo.sheet.model;

/**
 * Cell cursor.
 */
public class CellCursor {

    public void moveTo(int a0, int a1) {}

}
