package emo.simpletext.caret;

/** The engine's InputAttrManager: the attributes set at the caret with no text selected, for the text typed there next. */
public class InputAttrManager {
    protected EditorView view;
    /** the attributes of the text to be typed */
    protected emo.simpletext.model.AttributeSet attributes = new emo.simpletext.model.AttributeSet2();

    public InputAttrManager(EditorView view) { this.view = view; }
    public emo.simpletext.model.AttributeSet getAttributes() { return attributes; }
    public void refresh() { }
    /** the offset the attributes were set at (-1: none) */
    protected long at = -1;
    /** the attributes text typed at offset gets; null when none were set there */
    public emo.simpletext.model.AttributeSet getAttributesAt(long offset) { return offset == at ? attributes : null; }
    /** keeps attributes a for the text typed next at offset */
    public void setAttributesAt(long offset, emo.simpletext.model.AttributeSet a) { at = offset; attributes = a; }
}
