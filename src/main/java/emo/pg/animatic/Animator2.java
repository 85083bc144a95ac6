package emo.pg.animatic;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** The engine's Animator2: the surface a player draws its frames on, the slide at its viewport. */
public class Animator2 extends SurfaceView implements SurfaceHolder.Callback {
    public PlaybackControl controller = new PlaybackControl();
    public PlaybackWorker player;
    public boolean previewing;
    /** the view is its own drawing surface */
    public final Animator2 surface = this;
    public PlayTimer timer = new PlayTimer(this::refresh);
    private final AnimaticPlayer owner;
    private final SurfaceHolder mHolder;
    private final com.android.a.a.ad bounds = new com.android.a.a.ad();
    private com.android.a.a.e.e image;
    private boolean ready;
    private int state;

    public Animator2(int mode, AnimaticPlayer owner) {
        super(owner.getActivity() != null ? owner.getActivity() : emo.main.MainTool.getContext());
        this.owner = owner;
        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        ready = true;
        refresh();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        refresh();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        ready = false;
    }

    public void destroy() {
        ready = false;
        mHolder.removeCallback(this);
        timer.stop();
    }

    public void dispatchKey(int keyCode, android.view.KeyEvent event) {
        if (event != null) {
            dispatchKeyEvent(event);
        }
    }

    /** state 2: playback has ended */
    public void drawState(int state, Object g) {
        this.state = state;
        refresh();
    }

    public com.android.a.a.ad getBounds() {
        return new com.android.a.a.ad(bounds);
    }

    public Object getGraphics() {
        return null;
    }

    public SurfaceHolder getmHolder() {
        return mHolder;
    }

    public boolean isReady() {
        return ready;
    }

    /** Stand-in: the next slide is not drawn ahead of time. */
    public void preload(emo.pg.model.slide.Slide slide, double scaleX, double scaleY) {
    }

    public void redraw() {
        refresh();
    }

    /** Draws the player's current frame on the surface. */
    public void refresh() {
        if (!ready) {
            // undrawn, a transition still ends by the frame clock's time
            if (timer.getProgress() >= 1) {
                owner.endTransition();
            }
            return;
        }
        android.graphics.Canvas canvas = mHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        // the slide stands at the viewport the player centred it in, black around it
        canvas.save();
        canvas.clipRect(bounds.a, bounds.b, bounds.a + bounds.c, bounds.b + bounds.d, android.graphics.Region.Op.DIFFERENCE);
        canvas.drawColor(android.graphics.Color.BLACK);
        canvas.restore();
        canvas.translate(bounds.a, bounds.b);
        canvas.clipRect(0, 0, bounds.c, bounds.d);
        owner.drawFrame(emo.commonkit.font.Canvas2.create(getContext(), canvas));
        mHolder.unlockCanvasAndPost(canvas);
    }

    public void setImage(com.android.a.a.e.e image, boolean repaint) {
        this.image = image;
        if (repaint) {
            refresh();
        }
    }

    public void setViewport(int x, int y, int width, int height) {
        bounds.setBounds(x, y, width, height);
    }
}
