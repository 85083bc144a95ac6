package emo.core.layout.view;

/** Stand-in for the engine's PaintContext. */
public interface PaintContext {
}
