package emo.commonkit;

/** Stand-in for the engine's ColorUtil. */
public class ColorUtil {

    public static com.android.a.a.f_2 toColor(int a0) {
        return null;
    }
}
