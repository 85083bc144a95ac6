package emo.buffer.config;

/** Stand-in for the engine's DisplayOptions. */
public class DisplayOptions {

    public static boolean isGridVisible() {
        return false;
    }

    public static boolean isGuidesVisible() {
        return false;
    }

    /** colour mode of the view, 0 normal */
    public int getColorMode() {
        return 0;
    }
}
