package emo.commonkit.font;

/** Stand-in for the engine's FontFactory. */
public class FontFactory {

    public static com.android.a.a.j createFont(String a0, int a1, float a2) {
        return new com.android.a.a.j(a0, a1, 0).a(a2);
    }

    public static emo.commonkit.font.FontMetricsInfo getMetrics(Object a0) {
        return null;
    }
}
