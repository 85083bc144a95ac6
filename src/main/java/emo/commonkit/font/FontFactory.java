package emo.commonkit.font;

/** Stand-in for the engine's FontFactory. */
public class FontFactory {

    public static com.android.a.a.j createFont(String a0, int a1, float a2) {
        return null;
    }

    public static emo.commonkit.font.FontMetricsInfo getMetrics(Object a0) {
        return null;
    }
}
