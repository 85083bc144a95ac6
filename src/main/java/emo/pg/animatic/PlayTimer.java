package emo.pg.animatic;

/** Stand-in for the engine's PlayTimer: the frame clock of a player; progress runs from 0 to 1. */
public class PlayTimer {
    private boolean running;
    private float progress;

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public float getProgress() {
        return progress;
    }
}
