package emo.shape;

/** Stand-in for the engine's GroupBase: a container of shapes, which may clip them. */
public class GroupBase {

    /** the group whose clip shape applies to this group's shapes, or null */
    public GroupBase getClipSource() {
        return null;
    }

    public PathShape getClipShape() {
        return null;
    }
}
