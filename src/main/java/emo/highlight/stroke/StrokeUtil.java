package emo.highlight.stroke;

/** Stand-in for the engine's StrokeUtil. */
public class StrokeUtil {

    public static Object getLineWidth(Object a0, Object a1, Object a2) {
        return null;
    }
}
