package emo.ebeans;

/**
 * UI constants (fonts, colours, os type).
 */
public class BeanUtil {
    /** installed font names, the default first */
    public static String[] fontNames = {"宋体"};
    /** the default font name */
    public static String fontName = fontNames[0];
    /** default foreground (lines, pattern marks): black */
    public static com.android.a.a.f_2 ColorPalette = com.android.a.a.f_2.i;
    /** default background: white */
    public static com.android.a.a.f_2 ColorScheme = com.android.a.a.f_2.a;
    /** 1 on Linux desktops, 0 elsewhere */
    public static int osType;
    /** fill of selected sheet cells: translucent blue */
    public static com.android.a.a.f_2 selectionFillColor = new com.android.a.a.f_2(8, 135, 240, 48);
    /** image type for off-screen pictures: 0 plain, otherwise the device's own */
    public static int imageMode;
    /** default UI font */
    public static com.android.a.a.j defaultFont = new com.android.a.a.j(fontNames[0], 0, 12);

    /** v density-independent units in whole pixels (scale(100) is 100 on a density 1 screen) */
    public static int scale(int v) {
        return Math.round(v * emo.commonkit.DeviceInfoAdaptor.density);
    }
}
