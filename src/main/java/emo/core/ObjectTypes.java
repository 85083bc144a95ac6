package emo.core;

/** Stand-in for the engine's ObjectTypes. */
public class ObjectTypes {

    public static boolean isContainer(Object a0) {
        return false;
    }

    public static boolean isGraphicType(Object a0) {
        return false;
    }
}
