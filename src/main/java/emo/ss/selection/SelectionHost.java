package emo.ss.selection;

/**
 * The owner of a cell selection handle: the last column the handle may reach.
 */
public class SelectionHost {

    public int maxColumn = 16383;
}
