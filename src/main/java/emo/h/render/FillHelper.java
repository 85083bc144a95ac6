package emo.h.render;

/** Stand-in for the engine's FillHelper; resolveColor does the real work. */
public class FillHelper {

    public static boolean hasImageFill(emo.core.shape.SolidObject a0) {
        return false;
    }

    /** the fill colour a2 (black when none) at alpha a3 */
    public static com.android.a.a.f_2 resolveColor(emo.doors.SheetAttributeSet a0, emo.core.shape.SolidObject a1, Object a2, int a3, int a4, int a5, Object a6) {
        int rgb = a2 instanceof com.android.a.a.f_2 ? ((com.android.a.a.f_2) a2).getRGB() & 0xFFFFFF : 0;
        return new com.android.a.a.f_2(rgb | Math.max(0, Math.min(255, a3)) << 24, true);
    }

    public static Object resolveColorOption(emo.doors.SheetAttributeSet a0, emo.core.shape.SolidObject a1, int a2, int a3) {
        return null;
    }
}
