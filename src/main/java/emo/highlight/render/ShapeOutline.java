package emo.highlight.render;

/** Stand-in for the engine's ShapeOutline: outlines of drawing objects. */
public class ShapeOutline {

    /** the area a line of width draws along shape; this stand-in takes the shape itself */
    public static com.android.a.a.af createStroke(com.android.a.a.af shape, float width) {
        return shape;
    }
}
