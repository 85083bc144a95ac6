package emo.core.text.view;

/** Stand-in for the engine's OutlinePainter. */
public interface OutlinePainter {
}
