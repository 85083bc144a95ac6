package emo.commonkit;

/** Stand-in for the engine's ShapeHelper. */
public class ShapeHelper {

    public static com.android.a.a.d.a createTransform() {
        return null;
    }

    public static emo.core.shape.SolidObject[] expandObjects(emo.core.shape.SolidObject[] a0) {
        return null;
    }

    private static final ShapeHelper INSTANCE = new ShapeHelper();

    public static ShapeHelper getInstance() {
        return INSTANCE;
    }

    /** the container (e.g. a table cell shape) holding the text at offset in node, or null (none in this stand-in) */
    public emo.wp.embed.ShapeNode getContainer(emo.wp.embed.ShapeNode node, long offset, boolean endOfLine) {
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
