package emo.simpletext.common;

/** Stand-in for the engine's TextStyle. */
public class TextStyle {
    public int spacing;
    public int underlineType;
    public Object underlineColor;
    public int verticalAlign;
}
