package emo.chart.attr;

/**
 * The engine's FillAttributes: the fill of an object read from its attribute set (row a1, col a2):
 * its type (-214, as ImageAttrUtil reads it), colour (COLOR) and opacity (ImageAttrUtil's
 * transparency percentage as an alpha). Stand-in: hasBorderFill.
 */
public class FillAttributes {
    /** the attribute key of the fill colour (an f_2) */
    public static final int COLOR = -215;

    /** the fill colour; a3, the colour of the object the fill comes from, when the fill has none */
    public static Object getFillColor(emo.doors.SheetAttributeSet a0, int a1, int a2, Object a3, int a4) {
        Object c = a0.getObject(a1, a2, COLOR, 0);
        return c != null ? c : a3;
    }

    public static int getFillType(emo.doors.SheetAttributeSet a0, int a1, int a2) {
        return emo.commonkit.ImageAttrUtil.getFillType(a0, a1, a2);
    }

    /** the fill's alpha: 255 opaque, 0 clear */
    public static int getTransparency(emo.doors.SheetAttributeSet a0, int a1, int a2) {
        return 255 - 255 * emo.commonkit.ImageAttrUtil.getOpacity(a0, a1, a2) / 100;
    }

    public static boolean hasBorderFill(emo.doors.SheetAttributeSet a0, int a1, int a2) {
        return false;
    }
}
