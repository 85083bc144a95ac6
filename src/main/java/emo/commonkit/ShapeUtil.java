package emo.commonkit;

/** Stand-in for the engine's ShapeUtil. */
public class ShapeUtil {

    public static boolean isRotationApplied(Object a0, Object a1, Object a2) {
        return false;
    }
}
