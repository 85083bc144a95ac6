package emo.core.text.view;

/** Stand-in for the engine's PaintRect. */
public class PaintRect implements emo.core.layout.view.PaintContext {
}
