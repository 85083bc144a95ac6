package emo.graphics.util;

/** Stand-in for the engine's CanvasMode. */
public class CanvasMode {

    public static boolean isInsetClip(com.android.a.a.p a0) {
        return false;
    }
}
