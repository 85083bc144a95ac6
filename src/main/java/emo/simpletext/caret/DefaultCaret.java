package emo.simpletext.caret;

/** Stand-in for the engine's DefaultCaret: the plain caret an editor view installs. */
public class DefaultCaret extends Caret {
    public DefaultCaret(EditorView editor) {
        super(editor);
    }
}
