package emo.commonkit;

/** Stand-in for the engine's GrayscaleUtil. */
public class GrayscaleUtil {

    public static com.android.a.a.f_2 toGray(com.android.a.a.f_2 a0) {
        return null;
    }
}
