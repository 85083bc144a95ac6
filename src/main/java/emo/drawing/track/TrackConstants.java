package emo.drawing.track;

/** Stand-in for the engine's TrackConstants. */
public class TrackConstants {
    public static final float trackOffset = 1;
}
