package emo.ebeans;

/**
 * UI constants (fonts, colours, os type).
 */
public class BeanUtil {
    /** installed font names, the default first */
    public static String[] fontNames = {"宋体"};
    /** default foreground (lines, pattern marks): black */
    public static com.android.a.a.f_2 ColorPalette = com.android.a.a.f_2.i;
    /** default background: white */
    public static com.android.a.a.f_2 ColorScheme = com.android.a.a.f_2.a;
    /** 1 on Linux desktops, 0 elsewhere */
    public static int osType;
}
