package emo.commonkit.locale;

/**
 * The separators of number format codes and formulas, as the file formats write them (the same
 * in every locale): '.' for decimals, ',' for thousands and between a function's arguments.
 */
public class LocaleUtil {

    public static char getDecimalSeparator() {
        return '.';
    }

    public static char getGroupingSeparator() {
        return ',';
    }

    public static char getListSeparator() {
        return ',';
    }
}
