package emo.doors;

/**
 * Stand-in for the engine's DoorsTable (persistent table).
 */
public class DoorsTable {

    /** merge table: each entry's first element is an int[] of positions */
    public Object[][] cells;

}
