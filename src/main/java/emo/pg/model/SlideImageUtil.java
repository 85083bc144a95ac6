package emo.pg.model;

import android.graphics.Bitmap;

/** Stand-in for the engine's SlideImageUtil: pictures of slides; the stand-in paints none. */
public class SlideImageUtil {
    /** a picture of slide index of model, or null when none can be painted */
    public static Bitmap createSlideBitmap(PageModel model, int index) {
        return null;
    }

    /** paints slide index of model into bitmap */
    public static void drawSlide(PageModel model, int index, Bitmap bitmap) {
    }
}
