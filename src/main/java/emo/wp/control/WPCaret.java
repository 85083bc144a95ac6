package emo.wp.control;

import emo.simpletext.caret.Caret;
import emo.simpletext.caret.EditorView;

/** Stand-in for the engine's WPCaret: the caret of the word-processing view. */
public class WPCaret extends Caret {
    public WPCaret(EditorView editor) {
        super(editor);
    }
}
