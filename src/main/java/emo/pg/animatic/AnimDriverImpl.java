package emo.pg.animatic;

/** Stand-in for the engine's AnimDriverImpl: keeps the slide, the enabled flag and the painted area. */
public class AnimDriverImpl implements SlideAnimDriver, FrameRenderer {
    private emo.pg.model.slide.NormalSlide slide;
    private boolean enabled;
    private final com.android.a.a.d.c area = new com.android.a.a.d.c(new com.android.a.a.ad());

    public void prepare(Animator2 view) {
    }

    public void setSlide(emo.pg.model.slide.NormalSlide slide) {
        this.slide = slide;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public com.android.a.a.d.c getArea() {
        return area;
    }
}
