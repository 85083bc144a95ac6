package emo.pg.model.slide;

/** The engine's NormalSlide: a slide of the presentation (see Slide). */
public class NormalSlide extends Slide {

    public NormalSlide(emo.pg.model.PageModel model, org.apache.poi.sl.usermodel.Slide<?, ?> slide) {
        super(model, slide);
    }

    public boolean isHidden() {
        return false;
    }
}
