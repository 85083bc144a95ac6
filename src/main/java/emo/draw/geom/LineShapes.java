package emo.draw.geom;

/** Stand-in for the engine's LineShapes. */
public class LineShapes {

    public static boolean isLine(emo.core.shape.SolidObject a0) {
        return false;
    }
}
