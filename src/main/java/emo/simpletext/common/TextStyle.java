package emo.simpletext.common;

/** Stand-in for the engine's TextStyle. */
public class TextStyle {
    public int spacing;
    public int underlineType;
    public com.android.a.a.f_2 underlineColor;
    public int verticalAlign;
}
