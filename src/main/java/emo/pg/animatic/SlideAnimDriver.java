package emo.pg.animatic;

/** Stand-in for the engine's SlideAnimDriver: the driver of one slide's animation. */
public interface SlideAnimDriver extends AnimDriver {

    void setSlide(emo.pg.model.slide.NormalSlide slide);

    void setEnabled(boolean enabled);
}
