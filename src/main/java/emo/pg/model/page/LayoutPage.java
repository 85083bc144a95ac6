package emo.pg.model.page;

/** Stand-in for the engine's LayoutPage. */
public class LayoutPage extends emo.pg.model.slide.Slide {

    public emo.kernel.shape.ShapeObject getPlaceholder(int a0) {
        return null;
    }
}
