package emo.pg.model;

/** Stand-in for the engine's ObjectStateUtil. */
public class ObjectStateUtil {

    public static void restore(emo.core.shape.SolidObject a0, Object a1) {
    }
}
