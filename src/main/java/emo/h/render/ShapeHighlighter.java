/*
 * Highlighting hooks for shapes. Highlighting reports itself off and handles hidden, no handle
 * shape is returned, and paintPath draws nothing.
 */
package emo.h.render;

/** Stand-in for the engine's ShapeHighlighter. */
public class ShapeHighlighter {

    public static com.android.a.a.af getHandleShape(com.android.a.a.d.n a0, emo.core.shape.SolidObject a1, emo.chart.style.shape.ShapeProperties a2, double a3, double a4, com.android.a.a.d.n a5, boolean a6) {
        return null;
    }

    /**
     * A caller that checks this first skips highlighting altogether.
     */
    public static boolean isEnabled() {
        return false;
    }

    public static boolean isHandleVisible() {
        return false;
    }

    public static void paintPath(com.android.a.a.p a0, emo.core.shape.SolidObject a1, emo.core.shape.SolidObject a2, double a3, double a4, com.android.a.a.d.n a5) {
    }
}
