package emo.wp.embed;

/** Stand-in for the engine's ElementView. */
public class ElementView {
    /** the element this view shows */
    protected emo.core.text.model.Paragraph element;

    public ElementView() { }
    /** the view of element of document at y on its page */
    public ElementView(emo.core.text.model.Paragraph element, emo.core.text.model.Document document, float y) {
        this.element = element;
        this.document = document;
        positionY = y;
    }
    public emo.core.text.model.Paragraph getElement() { return element; }

    private com.android.a.a.f_2 foreground;
    private com.android.a.a.f_2 background;

    public void setForeground(com.android.a.a.f_2 color) {
        foreground = color;
    }

    public void setBackground(com.android.a.a.f_2 color) {
        background = color;
    }

    /** Stand-in: the element's text is not laid out, so nothing is painted. */
    public void paint(com.android.a.a.p g, double scaleX, double scaleY, com.android.a.a.d.n offset, boolean selected,
            boolean print, int flags, int start) {
    }

    protected emo.core.text.model.Document document;
    /** the view's top on its page */
    protected float positionY;

    public emo.core.text.model.Document getDocument() { return document; }
    public long getStartOffset(emo.core.text.model.Document doc) { return element == null ? 0 : element.getStartOffset(doc); }
    public long getEndOffset(emo.core.text.model.Document doc) { return element == null ? 0 : element.getEndOffset(doc); }
    public float getPositionY() { return positionY; }
}
