/*
 * Meant to build transition clip shapes, paths, template points and interpolations, but every
 * method returning an array except collectObjects returns null, and reset does nothing. A caller
 * therefore gets no geometry and must treat null as "no clip" or "no path". collectObjects is the
 * only method that returns data: a two-slot array.
 */
package emo.pg.animatic;

/** Stand-in for the engine's TransitionPathBuilder; collectObjects hands on the slide's shapes. */
public class TransitionPathBuilder {

    /**
     * All arguments are ignored; the null result means no clip shapes.
     */
    public static com.android.a.a.af[] buildClipShapes(int a0, int a1, int a2, com.android.a.a.ad a3, int a4, boolean a5) {
        return null;
    }

    public static com.android.a.a.af[] buildClips(Object a0, int a1, com.android.a.a.ad a2) {
        return null;
    }

    public static float[] buildCurvePath(int a0, int a1, int a2, int a3, float[] a4, float[] a5, int a6, boolean a7) {
        return null;
    }

    public static float[] buildEasedLinePath(int a0, int a1, int a2, int a3, float[] a4, int a5, boolean a6, int a7, float a8, float a9) {
        return null;
    }

    public static float[] buildLinePath(int a0, int a1, int a2, int a3, float[] a4, int a5, boolean a6) {
        return null;
    }

    public static float[] buildPath(int a0, int a1, com.android.a.a.ad a2, com.android.a.a.ad a3) {
        return null;
    }

    public static float[] buildPathPoints(com.android.a.a.d.i a0, Object a1, int a2, float a3, float a4, Object a5, boolean a6, boolean a7) {
        return null;
    }

    /** the slide's shapes, in the order they are drawn; no order table of their own */
    public static Object[] collectObjects(emo.pg.model.slide.Slide a0, boolean a1) {
        // Slot 0 holds a0.getObjects() as returned, and slot 1 is null, so any reader of slot 1
        // must handle null; a1 is ignored.
        return new Object[] {a0.getObjects(), null};
    }

    public static float[] getBasePoints(int[] a0, int a1, com.android.a.a.ad a2, com.android.a.a.ad a3) {
        return null;
    }

    public static float[] getCurveTemplate(int a0) {
        return null;
    }

    public static float[] interpolate(Object a0, int a1, float a2, float a3, Object a4, float a5, int a6) {
        return null;
    }

    public static void reset() {
    }

    /**
     * An int-based overload of interpolate; like the Object-based one above, it returns null.
     */
    public static float[] interpolate(int a0, int a1, int a2, int a3, float[] a4, int a5, boolean a6) {
        return null;
    }
}
