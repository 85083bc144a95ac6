package emo.wp.embed;

import emo.core.text.model.Document;
import emo.core.text.view.DocView;
import emo.kernel.text.doc.TextRange;
import emo.simpletext.caret.EditorView;
import emo.simpletext.layout.TextLayoutContext;
import emo.simpletext.layout.TextPosition;
import emo.wp.model.AttributeSetter;

/**
 * Stand-in for the engine's LayoutViewBase: the state of the column layout of an outline view
 * (current view, running y, page and paragraph attributes). Subclasses lay the views out.
 */
public abstract class LayoutViewBase {
    protected final Object lock = new Object();
    protected boolean dirty;
    protected int layoutFlags;
    protected OutlineViewBase outlineView;
    protected OutlineViewBase.ViewFinder table;
    protected Document document;
    protected AttributeSetter styleManager;
    protected TextLayoutContext editorView = new TextLayoutContext();
    protected TextRange pageAttrs = new TextRange();
    protected TextPosition paraAttrs = new TextPosition();
    protected long areaEnd;
    protected DocView currentView;
    protected float currentY;
    protected float offsetX;
    protected int rowIndex;
    protected int levelIndex;
    /** Row limit of a pass: at most maxRows + 1 paragraphs, so a pass from view 0 ends at view maxRows. */
    protected int maxRows = 30;

    /** Ends a pass: the layout stays dirty while the row limit cut it short. */
    protected void finishLayout(boolean limitReached) {
        dirty = limitReached;
    }

    protected void afterLayout() {
        if (outlineView != null) {
            outlineView.refresh();
        }
    }

    /** Starts a new pass from the starts of the view state. */
    protected void resetLayout() {
        currentY = 0f;
        rowIndex = 0;
        levelIndex = 0;
        dirty = true;
        if (outlineView != null) {
            document = outlineView.getDocument();
            OutlineViewBase.ViewState vs = outlineView.viewState;
            vs.setStart(vs.start);
            vs.setPendingStart(vs.pendingStart);
            currentView = vs.next();
        }
    }

    protected abstract void layoutViews(long end, int maxRow);

    public abstract float computeOffsetX(float width);

    public abstract float computeLevelX(DocView view, int level);

    public abstract int getLayoutFlags();

    public abstract DocView layoutRange(float x, float y, float width, float height, long start, long end, DocView v);

    public abstract void adjustTopInset(DocView pv);

    public abstract boolean updateViewWidth(EditorView editorView);

    public abstract void relayout();
}
