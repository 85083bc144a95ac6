package emo.simpletext.caret;

/** Stand-in for the engine's viewport of an editor UI: the scroll position of the view over the document. */
public class Viewport {
    protected float position;

    /** the vertical scroll position, in view pixels */
    public float getPosition() { return position; }
}
