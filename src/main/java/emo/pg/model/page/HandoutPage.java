/*
 * A handout page, built as a Slide with no model or POI slide; both lookups return null.
 */
package emo.pg.model.page;

/** Stand-in for the engine's HandoutPage. */
public class HandoutPage extends emo.pg.model.slide.Slide {

    public emo.kernel.shape.ShapeObject getPlaceholder(int a0) {
        return null;
    }

    public emo.kernel.shape.ShapeObject[] getHandoutObjects() {
        return null;
    }
}
