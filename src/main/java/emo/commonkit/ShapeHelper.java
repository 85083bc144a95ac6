package emo.commonkit;

/** Stand-in for the engine's ShapeHelper. */
public class ShapeHelper {

    public static com.android.a.a.d.a createTransform() {
        return null;
    }

    public static emo.core.shape.SolidObject[] expandObjects(emo.core.shape.SolidObject[] a0) {
        return null;
    }

    public static Object getInstance() {
        return null;
    }

    public static emo.core.shape.SolidObject getTopGroup(emo.core.shape.SolidObject a0) {
        return null;
    }

    /** a transform for the caller to set up (identity) */
    public static com.android.a.a.d.a getTransform() {
        return new com.android.a.a.d.a();
    }

    public static boolean hasTextArea(emo.core.shape.SolidObject a0) {
        return false;
    }

    public static boolean isTextArt(emo.core.shape.SolidObject a0) {
        return false;
    }

    public static boolean isTextBox(emo.core.shape.SolidObject a0) {
        return false;
    }

    public static boolean isTextContainer(emo.core.shape.SolidObject a0) {
        return false;
    }

    public static boolean isTextEditable(emo.core.shape.SolidObject a0) {
        return false;
    }
}
