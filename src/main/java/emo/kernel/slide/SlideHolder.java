package emo.kernel.slide;

/** Stand-in for the engine's SlideHolder: content that shows a slide. */
public interface SlideHolder {

    void setSlide(emo.pg.model.slide.Slide slide);

    /** swaps the slide shown for a while, without storing it */
    void setTempSlide(emo.pg.model.slide.Slide slide);
}
