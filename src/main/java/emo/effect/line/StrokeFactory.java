package emo.effect.line;

/** The engine's StrokeFactory: the stroke of a line of width a1 (the colour is painted by the caller). */
public class StrokeFactory {

    public static com.android.a.a.d_2 createStroke(int a0, float a1, int a2, Object a3) {
        return new com.android.a.a.d_2(a1);
    }
}
