package emo.wp.model;

/** Stand-in for the engine's TextUtil. */
public class TextUtil {
    /** the view's text from offset start up to end */
    public static String getText(emo.simpletext.caret.EditorView view, long start, long end) {
        return view.getText(start, (int) (end - start));
    }
}
