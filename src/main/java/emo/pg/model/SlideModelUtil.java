/*
 * Static watermark settings shared process-wide (on switch, image or text mode, text, colour) and
 * slide-object helpers; createSlideObject and getWatermarkImage return null, and setObjectSlide
 * does nothing.
 */
package emo.pg.model;

/** Stand-in for the engine's SlideModelUtil. */
public class SlideModelUtil {
    public static boolean imageWatermark;
    public static com.android.a.a.f_2 watermarkColor;
    public static boolean watermarkEnabled;
    public static String watermarkText;

    public static emo.pg.model.shape.SlideObject createSlideObject() {
        return null;
    }

    public static com.android.a.a.e.e getWatermarkImage() {
        return null;
    }

    public static void setObjectSlide(emo.kernel.shape.ShapeObject a0, emo.pg.model.slide.Slide a1) {
    }
}
