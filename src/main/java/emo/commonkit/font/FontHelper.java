package emo.commonkit.font;

/** Stand-in for the engine's FontHelper. */
public class FontHelper {

    public static Object createFont(String a0, int a1, float a2) {
        return null;
    }

    public static Object getFontMetrics(Object a0) {
        return null;
    }
}
