package emo.kernel.shape;

/** Stand-in for the engine's Shape. */
public class Shape {

    public Object getAnchorPositionID() {
        return null;
    }

    public int getLayoutType() {
        return 0;
    }

    public Object getPositionID() {
        return null;
    }

    public int getShapeType() {
        return 0;
    }

    public void setActive(Object a0, boolean a1) {
    }
}
