package emo.simpletext.layout;

import emo.kernel.text.layout.Node;

/** Stand-in for the engine's TextLayout. */
public class TextLayout {
    public float getVerticalOffset() { return 0; }
    public float getHorizontalOffset() { return 0; }
    public void setOffset(float a, float b) { }
    public int getLayoutSpan(byte a) { return 0; }
    public int getLayoutLocation(byte a) { return 0; }
    public Node getParent() { return null; }
}
