package emo.simpletext.caret;

/** Stand-in for the engine's viewport of an editor UI: its position is the view type shown
 * (WordProcessor answers EVENT_WP_CURRENT_VIEW_TYPE with it; switchView sets it). */
public class Viewport {
    protected float position;

    public float getPosition() { return position; }

    public void setPosition(float position) { this.position = position; }
}
