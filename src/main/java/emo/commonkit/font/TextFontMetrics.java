/*
 * Answers AWT-style font metric queries from an anti-aliased Android Paint, whose typeface and
 * text size are set once from the font in the constructor. Each metric asks the Paint again and
 * rounds up with Math.ceil, so a whole-number result never falls below the float measure.
 */
package emo.commonkit.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.android.a.a.j;

/** FontMetrics of the AWT port, measured by an Android Paint set up for the font. */
public class TextFontMetrics {
    private final j font;
    private final Paint paint;

    public TextFontMetrics(j font) {
        this.font = font;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.create(font.d(), font.j()));
        paint.setTextSize(font.getSize2D());
    }

    public j getFont() {
        return font;
    }

    public int getAscent() {
        // Paint reports ascent as a negative offset above the baseline, so it is negated before
        // rounding; an ascent of -11.2 gives 12.
        return (int) Math.ceil(-paint.getFontMetrics().ascent);
    }

    public int getDescent() {
        return (int) Math.ceil(paint.getFontMetrics().descent);
    }

    public int getLeading() {
        return (int) Math.ceil(paint.getFontMetrics().leading);
    }

    public int getHeight() {
        return getAscent() + getDescent() + getLeading();
    }

    public int stringWidth(String s) {
        return (int) Math.ceil(paint.measureText(s));
    }

    public int charsWidth(char[] chars, int off, int len) {
        return (int) Math.ceil(paint.measureText(chars, off, len));
    }
}
