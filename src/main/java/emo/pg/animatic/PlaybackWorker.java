package emo.pg.animatic;

/** Stand-in for the engine's PlaybackWorker: keeps whether playback runs. */
public class PlaybackWorker {
    private boolean running;

    public void start() {
        running = true;
    }

    public void resume() {
        running = true;
    }

    public void cancel() {
        running = false;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
