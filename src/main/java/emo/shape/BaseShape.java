package emo.shape;

/** Stand-in for the engine's BaseShape. */
public class BaseShape {
    private int shapeType;

    public GroupBase getContainer() {
        return null;
    }

    public com.android.a.a.f_2 getFillColor() {
        return null;
    }

    public com.android.a.a.f_2 getLineColor() {
        return null;
    }

    public emo.shape.Position getPosition() {
        return null;
    }

    public com.android.a.a.ag getStroke() {
        return null;
    }

    public com.android.a.a.d.a getTransform() {
        return null;
    }

    public boolean isVisible() {
        return false;
    }

    public void setShapeType(int v) {
        shapeType = v;
    }

    /** Draws the shape at the zoom; the base has nothing to draw. */
    public void paint(com.android.a.a.p graphics, float zoom) {
    }
}
