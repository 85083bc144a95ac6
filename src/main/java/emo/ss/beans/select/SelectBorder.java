package emo.ss.beans.select;

/**
 * SelectBorder.
 */
public class SelectBorder {

    public int getStartRow() {
        return 0;
    }

    public int getEndRow() {
        return 0;
    }

}
