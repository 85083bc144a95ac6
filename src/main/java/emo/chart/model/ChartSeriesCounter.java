/*
 * Answers questions about a chart's series with empty results: no label or name (null), zero
 * points, and no series hidden (false).
 */
package emo.chart.model;

/** Stand-in for the engine's ChartSeriesCounter. */
public class ChartSeriesCounter {

    public static String getLabel(emo.doors.DoorsContext a0, int a1, int a2, int a3) {
        return null;
    }

    public static int getPointCount(Object a0, Object a1, Object a2) {
        return 0;
    }

    public static String getSeriesName(emo.doors.DoorsContext a0, int a1, Object a2) {
        return null;
    }

    public static boolean isHidden(emo.doors.DoorsContext a0, int a1, emo.buffer.chart.ChartElementOperation a2) {
        return false;
    }
}
