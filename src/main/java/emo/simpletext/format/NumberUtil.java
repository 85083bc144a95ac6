package emo.simpletext.format;

/** Stand-in for the engine's NumberUtil. */
public class NumberUtil {
    public static int format(int a, Object b) { return 0; }
    public static String formatCompact(boolean a, float b, int c) { return null; }
}
