package emo.wp.control;

import emo.simpletext.caret.Caret;
import emo.simpletext.caret.EditorView;

/** Stand-in for the engine's WPCaret: the caret of the word-processing view. */
public class WPCaret extends Caret {
    public WPCaret(EditorView editor) {
        super(editor);
    }
    public void setUpdateView(boolean a) { setScrollSuppressed(!a); }
    /** the caret's box in view pixels */
    public android.graphics.Rect getCaretBounds() {
        return new android.graphics.Rect(caretX, caretY, caretX + caretWidth, caretY + caretHeight);
    }
    /** whether the caret sits at the end of a line (its back bias) */
    public boolean isEndOfLine() { return isBack(); }
}
