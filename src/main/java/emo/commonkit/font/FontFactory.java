package emo.commonkit.font;

/** The engine's FontFactory: fonts of the AWT port and their metrics. */
public class FontFactory {

    public static com.android.a.a.j createFont(String a0, int a1, float a2) {
        return new com.android.a.a.j(a0, a1, 0).a(a2);
    }

    /** the metrics of font a0 */
    public static emo.commonkit.font.FontMetricsInfo getMetrics(Object a0) {
        return new FontMetricsInfo((com.android.a.a.j) a0);
    }
}
