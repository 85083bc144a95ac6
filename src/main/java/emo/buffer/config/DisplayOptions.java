package emo.buffer.config;

/** Stand-in for the engine's DisplayOptions. */
public class DisplayOptions {

    public static boolean isGridVisible() {
        return false;
    }

    public static boolean isGuidesVisible() {
        return false;
    }
}
