package emo.ss.editor.text;

/**
 * Text target.
 */
public class TextTarget {

    private emo.simpletext.caret.EditorView editor;
    private long textOffset;

    /** the editor holding the text being edited */
    public emo.simpletext.caret.EditorView getEditor() {
        return editor;
    }

    /** where the edited text starts in the editor's document */
    public long getTextOffset() {
        return textOffset;
    }

    public Object getTextAttributes() {
        return null;
    }

}
