/*
 * Gives fixed configuration answers: no pixel unit, no character-unit default, and layout mode 0.
 */
package emo.doors.config;

/**
 * App config.
 */
public class AppConfig {

    public static boolean isPixelUnit() {
        return false;
    }

    public static boolean isCharUnitDefault() {
        return false;
    }

    public static int getLayoutMode() {
        return 0;
    }

}
