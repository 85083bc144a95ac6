package emo.api.text.layout;

/** Stand-in for the engine's Layoutable. */
public interface Layoutable {
}
