package emo.h.render;

/** The engine's FillSupport: which fill types objects are painted with (the solid fill, type 1). */
public class FillSupport {

    public static boolean isSupported(emo.core.shape.SolidObject a0, int a1) {
        return a1 == 1;
    }
}
