package emo.simpletext.record;

/** Stand-in for the engine's FillRecord: a pattern fill (pattern code and its two colours). */
public class FillRecord {
    public int pattern;
    public com.android.a.a.f_2 foreground;
    public com.android.a.a.f_2 background;
}
