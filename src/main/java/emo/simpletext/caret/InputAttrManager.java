package emo.simpletext.caret;

/** Stand-in for the engine's InputAttrManager. */
public class InputAttrManager {
    protected EditorView view;
    /** the attributes of the text to be typed */
    protected emo.simpletext.model.AttributeSet attributes = new emo.simpletext.model.AttributeSet2();

    public InputAttrManager(EditorView view) { this.view = view; }
    public emo.simpletext.model.AttributeSet getAttributes() { return attributes; }
    public void refresh() { }
    /** the attributes text typed at offset gets; null when none are set (this stand-in sets none) */
    public emo.simpletext.model.AttributeSet getAttributesAt(long offset) { return null; }
}
