package emo.commonkit.font;

/** Stand-in for the engine's AbstractCanvasI: marks a canvas that paints for a device. */
public interface AbstractCanvasI {
}
