package emo.effect.line;

/** Stand-in for the engine's StrokeFactory. */
public class StrokeFactory {

    public static com.android.a.a.d_2 createStroke(int a0, float a1, int a2, Object a3) {
        return null;
    }
}
