/*
 * Answers protection, range and offset checks permissively: no document, range or edit is
 * protected, blocked or locked, every position and range passes, and positions and selections come
 * back unchanged. Only isEditable consults anything, reading the view's own editable flag.
 */
package emo.wp.control;

/** Stand-in for the engine's ControlUtil. */
public class ControlUtil {
    // Stand-in: document protection is not modelled; nothing is protected or blocked.
    public static boolean isProtectedDocument(emo.core.text.model.Document doc) { return false; }
    /**
     * The direction flag is ignored, so (view, 42, true) and (view, 42, false) both give 42.
     */
    public static long getEditablePosition(emo.simpletext.caret.EditorView view, long offset, boolean forward) { return offset; }
    public static boolean isRangeBlocked(emo.core.text.model.Document doc, long start, long end) { return false; }
    public static boolean isPositionAllowed(emo.simpletext.caret.EditorView view, long offset) { return true; }
    public static boolean isPermitted(emo.core.text.model.Document doc, emo.wp.funcs.bookmark.Bookmark bookmark) { return true; }
    public static boolean isRangeProtected(emo.core.text.model.Document doc, long start, long end) { return false; }
    public static boolean checkRange(emo.core.text.model.Document doc, long start, long end) { return true; }
    public static boolean checkOffset(emo.core.text.model.Document doc, long offset) { return true; }
    /**
     * Returns the very array passed in, so later writes by the caller also change the "adjusted"
     * selection.
     */
    public static long[] adjustSelection(emo.simpletext.caret.EditorView view, long[] selection) { return selection; }
    /**
     * The prompt flag has no effect and no prompt is shown.
     */
    public static boolean isEditLocked(emo.simpletext.caret.EditorView view, boolean prompt) { return false; }
    public static boolean isEditable(emo.simpletext.caret.EditorView view) { return view.isEditable(); }
}
