package emo.commonkit;

/** Unit names and conversions for the measure unit (centimetres) and the character unit. */
public class UnitNames {

    /** points per character unit: the default (五号) font size */
    private static final float CHAR_POINTS = 10.5f;

    public static float charToPoint(float chars) {
        return chars * CHAR_POINTS;
    }

    public static String getCharUnit() {
        return "字符";
    }

    public static String getLineUnit() {
        return "行";
    }

    public static String getMeasureUnit() {
        return "厘米";
    }

    public static String getPixelUnit() {
        return "像素";
    }

    public static String getPointUnit() {
        return "磅";
    }

    public static String getTimesUnit() {
        return "倍";
    }

    public static float pointToMeasure(float points) {
        return points * 2.54f / 72;
    }
}
