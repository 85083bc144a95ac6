package emo.kernel.text.layout;

/** Stand-in for the engine's LayoutRoot. */
public class LayoutRoot {
}
