package emo.pg.model.slide;

/** Stand-in for the engine's SlideObjects. */
public class SlideObjects implements emo.kernel.event.ObjectOwner {

    public emo.core.shape.SolidObject[] getObjects() {
        return null;
    }

    /** the shape table of the slide */
    public PgShape getShape() {
        return null;
    }
}
