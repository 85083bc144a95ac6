package emo.kernel.text.layout;

/** Stand-in for the engine's LayoutRoot: a root view of a text layout, known by its view type. */
public interface LayoutRoot {
    int getType();
}
