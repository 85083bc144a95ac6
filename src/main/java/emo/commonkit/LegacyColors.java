package emo.commonkit;

/** Stand-in for the engine's LegacyColors. */
public class LegacyColors {

    public static com.android.a.a.f_2 applyFactor(com.android.a.a.f_2 a0, int a1) {
        return null;
    }

    public static com.android.a.a.f_2 fromCode(int a0) {
        return null;
    }

    public static com.android.a.a.f_2 fromImage(com.android.a.a.e.e a0) {
        return null;
    }

    public static com.android.a.a.f_2 withTint(com.android.a.a.f_2 a0, int a1) {
        return null;
    }
}
