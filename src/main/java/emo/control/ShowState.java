package emo.control;

/** Whether a slide show is on screen. */
public class ShowState {
    private static boolean showing;

    public static void setShowing(boolean v) {
        showing = v;
    }
}
