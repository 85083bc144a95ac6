package emo.pg.model.slide;

/** Stand-in for the engine's NormalSlide. */
public class NormalSlide extends Slide {

    public boolean isHidden() {
        return false;
    }
}
