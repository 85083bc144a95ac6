/*
 * Each query ignores the attribute set, row and column it is given, and returns null or 0 for
 * compound type, dash style, colour and width.
 */
package emo.chart.attr;

/** Stand-in for the engine's LineAttributes. */
public class LineAttributes {

    public static Object getCompoundType(emo.doors.SheetAttributeSet a0, int a1, int a2) {
        return null;
    }

    public static int getDashStyle(emo.doors.SheetAttributeSet a0, int a1, int a2) {
        return 0;
    }

    public static int getLineColor(emo.doors.SheetAttributeSet a0, int a1, int a2) {
        return 0;
    }

    public static float getLineWidth(emo.doors.SheetAttributeSet a0, int a1, int a2) {
        return 0;
    }
}
