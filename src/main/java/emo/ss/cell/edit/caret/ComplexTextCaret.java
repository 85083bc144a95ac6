package emo.ss.cell.edit.caret;

/**
 * Stand-in for the engine's ComplexTextCaret (caret for complex text).
 */
public class ComplexTextCaret extends emo.simpletext.caret.Caret {

    public ComplexTextCaret(emo.simpletext.caret.EditorView editor) {
        super(editor);
    }
}
