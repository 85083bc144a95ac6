package emo.commonkit.media;

/** Stand-in for the engine's VideoController. */
public class VideoController {

    public void startPlayback() {
    }

    public void stopPlayback() {
    }
}
