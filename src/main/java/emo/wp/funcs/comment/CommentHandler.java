package emo.wp.funcs.comment;

/** Stand-in for the engine's CommentHandler. */
public class CommentHandler {

    /** the colour index of a comment (its author's colour) */
    public int getCommentColor(Object commentId) {
        return 0;
    }

    /** the colour for a colour index; light gives the pale fill shade */
    public com.android.a.a.f_2 getColor(int index, boolean light) {
        return light ? new com.android.a.a.f_2(255, 242, 204) : new com.android.a.a.f_2(255, 192, 0);
    }
    // Stand-in: comments are not modelled; no range holds one.
    public emo.kernel.shape.ShapeObject[] getWordComments(long start, long end) { return null; }
    public boolean hasComment(long start, long end) { return false; }
    public emo.core.shape.SolidObject getCommentSolidObejct(emo.simpletext.caret.EditorView view, int x, int y) { return null; }
    /** The anchor offset of comment objectId; offset when the comment is not known. */
    public long getOffset(int objectId, long offset) { return offset; }
    public static emo.kernel.shape.Shape isInCommentShape(emo.core.text.model.Document doc, long offset) { return null; }
    /** whether offset lies in the text of a comment shape (none in this stand-in) */
    public boolean isInCommentShape(long offset) { return false; }
    /** the comment shape being edited in the view, or null */
    public emo.core.shape.SolidObject getEditCommentShape(emo.simpletext.caret.EditorView view) { return null; }
    // Marks around an undo (0) or redo (1) for comment updates; -1 when none runs.
    protected int startForURPCC = -1, endForURPCC = -1;
    public void setStartForURPCC(int type) { startForURPCC = type; }
    public void setEndForURPCC(int type) { endForURPCC = type; }
}
