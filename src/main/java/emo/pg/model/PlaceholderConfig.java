package emo.pg.model;

/** Stand-in for the engine's PlaceholderConfig. */
public class PlaceholderConfig {
    public static boolean enabled;
    public static boolean imageMode;
    public static String text;
    public static Object textColor;

    public static Object getImage() {
        return null;
    }
}
