/*
 * Both blur methods return null, whatever arguments they are given, so callers must check for a
 * null bitmap.
 */
package emo.graphics;

/** Stand-in for the engine's BitmapBlur. */
public class BitmapBlur {

    public static android.graphics.Bitmap blur(android.content.Context a0, android.graphics.Bitmap a1, int a2, int a3, float a4) {
        return null;
    }

    public static android.graphics.Bitmap renderBlurredShape(com.android.a.a.af a0, Object a1, Object a2, Object a3, Object a4, int a5, com.android.a.a.f_2 a6) {
        return null;
    }
}
