package emo.wp.embed;

/** Stand-in for the engine's SelectionAdjuster. */
public class SelectionAdjuster {
    public static void initialize() { }
    /** Stand-in: the selection is kept as given. */
    public static long[] adjust(emo.simpletext.caret.EditorView view, long[] selection, boolean back) { return selection; }
}
