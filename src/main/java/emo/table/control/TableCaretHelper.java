package emo.table.control;

/**
 * Static helpers.
 */
public class TableCaretHelper {
    /** Stand-in: table cells are not laid out, so the caret never steps back out of one. */
    public static boolean shouldMoveCaretBack(emo.wp.control.WPEditView view, long offset, boolean back) { return false; }
}
