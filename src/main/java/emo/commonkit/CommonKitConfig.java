package emo.commonkit;

/** Stand-in for the engine's CommonKitConfig. */
public class CommonKitConfig {
    public static final float _1PT = 1;
    public static final float density = 2;
    public static final float dpi = 3;
    public static final int fontScale = 4;
    public static final float pixelScale = 5;
    public static final float scale = 6;
    /** pixels per point (96 dpi); page sizes / 1000 are in points */
    public static float unitScale = 96f / 72f;

    public static int density(android.content.Context a0, float a1) {
        return 0;
    }

    /** points (the engine's length unit) of cm centimetres, and back */
    public static float cmToUnit(float cm) { return cm * 72f / 2.54f; }
    public static float unitToCm(float unit) { return unit * 2.54f / 72f; }
    /** pixels (96 dpi, unitScale per point) of a length in points, and back */
    public static int unitToPx(float unit) { return Math.round(unit * unitScale); }
    public static float pxToUnit(int px) { return px / unitScale; }
}
