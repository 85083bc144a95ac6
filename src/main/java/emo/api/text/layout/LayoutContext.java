package emo.api.text.layout;

/** Stand-in for the engine's LayoutContext. */
public interface LayoutContext {
}
