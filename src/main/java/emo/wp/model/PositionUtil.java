package emo.wp.model;

/** Stand-in for the engine's PositionUtil. */
public class PositionUtil {
    /** the area bits of an offset */
    public static long getArea(Object a) { return a instanceof Number ? getPositionType(((Number) a).longValue()) : 0; }
    /** the total length of the texts */
    public static int getLength(String[] a) {
        int n = 0;
        for (int i = 0; a != null && i < a.length; i++) n += a[i] == null ? 0 : a[i].length();
        return n;
    }
    /** the area bits of an offset */
    public static long getPositionType(long a) { return emo.simpletext.model.AreaUtil.getAreaType(a); }
    public static int getRegion(long a) { return 0; }
}
