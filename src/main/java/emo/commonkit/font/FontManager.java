/*
 * Builds fonts and their metrics; the float size is cast to int, dropping any fraction, so 10.5
 * becomes 10.
 */
package emo.commonkit.font;

/** Stand-in for the engine's FontManager. */
public class FontManager {

    public static com.android.a.a.j createFont(String name, int style, float size) {
        return new com.android.a.a.j(name, style, (int) size);
    }

    public static TextFontMetrics getFontMetrics(com.android.a.a.j font) {
        return new TextFontMetrics(font);
    }
}
