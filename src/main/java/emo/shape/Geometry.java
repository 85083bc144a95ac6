/*
 * Answers a shape's width, height, outline and type; each getter returns zero or null, and the
 * type stays at its default 0.
 */
package emo.shape;

/** Stand-in for the engine's Geometry. */
public class Geometry {

    public float getHeight() {
        return 0;
    }

    public float getWidth() {
        return 0;
    }

    public com.android.a.a.af getShape() {
        return null;
    }

    private int shapeType;

    public int getShapeType() {
        return shapeType;
    }
}
