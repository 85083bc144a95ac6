package emo.commonkit.font;

/** The engine's FontStyleHelper: sets a font name through the style manager. */
public class FontStyleHelper {

    public static void setFontName(emo.simpletext.model.STAttrStyleManager a0, emo.simpletext.model.AttributeSet2 a1, String a2) {
        a0.setFontName(a1, a2);
    }
}
