package emo.pg.animatic;

/**
 * The engine's PlayTimer: the frame clock of a player. While it runs it hands its frame (the
 * surface's redraw) on the main thread every 16 ms for the time of a transition, half a second;
 * progress runs from 0 to 1 over that time, and the last frame is drawn at 1.
 */
public class PlayTimer implements Runnable {
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    private final Runnable frame;
    private boolean running;
    private float progress;
    private long start;

    public PlayTimer(Runnable frame) {
        this.frame = frame;
    }

    public void start() {
        start = android.os.SystemClock.uptimeMillis();
        progress = 0;
        running = true;
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    public float getProgress() {
        return progress;
    }

    public void run() {
        progress = Math.min(1f, (android.os.SystemClock.uptimeMillis() - start) / 500f);
        running = progress < 1;
        if (running) {
            handler.postDelayed(this, 16);
        }
        frame.run();
    }
}
