package emo.wp.control;

/** Whether an overlay drag (a row-height drag over the text) is under way. */
public class OverlayState {
    private static boolean active;

    public static boolean isActive() {
        return active;
    }
}
