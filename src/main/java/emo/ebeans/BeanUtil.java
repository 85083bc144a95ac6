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
    /** fill of selected sheet cells: translucent blue */
    public static com.android.a.a.f_2 selectionFillColor = new com.android.a.a.f_2(8, 135, 240, 48);
}
