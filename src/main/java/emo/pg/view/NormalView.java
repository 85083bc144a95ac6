package emo.pg.view;

/**
 * The engine's normal (editing) view of a presentation: slide view, notes pane and the slide list
 * (outline); refresh shows the model again in both.
 */
public class NormalView {

    /** The notes pane state. */
    public static class NoteEvn {
        public boolean visible;
    }

    private final NoteEvn noteEvn = new NoteEvn();
    private final SlideShowView slideView;
    private OutlineList outlineView;

    public NormalView(SlideShowView slideView) {
        this.slideView = slideView;
        outlineView = new OutlineList(slideView.getContext(), (emo.pg.model.PageModel) slideView.getMediator().getModel());
    }

    public SlideShowView getSlideView() {
        return slideView;
    }

    public NoteEvn getNoteEvn() {
        return noteEvn;
    }

    public OutlineList getOutlineView() {
        return outlineView;
    }

    public void refresh(boolean all) {
        outlineView.refresh();
        slideView.invalidate();
    }
}
