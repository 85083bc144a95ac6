package emo.table.control;

/**
 * Static helpers.
 */
public class TableCaretHelper {
}
