package emo.shape;

/** Stand-in for the engine's GroupOwner. */
public class GroupOwner {

    public emo.shape.Geometry getGeometry() {
        return null;
    }

    public Object getLayout() {
        return null;
    }
}
