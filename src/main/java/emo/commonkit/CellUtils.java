package emo.commonkit;

/** Stand-in for the engine's CellUtils (normalizeRanges and copyValue do the real work). */
public class CellUtils {
    public static final int STYLED_MODE = 1;

    /** cuts the rectangle a0 down to the part inside the rectangle a1 */
    public static void clipTo(Object a0, Object a1) {
        com.android.a.a.ad r = (com.android.a.a.ad) a0, c = (com.android.a.a.ad) a1;
        int[] i = intersection(r.a, r.b, r.c, r.d, c.a, c.b, c.c, c.d);
        r.setBounds(i[0], i[1], i[2], i[3]);
    }

    public static boolean contains(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
        return false;
    }

    public static com.android.a.a.ad copyObject(com.android.a.a.ad a0) {
        return null;
    }

    /** a copy of a cell's value for another cell: the sheet's values (numbers, texts, booleans) do not change, so the value itself */
    public static Object copyValue(Object a0) {
        return a0;
    }

    /** a font of the name, style and size */
    public static com.android.a.a.j createFont(String a0, int a1, float a2) {
        return new com.android.a.a.j(a0, a1, Math.round(a2));
    }

    /** a copy of the list whose elements are copies (by their public clone) where they have one */
    public static java.util.Vector deepCopy(java.util.Vector a0) {
        java.util.Vector copy = new java.util.Vector(a0.size());
        for (Object o : a0) {
            try {
                o = o.getClass().getMethod("clone").invoke(o);
            } catch (Exception e) {
                // kept as it is
            }
            copy.add(o);
        }
        return copy;
    }

    public static void disposeAll(emo.ss.model.filter.FilterCondition[] a0) {
    }

    /** the letters of column a0 (0 is A, 26 is AA) */
    public static String getColumnName(int a0) {
        StringBuilder b = new StringBuilder();
        for (int c = a0 + 1; c > 0; c = (c - 1) / 26) {
            b.insert(0, (char) ('A' + (c - 1) % 26));
        }
        return b.toString();
    }

    /** the width of columns a1 to a2 at zoom a3 */
    public static int getColumnsWidth(emo.sheet.model.SheetModel a0, int a1, int a2, float a3) {
        int w = 0;
        for (int c = a1; c <= a2; c++) {
            w += a0.isColumnHidden(c) ? 0 : a0.getColumnWidth(c);
        }
        return Math.round(w * a3);
    }

    public static emo.commonkit.font.TextFontMetrics getFontMetrics(com.android.a.a.j a0) {
        return getFontMetrics((Object) a0);
    }

    /** the name of the sheet function with the id; 642 is GETPIVOTDATA */
    public static String getFunctionName(int a0) {
        return a0 == 642 ? "GETPIVOTDATA" : null;
    }

    /** the height of rows a1 to a2 at zoom a3 */
    public static int getRowsHeight(emo.sheet.model.SheetModel a0, int a1, int a2, float a3) {
        int h = 0;
        for (int r = a1; r <= a2; r++) {
            h += a0.getRowHeight(r);
        }
        return Math.round(h * a3);
    }

    public static Object getSheetGroup(int a0) {
        return null;
    }

    public static void intersect(com.android.a.a.ad a0, com.android.a.a.ad a1) {
    }

    /** the common part {x, y, width, height} of two rectangles; empty ones have 0 width and height */
    public static int[] intersection(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
        int x = Math.max(a0, a4), y = Math.max(a1, a5);
        int w = Math.min(a0 + a2, a4 + a6) - x, h = Math.min(a1 + a3, a5 + a7) - y;
        return w <= 0 || h <= 0 ? new int[] {x, y, 0, 0} : new int[] {x, y, w, h};
    }

    /** whether two rectangles (x, y, width, height) overlap */
    public static boolean intersects(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
        return a2 > 0 && a3 > 0 && a6 > 0 && a7 > 0 && a0 < a4 + a6 && a4 < a0 + a2 && a1 < a5 + a7 && a5 < a1 + a3;
    }

    /** the ranges cut to the sheet's used range (a whole column or row selected gives its used cells) */
    public static java.util.Vector normalizeRanges(emo.sheet.model.SheetModel a0, java.util.Vector a1) {
        emo.doors.CellRange used = a0.getUsedRange();
        java.util.Vector<emo.doors.CellRange> out = new java.util.Vector<emo.doors.CellRange>();
        for (Object o : a1) {
            emo.doors.CellRange r = (emo.doors.CellRange) o;
            out.add(new emo.doors.CellRange(r.getStartRow(), r.getStartColumn(), Math.min(r.getEndRow(), Math.max(r.getStartRow(), used.getEndRow())), Math.min(r.getEndColumn(), Math.max(r.getStartColumn(), used.getEndColumn()))));
        }
        return out;
    }

    /** the smallest rectangle {x, y, width, height} holding both; an empty one (no width or height) adds nothing */
    public static int[] union(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
        if (a2 <= 0 || a3 <= 0) return new int[] {a4, a5, a6, a7};
        if (a6 <= 0 || a7 <= 0) return new int[] {a0, a1, a2, a3};
        int x = Math.min(a0, a4), y = Math.min(a1, a5);
        return new int[] {x, y, Math.max(a0 + a2, a4 + a6) - x, Math.max(a1 + a3, a5 + a7) - y};
    }

    public static int[] unionRect(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
        return null;
    }

    /** the metrics of a font (j) */
    public static emo.commonkit.font.TextFontMetrics getFontMetrics(Object a0) {
        return a0 instanceof com.android.a.a.j ? new emo.commonkit.font.TextFontMetrics((com.android.a.a.j) a0) : null;
    }
}
