package emo.highlight.render;

/** Stand-in for the engine's ShapeOutline. */
public class ShapeOutline {

    public static Object createStroke(Object a0, Object a1) {
        return null;
    }
}
