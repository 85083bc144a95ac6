package emo.table.control;

/**
 * Table selection.
 */
public class TableSelection {
}
