package emo.pg.ptext;

/** Stand-in for the engine's PUtilities; changeSlideNo does the real work. */
public class PUtilities {

    public static int CMTransform(double a0) {
        return 0;
    }

    /** makes slide a1 of a0 the current one: an edit ends, no shape stays selected and the views show it */
    public static void changeSlideNo(emo.pg.model.PageModel a0, int a1) {
        if (a1 < 0 || a1 >= a0.getSlideCount()) return;
        if (a0.getEditor() != null) a0.getEditor().getNormalView().getSlideView().stopEdit();
        if (a0.getEditor() != null) ((emo.h.render.DocumentMediator) a0.getEditor().getMediator()).deSelectAll();
        a0.setCurrentSlide(a1);
        a0.fireEvent(new emo.core.model.event.ModelEvent(a0, 104));
    }

    public static void drawTextBorder(Object a0, com.android.a.a.p a1, double a2, double a3, com.android.a.a.d.n a4) {
    }

    public static android.view.View getActiveEditor() {
        return null;
    }

    public static boolean isInBulletIcon(emo.core.text.view.ImageSource a0, Object a1) {
        return false;
    }

    public static void recalcSlideObjectsBounds(emo.pg.model.slide.Slide a0, emo.pg.view.SlideShowView a1) {
    }

    public static void resetCommentLocation(emo.core.shape.SolidObject a0) {
    }

    public static void updateRulerInfo(emo.pg.view.AbstractSlideView a0, emo.pg.model.PageModel a1) {
    }
}
