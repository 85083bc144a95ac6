package emo.chart.control;

/** Stand-in for the engine's ChartCommage. */
public class ChartCommage {

    public static boolean callErrorDialog(emo.core.shape.SolidObject[] a0) {
        return false;
    }

    public static void cloneTextBox(emo.doors.DoorsContext a0, int a1, emo.doors.DoorsContext a2, int a3) {
    }

    public static emo.chart.control.VChart getActiveVChart() {
        return null;
    }

    public static boolean isAreaOuter(emo.core.shape.SolidObject[] a0, Object a1, Object a2, Object a3) {
        return false;
    }
}
