package emo.notify.preview.sync;

/**
 * Preview sync: the slide whose preview is awaited, and whether it has been painted.
 */
public class PreviewPaintWaiter {
    public static Object targetSlide;
    private static boolean painted;

    public static void setPainted(boolean v) {
        painted = v;
    }
}
