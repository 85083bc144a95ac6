package emo.core;

/** Stand-in for the engine's TextLayoutHelper (relays out text of shapes and documents). */
public class TextLayoutHelper {

    public static void recalc(emo.core.shape.SolidObject shape, emo.core.shape.ViewContext view, int mode) {
    }

    public static void recalc(emo.core.text.model.Document doc, long start, long end, emo.core.shape.ViewContext view) {
    }
}
