package emo.commonkit.media.engine;

/** Stand-in for the engine's MediaEngine. */
public class MediaEngine {

    public void cancel() {
    }

    public void finish() {
    }

    public void release() {
    }
}
