/*
 * Shape queries and geometry helpers for drawing code. The predicates answer false and the lookups
 * return null. scaleShape, transformShape and transform form one chain that scales a shape and
 * moves it to an origin.
 */
package emo.commonkit;

/** Stand-in for the engine's GraphicsUtil. */
public class GraphicsUtil {
    public static com.android.a.a.d.n ORIGIN;

    public static com.android.a.a.w createImage(emo.kernel.shape.ShapeObject[] a0, boolean a1) {
        return null;
    }

    public static com.android.a.a.d.p getShapeBounds(emo.core.shape.SolidObject a0, int a1, int a2, Object a3, boolean a4) {
        return null;
    }

    public static boolean isEditing(emo.core.shape.SolidObject a0) {
        return false;
    }

    public static boolean isHandleHidden() {
        return false;
    }

    public static boolean isInvalid(emo.highlight.shape.LockableObject a0) {
        return false;
    }

    public static boolean isLineShape(int a0, boolean a1) {
        return false;
    }

    public static boolean isOpenShape(int a0) {
        return false;
    }

    public static boolean isQuickMode() {
        return false;
    }

    public static boolean needCheckLastLine(emo.core.shape.SolidObject a0) {
        return false;
    }

    /** the shape a0 scaled by (a1, a2) and moved to a3, as a path */
    public static com.android.a.a.d.i scaleShape(Object a0, double a1, double a2, Object a3) {
        // Wraps transformShape's result in a new d.i.
        return new com.android.a.a.d.i(transformShape(a0, a1, a2, a3));
    }


    public static com.android.a.a.af transformShape(Object shape, double sx, double sy, Object origin) {
        // The casts throw ClassCastException when shape is not an af or origin is not a d.n; a
        // null origin passes through.
        return transform((com.android.a.a.af) shape, sx, sy, (com.android.a.a.d.n) origin);
    }

    /** the shape scaled by (sx, sy) and moved to origin (view coordinates) */
    public static com.android.a.a.af transform(com.android.a.a.af shape, double sx, double sy, com.android.a.a.d.n origin) {
        // A null origin means no offset. Example: sx 2, sy 3 and origin (10, 5) give the six
        // values (2, 0, 0, 3, 10, 5).
        double ox = origin != null ? origin.a() : 0, oy = origin != null ? origin.b() : 0;
        return new com.android.a.a.d.a(sx, 0, 0, sy, ox, oy).a(shape);
    }
}
