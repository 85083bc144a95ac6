package emo.commonkit;

/** Stand-in for the engine's ObjectFilter. */
public class ObjectFilter {

    public static emo.core.shape.SolidObject[] filter(Object a0) {
        return null;
    }
}
