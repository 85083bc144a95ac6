package emo.draw.graphics.stroke;

/** Stand-in for the engine's DashRendering. */
public class DashRendering {
    public static com.android.a.a.ag DEFAULT_STROKE;
}
