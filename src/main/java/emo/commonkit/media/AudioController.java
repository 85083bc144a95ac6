package emo.commonkit.media;

/** Stand-in for the engine's AudioController. */
public class AudioController {

    public void stopPlayback() {
    }
}
