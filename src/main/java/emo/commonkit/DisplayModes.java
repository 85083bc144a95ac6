package emo.commonkit;

/** Stand-in for the engine's DisplayModes. */
public class DisplayModes {
    public static final int SOLID_MODE = 1;
}
