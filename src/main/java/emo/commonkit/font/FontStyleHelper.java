package emo.commonkit.font;

/** Stand-in for the engine's FontStyleHelper. */
public class FontStyleHelper {

    public static void setFontName(emo.simpletext.model.STAttrStyleManager a0, emo.simpletext.model.AttributeSet2 a1, String a2) {
    }
}
