/*
 * Model helpers whose attachTo and prepareSlide take their arguments and do nothing with them.
 */
package emo.pg.model;

/** Stand-in for the engine's ModelHelper. */
public class ModelHelper {

    public static void attachTo(emo.core.shape.SolidObject a0, emo.kernel.layout.ObjectContainer a1) {
    }

    public static void prepareSlide(emo.pg.model.slide.Slide a0) {
    }
}
