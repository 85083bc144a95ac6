package emo.pg.model.slide;

/** Stand-in for the engine's NotesSlide. */
public class NotesSlide extends Slide {

    public emo.pg.model.page.PageInfo getPageSettings() {
        return null;
    }
}
