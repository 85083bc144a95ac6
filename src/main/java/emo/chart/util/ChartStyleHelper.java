package emo.chart.util;

/** The engine's ChartStyleHelper: its reset gives a chart the plain style (the style thumbnails and menu are stand-ins). */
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

    /** the plain style: the legend shown (bit 3 of -197) */
    public static void resetStyle(emo.doors.DoorsContext a0, int a1, int a2) {
        emo.commonkit.ChartAttributeHelper.setAttribute(a0, a1, 196608, -197, emo.commonkit.ChartAttributeHelper.setBit(emo.commonkit.ChartAttributeHelper.getAttribute(a0, a1, 196608, -197), true, 3));
    }
}
