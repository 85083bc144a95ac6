/*
 * Font cache calls that keep nothing: clear and reset do nothing, and getFont and getMetrics
 * always return null, so callers must handle a null font or metrics.
 */
package emo.commonkit.font;

/** Stand-in for the engine's FontCache. */
public class FontCache {

    public static void clear() {
    }

    public static com.android.a.a.j getFont(Object a0, Object a1, int a2) {
        return null;
    }

    public static emo.commonkit.font.TextFontMetrics getMetrics(com.android.a.a.j a0) {
        return null;
    }

    public static void reset(emo.simpletext.model.STAttrStyleManager a0) {
    }
}
