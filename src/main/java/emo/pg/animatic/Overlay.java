package emo.pg.animatic;

/** Stand-in for the engine's Overlay; attach gives it the worker that plays the player's build steps. */
public class Overlay {
    public boolean loop;
    public PlaybackWorker player;
    public boolean stopped;
    private int backgroundColor;
    private com.android.a.a.ad contentBounds;
    private String slideShowFileName;
    private int startSlide;

    public Overlay(emo.pg.model.PageModel a0) {
    }

    public void addView(emo.pg.animatic.Animator2 a0) {
    }

    /** the player a0 shown here plays its build steps through this overlay's worker */
    public void attach(emo.pg.animatic.AnimaticPlayer a0, com.android.a.a.ad a1) {
        player = new PlaybackWorker(a0);
    }

    public void clearPending() {
    }

    public void close() {
    }

    public com.android.a.a.ad getBounds() {
        return contentBounds;
    }

    public android.content.Context getContext() {
        return null;
    }

    public emo.pg.animatic.AnimaticPlayer getProjector() {
        return null;
    }

    public void invalidate() {
    }

    public void requestFocus() {
    }

    public void setBackgroundColor(int v) {
        backgroundColor = v;
    }

    public void setContentBounds(com.android.a.a.ad v) {
        contentBounds = v;
    }

    public void setImage(com.android.a.a.e.e a0, boolean a1) {
    }

    public void setSlideShowFileName(String v) {
        slideShowFileName = v;
    }

    public void setStartSlide(int v) {
        startSlide = v;
    }
}
