package emo.wp.funcs;

/** Stand-in for the engine's FUtilities. */
public class FUtilities {
    public static void paintStyleLighter(emo.commonkit.font.Canvas2 g, long start, long end, emo.core.text.view.ImageSource view, int type, float x, float y, float ratio) { }
    /** Stand-in: the engine's handler kinds are not known here; no handler is made. */
    public static Object createHandler(int kind, emo.core.text.model.Document doc) { return null; }
    /** Whether the document holds fields: those live in its field handler (kind 4). */
    public static boolean hasField(emo.core.text.model.Document doc) { return doc.getHandler(4) != null; }
    /** Whether the document holds comments: those live in its comment handler (kind 3). */
    public static boolean hasCommentOrBalloon(emo.core.text.model.Document doc) { return doc.getHandler(3) != null; }
    /** Stand-in: shapes are not modelled in the text, so none is found. */
    public static boolean hasAutoshape(emo.core.text.model.Document doc) { return false; }
    /** Whether the document has a handler of the kind (3 comments, 4 fields, ...). */
    public static boolean existHandler(int kind, emo.core.text.model.Document doc) { return doc != null && doc.getHandler(kind) != null; }
    /** Whether the document holds comments (a comment handler, kind 3); offset names the area asked about. */
    public static boolean hasComments(emo.core.text.model.Document doc, long offset) { return existHandler(3, doc); }
    /** Stand-in: comment shapes are not edited in this stand-in, so there is no editing to end. */
    public static void stopEditingComment(emo.simpletext.caret.EditorView view, int mode) { }
}
