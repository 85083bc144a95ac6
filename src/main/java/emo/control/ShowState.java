package emo.control;

/** Whether a slide show is on screen. */
public class ShowState {
    private static boolean showing;

    public static void setShowing(boolean v) {
        showing = v;
    }

    private boolean keepShowing;

    /** whether the show stays on screen when playback stops */
    public boolean isKeepShowing() {
        return keepShowing;
    }
}
