package emo.simpletext.format;

import java.util.Locale;

/** Number formatting for descriptions. */
public class NumberUtil {
    /** v with the given number of decimals */
    public static String format(int decimals, double v) { return String.format(Locale.US, "%." + decimals + "f", v); }

    /** v with up to two decimals, trailing zeros dropped (the flag and style are not used here) */
    public static String formatCompact(boolean flag, float v, int style) {
        return format(2, v).replaceAll("\\.?0+$", "");
    }
}
