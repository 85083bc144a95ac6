/*
 * Runs the listener on the main thread every delay milliseconds, using one main-looper Handler
 * that all timers share. start posts this timer once; each run calls actionPerformed and reposts
 * itself while running is true. stop clears running and removes pending posts.
 */
package emo.ebeans;

import android.os.Handler;
import android.os.Looper;

import com.android.a.a.b.a;
import com.android.a.a.b.b;

/**
 * Repeating timer (like a Swing Timer) that calls its listener on the main thread every delay ms.
 */
public class ETimer implements Runnable {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private int delay;
    private b listener;
    private boolean running;

    public ETimer(int delay, b listener) {
        this.delay = delay;
        this.listener = listener;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void removeActionListener(b l) {
        if (listener == l) {
            listener = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (!running) {
            running = true;
            HANDLER.postDelayed(this, delay);
        }
    }

    public void stop() {
        running = false;
        HANDLER.removeCallbacks(this);
    }

    public void restart() {
        stop();
        start();
    }

    @Override
    public void run() {
        if (running) {
            b l = listener;
            if (l != null) {
                l.actionPerformed(new a(this, 0, null));
            }
            // Checked again because the listener may call stop during its callback; without this
            // check the timer would repost itself and keep running.
            if (running) {
                HANDLER.postDelayed(this, delay);
            }
        }
    }
}
