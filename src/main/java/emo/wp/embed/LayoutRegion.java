package emo.wp.embed;

/** Stand-in for the engine's LayoutRegion. */
public class LayoutRegion {
    /** the element (header, footer, text box range) this region lays out */
    protected emo.core.text.model.Paragraph element;
    public emo.core.text.model.Paragraph getElement() { return element; }
}
