package emo.simpletext.caret;

/** Stand-in for the engine's InputHandler: the text input of an editor view. */
public class InputHandler {
    protected EditorView view;
    protected boolean editable;

    public InputHandler(EditorView view, boolean editable) {
        this.view = view;
        this.editable = editable;
    }
}
