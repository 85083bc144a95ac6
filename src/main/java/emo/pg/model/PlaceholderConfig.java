/*
 * Static placeholder settings shared process-wide: an on switch, image or text mode, and the text
 * and its colour.
 */
package emo.pg.model;

/** Stand-in for the engine's PlaceholderConfig. */
public class PlaceholderConfig {
    public static boolean enabled;
    public static boolean imageMode;
    public static String text;
    public static com.android.a.a.f_2 textColor;

    public static com.android.a.a.e.e getImage() {
        return null;
    }
}
