package emo.pg.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import emo.commonkit.font.Canvas2;
import emo.core.shape.SolidObject;
import emo.pg.model.slide.Slide;

/** The engine's SlideImageUtil: pictures of slides, painted as the slide view paints them. */
public class SlideImageUtil {
    /** a picture of slide index of model at its size in points, or null when there is no such slide */
    public static Bitmap createSlideBitmap(PageModel model, int index) {
        if (model.getSlide(index) == null) return null;
        Bitmap b = Bitmap.createBitmap(model.getPageWidth(), model.getPageHeight(), Bitmap.Config.ARGB_8888);
        drawSlide(model, index, b);
        return b;
    }

    /** paints slide index of model into bitmap, scaled to its width: the background, then the shapes */
    public static void drawSlide(PageModel model, int index, Bitmap bitmap) {
        Slide slide = model.getSlide(index);
        if (slide == null) return;
        double scale = (double) bitmap.getWidth() / model.getPageWidth();
        new Canvas(bitmap).drawColor(((com.android.a.a.f_2) slide.getBackgroundPaint(null)).getRGB());
        Canvas2 g = Canvas2.create(null, bitmap);
        for (SolidObject o : slide.getObjects()) {
            o.paint(g, scale, scale, new com.android.a.a.d.n.a(0, 0), false, false, -1, 0, false, false);
        }
    }
}
