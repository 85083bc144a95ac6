package emo.kernel.text.layout;

/** Stand-in for the engine's LayoutPainter: what lays out and paints a text view (the editor). */
public interface LayoutPainter {
}
