package emo.drawing.track;

/** Stand-in for the engine's TrackLine. */
public class TrackLine {
    public static final int gap = 1;
}
