package emo.shape;

/** Stand-in for the engine's GroupOwner. */
public class GroupOwner {

    public emo.shape.Geometry getGeometry() {
        return null;
    }

    /** the drawing object that lays the group out */
    public emo.core.shape.SolidObject getLayout() {
        return null;
    }
}
