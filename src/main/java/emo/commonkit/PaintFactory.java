/*
 * Gradient, pattern and texture paint factories; each returns null for any arguments, so callers
 * get no paint from here.
 */
package emo.commonkit;

/** Stand-in for the engine's PaintFactory. */
public class PaintFactory {

    public static com.android.a.a.z createGradientPaint(Object a0, Object a1) {
        return null;
    }

    public static com.android.a.a.z createPatternPaint(Object a0) {
        return null;
    }

    public static com.android.a.a.z createTexturePaint(Object a0, com.android.a.a.ad a1) {
        return null;
    }
}
