package emo.h.render;

/** Stand-in for the engine's FillSupport. */
public class FillSupport {

    public static boolean isSupported(emo.core.shape.SolidObject a0, int a1) {
        return false;
    }
}
