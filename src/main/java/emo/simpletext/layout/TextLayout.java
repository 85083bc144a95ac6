/*
 * Keeps a horizontal and a vertical offset for a layout; setOffset writes both and the getters
 * read them back.
 */
package emo.simpletext.layout;

/** Stand-in for the engine's TextLayout. */
public class TextLayout extends emo.core.text.view.ImageSource {
    protected float offsetX, offsetY;
    public float getVerticalOffset() { return offsetY; }
    public float getHorizontalOffset() { return offsetX; }
    /**
     * The first argument is x, the second y.
     */
    public void setOffset(float a, float b) { offsetX = a; offsetY = b; }
}
