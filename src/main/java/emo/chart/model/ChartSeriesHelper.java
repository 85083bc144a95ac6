package emo.chart.model;

/** The engine's ChartSeriesHelper (the members with empty bodies are stand-ins): keeps the objects set on a chart (by its context, index and keys) and clears its attributes. */
public class ChartSeriesHelper {
    private static final java.util.Map<emo.doors.DoorsContext, java.util.HashMap<String, emo.doors.DoorsObject>> OBJECTS = new java.util.WeakHashMap<emo.doors.DoorsContext, java.util.HashMap<String, emo.doors.DoorsObject>>();

    /** clears attribute a5 of element a4 of group a2 of chart a1 (of the group itself, with what it nests, when a4 is -1) */
    public static void clearAttribute(Object a0, Object a1, int a2, int a3, int a4, int a5, boolean a6) {
        emo.commonkit.ChartAttributeHelper.removeAttributes(a0, "N" + a1 + "," + a2 + "," + (a4 == -1 ? "" : a4 + ",") + a5);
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

    public static synchronized emo.doors.DoorsObject getObject(emo.doors.DoorsContext a0, int a1, int a2, int a3) {
        java.util.HashMap<String, emo.doors.DoorsObject> m = OBJECTS.get(a0);
        return m == null ? null : m.get(a1 + "," + a2 + "," + a3);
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

    public static synchronized void removeObject(emo.doors.DoorsContext a0, int a1, int a2, int a3) {
        java.util.HashMap<String, emo.doors.DoorsObject> m = OBJECTS.get(a0);
        if (m != null) {
            m.remove(a1 + "," + a2 + "," + a3);
        }
    }

    public static void resetElement(Object a0, Object a1, int a2, int a3) {
    }

    public static void setFlag(emo.doors.DoorsContext a0, int a1, int a2, int a3, int a4, int a5, boolean a6) {
    }

    public static synchronized void setObject(emo.doors.DoorsContext a0, int a1, int a2, int a3, emo.doors.DoorsObject a4) {
        java.util.HashMap<String, emo.doors.DoorsObject> m = OBJECTS.get(a0);
        if (m == null) {
            OBJECTS.put(a0, m = new java.util.HashMap<String, emo.doors.DoorsObject>());
        }
        m.put(a1 + "," + a2 + "," + a3, a4);
    }

    public static void setText(emo.doors.DoorsContext a0, int a1, int a2, int a3, String a4, Object a5) {
    }
}
