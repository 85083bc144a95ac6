package emo.wp.model;

/** Stand-in for the engine's PositionUtil. */
public class PositionUtil {
    public static int getArea(Object a) { return 0; }
    public static Object getLength(String[] a) { return null; }
    public static long getPositionType(long a) { return 0; }
    public static int getRegion(long a) { return 0; }
}
