package emo.commonkit;

/**
 * Stand-in for the engine's CommonKitConfig: the engine draws at 96 dpi (pixels per point 96/72)
 * with no further density, font or pixel scaling.
 */
public class CommonKitConfig {
    /** pixels per point */
    public static final float _1PT = 96f / 72f;
    public static final float density = 1;
    /** pixels per inch */
    public static final float dpi = 96;
    public static final int fontScale = 1;
    public static final float pixelScale = 1;
    public static final float scale = 1;
    /** pixels per point (96 dpi); page sizes / 1000 are in points */
    public static float unitScale = 96f / 72f;

    /** pixels of a1 density-independent pixels on a0's screen */
    public static int density(android.content.Context a0, float a1) {
        return Math.round(a1 * a0.getResources().getDisplayMetrics().density);
    }

    /** points (the engine's length unit) of cm centimetres, and back */
    public static float cmToUnit(float cm) { return cm * 72f / 2.54f; }
    public static float unitToCm(float unit) { return unit * 2.54f / 72f; }
    /** pixels (96 dpi, unitScale per point) of a length in points, and back */
    public static int unitToPx(float unit) { return Math.round(unit * unitScale); }
    public static float pxToUnit(int px) { return px / unitScale; }
}
