/*
 * Builds texture and image paints from type codes, an image object, flags and scales. Every method
 * returns null for any arguments, so each caller must cope with a null paint.
 */
package emo.commonkit.border;

/** Stand-in for the engine's TexturePaintFactory. */
public class TexturePaintFactory {

    public static com.java.awt.TexturePaint create(int a0, int a1, Object a2, boolean a3, int a4, int a5) {
        return null;
    }

    public static com.java.awt.TexturePaint getImagePaint(int a0, int a1, Object a2, boolean a3, float a4, int a5) {
        return null;
    }

    public static com.java.awt.TexturePaint getLinePaint(int a0, Object a1, boolean a2, float a3) {
        return null;
    }

    public static com.android.a.a.z getScaledImagePaint(int a0, int a1, Object a2, boolean a3, float a4, float a5) {
        return null;
    }
}
