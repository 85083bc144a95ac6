package emo.commonkit.stroke;

/** Stand-in for the engine's StrokeSegment. */
public class StrokeSegment {
}
