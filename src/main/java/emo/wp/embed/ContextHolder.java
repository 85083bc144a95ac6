package emo.wp.embed;

import emo.core.view.layout.Bounds;

/** Stand-in for the engine's ContextHolder. */
public class ContextHolder {
    public static void clear() { }
    public static Bounds obtainBounds() { return null; }
    public static Bounds getTempBounds() { return null; }
    public static Bounds get() { return null; }
}
