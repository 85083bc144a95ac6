package emo.simpletext.caret;

import com.android.a.a.ad;

import emo.core.view.layout.Bounds;
import emo.wp.embed.RootView;

/**
 * The engine's EditorUi: the view-mode roots of an editor (its root container) and the mapping
 * between model offsets and view points through the current root; view points are zoomed and
 * include the page's left offset in the view.
 */
public class EditorUi {
    private final EditorView editor;

    public EditorUi(EditorView editor) {
        this.editor = editor;
        rootContainer = new RootContainer(editor);
    }

    public emo.wp.embed.TextRootNode getRenderer() { return null; }
    /** the root of the current view mode */
    public emo.core.text.view.ImageSource getRootView() { return rootContainer.getChildView(); }
    public ad modelToView(long a, boolean b, com.android.a.a.d.n.b c) { return modelToView(a, b); }
    private final Viewport viewport = new Viewport();
    public Viewport getViewport() { return viewport; }
    /** the view state installed for the editor's view mode */
    public ViewState getViewStyle() { return editor.getViewState(); }
    /** the layout of the current view mode: laying it out again lays the root out again */
    public emo.wp.embed.LayoutViewBase getLayout() { return layout; }
    private final emo.wp.embed.LayoutViewBase layout = new emo.wp.embed.LayoutViewBase() {
        protected void layoutViews(long end, int maxRow) { }
        public float computeOffsetX(float width) { return 0; }
        public float computeLevelX(emo.core.text.view.DocView view, int level) { return 0; }
        public int getLayoutFlags() { return layoutFlags; }
        public emo.core.text.view.DocView layoutRange(float x, float y, float width, float height, long start, long end, emo.core.text.view.DocView v) { return v; }
        public void adjustTopInset(emo.core.text.view.DocView pv) { }
        public boolean updateViewWidth(EditorView editorView) { return false; }
        public void relayout() {
            if (getRootView() instanceof RootView) ((RootView) getRootView()).resetLayout();
            editor.invalidate();
        }
    };
    public emo.wp.embed.TextRootNode getRootNode() { return null; }
    /** the offset at view point (a, b) */
    public long viewToModel(float a, float b, boolean[] c, boolean d) {
        emo.core.text.view.ImageSource root = getRootView();
        float z = editor.getZoom();
        return root == null ? 0 : root.viewToModel(a / z, b / z, c, d);
    }
    public long viewToModelFrom(long a, float b, float c, boolean[] d, boolean e) { return viewToModel(b, c, d, e); }
    /** the caret box at offset a in view pixels, or null without a root */
    public ad modelToView(long a, boolean b) {
        emo.core.text.view.ImageSource root = getRootView();
        Bounds r = root == null ? null : root.modelToView(a, b, (Object) null);
        if (r == null) return null;
        float z = editor.getZoom();
        return new ad((int) (r.x * z), (int) (r.y * z), Math.max(1, (int) (r.width * z)), (int) (r.height * z));
    }
    private final RootContainer rootContainer;
    public RootContainer getRootContainer() { return rootContainer; }
    public emo.core.text.view.ImageSource getLayoutRoot() { return getRootView(); }
    /** The caret bounds at offset; the location is not needed here. */
    public ad modelToViewAt(long a, boolean b, android.graphics.Point c) { return modelToView(a, b); }
    /** the container of the view-mode roots (getRootContainer) */
    public RootContainer getViewContainer() { return getRootContainer(); }
}
