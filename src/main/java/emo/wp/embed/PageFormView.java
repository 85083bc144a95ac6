package emo.wp.embed;

import emo.core.text.model.Document;
import emo.core.text.view.DocView;

/** Stand-in for the engine's PageFormView: the root view of the layout (page form) view. */
public class PageFormView extends emo.core.text.view.ImageSource {
    protected Document document;
    protected DocView container;
    protected int viewType;

    public PageFormView(Document doc, DocView container, int type) {
        document = doc;
        this.container = container;
        viewType = type;
    }
    @Override
    public int getType() { return viewType; }
    @Override
    public Document getDocument() { return document; }
    /** re-reads the document's pages (nothing is laid out in this stand-in) */
    public void refresh() { }
    /** whether the point lies on the view's page frame */
    public boolean hitTest(com.android.a.a.ab point) {
        return point.a >= getX() && point.b >= getY() && point.a < getX() + getWidth() && point.b < getY() + getHeight();
    }
}
