package emo.wp.model;

/** Stand-in for the engine's OffsetUtil. */
public class OffsetUtil {
    public static boolean hasTrackChange(long start, long end, emo.core.text.model.Document doc) { return false; }
    public static long getAreaType(long offset) { return emo.simpletext.model.AreaUtil.getAreaType(offset); }
    public static long getLineStart(emo.simpletext.caret.EditorView view, long offset) {
        return emo.wp.control.TextInsertUtil.getLineStart(view, offset);
    }
    /** Stand-in: lines are not laid out here; the line ends with its area. */
    public static long getLineEnd(emo.simpletext.caret.EditorView view, long offset) {
        return view.getDocument().getAreaEndOffset(offset);
    }
}
