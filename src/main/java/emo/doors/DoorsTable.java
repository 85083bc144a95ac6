package emo.doors;

/**
 * Stand-in for the engine's DoorsTable (persistent table).
 */
public class DoorsTable {

    public int cells;   // Object[][] merge = ((DoorsTable) bo.getParent()).cells;

}
