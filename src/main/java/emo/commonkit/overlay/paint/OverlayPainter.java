package emo.commonkit.overlay.paint;

/** Stand-in for the engine's OverlayPainter. */
public class OverlayPainter {
}
