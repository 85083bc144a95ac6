/*
 * Keeps a playback's active flag, set by setActive and read by isActive; close does nothing.
 */
package emo.commonkit.media;

/** Stand-in for the engine's MediaPlayback. */
public class MediaPlayback {
    public boolean shared;
    private boolean active;

    public void close() {
    }

    public void setActive(boolean v) {
        active = v;
    }

    public boolean isActive() {
        return active;
    }
}
