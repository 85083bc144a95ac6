package emo.doc.constants;

/** Stand-in for the engine's LayoutConstants. */
public class LayoutConstants {
    /** Bottom margin in pixels kept free of a visual (component type 7) editor. */
    public static final int VISUAL_VIEW_MARGIN = 10;
}
