/*
 * Passes font creation on to FontFactory and builds a new TextFontMetrics on each call, so metrics
 * objects are never shared between calls.
 */
package emo.commonkit.font;

/** Stand-in for the engine's FontHelper. */
public class FontHelper {

    public static com.android.a.a.j createFont(String a0, int a1, float a2) {
        return FontFactory.createFont(a0, a1, a2);
    }

    public static TextFontMetrics getFontMetrics(com.android.a.a.j a0) {
        return new TextFontMetrics(a0);
    }
}
