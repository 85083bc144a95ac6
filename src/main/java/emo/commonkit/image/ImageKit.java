/*
 * Static image helpers: every image method returns null and compareFile returns false for any two
 * paths, so callers must expect no image and treat even identical paths as different.
 */
package emo.commonkit.image;

/** Stand-in for the engine's ImageKit. */
public class ImageKit {

    public static boolean compareFile(String a0, String a1) {
        return false;
    }

    /**
     * All eleven arguments are ignored, and the result is null even when a non-null source image
     * is passed.
     */
    public static com.android.a.a.e.e getCropRenderImage(com.android.a.a.e.e a0, Object a1, double a2, double a3, double a4, double a5, int a6, float a7, float a8, Object a9, int a10) {
        return null;
    }

    public static com.android.a.a.e.e getImage(Object a0, boolean a1, Object a2, boolean a3) {
        return null;
    }

    public static com.android.a.a.e.e getImage(String a0, boolean a1, int a2, int a3, int a4, boolean a5, Object a6) {
        return null;
    }

    public static com.android.a.a.e.e getRecolorImage(com.android.a.a.e.e a0, Object a1, int a2, int a3) {
        return null;
    }

    public static com.android.a.a.e.e getSaturationImage(com.android.a.a.e.e a0, Object a1, double a2) {
        return null;
    }

    public static com.android.a.a.e.e getSmoothSharpImage(com.android.a.a.e.e a0, Object a1, float a2) {
        return null;
    }

    public static com.android.a.a.e.e getTemperatureImage(com.android.a.a.e.e a0, Object a1, int a2) {
        return null;
    }

    public static com.android.a.a.e.e getTransparencyImage(com.android.a.a.e.e a0, float a1) {
        return null;
    }

    /**
     * Returns null rather than the source image, so a caller that wants the original back when
     * scaling fails must keep its own reference.
     */
    public static com.android.a.a.e.e scaleImage(com.android.a.a.e.e a0, double a1, double a2) {
        return null;
    }
}
