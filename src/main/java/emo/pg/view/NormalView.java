package emo.pg.view;

/** Stand-in for the engine's normal (editing) view of a presentation: slide view, notes pane and outline. */
public class NormalView {

    /** The notes pane state. */
    public static class NoteEvn {
        public boolean visible;
    }

    private final NoteEvn noteEvn = new NoteEvn();
    private final SlideShowView slideView;
    private OutlineList outlineView = new OutlineList();

    public NormalView(SlideShowView slideView) {
        this.slideView = slideView;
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
    }
}
