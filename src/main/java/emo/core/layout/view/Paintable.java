package emo.core.layout.view;

/** Stand-in for the engine's Paintable. */
public interface Paintable {
}
