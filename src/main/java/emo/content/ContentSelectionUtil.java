package emo.content;

import emo.simpletext.caret.EditorView;

/** Stand-in for the engine's ContentSelectionUtil: content-control selection adjusting (leaves it as is). */
public class ContentSelectionUtil {
    public static long[] adjustSelection(EditorView a, long[] b) { return b; }
}
