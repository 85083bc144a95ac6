package emo.wp.embed;

import android.graphics.Canvas;
import emo.commonkit.font.Canvas2;
import emo.core.layout.view.PaintContext;
import emo.core.text.model.Document;
import emo.core.text.view.DocView;
import emo.core.text.view.ImageSource;
import emo.core.text.view.PaintRect;
import emo.wp.model.AttributeSetter;
import java.util.ArrayList;

/**
 * Stand-in for the engine's OutlineViewBase: the root view of the outline and phone-reading modes.
 * It keeps its paragraph views in order and the column layout (pageView) that places them; it
 * builds no views of its own.
 */
public class OutlineViewBase extends BaseView {
    protected Document doc;
    protected int viewType;
    protected int kindFlag;
    protected AttributeSetter attrSetter;
    protected LayoutViewBase pageView = new PageLayoutView();
    protected final ArrayList<ImageSource> views = new ArrayList<ImageSource>();
    protected final ViewFinder viewFinder = new ViewFinder();
    protected final ViewState viewState = new ViewState();
    protected ImageSource parent;
    protected boolean compact;
    protected boolean rightSide;
    protected boolean outlineOn;
    protected boolean locked;
    protected boolean scrolled;
    protected int counter;
    protected float contentY;
    protected float originX;
    protected float originY;
    protected float minWidth;

    public OutlineViewBase(Document doc, DocView el, int logicType) {
        this.doc = doc;
        viewType = logicType;
        attrSetter = doc == null ? null : (AttributeSetter) doc.getAttributeStyleManager();
        if (el instanceof ImageSource) {
            parent = (ImageSource) el;
        }
        if (el instanceof BaseView) {
            container = ((BaseView) el).getContainer();
        }
        pageView.outlineView = this;
        pageView.document = doc;
    }

    public Document getDocument() { return doc; }
    public int getType() { return viewType; }
    public ImageSource getParent() { return parent; }
    public ImageSource getChildView() { return views.isEmpty() ? null : views.get(0); }
    public ImageSource getLastChild() { return views.isEmpty() ? null : views.get(views.size() - 1); }
    public int getChildCount() { return views.size(); }

    /** Starts over with no paragraph views; the view state goes back to the first one. */
    protected void initViews() {
        views.clear();
        viewState.setStart(0);
        viewState.setPendingStart(0);
    }

    public void refresh() { }

    public void updateScroll(boolean updateWidth) { }

    /** Brings the layout in line with the container's visible area. */
    public void updateViewport() { updateScroll(true); }

    public boolean isLayoutReady() { return viewState.isInitialized(); }

    public void close() {
        views.clear();
    }

    public void paint(Canvas view, Canvas2 g, PaintContext pc, float offsetX, float offsetY, float zoom) {
        if (pc instanceof PaintRect) {
            paint(view, g, (PaintRect) pc, offsetX, offsetY, zoom);
        }
    }

    public void paint(Canvas view, Canvas2 g, PaintRect rect, float offsetX, float offsetY, float zoom) { }

    /** Finds paragraph views by index or by offset. */
    public class ViewFinder {
        /** Index of the view holding offset, Integer.MAX_VALUE when none does. */
        public int indexOf(long offset, Document d) {
            for (int i = 0; i < views.size(); i++) {
                ImageSource v = views.get(i);
                if (offset >= v.getStartOffset(d) && offset < v.getEndOffset(d)) {
                    return i;
                }
            }
            return Integer.MAX_VALUE;
        }

        public DocView findByIndex(int index) {
            return index >= 0 && index < views.size() ? views.get(index) : null;
        }

        public DocView findByOffset(long offset, Document d) {
            return findByIndex(indexOf(offset, d));
        }
    }

    /**
     * Walks the paragraph views: the main sequence goes down from its start, the pending one goes
     * up from its start (the views above the first one laid out).
     */
    public class ViewState {
        int start, index, pendingStart, pending;
        private boolean initialized;

        public void setStart(int i) {
            start = index = i;
            initialized = true;
        }

        public void setPendingStart(int i) { pendingStart = pending = i; }

        public int getIndex() { return index; }

        public DocView peek() { return index < views.size() ? views.get(index) : null; }

        public DocView next() {
            DocView v = peek();
            if (v != null) {
                index++;
            }
            return v;
        }

        public DocView nextPending() {
            return pending > 0 && pending <= views.size() ? views.get(--pending) : null;
        }

        /** The stand-in keeps whole views: no view is split at offset. */
        public void splitAt(long offset) { }

        public boolean isMainDone() { return index >= views.size(); }

        public boolean isPendingDone() { return pending <= 0; }

        public boolean isInitialized() { return initialized; }
    }
}
