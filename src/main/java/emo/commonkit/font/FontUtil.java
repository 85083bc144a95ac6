package emo.commonkit.font;

/** Stand-in for the engine's FontUtil. */
public class FontUtil {

    public static com.android.a.a.j deriveFont(com.android.a.a.j a0, float a1) {
        return null;
    }

    public static emo.commonkit.font.FontInfo getFontInfo(com.android.a.a.j a0) {
        return null;
    }

    public static TextFontMetrics getFontMetrics(com.android.a.a.j a0) {
        return new TextFontMetrics(a0);
    }

    public static com.android.a.a.ad scaledBounds(Object a0, Object a1, Object a2, Object a3, float a4) {
        return null;
    }
}
