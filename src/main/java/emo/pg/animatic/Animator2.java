package emo.pg.animatic;

/** Stand-in for the engine's Animator2. */
public class Animator2 {
    public Object controller;
    public Object player;
    public boolean previewing;
    public Object surface;
    public Object timer;
    private android.widget.AbsoluteLayout.LayoutParams layoutParams;

    public Animator2(int a0, emo.pg.animatic.AnimaticPlayer a1) {
    }

    public void destroy() {
    }

    public void dispatchKey(int a0, android.view.KeyEvent a1) {
    }

    public void drawState(int a0, Object a1) {
    }

    public com.android.a.a.ad getBounds() {
        return null;
    }

    public android.content.Context getContext() {
        return null;
    }

    public Object getGraphics() {
        return null;
    }

    public int getHeight() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public Object getmHolder() {
        return null;
    }

    public void invalidate() {
    }

    public boolean isReady() {
        return false;
    }

    public void postDelayed(Object a0, int a1) {
    }

    public void preload(emo.pg.model.slide.Slide a0, double a1, double a2) {
    }

    public void redraw() {
    }

    public void refresh() {
    }

    public void setImage(com.android.a.a.e.e a0, boolean a1) {
    }

    public void setLayoutParams(android.widget.AbsoluteLayout.LayoutParams v) {
        layoutParams = v;
    }

    public void setViewport(int a0, int a1, int a2, int a3) {
    }
}
