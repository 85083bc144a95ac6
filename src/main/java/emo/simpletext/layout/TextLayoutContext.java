package emo.simpletext.layout;

/** Stand-in for the engine's TextLayoutContext. */
public class TextLayoutContext {
    /** View attributes of the document being laid out. */
    public emo.simpletext.view.ViewAttrs viewAttr = new emo.simpletext.view.ViewAttrs();
}
