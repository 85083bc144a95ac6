package emo.commonkit.locale;

/** Stand-in for the engine's LocaleUtil. */
public class LocaleUtil {

    public static boolean getDecimalSeparator() {
        return false;
    }

    public static boolean getGroupingSeparator() {
        return false;
    }

    public static boolean getListSeparator() {
        return false;
    }
}
