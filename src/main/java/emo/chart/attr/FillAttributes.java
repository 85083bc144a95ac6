package emo.chart.attr;

/** Stand-in for the engine's FillAttributes. */
public class FillAttributes {

    public static Object getFillColor(emo.doors.SheetAttributeSet a0, int a1, int a2, Object a3, int a4) {
        return null;
    }

    public static int getFillType(emo.doors.SheetAttributeSet a0, int a1, int a2) {
        return 0;
    }

    public static int getTransparency(emo.doors.SheetAttributeSet a0, int a1, int a2) {
        return 0;
    }

    public static boolean hasBorderFill(emo.doors.SheetAttributeSet a0, int a1, int a2) {
        return false;
    }
}
