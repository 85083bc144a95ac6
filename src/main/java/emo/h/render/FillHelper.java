package emo.h.render;

/** Stand-in for the engine's FillHelper. */
public class FillHelper {

    public static boolean hasImageFill(emo.core.shape.SolidObject a0) {
        return false;
    }

    public static com.android.a.a.f_2 resolveColor(emo.doors.SheetAttributeSet a0, emo.core.shape.SolidObject a1, Object a2, int a3, int a4, int a5, Object a6) {
        return null;
    }

    public static Object resolveColorOption(emo.doors.SheetAttributeSet a0, emo.core.shape.SolidObject a1, int a2, int a3) {
        return null;
    }
}
