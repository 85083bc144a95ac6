package emo.pg.view;

/** Stand-in for the engine's PgEditor. */
public class PgEditor {
    public static Object activeSlide;
    public static Object currentEditor;
    public static Object pasteDialog;
    public static Object popupDialog;
    private int currentFocusView;
    private Object projector;

    public PgEditor(emo.doors.DoorsContext a0) {
    }

    public android.widget.FrameLayout findViewById(Object a0) {
        return null;
    }

    public emo.pg.view.SlideManager getManager() {
        return null;
    }

    public Object getMediator() {
        return null;
    }

    public Object getNormalView() {
        return null;
    }

    public android.widget.LinearLayout getPGOutlineView() {
        return null;
    }

    public emo.pg.model.PageModel getPresentation() {
        return null;
    }

    public Object getProjector() {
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

    public void setProjector(Object v) {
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
        return 0;
    }

    public int getPlayType() {
        return 0;
    }

    public emo.pg.undo.PgUndoManager getUndoManager() {
        return null;
    }
}
