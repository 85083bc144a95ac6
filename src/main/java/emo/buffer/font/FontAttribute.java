/*
 * A plain holder of a font name, size and East Asian font name. The last can be set but has no
 * getter.
 */
package emo.buffer.font;

/** Stand-in for the engine's FontAttribute. */
public class FontAttribute {
    private String eastAsiaFontName;
    private String fontName;
    private float fontSize;

    public String getFontName() {
        return fontName;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setEastAsiaFontName(String v) {
        eastAsiaFontName = v;
    }

    public void setFontName(String v) {
        fontName = v;
    }

    public void setFontSize(float v) {
        fontSize = v;
    }
}
