package emo.resource.object.ss;

/** Stand-in for the engine's SSResourceObjectCons. */
public class SSResourceObjectCons {
    public static Object ACCOUNT_TYPE;
    public static Object BLACK_ARRAY;
    public static Object BLUE_ARRAY;
    public static Object CHN_DATE;
    public static String[] CHN_DATE_FORMAT;
    public static Object CHN_TIME;
    public static String[] CHN_TIME_FORMAT;
    public static Object CYAN_ARRAY;
    public static Object GREEN_ARRAY;
    public static Object MAGENTA_ARRAY;
    public static Object RED_ARRAY;
    public static Object WHITE_ARRAY;
    public static Object YELLOW_ARRAY;
    public static Object formatSym;
    public static Object stringCurrency;
    public static Object stringCustom;
    public static Object stringFraction;
    public static String[] stringFractionFormat;
    public static Object stringSpecialFormat;
    public static Object type;
}
