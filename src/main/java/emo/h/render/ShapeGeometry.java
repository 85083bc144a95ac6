/*
 * Geometry and painting helpers for solid objects drawn at a horizontal and vertical scale and an
 * origin. getOutline with a point origin and paintBorder compute results; the other methods return
 * null, 0 or false, or do nothing. Both working methods map a model rectangle the same way: the
 * corner is scaled and then shifted by the origin, while the size is only scaled. A null origin
 * counts as (0, 0).
 */
package emo.h.render;

/** Stand-in for the engine's ShapeGeometry; paintBorder draws a shape's selection frame. */
public class ShapeGeometry {

    public static void copyShapes(emo.core.shape.SolidObject[] a0, emo.core.shape.SolidObject[] a1) {
    }

    /**
     * Returns null for every input, so callers get no adjust point.
     */
    public static com.android.a.a.d.n getAdjustPoint(emo.core.shape.ViewContext a0, Object a1, emo.core.shape.SolidObject a2, double a3, double a4, com.android.a.a.d.n a5, boolean a6) {
        return null;
    }

    public static com.android.a.a.af[] getArrows(emo.core.shape.SolidObject a0, double a1, double a2, com.android.a.a.d.n a3) {
        return null;
    }

    public static com.android.a.a.f_2 getDefaultTextColor(emo.core.shape.SolidObject a0) {
        return null;
    }

    public static com.android.a.a.d.p getEditRect(emo.core.shape.SolidObject a0, double a1, double a2, com.android.a.a.d.n a3) {
        return null;
    }

    public static com.android.a.a.d.n getHandlePoint(emo.core.shape.ViewContext a0, Object a1, emo.core.shape.SolidObject a2, double a3, double a4, com.android.a.a.d.n a5, boolean a6) {
        return null;
    }

    /**
     * A handle size of 0.
     */
    public static double getHandleSize() {
        return 0;
    }

    /** the outline of the object scaled by a1, a2 and moved to a3 (this stand-in: its bounds, unrotated) */
    public static com.android.a.a.af getOutline(emo.core.shape.SolidObject a0, double a1, double a2, com.android.a.a.d.n a3, boolean a4) {
        // r.a and r.b are taken as the corner and r.c and r.d as the size.
        com.android.a.a.d.p.b r = a0.getObjectBounds();
        // With no object bounds there is no outline, and callers receive null.
        if (r == null) {
            return null;
        }
        // A null origin means no shift.
        double x = a3 == null ? 0 : a3.a(), y = a3 == null ? 0 : a3.b();
        // For example, bounds (10, 20, 30, 40) at scale 2 and 1 with origin (5, 5) give the
        // rectangle (25, 25, 60, 40).
        return new com.android.a.a.d.p.b((float) (r.a * a1 + x), (float) (r.b * a2 + y), (float) (r.c * a1), (float) (r.d * a2));
    }

    /**
     * The overload with an Object origin always returns null.
     */
    public static com.android.a.a.af getOutline(emo.core.shape.SolidObject a0, double a1, double a2, Object a3) {
        return null;
    }

    public static com.android.a.a.af getSelectionShape(emo.core.shape.SolidObject a0, double a1, double a2, com.android.a.a.d.n a3) {
        return null;
    }

    public static double getTolerance(int a0) {
        return 0;
    }

    public static boolean hasSideHandles(emo.core.shape.SolidObject a0) {
        return false;
    }

    /**
     * Reports 0 for every point.
     */
    public static int hitTest(Object a0, emo.core.shape.SolidObject a1, com.android.a.a.ab a2, double a3, double a4, com.android.a.a.d.n a5) {
        return 0;
    }

    public static boolean isBatchDrawable(emo.kernel.shape.ShapeObject a0) {
        return false;
    }

    public static boolean isInkMark(emo.core.shape.SolidObject a0) {
        return false;
    }

    public static boolean isInkStroke(emo.core.shape.SolidObject a0) {
        return false;
    }

    /** the selection frame of shape a2 at scale a3, a4: a thin blue line round its bounds (no handles: a drag neither moves nor sizes it, the size dialog does) */
    public static void paintBorder(emo.core.shape.ViewContext a0, com.android.a.a.p a1, emo.core.shape.SolidObject a2, double a3, double a4, com.android.a.a.d.n a5, Object a6) {
        // The frame comes from getBounds(0), not from getObjectBounds as in getOutline.
        com.android.a.a.ad r = a2.getBounds(0);
        // a1 must be a Canvas2, or the cast throws.
        android.graphics.Canvas c = ((emo.commonkit.font.Canvas2) a1).getCanvas();
        // For example, bounds (10, 20, 30, 40) at scale 2 and 2 with a null origin give x 20, y
        // 40, w 60 and h 80.
        float x = (float) ((a5 == null ? 0 : a5.a()) + r.a * a3), y = (float) ((a5 == null ? 0 : a5.b()) + r.b * a4), w = (float) (r.c * a3), h = (float) (r.d * a4);
        // A new Paint is made on each call.
        android.graphics.Paint p = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xFF3399FF);
        // The stroke width stays at 0, which Android draws as a one-pixel hairline whatever the
        // scale.
        p.setStyle(android.graphics.Paint.Style.STROKE);
        c.drawRect(x, y, x + w, y + h, p);
    }

    public static void paintHandles(emo.pg.view.AbstractSlideView a0, com.android.a.a.p a1, emo.core.shape.SolidObject a2, double a3, double a4, com.android.a.a.d.n a5) {
    }

    public static void paintOutline(emo.pg.view.AbstractSlideView a0, com.android.a.a.p a1, emo.core.shape.SolidObject a2, double a3, double a4, com.android.a.a.d.n a5, boolean a6) {
    }

    public static void paintPoints(emo.pg.view.AbstractSlideView a0, com.android.a.a.p a1, emo.core.shape.SolidObject a2, double a3, double a4, com.android.a.a.d.n a5, boolean a6) {
    }

    public static com.android.a.a.d.n toModelPoint(com.android.a.a.ab a0, double a1, double a2, com.android.a.a.d.n a3) {
        return null;
    }

    public static com.android.a.a.d.n transformPoint(com.android.a.a.d.n a0, double a1, double a2, com.android.a.a.d.n a3) {
        return null;
    }

    /**
     * Returns null, so a transformed shape is never produced.
     */
    public static com.android.a.a.af transformShape(com.android.a.a.af a0, double a1, double a2, com.android.a.a.d.n a3) {
        return null;
    }
}
