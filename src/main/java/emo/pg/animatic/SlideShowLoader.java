package emo.pg.animatic;

/** Stand-in for the engine's SlideShowLoader. */
public class SlideShowLoader {

    public SlideShowLoader(String a0) {
    }

    public void close() {
    }

    public emo.pg.model.PageModel[] getPresentations() {
        return null;
    }
}
