package emo.ss.beans.fill;

/**
 * Stand-in for the engine's ColumnHeader (column header painter).
 */
public class ColumnHeader {
}
