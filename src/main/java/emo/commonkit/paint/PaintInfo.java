package emo.commonkit.paint;

/** Stand-in for the engine's PaintInfo: the paint state a view hands to its copy. */
public interface PaintInfo {
}
