package emo.wp.embed;

/** Stand-in for the engine's RootView. */
public class RootView extends EmbedObject {
    protected emo.core.text.view.DocView container;
    protected int viewType;

    public RootView() { }
    public RootView(emo.core.text.view.DocView container) { this.container = container; }
    public void setViewType(int type) { viewType = type; }
    @Override
    public int getType() { return viewType; }
    /** drops the laid-out pages so the next layout starts over (nothing is laid out in this stand-in) */
    public void resetLayout() { }
    public void refreshLighter() { }
    public boolean isLayoutFinished() { return isFinishedLayout(); }

    /** told when the pages are laid out again */
    public interface LayoutChangeListener {
        void onLayoutChange();
    }

    protected LayoutChangeListener layoutChangeListener;

    public void setLayoutChangeListener(LayoutChangeListener listener) { layoutChangeListener = listener; }

    protected emo.core.layout.view.ViewHost viewHost;

    public emo.core.layout.view.ViewHost getViewHost() { return viewHost; }
}
