package emo.pg.model.slide;

/** Stand-in for the engine's SlideObjects. */
public class SlideObjects {

    public emo.core.shape.SolidObject[] getObjects() {
        return null;
    }
}
