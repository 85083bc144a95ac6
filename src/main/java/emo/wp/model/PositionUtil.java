package emo.wp.model;

/** Stand-in for the engine's PositionUtil. */
public class PositionUtil {
    public static int getArea(Object a) { return 0; }
    /** the total length of the texts */
    public static int getLength(String[] a) {
        int n = 0;
        for (int i = 0; a != null && i < a.length; i++) n += a[i] == null ? 0 : a[i].length();
        return n;
    }
    public static long getPositionType(long a) { return 0; }
    public static int getRegion(long a) { return 0; }
}
