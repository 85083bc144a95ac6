package emo.simpletext.caret;

import com.android.a.a.ad;

/** Stand-in for the engine's EditorUi. */
public class EditorUi {

    public emo.wp.embed.TextRootNode getRenderer() { return null; }
    public emo.core.text.view.ImageSource getRootView() { return null; }
    public ad modelToView(long a, boolean b, com.android.a.a.d.n.b c) { return null; }
    private final Viewport viewport = new Viewport();
    public Viewport getViewport() { return viewport; }
    /** the view state installed for the editor's view mode */
    public ViewState getViewStyle() { return null; }
    /** the layout of the current view mode (PageLayoutView for pages) */
    public emo.wp.embed.LayoutViewBase getLayout() { return null; }
    public emo.wp.embed.TextRootNode getRootNode() { return null; }
    public long viewToModel(float a, float b, boolean[] c, boolean d) { return 0; }
    public long viewToModelFrom(long a, float b, float c, boolean[] d, boolean e) { return 0; }
    public ad modelToView(long a, boolean b) { return null; }
    private final RootContainer rootContainer = new RootContainer();
    public RootContainer getRootContainer() { return rootContainer; }
    public emo.core.text.view.ImageSource getLayoutRoot() { return getRootView(); }
    /** The caret bounds at offset; the stand-in asks modelToView (the location is not needed there). */
    public ad modelToViewAt(long a, boolean b, android.graphics.Point c) { return modelToView(a, b); }
    /** the container of the view-mode roots (getRootContainer) */
    public RootContainer getViewContainer() { return getRootContainer(); }
}
