/*
 * Its public metrics field starts as null, and getBaseFont and getFont always return null.
 */
package emo.commonkit.font;

/** Stand-in for the engine's FontInfo. */
public class FontInfo {
    public FontMetricsInfo metrics;

    public com.android.a.a.j getBaseFont() {
        return null;
    }

    public emo.commonkit.font.FontConfig getFont() {
        return null;
    }
}
