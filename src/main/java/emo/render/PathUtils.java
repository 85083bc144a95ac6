/*
 * Static path and paint helpers with empty bodies: the void methods return at once, and every
 * image, context and path builder returns null, so callers get no stroke, fill or pattern from
 * them.
 */
package emo.render;

/** Stand-in for the engine's PathUtils. */
public class PathUtils {

    public static void applyStroke(int a0, com.android.a.a.d_2 a1, com.android.a.a.p a2) {
    }

    public static void attach(Object a0) {
    }

    public static com.android.a.a.e.e buildFillImage(emo.doors.SheetAttributeSet a0, int a1, int a2, com.android.a.a.af a3, emo.buffer.key.PaintKey a4, int a5, boolean a6) {
        return null;
    }

    public static Object createContext(Object a0) {
        return null;
    }

    public static com.android.a.a.e.e createPatternImage(emo.doors.SheetAttributeSet a0, int a1, int a2, Object a3, emo.buffer.key.PaintKey a4, int a5, boolean a6) {
        return null;
    }

    public static void detach() {
    }

    /**
     * Returns null for any shape argument, so callers never get an android.graphics.Path.
     */
    public static android.graphics.Path toPath(com.android.a.a.af a0) {
        return null;
    }
}
