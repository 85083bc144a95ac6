package emo.chart.draw;

/** Stand-in for the engine's ShapeTypes; drawShape does the real work. */
public class ShapeTypes {

    /** fills shape a3 in colour a2 (opaque when a4, solid colours, is set) */
    public static void drawShape(com.android.a.a.p a0, int a1, com.android.a.a.f_2 a2, com.android.a.a.af a3, boolean a4, boolean a5) {
        a0.setPaint(a4 ? new com.android.a.a.f_2(a2.getRGB() | 0xFF000000, true) : a2);
        a0.fill(a3);
    }

    public static boolean hasAdjustPoints(Object a0) {
        return false;
    }

    public static boolean hasAnchorPoint(Object a0) {
        return false;
    }

    public static boolean hasOuterLine(int a0) {
        return false;
    }

    public static boolean isCustomShape(int a0, boolean a1) {
        return false;
    }
}
