package emo.commonkit.stroke;

/** Stand-in for the engine's StrokeStyle. */
public class StrokeStyle {
    /** pen colour, ARGB */
    public int color;
}
