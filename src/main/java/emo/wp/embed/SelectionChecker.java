package emo.wp.embed;

/** Stand-in for the engine's SelectionChecker. */
public class SelectionChecker {
    /** Stand-in: selections are not validated against a layout. */
    public static void check(emo.simpletext.caret.EditorView view, long[] selection) { }
}
