package emo.chart.util;

/** Stand-in for the engine's ChartStyleHelper. */
public class ChartStyleHelper {

    public static void applyStyle(Object a0, Object a1, int a2) {
    }

    /** one thumbnail per chart style of the active chart (none are drawn in this stand-in) */
    public static java.util.List<android.graphics.Bitmap> createStyleThumbnails() {
        return new java.util.ArrayList<android.graphics.Bitmap>();
    }

    public static int getStyleMenuId(emo.chart.control.VChart a0) {
        return 0;
    }

    public static void resetStyle(emo.doors.DoorsContext a0, int a1, int a2) {
    }
}
