package emo.commonkit;

/** Stand-in for the engine's CellUtils. */
public class CellUtils {
    public static final int STYLED_MODE = 1;

    public static void clipTo(Object a0, Object a1) {
    }

    public static boolean contains(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
        return false;
    }

    public static com.android.a.a.ad copyObject(com.android.a.a.ad a0) {
        return null;
    }

    public static Object copyValue(Object a0) {
        return null;
    }

    public static Object createFont(String a0, int a1, float a2) {
        return null;
    }

    public static java.util.Vector deepCopy(java.util.Vector a0) {
        return null;
    }

    public static void disposeAll(emo.ss.model.filter.FilterCondition[] a0) {
    }

    public static String getColumnName(int a0) {
        return null;
    }

    public static int getColumnsWidth(emo.sheet.model.SheetModel a0, int a1, int a2, float a3) {
        return 0;
    }

    public static Object getFontMetrics(com.android.a.a.j a0) {
        return null;
    }

    public static void getFunctionName(int a0) {
    }

    public static Object getRowsHeight(emo.sheet.model.SheetModel a0, int a1, int a2, float a3) {
        return null;
    }

    public static Object getSheetGroup(int a0) {
        return null;
    }

    public static void intersect(com.android.a.a.ad a0, com.android.a.a.ad a1) {
    }

    public static int[] intersection(Object a0, Object a1, Object a2, Object a3, int a4, int a5, int a6, int a7) {
        return null;
    }

    public static boolean intersects(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
        return false;
    }

    public static java.util.Vector normalizeRanges(emo.sheet.model.SheetModel a0, java.util.Vector a1) {
        return null;
    }

    public static int[] union(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
        return null;
    }

    public static int[] unionRect(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
        return null;
    }

    public static emo.commonkit.font.TextFontMetrics getFontMetrics(Object a0) {
        return null;
    }
}
