package emo.resource.object.ss;

/** Stand-in for the engine's SSResourceObjectCons. */
public class SSResourceObjectCons {
    /** accounting layout per currency index (0 to 11) */
    public static byte[] ACCOUNT_TYPE = {0, 0, 0, 1, 0, 2, 0, 2};
    public static String[] BLACK_ARRAY = {"BLACK", "Black", "\u9ed1\u8272"};
    public static String[] BLUE_ARRAY = {"BLUE", "Blue", "\u84dd\u8272"};
    /** date formats as shown; CHN_DATE_FORMAT holds their codes at the same index */
    public static String[] CHN_DATE = {"2001\u5e743\u670814\u65e5", "2001\u5e743\u6708", "3\u670814\u65e5", "2001-3-14", "3/14/2001"};
    public static String[] CHN_DATE_FORMAT = {"yyyy\"\u5e74\"m\"\u6708\"d\"\u65e5\"", "yyyy\"\u5e74\"m\"\u6708\"", "m\"\u6708\"d\"\u65e5\"", "yyyy-m-d", "m/d/yyyy"};
    /** time formats as shown; CHN_TIME_FORMAT holds their codes at the same index */
    public static String[] CHN_TIME = {"13:30:55", "13:30", "1:30 PM", "13\u65f630\u5206"};
    public static String[] CHN_TIME_FORMAT = {"h:mm:ss", "h:mm", "h:mm AM/PM", "h\"\u65f6\"mm\"\u5206\""};
    public static String[] CYAN_ARRAY = {"CYAN", "Cyan", "\u9752\u8272"};
    public static String[] GREEN_ARRAY = {"GREEN", "Green", "\u7eff\u8272"};
    public static String[] MAGENTA_ARRAY = {"MAGENTA", "Magenta", "\u6d0b\u7ea2"};
    public static String[] RED_ARRAY = {"RED", "Red", "\u7ea2\u8272"};
    public static String[] WHITE_ARRAY = {"WHITE", "White", "\u767d\u8272"};
    public static String[] YELLOW_ARRAY = {"YELLOW", "Yellow", "\u9ec4\u8272"};
    /** currency tag put in format codes, per currency index */
    public static String[] formatSym = {"", "\uffe5", "$", "[$\u20ac-2]", "\uffe1", "[$R$-416]", "[$\u20a9-412]", "[$CHF-807]"};
    /** currency list: symbol, space, name; index 0 is none */
    public static String[] stringCurrency = {"None", "\uffe5 Chinese (PRC)", "$ English (United States)", "\u20ac Euro", "\uffe1 English (United Kingdom)", "R$ Portuguese (Brazil)", "\u20a9 Korean", "CHF Swiss"};
    public static String[] stringCustom = {"General"};
    /** fraction formats as shown; stringFractionFormat holds their codes at the same index */
    public static String[] stringFraction = {"Up to one digit (1/4)", "Up to two digits (21/25)", "Up to three digits (312/943)", "As halves (1/2)", "As quarters (2/4)", "As eighths (4/8)", "As sixteenths (8/16)", "As tenths (3/10)", "As hundredths (30/100)"};
    public static String[] stringFractionFormat = {"# ?/?", "# ??/??", "# ???/???", "# ?/2", "# ?/4", "# ?/8", "# ??/16", "# ?/10", "# ??/100"};
    public static String[] stringSpecialFormat = {"000000", "[DBNum1][$-804]General", "[DBNum2][$-804]General"};
    /** currency layout per currency index (0 to 11) */
    public static byte[] type = {0, 0, 0, 1, 0, 2, 0, 2};
}
