package emo.pg.model.slide;

/** Stand-in for the engine's NotesSlide. */
public class NotesSlide extends Slide {

    public Object getPageSettings() {
        return null;
    }
}
