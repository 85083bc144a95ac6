package emo.pg.animatic;

/** Stand-in for the engine's PlaybackWorker. */
public class PlaybackWorker {

    public void stop() {
    }
}
