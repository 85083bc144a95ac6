package emo.chart.util;

/**
 * The engine's ChartStyleHelper: a chart's style (0 to 7, kept in its attribute 16430, painted in the chart
 * styles' colours for code 201 + style), a thumbnail of the active chart in each style, and its
 * reset to the plain style.
 */
public class ChartStyleHelper {

    public static void applyStyle(Object a0, Object a1, int a2) {
        emo.commonkit.ChartAttributeHelper.setIntAttribute((emo.doors.DoorsContext) a0, (Integer) a1, 196608, 16430, a2);
    }

    /** one thumbnail per chart style of the active chart */
    public static java.util.List<android.graphics.Bitmap> createStyleThumbnails() {
        java.util.List<android.graphics.Bitmap> icons = new java.util.ArrayList<android.graphics.Bitmap>();
        for (int i = 0; i < 8; i++) {
            icons.add(android.graphics.Bitmap.createBitmap(120, 90, android.graphics.Bitmap.Config.ARGB_8888));
            emo.chart.control.ChartCommage.getActiveVChart().paint(new android.graphics.Canvas(icons.get(i)), new android.graphics.RectF(0, 0, 120, 90), i);
        }
        return icons;
    }

    public static int getStyleMenuId(emo.chart.control.VChart a0) {
        return emo.commonkit.ChartAttributeHelper.getIntAttribute(a0.isheet, a0.chartIndex, 196608, 16430);
    }

    /** the plain style: the legend and the axes' labels shown (bits 3, 4 and 5 of -197) */
    public static void resetStyle(emo.doors.DoorsContext a0, int a1, int a2) {
        emo.commonkit.ChartAttributeHelper.setAttribute(a0, a1, 196608, -197, emo.commonkit.ChartAttributeHelper.getAttribute(a0, a1, 196608, -197) | 0x38);
    }
}
