package emo.draw;

/** Stand-in for the engine's ShapeDefaults. */
public class ShapeDefaults {

    public static Object create(int a0) {
        return null;
    }
}
