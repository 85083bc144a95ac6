package emo.chart.render;

/** Stand-in for the engine's ColorUtils. */
public class ColorUtils {

    public static com.android.a.a.f_2 fromHsl(int a0, int a1, int a2) {
        return null;
    }

    public static com.android.a.a.f_2 toHsl(int a0, int a1, int a2) {
        return null;
    }
}
