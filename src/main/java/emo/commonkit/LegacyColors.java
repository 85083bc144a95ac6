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

    /** the colour with the given transparency (percent) applied to its alpha */
    public static com.android.a.a.f_2 withTint(com.android.a.a.f_2 a0, int a1) {
        return a0 == null ? null : new com.android.a.a.f_2(a0.c(), a0.e(), a0.f(), a0.g() * (100 - a1) / 100);
    }
}
