package emo.wp.embed;

import emo.core.view.layout.Bounds;

/** The engine's ContextHolder: obtainBounds hands out pooled rectangles; the rest are stand-ins. */
public class ContextHolder {
    public static void clear() { }
    /** a rectangle from the shared pool (given back with recycle) */
    public static Bounds obtainBounds() { return Bounds.obtain(); }
    public static Bounds getTempBounds() { return null; }
    public static Bounds get() { return null; }
}
