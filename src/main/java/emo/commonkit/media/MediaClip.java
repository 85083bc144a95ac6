package emo.commonkit.media;

/** Stand-in for the engine's MediaClip. */
public class MediaClip {
    private boolean active;

    public void setActive(boolean v) {
        active = v;
    }

    public void stop() {
    }
}
