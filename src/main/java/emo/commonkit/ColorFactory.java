package emo.commonkit;

/** Stand-in for the engine's ColorFactory: colours from components (0..255) or packed ARGB values. */
public class ColorFactory {

    public static com.android.a.a.f_2 create(int a0, int a1, int a2) {
        return new com.android.a.a.f_2(a0, a1, a2);
    }

    public static com.android.a.a.f_2 create(int a0, int a1, int a2, int a3) {
        return new com.android.a.a.f_2(a0, a1, a2, a3);
    }

    public static com.android.a.a.f_2 createColor(int a0, int a1, int a2) {
        return new com.android.a.a.f_2(a0, a1, a2);
    }

    public static com.android.a.a.f_2 createColorWithAlpha(int a0, int a1, int a2, int a3) {
        return new com.android.a.a.f_2(a0, a1, a2, a3);
    }

    /** the colour of a stored packed ARGB value (as f_2.d() gives) */
    public static com.android.a.a.f_2 fromValue(int a0) {
        return new com.android.a.a.f_2(a0, true);
    }

    /** The colour of an ARGB value. */
    public static com.android.a.a.f_2 getColor(int a0) {
        return new com.android.a.a.f_2(a0, true);
    }

    public static com.android.a.a.f_2 getColor(int a0, int a1, int a2) {
        return new com.android.a.a.f_2(a0, a1, a2);
    }

    public static Object valueOf(int a0) {
        return Integer.valueOf(a0);
    }
}
