package emo.pg.animatic;

/** Stand-in for the engine's PlaybackControl: whether the running effect is finished. */
public class PlaybackControl {
    private boolean finished = true;
    private boolean running;

    public void clear() {
        finished = true;
        running = false;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean v) {
        finished = v;
    }

    public void setRunning(boolean v) {
        running = v;
    }
}
