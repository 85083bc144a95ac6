package emo.kernel.text.layout;

/** Stand-in for the engine's LayoutPainter. */
public class LayoutPainter {
}
