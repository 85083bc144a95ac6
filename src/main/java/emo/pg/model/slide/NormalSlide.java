package emo.pg.model.slide;

/** The engine's NormalSlide: a slide of the presentation (see Slide). */
public class NormalSlide extends Slide {

    public NormalSlide(emo.pg.model.PageModel model, org.apache.poi.sl.usermodel.Slide<?, ?> slide) {
        super(model, slide);
    }

    /** whether the show skips the slide: its POI slide's hidden mark */
    public boolean isHidden() {
        return getSlide() != null && getSlide().isHidden();
    }
}
