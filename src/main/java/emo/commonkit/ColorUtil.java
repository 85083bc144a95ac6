package emo.commonkit;

/** Colour conversions. */
public class ColorUtil {

    /** The colour of an RGB value. */
    public static com.android.a.a.f_2 toColor(int rgb) {
        return new com.android.a.a.f_2(rgb);
    }
}
