package emo.commonkit;

/** Stand-in for the engine's ViewModes. */
public class ViewModes {
    public static final int INVERSE_ALT = 1;
}
