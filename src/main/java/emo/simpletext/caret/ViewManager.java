package emo.simpletext.caret;

/** Stand-in for the engine's view manager of an editor: tells the editor's view mode. */
public class ViewManager {
    protected final EditorView editor;

    public ViewManager(EditorView editor) { this.editor = editor; }

    /** whether the editor shows the web layout (component type 23) */
    public boolean isWebView() { return editor.getComponentType() == 23; }
}
