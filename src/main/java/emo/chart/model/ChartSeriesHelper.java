package emo.chart.model;

/** Stand-in for the engine's ChartSeriesHelper. */
public class ChartSeriesHelper {

    public static void clearAttribute(Object a0, Object a1, int a2, int a3, int a4, int a5, boolean a6) {
    }

    public static int[] getAreaSeries(Object a0, Object a1) {
        return null;
    }

    public static Object[] getElements(emo.doors.DoorsContext a0, int a1, int a2) {
        return null;
    }

    public static int[] getLabelIndexes(emo.doors.DoorsContext a0, int a1) {
        return null;
    }

    public static int[] getLineSeries(Object a0, Object a1) {
        return null;
    }

    public static emo.doors.DoorsObject getObject(emo.doors.DoorsContext a0, int a1, int a2, int a3) {
        return null;
    }

    public static int[] getPointIndexes(emo.doors.DoorsContext a0, int a1) {
        return null;
    }

    public static int[] getSeriesIndexes(emo.doors.DoorsContext a0, int a1) {
        return null;
    }

    public static int indexOfGroupType(Object a0, Object a1, int a2) {
        return 0;
    }

    public static void removeObject(emo.doors.DoorsContext a0, int a1, int a2, int a3) {
    }

    public static void resetElement(Object a0, Object a1, int a2, int a3) {
    }

    public static void setFlag(emo.doors.DoorsContext a0, int a1, int a2, int a3, int a4, int a5, boolean a6) {
    }

    public static void setObject(emo.doors.DoorsContext a0, int a1, int a2, int a3, emo.doors.DoorsObject a4) {
    }

    public static void setText(emo.doors.DoorsContext a0, int a1, int a2, int a3, String a4, Object a5) {
    }
}
