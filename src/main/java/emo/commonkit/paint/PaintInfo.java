package emo.commonkit.paint;

/** Stand-in for the engine's PaintInfo. */
public class PaintInfo {
}
