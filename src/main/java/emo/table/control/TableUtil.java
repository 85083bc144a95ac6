package emo.table.control;

/** Stand-in for the engine's TableUtil. */
public class TableUtil {
    /** whether a table in the view is being edited; the stand-in edits no tables */
    public static boolean isEditing(android.view.View view) {
        return false;
    }
}
