package emo.kernel.shape;

/** Stand-in for the engine's Shape. */
public class Shape extends ShapeObject {

    public Object getAnchorPositionID() {
        return null;
    }

    public void setActive(Object a0, boolean a1) {
    }
}
