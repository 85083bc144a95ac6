/*
 * A notes page, built as a Slide with no POI slide; each getHeaderFooter call wraps its
 * presentation in a new HeaderFooter.
 */
package emo.pg.model.page;

/** Stand-in for the engine's NotesPage. */
public class NotesPage extends emo.pg.model.slide.Slide {

    public Object getParentSlide() {
        return null;
    }

    public HeaderFooter getHeaderFooter() {
        return new HeaderFooter(getPresentation());
    }
}
