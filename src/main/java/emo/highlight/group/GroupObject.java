package emo.highlight.group;

/** Stand-in for the engine's GroupObject. */
public class GroupObject extends emo.core.shape.SolidObject {

    public emo.core.shape.SolidObject[] getMembers() {
        return null;
    }
}
