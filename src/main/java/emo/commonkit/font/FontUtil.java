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

    /** the rectangle x, y, w, h scaled by s */
    public static com.android.a.a.ad scaledBounds(float x, float y, float w, float h, float s) {
        return new com.android.a.a.ad((int) (x * s), (int) (y * s), (int) (w * s), (int) (h * s));
    }
}
