package emo.app;

/** Global view state of the engine. */
public class ViewState {
    /** while set, views paint nothing */
    public static boolean drawingSuspended;
}
