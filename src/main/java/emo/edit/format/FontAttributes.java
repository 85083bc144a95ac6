/*
 * Font attribute getters that keep no state. Each one returns a fixed 0, false or null, so callers
 * must handle a null name, colour, underline, highlight, effect and scale.
 */
package emo.edit.format;

import com.android.a.a.f_2;

/**
 * FontAttributes.
 */
public class FontAttributes {

    /**
     * Size is 0, so any value scaled by it comes out as 0.
     */
    public float getSize() {
        return 0;
    }

    public String getName() {
        return null;
    }

    public f_2 getColor() {
        return null;
    }

    public boolean isBold() {
        return false;
    }

    public boolean isItalic() {
        return false;
    }

    public Object getUnderline() {
        return null;
    }

    public boolean isStrikethrough() {
        return false;
    }

    public boolean isSuperscript() {
        return false;
    }

    public boolean isSubscript() {
        return false;
    }

    public Object getHighlight() {
        return null;
    }

    public Object getEffect() {
        return null;
    }

    public Object getScale() {
        return null;
    }

}
