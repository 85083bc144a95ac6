/*
 * Static helpers on slide text documents and shapes that share no state; each query here returns
 * null or false.
 */
package emo.pg.ptext;

/** Stand-in for the engine's PModelUtil. */
public class PModelUtil {

    public static emo.simpletext.model.ComposeElement allocateRange(emo.core.text.model.Document a0, int a1) {
        return null;
    }

    public static void checkHolderTextObject(emo.core.shape.SolidObject a0, emo.pg.view.AbstractSlideView a1, boolean a2) {
    }

    public static boolean hasEditHeadFooter(emo.core.shape.SolidObject a0) {
        return false;
    }

    /**
     * Answers false for any document, object and string array, and changes none of them.
     */
    public static boolean replaceHeaderFooter(emo.core.text.model.Document a0, Object a1, String[] a2) {
        return false;
    }

    public static void setSFColorSchemeIndex(emo.simpletext.model.ComposeElement a0, int a1, emo.core.text.model.Document a2) {
    }
}
