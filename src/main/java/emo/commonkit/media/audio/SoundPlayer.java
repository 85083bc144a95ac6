package emo.commonkit.media.audio;

/** Stand-in for the engine's SoundPlayer. */
public class SoundPlayer {
    /** Built-in sound slots: 0 no sound, 1 stop the previous sound, 2 to 19 the built-in sounds. */
    public static final String[] builtinSounds = new String[20];
    private int builtinSound;
    private String path;
    private java.net.URL url;

    public void loop() {
    }

    public void play() {
    }

    public void setBuiltinSound(int v) {
        builtinSound = v;
    }

    public void setPath(String v) {
        path = v;
    }

    public void setUrl(java.net.URL v) {
        url = v;
    }

    public void stop() {
    }
}
