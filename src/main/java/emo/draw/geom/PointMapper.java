package emo.draw.geom;

/** Stand-in for the engine's PointMapper. */
public class PointMapper {

    /** the view point taken back to model coordinates: the origin removed, then the scale undone */
    public static com.android.a.a.d.n toModel(com.android.a.a.d.n point, double scaleX, double scaleY, com.android.a.a.d.n origin) {
        double ox = origin != null ? origin.a() : 0, oy = origin != null ? origin.b() : 0;
        return new com.android.a.a.d.n.a((point.a() - ox) / scaleX, (point.b() - oy) / scaleY);
    }
}
