package emo.commonkit;

/** Stand-in for the engine's UnitNames. */
public class UnitNames {

    public static float charToPoint(float a0) {
        return 0;
    }

    public static void getCharUnit() {
    }

    public static void getLineUnit() {
    }

    public static void getMeasureUnit() {
    }

    public static void getPixelUnit() {
    }

    public static String getPointUnit() {
        return null;
    }

    public static Object getTimesUnit() {
        return null;
    }

    public static Object pointToMeasure(float a0) {
        return null;
    }
}
