package emo.commonkit.stroke;

/** Stand-in for the engine's GeometryUtils. */
public class GeometryUtils {
    /** shortest eraser move, in view pixels, that erases (a guess) */
    public static double minEraseDistance = 3;
    public static final double minPointDistance = 1;

    public static void addItem(java.util.List a0, emo.core.shape.SolidObject a1) {
    }

    public static void addPageItem(java.util.List a0, emo.core.shape.SolidObject a1, Object a2, Object a3) {
    }

    public static void addStrokes(java.util.ArrayList a0, emo.core.shape.SolidObject a1) {
    }

    public static void adjustBounds(com.android.a.a.ad a0) {
    }

    public static double angle(float a0, float a1, float a2, float a3) {
        return 0;
    }

    public static android.graphics.Path buildPath(emo.commonkit.stroke.StrokeShape a0) {
        return null;
    }

    public static android.graphics.Paint createPenPaint(int a0, int a1, float a2) {
        return null;
    }

    public static com.android.a.a.d.a currentScale() {
        return null;
    }

    public static Object defaultPaint() {
        return null;
    }

    public static double distance(float a0, float a1, float a2, float a3) {
        return Math.hypot(a2 - a0, a3 - a1);
    }

    public static boolean isInkShape(emo.core.shape.SolidObject a0) {
        return false;
    }

    public static boolean isStroke(emo.core.shape.SolidObject a0) {
        return false;
    }

    public static void mapToView(android.graphics.RectF a0, android.graphics.Rect a1, float a2, float a3, float a4, float a5, boolean a6) {
    }

    public static Object paintForColor(Object a0) {
        return null;
    }

    public static Object pressureWidth(Object a0, long a1) {
        return null;
    }

    public static void reset() {
    }

    public static float scaledSize(float a0) {
        return 0;
    }

    public static boolean segmentsIntersect(float a0, float a1, float a2, float a3, float a4, float a5, float a6, float a7) {
        return false;
    }

    public static Object strokePaint(Object a0) {
        return null;
    }

    public static float toModel(float a0, float a1, float a2) {
        return 0;
    }
}
