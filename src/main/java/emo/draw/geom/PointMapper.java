package emo.draw.geom;

/** Stand-in for the engine's PointMapper. */
public class PointMapper {

    public static Object toModel(Object a0, double a1, double a2, Object a3) {
        return null;
    }
}
