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

    public static Object getColor(int a0) {
        return null;
    }

    public static com.android.a.a.f_2 getColor(int a0, int a1, int a2) {
        return null;
    }

    public static Object valueOf(int a0) {
        return null;
    }
}
