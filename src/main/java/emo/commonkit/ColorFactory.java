package emo.commonkit;

/** Stand-in for the engine's ColorFactory. */
public class ColorFactory {

    public static com.android.a.a.f_2 create(int a0, int a1, int a2) {
        return null;
    }

    public static com.android.a.a.f_2 create(int a0, int a1, int a2, int a3) {
        return null;
    }

    public static com.android.a.a.f_2 createColor(int a0, int a1, int a2) {
        return null;
    }

    public static com.android.a.a.f_2 createColorWithAlpha(int a0, int a1, int a2, int a3) {
        return null;
    }

    public static com.android.a.a.f_2 fromValue(int a0) {
        return null;
    }

    /** The colour of an ARGB value. */
    public static com.android.a.a.f_2 getColor(int a0) {
        return new com.android.a.a.f_2(a0, true);
    }

    public static com.android.a.a.f_2 getColor(int a0, int a1, int a2) {
        return new com.android.a.a.f_2(a0, a1, a2);
    }

    public static Object valueOf(int a0) {
        return null;
    }
}
