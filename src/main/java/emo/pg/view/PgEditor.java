package emo.pg.view;

/** Stand-in for the engine's PgEditor. */
public class PgEditor extends android.widget.FrameLayout implements emo.main.ApplicationPane {
    public static Object activeSlide;
    public static PgEditor currentEditor;
    public static com.belratix.document.ui.cmcc.CopyPasteDialog pasteDialog;
    public static com.belratix.document.ui.cmcc.CopyPasteDialog popupDialog;
    private int currentFocusView;
    private emo.pg.animatic.AnimaticPlayer projector;
    private final emo.pg.model.PageModel presentation;
    private final SlideManager manager;
    private final PgMediator mediator;
    private final NormalView normalView;

    /** the editor of document a0: its presentation, slide manager, mediator and the slide view in its slide container */
    public PgEditor(emo.doors.DoorsContext a0) {
        super(emo.main.MainApp.getInstance().getContext());
        currentEditor = this;
        presentation = new emo.pg.model.PageModel(a0, this);
        manager = new SlideManager(presentation);
        mediator = new PgMediator(presentation);
        normalView = new NormalView(new SlideShowView(getContext(), mediator));
        android.widget.FrameLayout slides = new android.widget.FrameLayout(getContext());
        slides.setId(com.document.office360.R.id.a0000_view_id_pg_slide_container);
        slides.addView(normalView.getSlideView());
        addView(slides);
    }

    public android.widget.FrameLayout findViewById(Object a0) {
        return null;
    }

    public emo.pg.view.SlideManager getManager() {
        return manager;
    }

    public Object getMediator() {
        return mediator;
    }

    public NormalView getNormalView() {
        return normalView;
    }

    public android.widget.LinearLayout getPGOutlineView() {
        return null;
    }

    public emo.pg.model.PageModel getPresentation() {
        return presentation;
    }

    public emo.pg.animatic.AnimaticPlayer getProjector() {
        return projector;
    }

    public boolean isPlaying() {
        return false;
    }

    public void selectSlide(int a0) {
    }

    public void setCurrentFocusView(int v) {
        currentFocusView = v;
    }

    public void setProjector(emo.pg.animatic.AnimaticPlayer v) {
        projector = v;
    }

    public static void dismissPopup() {
    }

    public static emo.pg.animatic.SlideShowManager getSlideShowManager() {
        return null;
    }

    public static void hidePopupMenu() {
    }

    public int getCurrentFocusView() {
        return currentFocusView;
    }

    public int getPlayType() {
        return 0;
    }

    public emo.pg.undo.PgUndoManager getUndoManager() {
        return null;
    }

    public void play(int a0) {
    }

    public void actionEvent(int eventID, Object param) {
    }

    public Object getActionValue(int key) {
        return null;
    }

    public android.view.View getView() {
        return this;
    }

    public void dispose() {
        if (currentEditor == this) currentEditor = null;
    }

    public boolean unselect() {
        return false;
    }
}
