package emo.commonkit;

/** Stand-in for the engine's ColorAdjuster. */
public class ColorAdjuster {

    public static com.android.a.a.f_2 adjustBrightness(com.android.a.a.f_2 a0, int a1) {
        return null;
    }
}
