/*
 * Static text-animation helpers for slide shapes. The only state is the paint player kept by
 * setObjPaintProxy. The queries return null or zero and the paint methods draw nothing, so callers
 * of getParaCount see no paragraphs and callers of the WordInfo getters get null rather than
 * arrays.
 */
package emo.pg.ptext;

/** Stand-in for the engine's TextAnimUtilities. */
public class TextAnimUtilities {
    /**
     * Static, so one player is shared by all callers; each setObjPaintProxy call replaces it, and
     * passing null clears it.
     */
    private static emo.pg.animatic.AnimaticPlayer objPaintProxy;

    public static void dolayoutObject(emo.pg.model.slide.Slide a0) {
    }

    public static emo.simpletext.model.AttributeSet2 getAnimationAttr(emo.core.shape.SolidObject a0, com.android.a.a.f_2 a1, int a2, int a3, int a4, String a5, float a6) {
        return null;
    }

    public static com.android.a.a.f_2 getCharFontColor(emo.core.shape.SolidObject a0, int a1, long a2) {
        return null;
    }

    /**
     * Returns 0 whatever the shape, paragraph or offset.
     */
    public static float getCharFontSize(emo.core.shape.SolidObject a0, int a1, long a2) {
        return 0;
    }

    public static java.util.Vector getHyperlinkArea(emo.core.shape.SolidObject a0) {
        return null;
    }

    /**
     * Zero for any shape, so a loop from 0 up to this count visits no paragraph.
     */
    public static int getParaCount(emo.core.shape.SolidObject a0) {
        return 0;
    }

    public static com.android.a.a.af getParagraphLocation(emo.core.shape.SolidObject a0, emo.wp.embed.TextRootNode a1, int a2) {
        return null;
    }

    public static emo.core.text.view.ImageSource getParagraphView(Object a0, int a1) {
        return null;
    }

    /**
     * Both overloads return null, not an empty array, so callers must check for null before
     * iterating.
     */
    public static emo.pg.ptext.WordInfo[] getWordInfoInPara(emo.core.shape.SolidObject a0, emo.simpletext.model.AttributeSet2 a1, int a2, boolean a3) {
        return null;
    }

    public static emo.pg.ptext.WordInfo[] getWordInfoInPara(emo.core.shape.SolidObject a0, int a1, boolean a2) {
        return null;
    }

    public static emo.pg.ptext.WordInfo[] getcharinfo(emo.core.shape.SolidObject a0, emo.simpletext.model.AttributeSet2 a1, int a2, boolean a3) {
        return null;
    }

    public static void paintParagraphView(emo.core.shape.SolidObject a0, int a1, emo.commonkit.font.Canvas2 a2, float a3, float a4, float a5, emo.simpletext.model.AttributeSet2 a6, boolean a7) {
    }

    public static void paintWord(emo.pg.ptext.WordInfo a0, emo.core.shape.SolidObject a1, int a2, emo.commonkit.font.Canvas2 a3, Object a4, Object a5, float a6, emo.simpletext.model.AttributeSet2 a7) {
    }

    public static void setObjPaintProxy(emo.pg.animatic.AnimaticPlayer v) {
        objPaintProxy = v;
    }
}
